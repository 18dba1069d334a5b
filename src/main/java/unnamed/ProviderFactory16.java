/*
 * Provider whose get casts the source's value to DefaultEngine and wraps it, together with the
 * shared ExecutorHolder.executor, in a new BindingElement on every call.
 */
package unnamed;

/**
 * Provider factory 16
 *
 */
public final class ProviderFactory16 implements Provider2 {
    private final Provider4 source;

    private ProviderFactory16(Provider4 source) {
        this.source = source;
    }

    public static ProviderFactory16 create(Provider4 source) {
        return new ProviderFactory16(source);
    }

    @Override
    public final Object get() {
        DefaultEngine mainThread = (DefaultEngine) source.get();
        return new BindingElement(mainThread, ExecutorHolder.executor);
    }
}
