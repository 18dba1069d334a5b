/*
 * Loads and saves scene assets stored as JSON. getDependencies parses the file into SceneData,
 * queues it under its file name and returns each listed asset as a dependency. loadSync later
 * takes that queued entry back out, loads the scene and applies any renderers, so getDependencies
 * must run for a file name before loadSync for that name. save lets the scene, then each renderer
 * compatible with one of its controllers, write into a SceneData, which is then serialized to the
 * target file.
 */
package unnamed;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter;

import java.io.IOException;

public class SceneAssetLoader extends AssetLoader<SceneAsset, SceneAssetLoader.LoadParameter> {
    /**
     * Returns the first element of arr whose class is assignable to type, or null if none is.
     */
    private <T> T find(ItemStore<?> arr, Class<T> type){
        for(var e : arr) if(ClassReflection.isAssignableFrom(type, e.getClass())){
            return (T)e;
        }
        return null;
    }
    public void save(SceneAsset scene, SaveParameter parameters) throws IOException {
        SceneData data = new SceneData<SceneAsset>(scene);
        scene.save(parameters.manager, data);
        if(parameters.renderers != null){
            for(var ren : parameters.renderers){
                // Each renderer saves at most once, on the first controller whose type accepts it.
                // Renderers with no compatible controller write nothing.
                for(var c : scene.getControllers()) if(((ControllerNode<?>)c).type.isCompatible(ren)){
                    ren.save(parameters.manager, data);
                    break;
                }
            }
        }
        var writer = new Json(parameters.outputType);
        final JsonReader2 file = parameters.file;
        // Pretty output is built as a whole string and written with writeString; otherwise the
        // Json writer writes the data straight to the file.
        if(parameters.prettyPrint) file.writeString(writer.prettyPrint(data), false);
        else writer.toJson(data, file);
    }

    @Override
    public ItemStore<TypedResource> getDependencies(String fileName, JsonReader2 file, LoadParameter parameter) {
        final Json json = new Json();
        SceneData data = json.fromJson(SceneData.class, file);
        ItemStore<SceneData.AssetEntry> assets;
        // Both this method and loadSync hold the pendingAssets lock while touching the queue. Each
        // entry pairs the file name with its parsed data.
        synchronized (pendingAssets){
            com.badlogic.gdx.utils.k.b<String, SceneData<SceneAsset>> entry = new com.badlogic.gdx.utils.k.b<>();
            entry.a = fileName;
            entry.b = data;
            pendingAssets.add(entry);
            assets = data.getAssets();
        }

        final ItemStore<TypedResource> resources = new ItemStore<>();
        for(var asset : assets){
            var f = resolve(asset.path);
            // A path that does not resolve is rewritten to a file of the same name beside the
            // scene file. For example, "textures/a.png" next to "scenes/s.json" becomes
            // "scenes/a.png". The change is made on the queued data, so loadSync sees it too.
            if(!f.exists()){
                asset.path = file.parent().child(Gdx.files.internal(asset.path).name()).path();
            }
            final Class<?> type = asset.type;

            // Nested scene assets receive this call's LoadParameter; assets of other types get no
            // parameter.
            if(type == SceneAsset.class) resources.add(new TypedResource(asset.path, type, parameter));
            else resources.add(new TypedResource(asset.path, type));
        }
        return resources;
    }

    /**
     * Scenes parsed by getDependencies and not yet claimed by loadSync, keyed by file name. When
     * one name is queued twice, loadSync takes the oldest entry first.
     */
    protected ItemStore<com.badlogic.gdx.utils.k.b<String, SceneData<SceneAsset>>> pendingAssets = new ItemStore<>();

    @Override
    public SceneAsset loadSync(AssetLoaderManager manager, String fileName, JsonReader2 file, LoadParameter parameter) {
        SceneData<SceneAsset> data = null;
        synchronized (pendingAssets){
            for(int i = 0; i < pendingAssets.size; i++){
                var tuple = pendingAssets.get(i);
                if(tuple.a.equals(fileName)){
                    data = tuple.b;
                    pendingAssets.removeIndex(i);
                    break;
                }
            }
        }
        // If no queued entry matched fileName, data is still null here and this line throws
        // NullPointerException.
        data.asset.load(manager, data);
        if(parameter != null){
            if(parameter.renderers != null){
                for(var ren : parameter.renderers) ren.load(manager, data);
            }
            // setBatch gets the renderer list even when it is null.
            data.asset.setBatch(parameter.renderers);
        }
        return data.asset;
    }

    public SceneAssetLoader(Resolver resolver) {
        super(resolver);
    }

    /**
     * Options for save: the destination file, the manager, the renderers to offer, the JSON output
     * type and a pretty-print flag. The short constructor picks minimal output without pretty
     * printing.
     */
    public static class SaveParameter extends LoaderOptionsBase<SceneAsset>{
        ItemStore<Renderer<?>> renderers;

        JsonReader2 file;
        AssetLoaderManager manager;
        JsonWriter.OutputType outputType;
        boolean prettyPrint;

        public SaveParameter(JsonReader2 file, AssetLoaderManager manager, ItemStore<Renderer<?>> renderers){
            this(file, manager, renderers, JsonWriter.OutputType.minimal, false);
        }

        public SaveParameter(JsonReader2 file, AssetLoaderManager manager, ItemStore<Renderer<?>> renderers, JsonWriter.OutputType outputType, boolean prettyPrint) {
            this.renderers = renderers;
            this.file = file;
            this.manager = manager;
            this.outputType = outputType;
            this.prettyPrint = prettyPrint;
        }
    }

    /**
     * Renderers that loadSync loads with the scene and then passes to setBatch.
     */
    public static class LoadParameter extends LoaderOptionsBase<SceneAsset>{
        ItemStore<Renderer<?>> renderers;
        public LoadParameter(ItemStore<Renderer<?>> renderers){
            this.renderers = renderers;
        }
    }

    /**
     * All loading happens in loadSync, so this asynchronous step does nothing.
     */
    @Override
    public void loadAsync(AssetLoaderManager manager, String fileName, JsonReader2 file, LoadParameter parameter) {

    }
}
