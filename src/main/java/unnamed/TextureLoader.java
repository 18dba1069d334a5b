/*
 * Loads a libGDX Texture in two phases that share the loadData field: loadAsync obtains and
 * prepares the TextureData, either taken from the parameters or read through TextureData.Factory,
 * and loadSync builds a Texture from it, or reloads a supplied one, then applies filter and wrap
 * settings. loadAsync must run before loadSync for the same asset, and because the loader holds a
 * single loadData, the phases of two assets must not interleave.
 */
package unnamed;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.TextureData;

public class TextureLoader extends AssetLoader<Texture, TextureLoader.TextureParameters> {
    /**
     * Carries the prepared data and any target Texture from loadAsync to loadSync.
     */
    LoadedTextureData loadData = new LoadedTextureData();

    public static class LoadedTextureData {
        TextureData textureData;
        Texture texture;
    }

    /**
     * Defaults are no mipmaps, Nearest for both filters, ClampToEdge on both axes, and no preset
     * format, texture or texture data.
     */
    public static class TextureParameters extends LoaderOptionsBase<Texture> {
        public boolean useMipMaps = false;
        public Texture.TextureFilter magFilter;
        public Pixmap.Format format = null;
        public Texture texture = null;
        public Texture.TextureFilter minFilter;
        public TextureData textureData = null;
        public Texture.TextureWrap uWrap;
        public Texture.TextureWrap vWrap;

        public TextureParameters() {
            Texture.TextureFilter textureFilter = Texture.TextureFilter.Nearest;
            minFilter = textureFilter;
            magFilter = textureFilter;
            Texture.TextureWrap textureWrap = Texture.TextureWrap.ClampToEdge;
            uWrap = textureWrap;
            vWrap = textureWrap;
        }
    }

    @Override
    public ItemStore<TypedResource> getDependencies(String str, JsonReader2 bmFont, TextureParameters textureParameters) {
        return null;
    }

    @Override
    public void loadAsync(AssetLoaderManager assetManager, String str, JsonReader2 bmFont, TextureParameters textureParameters) {
        boolean useMipMaps;
        LoadedTextureData loadedTextureData = loadData;
        // Without supplied TextureData the data is read from bmFont with the requested format and
        // mipmap flag; with null parameters the format stays null and mipmaps are off.
        if (textureParameters == null || textureParameters.textureData == null) {
            Pixmap.Format format = null;
            // Cleared first so a Texture kept from an earlier load is not reused when the
            // parameters supply none.
            loadedTextureData.texture = null;
            if (textureParameters != null) {
                format = textureParameters.format;
                useMipMaps = textureParameters.useMipMaps;
                loadedTextureData.texture = textureParameters.texture;
            } else {
                useMipMaps = false;
            }
            loadedTextureData.textureData = TextureData.Factory.loadFromFile(bmFont, format, useMipMaps);
        } else {
            loadedTextureData.textureData = textureParameters.textureData;
            loadedTextureData.texture = textureParameters.texture;
        }
        // Preparing in the asynchronous phase leaves loadSync only the Texture creation or reload.
        if (!loadedTextureData.textureData.isPrepared()) {
            loadedTextureData.textureData.prepare();
        }
    }

    @Override
    public Texture loadSync(AssetLoaderManager assetManager, String str, JsonReader2 bmFont, TextureParameters textureParameters) {
        LoadedTextureData loadedTextureData = loadData;
        if (loadedTextureData == null) {
            return null;
        }
        Texture texture = loadedTextureData.texture;
        // A supplied Texture is reloaded in place with the new data instead of a second one being
        // created.
        if (texture != null) {
            texture.load(loadedTextureData.textureData);
        } else {
            texture = new Texture(loadedTextureData.textureData);
        }
        // With null parameters the Texture keeps the filter and wrap settings it was created with.
        if (textureParameters != null) {
            texture.setFilter(textureParameters.minFilter, textureParameters.magFilter);
            texture.setWrap(textureParameters.uWrap, textureParameters.vWrap);
        }
        return texture;
    }

    public TextureLoader(Resolver resolver) {
        super(resolver);
    }
}
