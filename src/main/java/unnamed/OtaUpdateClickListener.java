/*
 * Dialog click listener that sends a button press to one of two OtaUpdateActivity handlers. The
 * handler is chosen by the case id fixed at construction, and the dialog and clicked button index
 * are passed along.
 */
package unnamed;

import android.content.DialogInterface;

import com.hihonor.android.thememanager.theme.OtaUpdateActivity;

public final class OtaUpdateClickListener implements DialogInterface.OnClickListener {
    public final int caseId;
    public final OtaUpdateActivity activity;

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = this.caseId;
        OtaUpdateActivity otaUpdateActivity = this.activity;
        // Only id 0 reaches the download-error handler; any other id runs the download-success
        // handler.
        switch (i2) {
            case 0:
                OtaUpdateActivity.invokeDownloadErrorPositive(otaUpdateActivity, dialogInterface, i);
                return;
            default:
                OtaUpdateActivity.invokeDownloadSuccessPositive(otaUpdateActivity, dialogInterface, i);
                return;
        }
    }

    public OtaUpdateClickListener(OtaUpdateActivity otaUpdateActivity, int i) {
        this.caseId = i;
        this.activity = otaUpdateActivity;
    }
}
