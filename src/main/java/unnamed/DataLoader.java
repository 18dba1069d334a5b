/*
 * Loads a LoadedData asset. getDependencies returns null, and load builds a new LoadedData from
 * the JSON reader and that reader's parent. LoaderOptions adds nothing to its base options.
 */
package unnamed;

public class DataLoader extends AbstractLoader<LoadedData, DataLoader.LoaderOptions> {

    public static class LoaderOptions extends LoaderOptionsBase<LoadedData> {
    }

    public DataLoader(Resolver resolver) {
        super(resolver);
    }

    @Override
    public ItemStore<TypedResource> getDependencies(String str, JsonReader2 jsonReader2, LoaderOptions loaderOptions) {
        return null;
    }

    @Override
    public LoadedData load(AssetLoaderManager assetLoaderManager, String str, JsonReader2 jsonReader2, LoaderOptions loaderOptions) {
        LoadedData loadedData = new LoadedData();
        loadedData.load(jsonReader2, jsonReader2.parent());
        return loadedData;
    }
}
