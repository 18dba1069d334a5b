/*
 * Supplies a saved-state Bundle by forwarding saveState to one of three static helpers chosen by
 * index, passing the stored owner cast to that helper's class.
 */
package unnamed;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.internal.SavedStateHandleImpl;
import androidx.savedstate.SavedStateRegistry;

// 普通 Lambda 表达式实现 (提供状态保存)
public final class ActivitySavedStateProvider implements SavedStateRegistry.SavedStateProvider {
    public final int index;
    public final Object owner;

    public ActivitySavedStateProvider(Object owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final Bundle saveState() {
        // Index 0 expects a ComponentActivity owner, 1 a FragmentActivity, and any other value a
        // SavedStateHandleImpl; an owner of the wrong type throws ClassCastException.
        switch (this.index) {
            case 0:
                return ComponentActivity.f((ComponentActivity) this.owner);
            case 1:
                return FragmentActivity.i((FragmentActivity) this.owner);
            default:
                return SavedStateHandleImpl.a((SavedStateHandleImpl) this.owner);
        }
    }
}
