package unnamed;

import android.app.Activity;

/**
 * Sets the window animation of an activity that opens (TYPE_OPEN) or closes (TYPE_CLOSE); other
 * types leave the default.
 */
public final class ActivityTransition {
    public static final int TYPE_OPEN = 1;
    public static final int TYPE_CLOSE = 2;
    private final Activity activity;

    public ActivityTransition(Activity activity) {
        this.activity = activity;
    }

    public void overrideTransition(int type) {
        if (activity == null) {
            return;
        }
        if (type == TYPE_OPEN || type == TYPE_CLOSE) {
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }
}
