package unnamed;

import com.hihonor.android.thememanager.LandingPageActivity;
import com.hihonor.android.thememanager.LandingPageDisplayListener;

/**
 * Runs one of two activity actions, picked by the action code given at construction.
 */
public final class LandingPageRunnable implements Runnable {
    public final int action;
    public final LandingPageActivity activity;

    public LandingPageRunnable(LandingPageActivity landingPageActivity, int action) {
        this.action = action;
        this.activity = landingPageActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Action 0 applies the pending update; every other code, not only 1, runs the display
        // change handler.
        switch (this.action) {
            case 0:
                LandingPageActivity.applyPendingUpdate(this.activity);
                return;
            default:
                LandingPageDisplayListener.Companion.requestRootInsets(this.activity);
                return;
        }
    }
}
