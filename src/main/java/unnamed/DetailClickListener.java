/*
 * Routes a click to one of two static handlers on AICloudTourDetailActivity, passing the activity,
 * the view binding and the clicked view. The type fixed at construction chooses the handler, so
 * one class can serve several buttons.
 */
package unnamed;

import android.view.View;

import com.hihonor.android.thememanager.aimagic.activity.AICloudTourDetailActivity;
import com.hihonor.android.thememanager.databinding.ActivityAiCloudTourThemeDetailBinding;

public final class DetailClickListener implements View.OnClickListener {

    public final int type;
    public final AICloudTourDetailActivity activity;
    public final ActivityAiCloudTourThemeDetailBinding binding;

    public DetailClickListener(AICloudTourDetailActivity activity, ActivityAiCloudTourThemeDetailBinding binding, int type) {
        this.type = type;
        this.activity = activity;
        this.binding = binding;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Type 0 goes to handlePrimaryClick; every other value, not only 1, goes to
        // handleSecondaryClick.
        switch (this.type) {
            case 0:
                AICloudTourDetailActivity.handlePrimaryClick(this.activity, this.binding, view);
                return;
            default:
                AICloudTourDetailActivity.handleSecondaryClick(this.activity, this.binding, view);
                return;
        }
    }
}
