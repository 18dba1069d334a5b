/*
 * Forwards a dialog button click to one of two static handlers on CustomIconsActivity, chosen by
 * the id fixed at construction. Id 0 goes to onDialogClick and every other id goes to
 * onOtherDialogClick.
 */
package unnamed;

import android.content.DialogInterface;

import com.hihonor.android.thememanager.custom.ui.CustomIconsActivity;

public final class DialogClickListener8 implements DialogInterface.OnClickListener {
    // Selects which activity handler the click is forwarded to.
    public final int id;
    public final CustomIconsActivity activity;

    public DialogClickListener8(int id, CustomIconsActivity customIconsActivity) {
        this.id = id;
        this.activity = customIconsActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        int id = this.id;
        CustomIconsActivity customIconsActivity = this.activity;
        // Each handler receives the activity, the dialog and the clicked button; for example ids 1
        // and -1 both reach onOtherDialogClick.
        switch (id) {
            case 0:
                CustomIconsActivity.onDialogClick(customIconsActivity, dialogInterface, which);
                return;
            default:
                CustomIconsActivity.onOtherDialogClick(customIconsActivity, dialogInterface, which);
                return;
        }
    }
}
