package unnamed;

import android.content.DialogInterface;

import com.hihonor.android.thememanager.diyresource.LocalResPreviewActivity;

/**
 * A dialog button click handed to its owner, chosen by kind: 7 the cancel of a yes/no dialog's
 * DialogButtonActions, 13 the confirm of the local resource preview's unlock check, 14 the
 * location permission tip's forbid button (LocationPermissionDialog).
 * The target must match the class of its kind.
 */
public final class NegativeClickListener implements DialogInterface.OnClickListener {
    private final Object target;

    private final int kind;

    public NegativeClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 7:
                ((DialogButtonActions) target).performCancel();
                break;
            case 13:
                LocalResPreviewActivity.onUnlockConfirmClick((LocalResPreviewActivity) target, dialog, which);
                break;
            case 14:
                LocationPermissionDialog.onPermissionDialogClick((LocationPermissionDialog) target, dialog, which);
                break;
            default:
                break;
        }
    }
}
