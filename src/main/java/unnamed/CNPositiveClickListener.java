package unnamed;

import android.content.DialogInterface;

import com.hihonor.android.thememanager.magicbaby.MagicBabyPreviewActivity;

/**
 * The positive button of two dialogs: kind 7 is the confirm button of ConfirmDialogHelper's
 * yes/no dialog, kind 13 the "settings" button of the magic baby preview's overlay-permission
 * dialog.
 */
public final class CNPositiveClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public CNPositiveClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        if (kind == 13) {
            MagicBabyPreviewActivity.showOpenOverlayPermissionDialogSettings((MagicBabyPreviewActivity) target,
                    dialogInterface, which);
            return;
        }
        ((DialogButtonActions) target).performClick();
    }
}
