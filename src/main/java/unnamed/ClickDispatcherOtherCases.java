package unnamed;

import android.view.View;

import com.hihonor.adsdk.oversea.base.widget.base.AdFlagCloseView;
import com.hihonor.adsdk.oversea.base.widget.download.HnDownloadButton;
import com.hihonor.android.support.adapter.FileListAdapter;
import com.hihonor.android.support.ui.BaseActivity;
import com.hihonor.android.thememanager.aimagic.activity.AIAggregationActivity;
import com.hihonor.android.thememanager.aimagic.dialog.AiGenerateInputImageDialog;
import com.hihonor.android.thememanager.custom.ui.CustomIconsActivity;
import com.hihonor.android.thememanager.designer.ui.DesignerMainActivity;
import com.hihonor.android.thememanager.designer.ui.IBaseDesignerMainActivity;
import com.hihonor.android.thememanager.diyresource.ui.DiyListFM;
import com.hihonor.android.thememanager.incentive.dialog.IncentiveCommonDialog;
import com.hihonor.android.thememanager.logic.coupon.fm.CouponTabFM;
import com.hihonor.android.thememanager.logic.load.fm.EmptyFM;
import com.hihonor.android.thememanager.mvp.FillScreenDialog;
import com.hihonor.android.thememanager.mvvm.list.BaseOnlineListFragment;
import com.hihonor.android.thememanager.search.view.CustomSearchView;
import com.hihonor.android.thememanager.theme.goldcoins.AdOpenDialog;
import com.hihonor.android.thememanager.theme.goldcoins.GoldCoinAdActivity;
import com.hihonor.android.thememanager.theme.goldcoins.GoldCoinAdDialog;
import com.hihonor.android.thememanager.vip.provider.CloseRenewalItemProvider;
import com.wx.desktop.bathmos.ui.BathMosHomeActivity;
import com.wx.desktop.bathmos.ui.view.BathMosMainContainer;
import com.wx.desktop.bathmos.ui.view.HomeTreasureBoxView;
import com.wx.desktop.common.appupdate.ForceUpdateDialog;
import com.yandex.mobile.ads.features.debugpanel.ui.IntegrationInspectorActivity;

// 根据 caseId 把点击事件分发给对应类的处理方法
/**
 * The cases of ClickDispatcher that nothing of the tree constructs it for, moved as they were. Left out of the
 * build (tools/left-out.txt); ClickDispatcher keeps the cases the app reaches (5, 8, 12, 25).
 */
final class ClickDispatcherOtherCases implements View.OnClickListener {
    /**
     * Picks the handler in onClick. Values 0 to 28 map to named handlers. Any other value,
     * including a negative one, goes to the default branch.
     */
    public final int caseId;
    /**
     * Cast to the class that the chosen case expects. A mismatched pairing throws
     * ClassCastException only when a click arrives, not when the dispatcher is built.
     */
    public final Object target;

    /**
     * Nothing is checked here. The pairing of target and caseId is tested only by the cast in
     * onClick.
     */
    ClickDispatcherOtherCases(Object target, int caseId) {
        this.caseId = caseId;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int caseId = this.caseId;
        Object target = this.target;
        // Every branch returns at once, so no case falls through into the next.
        switch (caseId) {
            case 0:
                AIAggregationActivity.onGenerateClick((AIAggregationActivity) target, view);
                return;
            case 1:
                AdFlagCloseView.onCloseClick((AdFlagCloseView) target, view);
                return;
            case 2:
                // Cases 1 and 2 call same-named classes from different packages. The fully
                // qualified name here selects the adsdk.base one, so editing the imports can
                // change which class handles case 1.
                com.hihonor.adsdk.base.widget.base.AdFlagCloseView.onCloseClick((com.hihonor.adsdk.base.widget.base.AdFlagCloseView) target, view);
                return;
            case 3:
                AdOpenDialog.handleOpenClick((AdOpenDialog) target, view);
                return;
            case 4:
                AiGenerateInputImageDialog.onCloseClick((AiGenerateInputImageDialog) target, view);
                return;
            case 6:
                BaseActivity.onViewClick((BaseActivity) target, view);
                return;
            case 7:
                BaseOnlineListFragment.invokeSetClickListener((BaseOnlineListFragment) target, view);
                return;
            case 9:
                BathMosHomeActivity.onReloadClicked((BathMosHomeActivity) target, view);
                return;
            case 10:
                BathMosMainContainer.onEnergyBubbleClick((BathMosMainContainer) target, view);
                return;
            case 11:
                CloseRenewalItemProvider.dispatchCloseClick((CloseRenewalItemProvider) target, view);
                return;
            case 13:
                CouponTabFM.onExchangeClicked((CouponTabFM) target, view);
                return;
            case 14:
                CustomIconsActivity.onApplyButtonClick((CustomIconsActivity) target, view);
                return;
            case 15:
                CustomSearchView.clearSearchEdit((CustomSearchView) target, view);
                return;
            case 16:
                DesignerMainActivity.onNavigationBackClicked((DesignerMainActivity) target, view);
                return;
            case 17:
                DiyListFM.onMagicPictorialClick((DiyListFM) target, view);
                return;
            case 18:
                EmptyFM.onNavigateUpClick((EmptyFM) target, view);
                return;
            case 19:
                FileListAdapter.onAddPhotoClick((FileListAdapter) target, view);
                return;
            case 20:
                FillScreenDialog.onDialogViewClick((FillScreenDialog) target, view);
                return;
            case 21:
                ForceUpdateDialog.onConfirmClick((ForceUpdateDialog) target, view);
                return;
            case 22:
                GoldCoinAdActivity.handleNavigationClick((GoldCoinAdActivity) target, view);
                return;
            case 23:
                GoldCoinAdDialog.onExitButtonClick((GoldCoinAdDialog) target, view);
                return;
            case 24:
                HnDownloadButton.onDownloadButtonClick((HnDownloadButton) target, view);
                return;
            case 26:
                HomeTreasureBoxView.onTreasureBoxTouchClicked((HomeTreasureBoxView) target, view);
                return;
            case 27:
                IBaseDesignerMainActivity.onNoNetworkClick((IBaseDesignerMainActivity) target, view);
                return;
            case 28:
                IncentiveCommonDialog.onNegativeButtonClick((IncentiveCommonDialog) target, view);
                return;
            // Every caseId outside 0 to 28 lands here. A new caseId with no branch of its own
            // would reach this cast and fail unless the target happens to be this type.
            default:
                IntegrationInspectorActivity.d((IntegrationInspectorActivity) target, view);
                return;
        }
    }
}
