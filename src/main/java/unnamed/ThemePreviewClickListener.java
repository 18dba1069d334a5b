/*
 * Click listener for dialogs in OnlineThemePreviewActivity. The action code chosen at construction
 * picks which static handler on the activity receives the dialog and the clicked button. This lets
 * one class serve two different dialogs.
 */
package unnamed;

import android.content.DialogInterface;

import com.hihonor.android.thememanager.theme.OnlineThemePreviewActivity;

public final class ThemePreviewClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final OnlineThemePreviewActivity activity;

    public ThemePreviewClickListener(OnlineThemePreviewActivity onlineThemePreviewActivity, int action) {
        this.action = action;
        this.activity = onlineThemePreviewActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        int action = this.action;
        OnlineThemePreviewActivity onlineThemePreviewActivity = this.activity;
        // Action 0 confirms the apply-sprite dialog. Any other value goes to the general dialog
        // click handler, so an unknown action is never ignored.
        switch (action) {
            case 0:
                OnlineThemePreviewActivity.onApplySpriteDialogConfirm(onlineThemePreviewActivity, dialogInterface, which);
                return;
            default:
                OnlineThemePreviewActivity.handleDialogClick(onlineThemePreviewActivity, dialogInterface, which);
                return;
        }
    }
}
