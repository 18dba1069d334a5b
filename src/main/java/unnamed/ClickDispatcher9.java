/*
 * Routes a click to one of three static AICloudTourDetailActivity handlers, passing the activity
 * and the clicked view. The index fixed at construction picks the handler, so one listener class
 * can stand in for several.
 */
package unnamed;

import android.view.View;

import com.hihonor.android.thememanager.aimagic.activity.AICloudTourDetailActivity;

public final class ClickDispatcher9 implements View.OnClickListener {
    public ClickDispatcher9(AICloudTourDetailActivity target, int id) {
        this.activity = target;
        this.index = id;
    }

    @Override
    public final void onClick(View view) {
        int index = this.index;
        AICloudTourDetailActivity activity = this.activity;

        // Index 0 goes to onInitViewClick92 and 1 to onInitViewClick94.
        switch (index) {
            case 0:
                AICloudTourDetailActivity.onInitViewClick92(activity, view);
                break;
            case 1:
                AICloudTourDetailActivity.onInitViewClick94(activity, view);
                break;
            // Any other index, negatives included, falls through to onInitViewClick88.
            default:
                AICloudTourDetailActivity.onInitViewClick88(activity, view);
                break;
        }
    }

    public final AICloudTourDetailActivity activity;
    public final int index;
}
