/*
 * Acts as one View.OnClickListener for many unrelated target types. A kind number fixed at
 * construction picks which handler onClick calls and which type the target is cast to. Kind and
 * target never change afterwards, so each instance forwards every click the same way, always
 * passing the clicked view along with the target.
 */
package unnamed;

import android.view.View;

import androidx.navigation.NavDirections;
import androidx.navigation.Navigation;

import com.misadex.pendant.view.menu.SatelliteMenu;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.hihonor.android.magicui.view.MateMoveView;
import com.hihonor.android.thememanager.OnlinePreviewBaseActivity;
import com.hihonor.android.thememanager.PageActivity;
import com.hihonor.android.thememanager.ads.view.OverseaAdCardView;
import com.hihonor.android.thememanager.ads.view.OverseaBannerAdView;
import com.hihonor.android.thememanager.ads.view.OverseaBannerCpAdView;
import com.hihonor.android.thememanager.ads.view.OverseaSingleAppAdCardView;
import com.hihonor.android.thememanager.detail.MultiDetailInfoAdapter;
import com.hihonor.android.thememanager.font.OnlineFontPreviewActivity;
import com.hihonor.android.thememanager.incentive.dialog.PayResRemindDialog;
import com.hihonor.android.thememanager.incentive.dialog.RemindWatchAdDialog;
import com.hihonor.android.thememanager.logic.load.fm.RetryFM;
import com.hihonor.android.thememanager.logic.offline.ac.OfflineAC;
import com.hihonor.android.thememanager.logic.recommend.ui.adpop.RecommendAdDialog;
import com.hihonor.android.thememanager.magazine.display.activity.MagazineDetailActivity;
import com.hihonor.android.thememanager.magicbaby.MagicBabyPreviewActivity;
import com.hihonor.android.thememanager.search.provider.RingToneListProvider;
import com.hihonor.android.thememanager.theme.OnlineThemePreviewActivity;
import com.hihonor.android.thememanager.theme.PersonalAC;
import com.hihonor.android.thememanager.vip.ui.OpenVipRecordActivity;
import com.hihonor.android.thememanager.wallpaper.OnlineWallpaperPreviewLowActivity;
import com.hihonor.gamecenter.attributionsdk.picturetextgw.base.PictureTextGWRootView;
import com.hihonor.hm.msgcenterview.MsgCenterActivity;
import com.hihonor.hm.msgcenterview.MsgListActivity;
import com.hihonor.membercard.location.interaction.McDialog;
import com.wx.desktop.bathmos.ui.fragment.NativeBathMosFragment;
import com.wx.desktop.common.dialog.RoleTrialExpireTipDialog;

import kotlin.jvm.functions.Function1;

/**
 * 按 kind 将点击事件转发到目标对象对应的处理方法。
 */
public final class ClickDispatcher7 implements View.OnClickListener {
    /**
     * Selects the branch: 0 to 28 each map to one fixed target type and handler, and every other
     * value, negative or above 28, goes to the SatelliteMenu handler.
     */
    public final int kind;
    /**
     * Must be an instance of the type its kind casts to, or the click throws ClassCastException; a
     * null target passes the cast and reaches the handler as null.
     */
    public final Object target;

    /**
     * Takes the target first and the kind second, the reverse of the field order.
     */
    public ClickDispatcher7(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        // Each branch returns right after its one call, so exactly one handler runs per click.
        switch (kind) {
            case 0:
                MagazineDetailActivity.onBackClick((MagazineDetailActivity) target, v);
                return;
            case 1:
                MagicBabyPreviewActivity.handleActionBarClick((MagicBabyPreviewActivity) target, v);
                return;
            case 2:
                // The only kind that passes the view before the target, and here the target can be
                // any Function1.
                MateMoveView.onNextPicClick(v, (Function1) target);
                return;
            case 3:
                ((MaterialDatePicker) target).onPositiveButtonClick(v);
                return;
            case 4:
                McDialog.onCancelClicked((McDialog) target, v);
                return;
            case 5:
                MsgCenterActivity.onSetAllReadClick((MsgCenterActivity) target, v);
                return;
            case 6:
                MsgListActivity.onBackClick((MsgListActivity) target, v);
                return;
            case 7:
                MultiDetailInfoAdapter.onDesignerClickView((MultiDetailInfoAdapter) target, v);
                return;
            case 8:
                NativeBathMosFragment.onHomeSpineClicked((NativeBathMosFragment) target, v);
                return;
            case 9:
                // The target must be a NavDirections, passed ahead of the view.
                Navigation.a((NavDirections) target, v);
                return;
            case 10:
                OfflineAC.handleErrorClick((OfflineAC) target, v);
                return;
            case 11:
                OnlineFontPreviewActivity.onToolbarNavigationClick((OnlineFontPreviewActivity) target, v);
                return;
            case 12:
                OnlinePreviewBaseActivity.onPreviewBaseClick((OnlinePreviewBaseActivity) target, v);
                return;
            case 13:
                OnlineThemePreviewActivity.onActionBarHomeClick((OnlineThemePreviewActivity) target, v);
                return;
            case 14:
                OnlineWallpaperPreviewLowActivity.onEmptyNavClick((OnlineWallpaperPreviewLowActivity) target, v);
                return;
            case 15:
                OpenVipRecordActivity.openWirelessSettings((OpenVipRecordActivity) target, v);
                return;
            case 16:
                OverseaAdCardView.onRootClicked((OverseaAdCardView) target, v);
                return;
            case 17:
                OverseaBannerAdView.performCtaClick((OverseaBannerAdView) target, v);
                return;
            case 18:
                OverseaBannerCpAdView.onBindingClick((OverseaBannerCpAdView) target, v);
                return;
            case 19:
                OverseaSingleAppAdCardView.onDownloadClicked((OverseaSingleAppAdCardView) target, v);
                return;
            case 20:
                PageActivity.onSkipClick((PageActivity) target, v);
                return;
            case 21:
                PayResRemindDialog.onCheckBoxClick((PayResRemindDialog) target, v);
                return;
            case 22:
                PersonalAC.onNavigationClick((PersonalAC) target, v);
                return;
            case 23:
                ((PictureTextGWRootView) target).triggerClick(v);
                return;
            case 24:
                RecommendAdDialog.onRecommendClick((RecommendAdDialog) target, v);
                return;
            case 25:
                RemindWatchAdDialog.onWatchAdButtonClick((RemindWatchAdDialog) target, v);
                return;
            case 26:
                RetryFM.onRetryClick((RetryFM) target, v);
                return;
            case 27:
                RingToneListProvider.onRingToneListClick((RingToneListProvider) target, v);
                return;
            case 28:
                RoleTrialExpireTipDialog.onTipDialogClick((RoleTrialExpireTipDialog) target, v);
                return;
            default:
                // Reached by any unlisted kind, so a mistyped kind shows up as a
                // ClassCastException here unless the target happens to be a SatelliteMenu.
                SatelliteMenu.onContainerClick((SatelliteMenu) target, v);
                return;
        }
    }
}
