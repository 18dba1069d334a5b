package unnamed;

import android.content.Context;
import android.view.View;

import com.hihonor.adsdk.oversea.interstitial.InterstitialActivity;
import com.hihonor.android.magicui.view.banner.MateBannerItemView;
import com.hihonor.android.thememanager.OnlinePreviewBaseActivity;
import com.hihonor.android.thememanager.PageActivity;
import com.hihonor.android.thememanager.SubTabBaseActivity;
import com.hihonor.android.thememanager.ads.view.OverseaAdCardWallpaperView;
import com.hihonor.android.thememanager.ads.view.OverseaSingleAppAdCardView;
import com.hihonor.android.thememanager.diyresource.LocalPickIconActivity;
import com.hihonor.android.thememanager.incentive.dialog.RemindWatchAdDialog;
import com.hihonor.android.thememanager.logic.load.fm.NetFM;
import com.hihonor.android.thememanager.logic.recommend.ui.adpop.RecommendAdDialog;
import com.hihonor.android.thememanager.magazine.display.activity.MagazineTabListActivity;
import com.hihonor.android.thememanager.ringtone.SystemManagerFragment;
import com.hihonor.android.thememanager.search.view.SingleRowFlowLayout;
import com.hihonor.android.thememanager.theme.NotificationAC;
import com.hihonor.android.thememanager.theme.OnlineThemePreviewActivity;
import com.hihonor.android.thememanager.theme.dialog.SpriteOnTipBottomDialog;
import com.hihonor.android.thememanager.theme.dialog.SpriteOnTipView;
import com.hihonor.android.thememanager.theme.goldcoins.LoadDataStatusView;
import com.hihonor.android.thememanager.vip.ui.OpenVipRecordActivity;
import com.hihonor.android.thememanager.vip.ui.RenewalManagementActivity;
import com.hihonor.android.thememanager.wallpaper.OnlineWallpaperPreviewLowActivity;
import com.hihonor.hm.msgcenterview.MsgCenterActivity;
import com.hihonor.hm.scan.activity.ScannerActivity;
import com.wx.desktop.bathmos.ui.view.NetworkBannerController;
import com.wx.desktop.common.dialog.RoleTrialExpireTipDialog;
import com.yandex.div.internal.widget.menu.OverflowMenuWrapper;

/**
 * The cases of ClickDispatcher11 that nothing of the tree constructs it for: library internals under their R8
 * names (no registry serves them), and app lambdas whose host files now hold them inline. Left out of
 * the build (tools/left-out.txt); ClickDispatcher11 keeps the cases the app reaches (2, 23, 27).
 */
final class ClickDispatcher11OtherCases implements android.view.View.OnClickListener {
    public final int switchId;

    public final Object target;

    /**
     * Argument order is target first, then id. Both are fixed for the listener's lifetime.
     */
    ClickDispatcher11OtherCases(Object obj, int i) {
        this.switchId = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int i = this.switchId;
        Object obj = target;

        // Every id outside 0..28, including negative ids, falls through to the default case.
        switch (i) {
            case 0:
                InterstitialActivity.onViewClick((InterstitialActivity) obj, view);
                return;
            case 1:
                // This case casts to Context, not to LoadDataStatusView, so any Context works as
                // the target here.
                LoadDataStatusView.onSettingsClick((Context) obj, view);
                return;
            case 3:
                LocalPickIconActivity.onSubTabClick((LocalPickIconActivity) obj, view);
                return;
            case 4:
                MagazineTabListActivity.onToolbarNavigationClick((MagazineTabListActivity) obj, view);
                return;
            case 5:
                MateBannerItemView.onItemClick((MateBannerItemView) obj, view);
                return;
            case 6:
                MsgCenterActivity.onNavigationClick((MsgCenterActivity) obj, view);
                return;
            case 7:
                NetFM.onSettingsClick((NetFM) obj, view);
                return;
            case 8:
                NetworkBannerController.onGoSettingClick((NetworkBannerController) obj, view);
                return;
            case 9:
                NotificationAC.onBackClick((NotificationAC) obj, view);
                return;
            case 10:
                OnlinePreviewBaseActivity.onPreviewViewClick((OnlinePreviewBaseActivity) obj, view);
                return;
            case 11:
                OnlineThemePreviewActivity.onOptionsMenuClick((OnlineThemePreviewActivity) obj, view);
                return;
            case 12:
                OnlineWallpaperPreviewLowActivity.onActionBarNavClick((OnlineWallpaperPreviewLowActivity) obj, view);
                return;
            case 13:
                OpenVipRecordActivity.finishOnClick((OpenVipRecordActivity) obj, view);
                return;
            case 14:
                // Called by its name as it stands; the target must be an OverflowMenuWrapper.
                OverflowMenuWrapper.a((OverflowMenuWrapper) obj, view);
                return;
            case 15:
                OverseaAdCardWallpaperView.onAdViewClick((OverseaAdCardWallpaperView) obj, view);
                return;
            case 16:
                OverseaSingleAppAdCardView.onRootClicked((OverseaSingleAppAdCardView) obj, view);
                return;
            case 17:
                PageActivity.onPageAreaClick((PageActivity) obj, view);
                return;
            case 18:
                RecommendAdDialog.onDialogViewClick((RecommendAdDialog) obj, view);
                return;
            case 19:
                RemindWatchAdDialog.onCloseButtonClick((RemindWatchAdDialog) obj, view);
                return;
            case 20:
                RenewalManagementActivity.onNavigationClick((RenewalManagementActivity) obj, view);
                return;
            case 21:
                RoleTrialExpireTipDialog.onDialogViewClick((RoleTrialExpireTipDialog) obj, view);
                return;
            case 22:
                ScannerActivity.onNavigationClick((ScannerActivity) obj, view);
                return;
            case 24:
                SingleRowFlowLayout.onTrashClicked((SingleRowFlowLayout) obj, view);
                return;
            case 25:
                SpriteOnTipBottomDialog.onDialogViewClick((SpriteOnTipBottomDialog) obj, view);
                return;
            case 26:
                SpriteOnTipView.handleCloseClick((SpriteOnTipView) obj, view);
                return;
            case 28:
                SubTabBaseActivity.onNavigationClick((SubTabBaseActivity) obj, view);
                return;
            default:
                // Reached for id 29 and every other unlisted value, so the target must then be a
                // SystemManagerFragment. Adding a new case before this one changes which ids still
                // reach it.
                SystemManagerFragment.onSilentRingClick((SystemManagerFragment) obj, view);
                return;
        }
    }
}
