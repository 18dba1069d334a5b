package unnamed;

import android.view.View;

import com.google.android.material.search.SearchView;
import com.hihonor.adsdk.oversea.banner.api.PictureTextBannerViewHolder;
import com.hihonor.adsdk.oversea.base.widget.base.BaseAdWebPage;
import com.hihonor.adsdk.oversea.base.widget.dislike.DislikePopupWindow;
import com.hihonor.adsdk.oversea.splash.floatvideo.SplashFloatVideoDialog;
import com.hihonor.android.support.ui.YoYoActivity;
import com.hihonor.android.thememanager.SubTabBaseActivity;
import com.hihonor.android.thememanager.SystemSettingThemeActivity;
import com.hihonor.android.thememanager.SystemSettingThemeActivity_Deprecated;
import com.hihonor.android.thememanager.aimagic.dialog.ShareBottomSheetDialogFragment;
import com.hihonor.android.thememanager.detail.WallpaperDetailView;
import com.hihonor.android.thememanager.logic.category.fm.SortRootFragment;
import com.hihonor.android.thememanager.logic.web.ac.WebAC;
import com.hihonor.android.thememanager.logic.web.fm.WebFM;
import com.hihonor.android.thememanager.search.SearchResultActivity;
import com.hihonor.android.thememanager.search.provider.VideoRingtoneProvider;
import com.hihonor.android.thememanager.theme.dialog.SpriteOnTipView;
import com.hihonor.android.thememanager.theme.goldcoins.WelfareCenterGuideDialog;
import com.hihonor.android.thememanager.vip.data.VipState;
import com.hihonor.android.thememanager.vip.ui.VipAboutActivity;
import com.hihonor.android.thememanager.vip.ui.VipResSavedActivity;
import com.hihonor.hm.msgcenterview.WebViewActivity;
import com.wx.desktop.bathmos.ui.VideoPreviewActivity;
import com.yandex.div.internal.widget.SelectView;
import com.yandex.div.internal.widget.SwitchView;

/**
 * The cases of ClickDispatcher4 that nothing of the tree constructs it for: library internals under their R8
 * names (no registry serves them), and app lambdas whose host files now hold them inline. Left out of
 * the build (tools/left-out.txt); ClickDispatcher4 keeps the cases the app reaches (13, 26).
 */
final class ClickDispatcher4OtherCases implements View.OnClickListener {
    /**
     * Ids are matched by number, so existing cases must keep their numbers; new handlers go on new
     * ids.
     */
    public final int caseId;
    public final Object target;

    ClickDispatcher4OtherCases(Object obj, int i) {
        this.caseId = i;
        this.target = obj;
    }

    /**
     * A target of the wrong type for its caseId fails here with ClassCastException, at click time
     * rather than at construction.
     */
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Object obj = this.target;
        switch (this.caseId) {
            case 0:
                SearchResultActivity.onSearchButtonClick((SearchResultActivity) obj, view);
                return;
            case 1:
                SearchView.a((SearchView) obj, view);
                return;
            case 2:
                SelectView.a((SelectView) obj, view);
                return;
            case 3:
                ShareBottomSheetDialogFragment.onCloseClicked((ShareBottomSheetDialogFragment) obj, view);
                return;
            case 4:
                SortRootFragment.onSearchClicked((SortRootFragment) obj, view);
                return;
            case 5:
                SpriteOnTipView.handleJumpClick((SpriteOnTipView) obj, view);
                return;
            case 6:
                SubTabBaseActivity.onSearchClick((SubTabBaseActivity) obj, view);
                return;
            case 7:
                SwitchView.a((SwitchView) obj, view);
                return;
            case 8:
                SystemSettingThemeActivity.onToolbarNavigationClick((SystemSettingThemeActivity) obj, view);
                return;
            case 9:
                SystemSettingThemeActivity_Deprecated.onViewClick((SystemSettingThemeActivity_Deprecated) obj, view);
                return;
            case 10:
                VideoPreviewActivity.onBackClicked((VideoPreviewActivity) obj, view);
                return;
            case 11:
                VideoRingtoneProvider.dispatchConvertClick((VideoRingtoneProvider) obj, view);
                return;
            case 12:
                VipAboutActivity.finishOnClick((VipAboutActivity) obj, view);
                return;
            // This case takes a VipState target, not an instance of the class whose handler it
            // calls.
            case 14:
                VipResSavedActivity.onVipAreaButtonClick((VipState) obj, view);
                return;
            case 15:
                WallpaperDetailView.invokeLambdaDismiss1((WallpaperDetailView) obj, view);
                return;
            case 16:
                WebAC.onFileChooseClick((WebAC) obj, view);
                return;
            case 17:
                WebFM.onRetryClick((WebFM) obj, view);
                return;
            case 18:
                WebViewActivity.onCloseClick((WebViewActivity) obj, view);
                return;
            case 19:
                WelfareCenterGuideDialog.onHaveKnowButtonClick((WelfareCenterGuideDialog) obj, view);
                return;
            case 20:
                YoYoActivity.handleNavigationClick((YoYoActivity) obj, view);
                return;
            case 21:
                DislikePopupWindow.forwardItemClick((DislikePopupWindow) obj, view);
                return;
            case 22:
                com.hihonor.adsdk.base.widget.dislike.DislikeDialog.onItemClick(
                        (com.hihonor.adsdk.base.widget.dislike.DislikeDialog) obj, view);
                return;
            case 23:
                SplashFloatVideoDialog.invokeCloseIconClick((SplashFloatVideoDialog) obj, view);
                return;
            case 24:
                com.hihonor.adsdk.oversea.interstitial.adapter.InterstitialViewAdapter.onViewClick(
                        (com.hihonor.adsdk.oversea.interstitial.adapter.InterstitialViewAdapter) obj, view);
                return;
            case 25:
                BaseAdWebPage.onViewClick((BaseAdWebPage) obj, view);
                return;
            case 27:
                PictureTextBannerViewHolder.onViewClick((PictureTextBannerViewHolder) obj, view);
                return;
            // Every caseId outside 0 to 27, negatives included, lands here, so a mistyped id
            // surfaces as a cast failure to yads.r1.
            default:
                yads.r1.b((yads.r1) obj, view);
                return;
        }
    }
}
