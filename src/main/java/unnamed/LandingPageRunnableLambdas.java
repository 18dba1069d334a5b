package unnamed;

import com.hihonor.android.thememanager.LandingPageActivity;

/**
 * Action 0 of LandingPageRunnable (the activity's pending update), which nothing creates it for.
 * Left out of the build (tools/left-out.txt).
 */
final class LandingPageRunnableLambdas implements Runnable {
    public final LandingPageActivity activity;

    LandingPageRunnableLambdas(LandingPageActivity landingPageActivity) {
        this.activity = landingPageActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        LandingPageActivity.applyPendingUpdate(this.activity);
    }
}
