/*
 * Hands a view click to one static handler picked by index, passing the bound target and the
 * clicked view. Both values are fixed at construction, and onClick casts target to the class of
 * the matching branch on every click. An index with no branch, such as 3, 19, 29 or a negative,
 * makes onClick return without doing anything.
 */
package unnamed;

import android.view.View;

import com.quamerel.diagnosis.DiagnosisPage;
import com.hihonor.adsdk.oversea.base.widget.base.CountdownView;
import com.hihonor.android.magicui.view.FlowLayout;
import com.hihonor.android.thememanager.BaseTransparentPatternActivity;
import com.hihonor.android.thememanager.LandingPageActivity;
import com.hihonor.android.thememanager.aimagic.activity.AIAggregationActivity;
import com.hihonor.android.thememanager.aimagic.adapter.BottomSheetShareChannelAdapter;
import com.hihonor.android.thememanager.core.recommend.base.BaseRecommendActivity;
import com.hihonor.android.thememanager.core.recommend.demo1.Demo1Activity;
import com.hihonor.android.thememanager.incentive.dialog.IncentiveCommonDialog;
import com.hihonor.android.thememanager.logic.coupon.ac.CouponAC;
import com.hihonor.android.thememanager.logic.mine.adapter.LocalPresetThemeAdapter;
import com.hihonor.android.thememanager.logic.mine.fm.LocalMineFragment;
import com.hihonor.android.thememanager.mvp.FillScreenDialog;
import com.hihonor.android.thememanager.mvvm.list.BaseOnlineListFragment;
import com.hihonor.android.thememanager.theme.LocalThemePreviewActivity;
import com.hihonor.android.thememanager.theme.goldcoins.AdOpenDialog;
import com.hihonor.android.thememanager.theme.goldcoins.GoldCoinAdDialog;
import com.hihonor.android.thememanager.theme.goldcoins.GoldCoinAdJoinH5Activity;
import com.hihonor.android.thememanager.theme.goldcoins.LightOnlyWebActivity;
import com.hihonor.android.thememanager.theme.goldcoins.LoadDataStatusView;
import com.hihonor.android.thememanager.vip.provider.CloseRenewalItemProvider;
import com.hihonor.uikit.hnlistpopupwindow.widget.HnPopupTopContainer;
import com.wx.desktop.bathmos.ui.BackupPageActivity;
import com.wx.desktop.bathmos.ui.BathMosHomeActivity;
import com.wx.desktop.bathmos.ui.view.HomeSpineView;
import com.yandex.div.core.view2.errors.ErrorView;

// Routes a click to the handler selected by index, passing the bound target.
/**
 * The cases of ChevronClickDelegate that nothing of the tree constructs it for: library internals under their R8
 * names (no registry serves them), and app lambdas whose host files now hold them inline. Left out of
 * the build (tools/left-out.txt); ChevronClickDelegate keeps the cases the app reaches (3, 19, and 29 as the default).
 */
final class ChevronClickDelegateOtherCases implements View.OnClickListener {
    /**
     * index selects the handler; the creator must pair it with a target of the type that branch
     * casts to, or the click throws ClassCastException.
     */
    public final int index;
    /**
     * Held as Object so one field serves every branch; its real class must match the branch that
     * index names, and this is checked only when a click arrives.
     */
    public final Object target;

    /**
     * Arguments come as target then index, the reverse of the field order.
     */
    ChevronClickDelegateOtherCases(Object obj, int i2) {
        // Nothing validates the pair here; a wrong index or target shows up only on the first
        // click.
        this.index = i2;
        this.target = obj;
    }

