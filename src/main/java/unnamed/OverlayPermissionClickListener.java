package unnamed;

import android.content.DialogInterface;

import com.hihonor.android.thememanager.magicbaby.MagicBabyPreviewActivity;
import com.hihonor.android.thememanager.theme.apply.ExternalApplyInfo;

/**
 * The negative button of the magic baby preview's overlay-permission dialog (kind 4): the apply
 * dialog opens without the permission check.
 */
public final class OverlayPermissionClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final ExternalApplyInfo info;
    public final MagicBabyPreviewActivity activity;

    public OverlayPermissionClickListener(int kind, ExternalApplyInfo info, MagicBabyPreviewActivity activity) {
        this.kind = kind;
        this.info = info;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        MagicBabyPreviewActivity.onOverlayPermissionDialogClick(info, activity, dialogInterface, which);
    }
}
