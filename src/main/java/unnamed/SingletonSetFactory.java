/*
 * Provider whose get builds a new immutable one-element set, holding a BindingElement that pairs
 * the source's PendingTask with ExecutorHolder.executor, and passes it through
 * Preconditions4.checkNotNullReturn before returning it.
 */
package unnamed;

import java.util.Collections;
import java.util.Set;

/**
 * Singleton set factory
 *
 */
public final class SingletonSetFactory implements Provider2 {
    private final Provider4 source;

    private SingletonSetFactory(FactoryModule module, Provider4 source) {
        this.source = source;
    }

    /**
     * create
     *
     * @return SingletonSetFactory
     */
    public static SingletonSetFactory create(FactoryModule module, Provider4 source) {
        return new SingletonSetFactory(module, source);
    }

    @Override
    public final Object get() {
        PendingTask clickTask = (PendingTask) source.get();
        // Each get builds a fresh set and element, so no instance is shared between calls.
        DirectExecutor2 executor = ExecutorHolder.executor;
        // singleton
        Set<BindingElement> singleton = Collections.singleton(new BindingElement(clickTask, executor));
        Preconditions4.checkNotNullReturn(singleton);
        return singleton;
    }
}
