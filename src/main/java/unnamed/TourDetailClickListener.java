/*
 * One listener class serves several views of AICloudTourDetailActivity. The selector fixed at
 * construction decides which static handler receives the activity and the clicked view.
 */
package unnamed;

import android.view.View;

import com.hihonor.android.thememanager.aimagic.activity.AICloudTourDetailActivity;

public final class TourDetailClickListener implements View.OnClickListener {

    public final int selector;
    public final AICloudTourDetailActivity activity;

    public TourDetailClickListener(AICloudTourDetailActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Selectors 0 to 4 each reach a named handler. Any other value, negatives included, falls
        // through to onInitViewClick64, so a new handler needs its own case added before default.
        switch (selector) {
            case 0:
                AICloudTourDetailActivity.onInitViewClick93(activity, view);
                return;
            case 1:
                AICloudTourDetailActivity.onInitViewClick68(activity, view);
                return;
            case 2:
                AICloudTourDetailActivity.onInitViewClick74(activity, view);
                return;
            case 3:
                AICloudTourDetailActivity.onInitViewClick79(activity, view);
                return;
            case 4:
                AICloudTourDetailActivity.onSecondaryButtonClick(activity, view);
                return;
            default:
                AICloudTourDetailActivity.onInitViewClick64(activity, view);
        }
    }

}
