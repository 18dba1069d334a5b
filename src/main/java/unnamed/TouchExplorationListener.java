/*
 * Listens for accessibility touch-exploration changes. Each new enabled state is passed, together
 * with the stored behavior and view, to HideBottomViewOnScrollBehavior.a.
 */
package unnamed;

import android.view.View;
import android.view.accessibility.AccessibilityManager;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;

public final class TouchExplorationListener implements AccessibilityManager.TouchExplorationStateChangeListener {
    public final HideBottomViewOnScrollBehavior behavior;
    public final View view;

    public TouchExplorationListener(HideBottomViewOnScrollBehavior hideBottomViewOnScrollBehavior, View view) {
        this.behavior = hideBottomViewOnScrollBehavior;
        this.view = view;
    }

    @Override
    public final void onTouchExplorationStateChanged(boolean z) {
        // Nothing is cached here, so every state change is forwarded, whether or not the value
        // differs from the last one.
        HideBottomViewOnScrollBehavior.a(this.behavior, this.view, z);
    }
}
