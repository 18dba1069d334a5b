/*
 * Provider that forwards get() to a wrapped provider, casts the result to Dependency and runs it
 * through a not-null check before returning it; the module argument is not kept.
 */
package unnamed;

public final class DelegatingFactory implements Provider2 {
    private final Provider4 delegate;

    private DelegatingFactory(DependencyModule module, Provider4 delegate) {
        super();
        this.delegate = delegate;
    }

    public static DelegatingFactory create(DependencyModule module, Provider4 delegate) {
        return new DelegatingFactory(module, delegate);
    }

    @Override
    public final Object get() {
        Dependency dependency = (Dependency) this.delegate.get();
        Preconditions4.checkNotNullReturn(dependency);
        return dependency;
    }
}
