/*
 * Asset loader that builds a ShapeValue from a file listing image paths. getDependencies parses
 * the file into the shared data field and returns one Texture dependency per path. loadSync later
 * reuses that same field and wraps each loaded texture in a TextureRegion. For that reason,
 * getDependencies must run before loadSync for the same file, and loadAsync does nothing.
 */
package unnamed;

import com.badlogic.gdx.graphics.Texture;

public class TextureArrayLoader extends AssetLoader<ShapeValue, TextureArrayLoader.TextureArrayParameter> {
    ShapeValue.Data data;

    public TextureArrayLoader(Resolver resolver) {
        super(resolver);
    }

    public static class TextureArrayParameter extends LoaderOptionsBase<ShapeValue> {
        /**
         * Both filters default to Nearest.
         */
        public Texture.TextureFilter minFilter = Texture.TextureFilter.Nearest;
        public Texture.TextureFilter magFilter = Texture.TextureFilter.Nearest;
    }

    @Override
    public ItemStore<TypedResource> getDependencies(String fileName, JsonReader2 file, TextureArrayParameter parameter) {
        ItemStore<TypedResource> dependencies = new ItemStore<>();

        // Kept in a field because loadSync reads it and has no other access to the parsed data; a
        // second file handled between the two calls would replace it.
        data = new ShapeValue.Data(file, false);
        for (int i = 0; i < data.getImagePaths().length; i++) {
            JsonReader2 imageFile = resolve(data.getImagePath(i));
            TextureLoader.TextureParameters params = new TextureLoader.TextureParameters();
            // With no parameter the texture options keep their own defaults; with one, mipmaps are
            // turned off and both filters are copied over.
            if (parameter != null) {
                params.useMipMaps = false;
                params.minFilter = parameter.minFilter;
                params.magFilter = parameter.magFilter;
            }
            dependencies.add(new TypedResource(imageFile, Texture.class, params));
        }
        return dependencies;
    }

    @Override
    public void loadAsync(AssetLoaderManager manager, String fileName, JsonReader2 file, TextureArrayParameter parameter) {
    }

    @Override
    public ShapeValue loadSync(AssetLoaderManager manager, String fileName, JsonReader2 file, TextureArrayParameter parameter) {
        int length = data.getImagePaths().length;
        ItemStore<TextureRegion> regions = new ItemStore<TextureRegion>(length);
        for (int i = 0; i < length; i++)
            regions.add(new TextureRegion(manager.get(data.getImagePath(i), Texture.class)));
        return new ShapeValue(data, regions, true);
    }
}
