package unnamed;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.widget.NestedScrollView;
import androidx.navigation.NavController;
import androidx.navigation.ui.NavigationUI;

import coil.EventListener;
import coil.ImageLoader;
import coil.request.ImageRequest;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.misadex.ipspace.PaymentProxyFragment;
import com.google.android.material.navigation.NavigationBarView;
import com.hihonor.adsdk.base.player.HnPurePlayerView;
import com.hihonor.adsdk.base.widget.RadiusFrameLayout;
import com.hihonor.android.magicui.view.sidetabbar.SideTabBarRankView;
import com.hihonor.android.thememanager.LandingPageActivity;
import com.hihonor.android.thememanager.OnlinePreviewBaseActivity;
import com.hihonor.android.thememanager.detail.LinearLayoutEx;
import com.hihonor.android.thememanager.diyresource.LocalPickIconActivity;
import com.hihonor.android.thememanager.logic.onlinepreview.OnlinePreviewSlotActivity;
import com.hihonor.android.thememanager.logic.rank.fm.NewRankTabFragment;
import com.hihonor.android.thememanager.magazine.display.activity.MagazineDetailActivity;
import com.hihonor.android.thememanager.magazine.display.fragment.MagazineTabFragment;
import com.hihonor.android.thememanager.mvvm.pay.MyPayedFragment;
import com.hihonor.android.thememanager.settingspersonalization.fragments.NewRecommendBottomFragment;
import com.hihonor.android.thememanager.theme.goldcoins.GoldCoinObtainRecordsActivity;
import com.hihonor.android.thememanager.theme.goldcoins.RetryListener;
import com.hihonor.android.thememanager.wallpaper.OnlineWallpaperPreviewActivity;
import com.hihonor.android.thememanager.wallpaper.OnlineWallpaperPreviewLowActivity;
import com.hihonor.android.thememanager.wallpaper.MashupDialogManager;
import com.hihonor.hianalytics.process.HiAnalyticsManager;
import com.hihonor.hianalytics.threads.Function1;
import com.hihonor.membercard.ui.webview.McCommonWebMemberGroupAcitivity;
import com.hihonor.uikit.hnblurbasepattern.widget.HnPatternHelper;
import com.hihonor.uikit.hnlistpopupwindow.adapter.HnQuickAccessDataAdapter;
import com.hihonor.uikit.hnlistpopupwindow.widget.HnPopupBottomContainer;
import com.hihonor.uikit.hwbottomsheet.widget.HwBottomSheet;
import com.hihonor.uikit.hwbottomsheet.widget.KeyBoardListenerHelper;
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwscrollbarview.widget.HwScrollbarView;
import com.hihonor.uikit.transparency.effect.intercepts.MaterialEffectInterceptor;
import com.dorbebex.mage.MAGEADPFManager;
import com.dorbebex.mage.MAGEEngineApi;
import com.dorbebex.mage.business.spatialphoto.MAGESpatialPhotoGenerateEngine;
import com.dorbebex.mage.business.spatialphoto.interfaces.CancelListener;
import com.yandex.div.core.view2.divs.widgets.DivPagerView;
import com.yandex.div.internal.widget.indicator.PagerIndicatorView;

import java.util.List;
import java.util.concurrent.Executor;

/**
 * The cases of CallbackDispatcher2 that nothing of the tree constructs it for: library internals under their
 * R8 names (no registry serves them), and app lambdas whose host files now hold them inline. Left out
 * of the build (tools/left-out.txt); CallbackDispatcher2 keeps the cases the app reaches.
 */
final class CallbackDispatcher2OtherCases implements RetryListener, Function1, HwScrollbarView.OnFastScrollListener, HnQuickAccessDataAdapter.OnDismissListener, com.hihonor.adsdk.common.e.g, KeyBoardListenerHelper.OnKeyBoardChangeListener, MaterialEffectInterceptor, EventListener.Factory, OrderHandler, BaseItemLoader.OnLoaderListener, WindowInsetsListener, MAGEADPFManager.OnThermalLevelChangeListener, CancelListener, NestedScrollView.OnScrollChangeListener, BaseQuickAdapter.RequestLoadMoreListener, WebEventCallback, ResponseHandler, EmitterSource, NavigationBarView.OnItemSelectedListener, SideTabBarRankView.a_2, HwBottomSheet.CloseTempListener, LinearLayoutEx.OnTouchDownListener, DivPagerView.OnItemsUpdatedCallback, ActivityResultCallback {
    public final int kind;
    public final Object target;

