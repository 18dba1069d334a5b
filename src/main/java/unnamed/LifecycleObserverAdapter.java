/*
 * Lifecycle observer that forwards each state change, with its source and event, to a static
 * handler chosen by kind. Kind 0 uses ComponentActivity and any other value uses
 * DialogFragmentNavigator.
 */
package unnamed;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.navigation.fragment.DialogFragmentNavigator;

public final class LifecycleObserverAdapter implements LifecycleEventObserver {
    public final int kind;
    /**
     * Must be a ComponentActivity when kind is 0 and a DialogFragmentNavigator otherwise, or
     * onStateChanged throws ClassCastException.
     */
    public final Object target;

    public LifecycleObserverAdapter(Object target, int i) {
        this.kind = i;
        this.target = target;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        int i = this.kind;
        Object target = this.target;
        switch (i) {
            case 0 -> ComponentActivity.e((ComponentActivity) target, source, event);
            default -> DialogFragmentNavigator.a((DialogFragmentNavigator) target, source, event);
        }
    }
}
