/*
 * Hands the inherited forEachListener a lambda that casts each listener it gets to
 * ActionTargetListener and calls its primary or secondary action method.
 */
package unnamed;

import java.util.Set;

public final class ActionTargetNotifier extends ListenerSet2 {
    public ActionTargetNotifier(Set set) {
        super(set);
    }

    public final void notifyPrimary() {
        forEachListener(listener -> ((ActionTargetListener) listener).onPrimaryAction());
    }

    public final void notifySecondary() {
        forEachListener(listener -> ((ActionTargetListener) listener).onSecondaryAction());
    }
}
