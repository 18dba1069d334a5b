package unnamed;

/**
 * Loads {@link com.badlogic.gdx.scenes.scene2d.ui.Skin} instances. The dependency is a *.atlas file.
 * Optionally takes a Scene2dAtlasParameter which can be used to specify the path of the *.atlas file
 * as well as additional resources to add to the skin.
 */
public class Scene2dAtlasLoader extends AssetLoader<com.badlogic.gdx.scenes.scene2d.ui.Skin, Scene2dAtlasLoader.Scene2dAtlasParameter> {

    /**
     * Contains optional information for the loading of a {@link com.badlogic.gdx.scenes.scene2d.ui.Skin}.
     */
    static public class Scene2dAtlasParameter extends LoaderOptionsBase<com.badlogic.gdx.scenes.scene2d.ui.Skin> {

        /**
         * the path of the *.atlas file
         */
        public final String atlasPath;

        /**
         * additional resources added to the skin
         */
        public final com.badlogic.gdx.utils.ObjectMap<String, Object> attributes;

        /**
         * Null fields mean the defaults: the atlas sits beside the skin file, and no extra
         * resources are added.
         */
        public Scene2dAtlasParameter() {
            this(null, null);
        }

        public Scene2dAtlasParameter(com.badlogic.gdx.utils.ObjectMap<String, Object> attributes) {
            this(null, attributes);
        }

        public Scene2dAtlasParameter(String atlasPath) {
            this(atlasPath, null);
        }

        public Scene2dAtlasParameter(String atlasPath, com.badlogic.gdx.utils.ObjectMap<String, Object> attributes) {
            super();
            this.atlasPath = atlasPath;
            this.attributes = attributes;
        }
    }

    public Scene2dAtlasLoader(Resolver resolver) {

        super(resolver);
    }

    @Override
    public void loadAsync(AssetLoaderManager manager, String fileName, JsonReader2 file,
            Scene2dAtlasParameter parameter) {
        // nothing to do
    }

    @Override
    public com.badlogic.gdx.scenes.scene2d.ui.Skin loadSync (AssetLoaderManager manager, String fileName, JsonReader2 file,
                                                          Scene2dAtlasParameter parameter) {
        // By default the atlas has the skin file's base name, e.g. ui/skin.json needs
        // ui/skin.atlas.
        String atlasPath = file.pathWithoutExtension() + ".atlas";
        com.badlogic.gdx.utils.ObjectMap<String, Object> attrs = null;
        if (parameter != null) {
            if (parameter.atlasPath != null) atlasPath = parameter.atlasPath; // custom atlas path
            if (parameter.attributes != null) attrs = parameter.attributes; // additional resources
        }

        // The atlas must already be loaded here. getDependencies declares the same path, so the
        // manager loads it first.
        TextureAtlas atlas = manager.get(atlasPath, TextureAtlas.class);
        com.badlogic.gdx.scenes.scene2d.ui.Skin ret = new com.badlogic.gdx.scenes.scene2d.ui.Skin(atlas);
        if (attrs != null) {
            for (com.badlogic.gdx.utils.ObjectMap.Entry<String, Object> entry : attrs.entries()) {
                // Extra resources are added before the skin file is read, so the skin's
                // definitions can refer to them by name.
                ret.add(entry.key, entry.value);
            }
        }

        ret.load(file);
        return ret;
    }

    @Override
    public ItemStore<TypedResource> getDependencies(String fileName, JsonReader2 file,
            Scene2dAtlasParameter parameter) {
        ItemStore<TypedResource> deps = new ItemStore<TypedResource>();
        // This must choose the same path as loadSync, or the atlas fetched there will not have
        // been loaded.
        if (parameter != null && parameter.atlasPath != null) {
            if (parameter.atlasPath != null) deps.add(new TypedResource(parameter.atlasPath, TextureAtlas.class));
        } else {
            deps.add(new TypedResource(file.pathWithoutExtension() + ".atlas", TextureAtlas.class));
        }

        return deps;
    }

}
