/*
 * Routes lifecycle events from one observer class to several unrelated handlers. kind picks the
 * static method that receives the lifecycle owner and event, and target is cast to the type that
 * handler expects. Kinds 0 to 4 each have their own case, and any other value goes to
 * SavedStateRegistryImpl.
 */
package unnamed;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.navigation.NavController;
import androidx.savedstate.internal.SavedStateRegistryImpl;

import com.hihonor.android.thememanager.LifecycleLogger;
import com.yandex.div.core.view2.ReleaseManager;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class LifecycleEventDispatcher implements LifecycleEventObserver {

    public final int kind;
    public final Object target;

    /**
     * target comes first and kind second, the reverse of the field order.
     */
    public LifecycleEventDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        switch (this.kind) {
            case 0:
                ComponentActivity.d((ComponentActivity) this.target, lifecycleOwner, event);
                return;
            case 1:
                Lifecycle.a((MutableStateFlow) this.target, lifecycleOwner, event);
                return;
            case 2:
                LifecycleLogger.dispatchLifecycleEvent((LifecycleLogger) this.target, lifecycleOwner,
                        event);
                return;
            case 3:
                NavController.a((NavController) this.target, lifecycleOwner, event);
                return;
            case 4:
                ReleaseManager.a((ReleaseManager) this.target, lifecycleOwner, event);
                return;
            // Reached by every kind outside 0 to 4, including negatives; a target of the wrong
            // type throws ClassCastException at the cast.
            default:
                SavedStateRegistryImpl.a((SavedStateRegistryImpl) this.target, lifecycleOwner, event);
                return;
        }
    }
}
