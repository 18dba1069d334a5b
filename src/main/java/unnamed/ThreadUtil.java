package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Finds where a load-state target's content sits, for LoadSirManager2.register.
 */
public final class ThreadUtil {
    private ThreadUtil() {
    }

    /**
     * An activity's content is the first child of its content frame; a view is taken where it
     * stands in its parent (no parent yet: the LoadLayout becomes its holder).
     */
    public static LoadStateService.Target getTargetContext(Object target) {
        if (target instanceof Activity) {
            Activity activity = (Activity) target;
            ViewGroup parent = activity.findViewById(android.R.id.content);
            return new LoadStateService.Target(activity, parent, parent.getChildAt(0), 0);
        }
        if (target instanceof View) {
            View view = (View) target;
            ViewGroup parent = (ViewGroup) view.getParent();
            int index = parent == null ? 0 : parent.indexOfChild(view);
            return new LoadStateService.Target(view.getContext(), parent, view, index);
        }
        throw new IllegalArgumentException("The target must be an Activity or a View");
    }
}