    /**
     * This listener keeps no state between clicks, so it can be attached to several views and
     * fired any number of times.
     */
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // index and target are final, so these locals always equal the fields.
        int i2 = this.index;
        Object obj = this.target;
        // Each branch passes the bound target and the clicked view on unchanged.
        switch (i2) {
            // Every branch ends in return, so exactly one handler runs; dropping a return would
            // fall into the next branch and cast target to a second, unrelated class.
            case 0:
                AIAggregationActivity.onCloseClick((AIAggregationActivity) obj, view);
                return;
            case 1:
                AdOpenDialog.handleAdSwitchClick((AdOpenDialog) obj, view);
                return;
            // Example: index 2 with a BackupPageActivity as target calls
            // BackupPageActivity.finishOnClick with that activity and the clicked view.
            case 2:
                BackupPageActivity.finishOnClick((BackupPageActivity) obj, view);
                return;
            // Index 3 has no branch, so 2 is followed by 4; a click with index 3 falls out of the
            // switch and is ignored.
            case 4:
                BaseOnlineListFragment.invokeSetAdClickListener((BaseOnlineListFragment) obj, view);
                return;
            case 5:
                BaseRecommendActivity.onNavigationClick((BaseRecommendActivity) obj, view);
                return;
            case 6:
                BaseTransparentPatternActivity.onViewClick((BaseTransparentPatternActivity) obj, view);
                return;
            case 7:
                BathMosHomeActivity.onHomeBackClicked((BathMosHomeActivity) obj, view);
                return;
            // Targets range from activities and dialogs to adapters and custom views, so index
            // alone decides which kind of object target must be.
            case 8:
                BottomSheetShareChannelAdapter.onSaveToAlbumClick((BottomSheetShareChannelAdapter) obj, view);
                return;
            case 9:
                CloseRenewalItemProvider.dispatchRenewClick((CloseRenewalItemProvider) obj, view);
                return;
            // Index 10 passes a CountdownView, a library widget, in the same way the app classes
            // get their clicks.
            case 10:
                CountdownView.onViewClick((CountdownView) obj, view);
                return;
            case 11:
                CouponAC.onTitleBackClick((CouponAC) obj, view);
                return;
            case 12:
                Demo1Activity.onNavigationClick((Demo1Activity) obj, view);
                return;
            case 13:
                DiagnosisPage.onClearClicked((DiagnosisPage) obj, view);
                return;
            // Index 14 calls ErrorView.a with the ErrorView target and the view, the same shape as
            // every other branch.
            case 14:
                ErrorView.a((ErrorView) obj, view);
                return;
            case 15:
                FillScreenDialog.onViewClick((FillScreenDialog) obj, view);
                return;
            case 16:
                FlowLayout.onExpandOrCollapseClick((FlowLayout) obj, view);
                return;
            case 17:
                GoldCoinAdDialog.onContinueButtonClick((GoldCoinAdDialog) obj, view);
                return;
            // After 18 the numbering skips 19, so index 19 matches no branch and a click with it
            // does nothing.
            case 18:
                GoldCoinAdJoinH5Activity.onNavigationClick((GoldCoinAdJoinH5Activity) obj, view);
                return;
            case 20:
                HnPopupTopContainer.chevronClickOuter((HnPopupTopContainer) obj, view);
                return;
            case 21:
                HomeSpineView.onDragonViewClick((HomeSpineView) obj, view);
                return;
            case 22:
                IncentiveCommonDialog.onPositiveButtonClick((IncentiveCommonDialog) obj, view);
                return;
            case 23:
                LandingPageActivity.onEmptyNetSettingClick((LandingPageActivity) obj, view);
                return;
            case 24:
                LightOnlyWebActivity.onNavigationClick((LightOnlyWebActivity) obj, view);
                return;
            case 25:
                LoadDataStatusView.onRetryClick((LoadDataStatusView) obj, view);
                return;
            case 26:
                LocalMineFragment.onUserInfoClick((LocalMineFragment) obj, view);
                return;
            case 27:
                LocalPresetThemeAdapter.handlePresetThemeClick((LocalPresetThemeAdapter) obj, view);
                return;
            // 28 is the last branch; any larger index, and any negative one, passes the whole
            // switch and returns without action.
            case 28:
                LocalThemePreviewActivity.onCustomGoodsButtonClick((LocalThemePreviewActivity) obj, view);
                return;
        }
    }
}