    /**
     * The caller picks kind: 23 matters for onCloseTemp, and 15, 18 and 22 matter for
     * onLoadMoreRequested. Any other value falls to the last branch of each.
     */
    public CallbackDispatcher2OtherCases(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * OnItemClick and CallbackDispatcher2's onItemClick are two separate interface methods that
     * differ only in case. Renaming or merging either one breaks its interface.
     */
    @Override
    public void OnItemClick(View view, int i) {
        NewRankTabFragment.onTabItemClicked((NewRankTabFragment) this.target, view, i);
    }

    @Override // com.hihonor.hianalytics.threads.Function1
    public Object apply() {
        return HiAnalyticsManager.Builder.g((Executor) this.target);
    }

    @Override
    public void callback(int i, Object obj) {
        McCommonWebMemberGroupAcitivity.E((McCommonWebMemberGroupAcitivity) this.target, i, obj);
    }

    @Override // coil.EventListener.Factory
    public EventListener create(ImageRequest request) {
        return ImageLoader.Builder.a((EventListener) this.target, request);
    }

    @Override
    public void handle() {
        MemberSignResponseCallback.handleResponse((MemberSignResponseCallback) this.target);
    }

    @Override // com.hihonor.adsdk.common.e.g
    public void hnadsa(Object obj) {
        HnPurePlayerView.c((HnPurePlayerView) this.target, (RadiusFrameLayout) obj);
    }

    @Override // com.hihonor.uikit.transparency.effect.intercepts.MaterialEffectInterceptor
    public boolean interceptColorAlgorithm(Context context) {
        return HwButton.c((HwButton) this.target, context);
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public void onActivityResult(Object obj) {
        PaymentProxyFragment.b((PaymentProxyFragment) this.target, (ActivityResult) obj);
    }

    @Override // com.dorbebex.mage.business.spatialphoto.interfaces.CancelListener
    public void onCancel(boolean z) {
        MAGESpatialPhotoGenerateEngine.c((MAGESpatialPhotoGenerateEngine) this.target, z);
    }

    @Override // com.hihonor.uikit.hwbottomsheet.widget.HwBottomSheet.CloseTempListener
    public void onCloseTemp() {
        int i = this.kind;
        // Only kind 23 treats target as OnlinePreviewBaseActivity. Every other kind, including 0,
        // casts it to OnlineWallpaperPreviewActivity.
        if (i == 23) {
            OnlinePreviewBaseActivity.handleBottomSheetCloseTemp((OnlinePreviewBaseActivity) this.target);
        } else {
            OnlineWallpaperPreviewActivity.onBottomSheetCloseRequested((OnlineWallpaperPreviewActivity) this.target);
        }
    }

    @Override // com.hihonor.uikit.hnlistpopupwindow.adapter.HnQuickAccessDataAdapter.OnDismissListener
    public void onDismiss() {
        HnPopupBottomContainer.e((HnPopupBottomContainer) this.target);
    }

    @Override // com.hihonor.uikit.hwscrollbarview.widget.HwScrollbarView.OnFastScrollListener
    public void onFastScrollChanged(int i, int i2, float f) {
        // Here target is any AbsListView rather than a screen class.
        HnPatternHelper.h((AbsListView) this.target, i, i2, f);
    }

    @Override // com.yandex.div.core.view2.divs.widgets.DivPagerView.OnItemsUpdatedCallback
    public void onItemsUpdated() {
        PagerIndicatorView.a((PagerIndicatorView) this.target);
    }

    @Override // com.hihonor.uikit.hwbottomsheet.widget.KeyBoardListenerHelper.OnKeyBoardChangeListener
    public void onKeyBoardChange(boolean z, int i) {
        // The arguments are swapped on purpose: the listener receives (z, i) and the callee takes
        // (i, z).
        HwBottomSheet.a((HwBottomSheet) this.target, i, z);
    }

    @Override
    public void onLoadFinished(Object obj) {
        // The loader result is cast to a raw List. The element type is not checked here.
        LocalPickIconActivity.setLoadedData((LocalPickIconActivity) this.target, (List) obj);
    }

    @Override // com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener
    public void onLoadMoreRequested() {
        int i = this.kind;
        // Checks run in this order: 15, then 18, then "not 22". Only 22 reaches
        // NewRecommendBottomFragment, and any unlisted kind casts target to
        // OnlinePreviewSlotActivity.
        if (i == 15) {
            MagazineTabFragment.requestLoadMore((MagazineTabFragment) this.target);
        } else if (i == 18) {
            MyPayedFragment.loadMoreData((MyPayedFragment) this.target);
        } else if (i != 22) {
            OnlinePreviewSlotActivity.runMoreTask((OnlinePreviewSlotActivity) this.target);
        } else {
            NewRecommendBottomFragment.onLoadMoreTriggered((NewRecommendBottomFragment) this.target);
        }
    }

    @Override // com.google.android.material.navigation.NavigationBarView.OnItemSelectedListener
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // The returned boolean is passed through unchanged. NavigationBarView uses it to decide
        // whether the item is shown as selected.
        return NavigationUI.a((NavController) this.target, menuItem);
    }

    @Override // com.hihonor.android.thememanager.theme.goldcoins.RetryListener
    public void onRetry() {
        GoldCoinObtainRecordsActivity.reloadData((GoldCoinObtainRecordsActivity) this.target);
    }

    @Override // androidx.core.widget.NestedScrollView.OnScrollChangeListener
    public void onScrollChange(NestedScrollView nestedScrollView, int i, int i2, int i3, int i4) {
        MagazineDetailActivity.onScrollChanged((MagazineDetailActivity) this.target, nestedScrollView, i, i2, i3, i4);
    }

    @Override // com.dorbebex.mage.MAGEADPFManager.OnThermalLevelChangeListener
    public void onThermalLevelChanged(MAGEADPFManager.VFXThermalLevel vFXThermalLevel) {
        MAGEEngineApi.c((MAGEEngineApi) this.target, vFXThermalLevel);
    }

    @Override
    public void onTouchDown() {
        OnlineWallpaperPreviewLowActivity.dismissGuideFromPopView((OnlineWallpaperPreviewLowActivity) this.target);
    }

    @Override
    public void order(Context context, View view) {
        LandingPageActivity.handleOrder((LandingPageActivity) this.target, context, view);
    }
}
