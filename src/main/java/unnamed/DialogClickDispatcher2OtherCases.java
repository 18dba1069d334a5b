package unnamed;

import android.content.DialogInterface;

import com.hihonor.android.thememanager.HwThemeManagerActivity;
import com.hihonor.android.thememanager.OnlinePreviewBaseActivity;
import com.hihonor.android.thememanager.logic.web.ac.WebAC;
import com.hihonor.android.thememanager.theme.ApplyIconFailDialogActivity;
import com.hihonor.android.thememanager.theme.LocalThemePreviewActivity;
import com.hihonor.android.thememanager.vip.ui.VipCenterFragment;
import com.hihonor.membercard.ui.webview.BaseWebActivity;
import com.wx.desktop.bathmos.ui.view.SpriteStatusView;

/**
 * The cases of DialogClickDispatcher2 that nothing of the tree constructs it for: library internals under their R8
 * names (no registry serves them), and app lambdas whose host files now hold them inline. Left out of
 * the build (tools/left-out.txt); DialogClickDispatcher2 keeps the case the app reaches (5).
 */
final class DialogClickDispatcher2OtherCases implements DialogInterface.OnClickListener {
    public final /* synthetic */ int caseId;

    public /* synthetic */ DialogClickDispatcher2OtherCases(int i) {
        this.caseId = i;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Each case passes the dialog and button index through unchanged. Renumbering cases
        // silently reroutes existing listeners to other handlers.
        switch (this.caseId) {
            case 0:
                ApplyIconFailDialogActivity.onPositiveButtonClicked(dialogInterface, i);
                return;
            case 1:
                BaseWebActivity.onLocationDialogDismiss(dialogInterface, i);
                return;
            case 2:
                HwThemeManagerActivity.onDismissDialogClick(dialogInterface, i);
                return;
            case 3:
                LocalThemePreviewActivity.ignoreDialogClick(dialogInterface, i);
                return;
            case 4:
                OnlinePreviewBaseActivity.onPreviewDialogClick(dialogInterface, i);
                return;
            case 6:
                SpriteStatusView.onExploreConfirmClick(dialogInterface, i);
                return;
            case 7:
                VipCenterFragment.dismissAgreeDialog(dialogInterface, i);
                return;
            case 8:
                WebAC.onVideoTipsDialogClick(dialogInterface, i);
                return;
            // Any id outside 0–8, negatives included, falls through to this handler rather than
            // being ignored.
            default:
                yads.e90.a(dialogInterface, i);
                return;
        }
    }
}
