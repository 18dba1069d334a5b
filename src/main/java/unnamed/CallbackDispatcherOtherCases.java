package unnamed;

import io.reactivex.SingleEmitter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultCallerKt;
import androidx.core.view.WindowInsetsCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.widget.base.CountdownView;
import com.hihonor.adsdk.splash.template.DynamicSplashAdView;
import com.hihonor.adsdk.splash.view.BaseSplashAdView;
import com.hihonor.android.thememanager.aimagic.fragment.AIAggregationFragment;
import com.hihonor.android.thememanager.core.recommend.base.BaseRecommendActivity;
import com.hihonor.android.thememanager.core.recommend.base.BaseRecommendFragment;
import com.hihonor.android.thememanager.core.recommend.demo1.Demo1Activity;
import com.hihonor.android.thememanager.core.recommend.demo1.Demo1TabAdapter;
import com.hihonor.android.thememanager.entity.DetailHorizontalGallery;
import com.hihonor.android.thememanager.logic.browse.fragment.BrowseHistoryListFragment;
import com.hihonor.android.thememanager.logic.coupon.fm.CouponFM;
import com.hihonor.android.thememanager.theme.ApplyThemeDialogActivity;
import com.hihonor.android.thememanager.theme.DynamicThemePreviewActivity;
import com.hihonor.android.thememanager.theme.goldcoins.GoldCoinAdJoinH5Activity;
import com.hihonor.android.thememanager.theme.goldcoins.RetryListener;
import com.hihonor.uikit.hwbottomsheet.widget.style.BottomSheetTransparentStyle;
import com.hihonor.uikit.hwrecyclerview.widget.AlphaIndexerOverlayAdapter;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.transparency.effect.intercepts.MaterialEffectInterceptor;
import com.wx.desktop.actor.AccountApiActorImpl;
import com.wx.desktop.bathmos.cachedata.GameIniDataManager;
import com.wx.desktop.bathmos.ui.BathMosHomeActivity;
import com.yandex.div.core.DivPreloader;
import com.yandex.div.core.view2.DivImagePreloader;
import com.yandex.div.internal.widget.tabs.BaseDivTabbedCardUi;
import com.yandex.div.internal.widget.tabs.HeightCalculatorFactory;

import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function1;

/**
 * Shared callback object that forwards each listener call to a static handler taking the target;
 * kind selects the handler where one interface is used from several places. The cases of
 * CallbackDispatcher that nothing of the tree constructs it for; left out of the build
 * (tools/left-out.txt). CallbackDispatcher keeps the AI carousel wallpaper's player state and the
 * image picker's result.
 */
final class CallbackDispatcherOtherCases implements OutputBuffer.OutputBufferReleaser, BaseQuickAdapter.RequestLoadMoreListener, GlobalTokenRefresherHolder.SdkTokenRefresher, ActivityResultCallback, HwRecyclerView.OnItemClickListener, HeightCalculatorFactory.GetTabCountFn, WindowInsetsListener, com.hihonor.adsdk.common.e.g, com.hihonor.adsdk.oversea.common.utils.h, ViewPerformer, MaterialEffectInterceptor, TabLayoutMediator.TabConfigurationStrategy, ActionProvider, DivPreloader.Callback, ContentCallback.Listener, MediaDownloadManager.DownloadListener, BaseItemLoader.OnLoaderListener, DownloadManager.DownloadListener, Publisher, RetryListener {
    /**
     * Only hnadsa, onActivityResult, onApplyWindowInsets and onLoadMoreRequested read kind. Every
     * other method ignores it and always casts target to one fixed type.
     */
    public final int kind;
    /**
     * Each method casts target to the type its handler expects. A dispatcher built with a target
     * of another type throws ClassCastException on the first such call.
     */
    public final Object target;

    @Override
    public final void onItemClick(View view, int position, ImageView imageView, List list, Map map) {
        DetailHorizontalGallery.handleItemClick((DetailHorizontalGallery) this.target, view, position, imageView, list, map);
    }

    /**
     * The two onRequirementsStateChanged overloads differ only in their first parameter type,
     * which selects the handler.
     */
    @Override
    public final void onRequirementsStateChanged(ContentCallback contentCallback, int requirements) {
        com.google.android.exoplayer2.offline.b.b((com.google.android.exoplayer2.offline.b) this.target, contentCallback, requirements);
    }

    /**
     * Unlike the five-argument overload, this one passes the handler's boolean back to the caller.
     */
    @Override
    public final boolean onItemClick(View view, int position, long id) {
        return AlphaIndexerOverlayAdapter.a((AlphaIndexerOverlayAdapter) this.target, view, position, id);
    }

    @Override
    public final void onRequirementsStateChanged(MediaDownloadManager mediaDownloadManager, int requirements) {
        androidx.media3.exoplayer.offline.c.a((androidx.media3.exoplayer.offline.c) this.target, mediaDownloadManager, requirements);
    }

