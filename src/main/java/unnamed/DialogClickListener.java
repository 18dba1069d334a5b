package unnamed;

import android.content.DialogInterface;

import com.hihonor.android.thememanager.diyresource.LocalResPreviewActivity;

/**
 * A dialog button click handed to its owner, chosen by kind: 0 confirms the icon apply dialog and
 * 1 cancels the unlock check dialog of the local resource preview.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    private final Object target;

    private final int kind;

    public DialogClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (kind == 0) {
            LocalResPreviewActivity.onIconApplyConfirmClick((LocalResPreviewActivity) target, dialog, which);
        } else if (kind == 1) {
            LocalResPreviewActivity.onUnlockCancelClick((LocalResPreviewActivity) target, dialog, which);
        }
    }
}
