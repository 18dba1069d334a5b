/*
 * Empty hooks for app-store page, network-tip dialog, update dialog and toast events, so a
 * subclass overrides only the events it needs and the rest do nothing.
 */
package unnamed;

import android.app.Dialog;

public class AppStoreCallbacks {
    public void onAppStorePageStart() {
    }

    public void onInteractionEnd(int code) {
    }

    public void onNetTipDialogCancelClick(Dialog dialog) {
    }

    public void onNetTipDialogConfirmClick(Dialog dialog) {
    }

    public void onNetTipDialogDismiss(Dialog dialog) {
    }

    public void onNetTipDialogShow(Dialog dialog) {
    }

    public void onToastShow(String message) {
    }

    public void onUpdateDialogCancelClick(Dialog dialog) {
    }

    public void onUpdateDialogConfirmClick(Dialog dialog) {
    }

    public void onUpdateDialogDismiss(Dialog dialog) {
    }

    public void onUpdateDialogShow(Dialog dialog) {
    }
}
