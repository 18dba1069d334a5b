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
        // The display change handler (LandingPageDisplayListener creates it with action 1).
        // Action 0, the pending update, stands in LandingPageRunnableLambdas.
        LandingPageDisplayListener.Companion.requestRootInsets(this.activity);
    }
}
