/*
 * Base for resolvers that list a root document's dependencies. Subclasses load referenced
 * documents through resolve, which delegates to the Resolver given at construction.
 */
package unnamed;

public abstract class DependencyResolver<T, P extends LoaderOptionsBase<T>> {

    public DependencyResolver(Resolver resolver) {
        this.resolver = resolver;
    }

    public abstract ItemStore<TypedResource> getDependencies(String baseUri, JsonReader2 root, P params);

    public JsonReader2 resolve(String uri) {
        return resolver.resolve(uri);
    }

    private Resolver resolver;
}
