/*
 * Resolver-backed base whose subclasses load a T from a name, JSON reader and options.
 */
package unnamed;

public abstract class AbstractLoader<T, P extends LoaderOptionsBase<T>> extends DependencyResolver<T, P> {
    public AbstractLoader(Resolver resolver) {
        super(resolver);
    }

    public abstract T load(AssetLoaderManager assetLoaderManager, String name, JsonReader2 reader, P options);
}
