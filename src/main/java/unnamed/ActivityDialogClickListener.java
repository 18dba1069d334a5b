/*
 * Routes a dialog button click to one of three static handlers on the activity that created it,
 * picked by a mode fixed at construction. The two-int constructor lets an update activity choose
 * the mode. The other constructor fixes the mode at 2 for a preview activity. onClick passes the
 * stored option, the dialog and the clicked button on unchanged.
 */
package unnamed;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import com.hihonor.android.thememanager.OnlinePreviewBaseActivity;
import com.hihonor.android.thememanager.theme.OtaUpdateActivity;

public final class ActivityDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * A mode of 0 or 1 picks an update-activity handler. Any other value, including the 2 set by
     * the preview constructor, picks the preview handler.
     */
    public final int mode;
    public final FragmentActivity activity;
    public final int option;

    public ActivityDialogClickListener(OtaUpdateActivity otaUpdateActivity, int i, int i2) {
        this.mode = i2;
        this.activity = otaUpdateActivity;
        this.option = i;
    }
    public ActivityDialogClickListener(OnlinePreviewBaseActivity onlinePreviewBaseActivity, int i) {
        this.mode = 2;
        this.option = i;
        this.activity = onlinePreviewBaseActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int p1) {
        int mode = this.mode;
        FragmentActivity activity = this.activity;
        int option = this.option;
        switch (mode) {
            case 0:
                OtaUpdateActivity.invokeNoNetWorkPositive((OtaUpdateActivity) activity, option, dialogInterface, p1);
                break;
            case 1:
                OtaUpdateActivity.invokeAskUpdatePositive((OtaUpdateActivity) activity, option, dialogInterface, p1);
                break;
            default:
                OnlinePreviewBaseActivity.handleDialogClick(option, (OnlinePreviewBaseActivity) activity, dialogInterface, p1);
                break;
        }
    }
}
