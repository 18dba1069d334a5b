/*
 * Provides a one-element set that binds the PendingTask from the given provider to
 * DirectExecutor.INSTANCE.
 */
package unnamed;

import java.util.Collections;
import java.util.Set;

public final class SetProvider5 implements Provider2 {
    private final Provider4 notificationProvider;

    private SetProvider5(ViewBinding viewBinding, Provider4 notificationProvider) {
        this.notificationProvider = notificationProvider;
    }

    public static SetProvider5 create(ViewBinding viewBinding, Provider4 notificationProvider) {
        return new SetProvider5(viewBinding, notificationProvider);
    }

    @Override
    public final Object get() {
        PendingTask pendingTask = (PendingTask) notificationProvider.get();
        // Collections.singleton returns an immutable set, so callers cannot add further bindings
        // to it.
        Set singleton = Collections.singleton(new BindingElement(pendingTask, DirectExecutor.INSTANCE));
        Preconditions4.checkNotNullReturn(singleton);
        return singleton;
    }
}
