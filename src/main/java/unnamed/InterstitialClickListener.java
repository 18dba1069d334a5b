/*
 * Routes clicks on the interstitial activity's views to one of its static handlers, chosen by the
 * action code fixed at construction, so a single listener class can serve several buttons.
 */
package unnamed;

import android.view.View;

import com.hihonor.adsdk.oversea.interstitial.InterstitialActivity;

public final class InterstitialClickListener implements View.OnClickListener {
    public final InterstitialActivity activity;
    public final int action;

    public InterstitialClickListener(InterstitialActivity interstitialActivity, int action) {
        this.action = action;
        this.activity = interstitialActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int action = this.action;
        InterstitialActivity interstitialActivity = this.activity;
        // Codes 0 to 3 pick h, g, b and e; any other value, negative ones included, falls to a, so
        // action 7 behaves the same as action -1.
        switch (action) {
            case 0:
                InterstitialActivity.h(interstitialActivity, view);
                return;
            case 1:
                InterstitialActivity.g(interstitialActivity, view);
                return;
            case 2:
                InterstitialActivity.b(interstitialActivity, view);
                return;
            case 3:
                InterstitialActivity.e(interstitialActivity, view);
                return;
            default:
                InterstitialActivity.a(interstitialActivity, view);
                return;
        }
    }
}
