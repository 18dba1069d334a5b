/*
 * Provider that wraps one PendingTask, paired with the DirectExecutor instance, in a
 * single-element set of BindingElement.
 */
package unnamed;

import java.util.Collections;
import java.util.Set;

public final class SetProviderFactory implements Provider2 {
    private final Provider4 provider;

    private SetProviderFactory(ViewBinding viewBinding, Provider4 provider4) {
        this.provider = provider4;
    }

    public static SetProviderFactory create(ViewBinding viewBinding, Provider4 provider4) {
        return new SetProviderFactory(viewBinding, provider4);
    }

    @Override
    public final Object get() {
        PendingTask pendingTask = (PendingTask) this.provider.get();
        TaskExecutor taskExecutor = DirectExecutor.INSTANCE;
        // Collections.singleton gives an immutable one-element set, and a new set is built on each
        // get call.
        Set<BindingElement> singleton = Collections.singleton(new BindingElement(pendingTask, taskExecutor));
        Preconditions4.checkNotNullReturn(singleton);
        return singleton;
    }
}
