package unnamed;

import android.widget.ImageView;

import androidx.activity.ComponentActivity;
import androidx.activity.ComponentDialog;
import androidx.constraintlayout.helper.widget.Carousel;
import androidx.lifecycle.ComputableLiveData;
import androidx.media3.exoplayer.source.ads.AdsMediaSource;
import androidx.viewpager2.widget.ViewPager2;

import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;
import com.google.android.material.carousel.CarouselLayoutManager;
import com.hihonor.adsdk.banner.api.BannerView;
import com.hihonor.adsdk.oversea.base.widget.base.AdFlagCloseView;
import com.hihonor.android.thememanager.aimagic.activity.AICloudTourDetailActivity;
import com.hihonor.android.thememanager.aimagic.fragment.AIAggregationFragment;
import com.hihonor.android.thememanager.core.recommend.base.BaseRecommendActivity;
import com.hihonor.android.thememanager.core.recommend.base.BaseRecommendFragment;
import com.hihonor.android.thememanager.custom.adapter.AppListAdapter;
import com.hihonor.android.thememanager.overallretentiondialog.ui.ButtonComponent;
import com.hihonor.android.thememanager.theme.ApplyThemeDialogActivity;
import com.hihonor.aod.service.IRemoteThemeService;
import com.hihonor.hm.cem_sdk.CemFrameLayout;
import com.hihonor.membercard.ui.webview.BaseWebActivity;
import com.hihonor.uikit.transparency.effect.animator.AbsCompositeEffect;
import com.wx.desktop.bathmos.js.AbsBathMosWebInterface;
import com.wx.desktop.bathmos.ui.view.BagView;
import com.wx.desktop.bathmos.ui.view.BathMosMainContainer;
import com.wx.desktop.bathmos.ui.view.BathMosMainContainer$showScenePerAwardOver$1;

/**
 * Defers one static action on a captured object, chosen by the switch index. The cases of
 * DeferredDispatchRunnable that nothing of the tree constructs it for (library internals under their
 * R8 names, app lambdas whose hosts hold them inline); left out of the build (tools/left-out.txt).
 * DeferredDispatchRunnable keeps the support adapter's load-more (17).
 */
final class DeferredDispatchRunnableOtherCases implements Runnable {
    public final int switchIndex;
    /**
     * Held as Object and cast only when run executes. A mismatch with the case's expected type
     * surfaces as a ClassCastException at run time, not at construction.
     */
    public final Object this$0;

    DeferredDispatchRunnableOtherCases(Object obj, int i) {
        this.switchIndex = i;
        this.this$0 = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Indices outside 0 to 28 fall to the default branch.
        switch (this.switchIndex) {
            case 0:
                CopyMediaThread.runCopy((CopyMediaThread) this.this$0);
                return;
            case 1:
                ImageViewRequestListener.resetImage((ImageView) this.this$0);
                return;
            case 2:
                ThemeMessageHandler.handlePending((ThemeMessageHandler) this.this$0);
                return;
            case 3:
                DispatchQueue.Task.runTask((DispatchQueue.Task) this.this$0);
                return;
            case 4:
                // The captured object must be the remote service interface, not a client or
                // callback.
                RemoteThemeClient.ConnectCallback.notifyConnected((IRemoteThemeService) this.this$0);
                return;
            case 5:
                AIAggregationFragment.onActivityCreated$lambda$4((AIAggregationFragment) this.this$0);
                return;
            case 6:
                // The captured object is the ViewPager2, not the activity whose method is called.
                AICloudTourDetailActivity.onCreate$lambda$3((ViewPager2) this.this$0);
                return;
            case 7:
                AbsBathMosWebInterface.checkSdcardStoragePermission$lambda$64((AbsBathMosWebInterface) this.this$0);
                return;
            case 8:
                AbsCompositeEffect.startPendingEffect((AbsCompositeEffect) this.this$0);
                return;
            case 9:
                ActivitiesAdapter.showRedDot$lambda$5((ActivitiesAdapter) this.this$0);
                return;
            case 10:
                AdFlagCloseView.refreshLayout((AdFlagCloseView) this.this$0);
                return;
            case 11:
                AdsMediaSource.u((AdsMediaSource) this.this$0);
                return;
            case 12:
                AndroidLiveWallpaperService.a_2.c((AndroidLiveWallpaperService.a_2) this.this$0);
                return;
            case 13:
                // Casts to AppListAdapter although the method is on its view holder.
                AppListAdapter.AppViewHolder.refreshAdapter((AppListAdapter) this.this$0);
                return;
            case 14:
                ApplyThemeDialogActivity.finishDialog((ApplyThemeDialogActivity) this.this$0);
                return;
            case 15:
                BagView.BagDialogHelper.dismissDialog((BagView.BagDialogHelper) this.this$0);
                return;
            case 16:
                BannerView.onPostLayout((BannerView) this.this$0);
                return;
            case 17:
                // the support adapter's load-more: in DeferredDispatchRunnable
                return;
            case 18:
                BaseRecommendActivity.refreshRecommend((BaseRecommendActivity) this.this$0);
                return;
            case 19:
                BaseRecommendFragment.refreshRecommend((BaseRecommendFragment) this.this$0);
                return;
            case 20:
                BaseWebActivity.reloadPage((BaseWebActivity) this.this$0);
                return;
            case 21:
                // Expects the main container, not the enclosing runnable class.
                BathMosMainContainer$showScenePerAwardOver$1.run$lambda$4((BathMosMainContainer) this.this$0);
                return;
            case 22:
                PendingAction.perform((PendingAction) this.this$0);
                return;
            case 23:
                ButtonComponent.updateButtonState((ButtonComponent) this.this$0);
                return;
            case 24:
                Carousel.f((Carousel) this.this$0);
                return;
            case 25:
                CarouselLayoutManager.a((CarouselLayoutManager) this.this$0);
                return;
            case 26:
                CemFrameLayout.reportVisibility((CemFrameLayout) this.this$0);
                return;
            case 27:
                ComponentActivity.c((ComponentActivity) this.this$0);
                return;
            case 28:
                ComponentDialog.a((ComponentDialog) this.this$0);
                return;
            // The captured object must be a ComputableLiveData.
            default:
                ComputableLiveData.b((ComputableLiveData) this.this$0);
                return;
        }
    }
}
