/*
 * Shows a location permission tip in a confirm dialog that is built lazily and reused while it
 * exists. Closing it through dismissPermissionTipDialog drops the dialog, so the next show builds
 * a fresh one, and, when the host is a McCommonWebActivity, calls the page's onLocationFailed with
 * a serialized WebServiceException for code 3. onConfirmClick and the static
 * onPermissionDialogClick both lead to that same dismiss path.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.hihonor.membercard.R;
import com.hihonor.membercard.location.WebServiceException;
import com.hihonor.membercard.ui.webview.McCommonWebActivity;

public class LocationPermissionDialog {
    private AlertDialog permissionDialog;
    private ConfirmDialogHelper dialogUtil;
    private Activity activity;
    private DialogInterface.OnClickListener confirmListener;
    private NegativeClickListener dismissListener;

    public LocationPermissionDialog(Activity activity, DialogInterface.OnClickListener confirmListener) {
        // The listener receives this instance and the value 14; what it runs on click is decided
        // inside NegativeClickListener.
        this.dismissListener = new NegativeClickListener(this, 14);
        this.activity = activity;
        this.confirmListener = confirmListener;
    }

    public static void onPermissionDialogClick(final LocationPermissionDialog tipDialog, DialogInterface dialog, int which) {
        tipDialog.onConfirmClick(dialog, which);
    }


    private void dismissPermissionTipDialog() {
        if (this.permissionDialog != null) {
            this.permissionDialog.dismiss();
            // Clearing the field makes showPermissionTipDialog rebuild the dialog next time.
            this.permissionDialog = null;
        }
        if (this.activity != null && this.activity instanceof McCommonWebActivity) {
            StringBuilder sb = new StringBuilder("onLocationFailed('");
            // The script text takes the form onLocationFailed('<json>'), with the JSON inside
            // single quotes.
            sb.append(GsonUtil2.toJson(new WebServiceException(3, "permission denied")));
            sb.append("')");
            ((McCommonWebActivity) this.activity).evaluateJavascript(sb.toString(), null);
        }
    }

    private ConfirmDialogHelper getDialogUtil() {
        if (this.dialogUtil == null) {
            this.dialogUtil = new ConfirmDialogHelper(this.activity);
        }
        return this.dialogUtil;
    }

    private boolean isShowing() {
        return this.permissionDialog != null && this.permissionDialog.isShowing();
    }

    private void onConfirmClick(DialogInterface dialog, int which) {
        dismissPermissionTipDialog();
    }

    public void showPermissionTipDialog() {
        if (this.permissionDialog == null) {
            String string = this.activity.getString(R.string.webview_location_tips);
            String string2 = this.activity.getString(R.string.dialog_title);
            String string3 = this.activity.getString(R.string.common_forbidden);
            String string4 = this.activity.getString(R.string.common_allow);

            ConfirmDialogHelper dialogUtil = getDialogUtil();
            NegativeClickListener dismissListener = this.dismissListener;
            // Arguments go in as title, tip text, the allow label, the forbidden label, false,
            // then the caller's listener and the stored dismissListener.
            this.permissionDialog = dialogUtil.showConfirmDialog(string2, string, string4, string3,
                    false, this.confirmListener, dismissListener);
        }
        // Skipped while the dialog is already visible; a null dialog from the helper is also
        // guarded.
        if (!isShowing()) {
            if (this.permissionDialog != null) {
                this.permissionDialog.show();
                ConfirmDialogHelper.showDialog(this.permissionDialog);
            }
        }
    }
}