    /**
     * Arguments come target first, then kind, the reverse of the field order.
     */
    CallbackDispatcherOtherCases(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final int apply() {
        return BaseDivTabbedCardUi.b((BaseDivTabbedCardUi) this.target);
    }

    @Override
    public final void finish(boolean value) {
        DivImagePreloader.a((DivImagePreloader.Callback) this.target, value);
    }

    @Override
    public final void hnadsa(Object value) {
        Object target = this.target;
        // Kinds 10 to 13 each pick a handler, and any other kind falls to the DynamicSplashAdView
        // handler. Kind 11 expects a q_2 target with a BaseAd value, while kind 13 expects a
        // BaseSplashAdView target with a q_2 value. Kind 12 expects the oversea BaseAd and
        // CountdownView types.
        switch (this.kind) {
            case 10:
                BaseSplashAdView.i((BaseAd) target, (CountdownView) value);
                return;
            case 11:
                BaseSplashAdView.e((com.hihonor.adsdk.base.download.q_2) target, (BaseAd) value);
                return;
            case 12:
                com.hihonor.adsdk.oversea.splash.view.BaseSplashAdView.d((com.hihonor.adsdk.oversea.base.api.BaseAd) target, (com.hihonor.adsdk.oversea.base.widget.base.CountdownView) value);
                return;
            case 13:
                BaseSplashAdView.g((BaseSplashAdView) target, (com.hihonor.adsdk.base.download.q_2) value);
                return;
            default:
                DynamicSplashAdView.h((DynamicSplashAdView) target, (CountdownView) value);
                return;
        }
    }

    @Override
    public final boolean interceptColorAlgorithm(Context context) {
        return BottomSheetTransparentStyle.e((BottomSheetTransparentStyle) this.target, context);
    }

    @Override
    public final void onActivityResult(Object result) {
        Object target = this.target;
        // Only kind 3 passes the raw result on uncast. Kind 6 and every other kind cast it to
        // ActivityResult.
        switch (this.kind) {
            case 3:
                ActivityResultCallerKt.b((Function1) target, result);
                return;
            case 6:
                ApplyThemeDialogActivity.handleActivityResult((ApplyThemeDialogActivity) target, (ActivityResult) result);
                return;
            default:
                // the image picker's result: in CallbackDispatcher
                return;
        }
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        int kind = this.kind;
        Object target = this.target;
        // Kind 9 expects target to be a View, while kind 8 and the default branch expect
        // activities.
        switch (kind) {
            case 8:
                return BaseRecommendActivity.applyWindowInsets((BaseRecommendActivity) target, view, windowInsetsCompat);
            case 9:
                return BaseRecommendFragment.applyViewWindowInsets((View) target, view, windowInsetsCompat);
            default:
                return BathMosHomeActivity.applyHomeWindowInsets((BathMosHomeActivity) target, view, windowInsetsCompat);
        }
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        Demo1Activity.configureTab((Demo1TabAdapter) this.target, tab, position);
    }

    @Override
    public final void onLoadFinished(Object data) {
        DynamicThemePreviewActivity.onPreviewLoaded((DynamicThemePreviewActivity) this.target, (List) data);
    }

    @Override
    public final void onLoadMoreRequested() {
        int kind = this.kind;
        Object target = this.target;
        // Any kind other than 1 or 17 loads more coupons, so the target must then be a CouponFM.
        switch (kind) {
            case 1:
                AIAggregationFragment.loadMoreAggregation((AIAggregationFragment) target);
                return;
            case 17:
                BrowseHistoryListFragment.loadMoreHistory((BrowseHistoryListFragment) target);
                return;
            default:
                CouponFM.loadMoreCoupons((CouponFM) target);
                return;
        }
    }

    @Override
    public final void onRetry() {
        GoldCoinAdJoinH5Activity.retryJoin((GoldCoinAdJoinH5Activity) this.target);
    }

    @Override
    public final boolean perform(View view, ViewPerformer.PerformListener performListener) {
        return BottomSheetDragHandleView.a((BottomSheetDragHandleView) this.target, view, performListener);
    }

    @Override
    public final boolean refreshSdkToken() {
        return AccountApiActorImpl.refreshToken((AccountApiActorImpl) this.target);
    }

    /**
     * Only BufferRecycler.Entry buffers may come back here; any other OutputBuffer fails the cast.
     */
    @Override
    public final void releaseOutputBuffer(OutputBuffer outputBuffer) {
        ((BufferRecycler) this.target).releaseEntry((BufferRecycler.Entry) outputBuffer);
    }

    @Override
    public final void subscribe(SingleEmitter emitter) {
        GameIniDataManager.subscribeIniData((GameIniDataManager) this.target, emitter);
    }

    /**
     * The name aside, the returned value is the sample number SampleSource gives for timeUs, not a
     * time.
     */
    @Override
    public final long timeUsToTargetTime(long timeUs) {
        return ((SampleSource) this.target).getSampleNumber(timeUs);
    }
}
