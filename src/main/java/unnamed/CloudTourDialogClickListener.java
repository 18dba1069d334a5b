/*
 * Forwards a dialog button click to one of two static handlers on AICloudTourDetailActivity,
 * picked by the index fixed at construction, passing along the activity, the dialog and the
 * clicked button's value.
 */
package unnamed;

import android.content.DialogInterface;

import com.hihonor.android.thememanager.aimagic.activity.AICloudTourDetailActivity;

public final class CloudTourDialogClickListener implements DialogInterface.OnClickListener {
    public final int index;
    public final AICloudTourDetailActivity activity;

    public CloudTourDialogClickListener(AICloudTourDetailActivity aICloudTourDetailActivity, int i) {
        this.index = i;
        this.activity = aICloudTourDetailActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = this.index;
        AICloudTourDetailActivity this$0 = this.activity;
        switch (i2) {
            case 0:
                AICloudTourDetailActivity.onDeleteTemplateClick(this$0, dialogInterface, i);
                return;
            // Any index other than 0, negatives included, takes the create-template path.
            default:
                AICloudTourDetailActivity.onCreateTemplateClick(this$0, dialogInterface, i);
                return;
        }
    }
}
