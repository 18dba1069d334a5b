/*
 * Routes a dialog button click to one of three static handlers on ApplyThemeDialogActivity, chosen
 * by the action code fixed at construction, and passes along the activity, the dialog and which.
 */
package unnamed;

import android.content.DialogInterface;

import com.hihonor.android.thememanager.theme.ApplyThemeDialogActivity;

public final class ThemeDialogClickListener implements DialogInterface.OnClickListener {
    public final ApplyThemeDialogActivity activity;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.action) {
            case 0: {
                ApplyThemeDialogActivity.onPositiveClick(activity, dialog, which);
            } break;
            case 1: {
                ApplyThemeDialogActivity.onNegativeClick(activity, dialog, which);
            } break;
            // Any action other than 0 or 1, such as 2 or -1, goes to the neutral handler.
            default: {
                ApplyThemeDialogActivity.onNeutralClick(activity, dialog, which);
            } break;
        }
    }

    public final int action;

    public ThemeDialogClickListener(ApplyThemeDialogActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }
}
