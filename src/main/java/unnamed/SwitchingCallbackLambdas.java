package unnamed;

import android.app.SharedElementCallback;
import android.content.ClipData;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultCallerKt;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.FragmentKt;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.extractor.mp4.FragmentedMp4Extractor;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.a_2;
import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.player.HnPictureTextPlayerView;
import com.hihonor.adsdk.base.widget.RadiusFrameLayout;
import com.hihonor.adsdk.oversea.base.widget.action.d;
import com.hihonor.adsdk.oversea.common.utils.h;
import com.hihonor.adsdk.oversea.splash.view.BaseSplashAdView;
import com.hihonor.adsdk.splash.template.DynamicSplashAdView;
import com.hihonor.android.thememanager.aimagic.activity.AICloudTourDetailActivity;
import com.hihonor.android.thememanager.aimagic.activity.AIMagicThemeCreateActivity;
import com.hihonor.android.thememanager.aimagic.base.BaseCloudTourActivity;
import com.hihonor.android.thememanager.core.recommend.base.BaseRecommendActivity;
import com.hihonor.android.thememanager.core.recommend.base.BaseRecommendFragment;
import com.hihonor.android.thememanager.designer.fragment.DesignerFragment;
import com.hihonor.android.thememanager.theme.goldcoins.GoldCoinAdActivity;
import com.hihonor.android.thememanager.theme.goldcoins.GoldCoinAdH5Activity;
import com.hihonor.android.thememanager.theme.goldcoins.RetryListener;
import com.hihonor.uikit.hnblurbasepattern.widget.HnPatternHelper;
import com.hihonor.uikit.hnlistpopupwindow.adapter.HnStatusIconDataAdapter;
import com.hihonor.uikit.hnlistpopupwindow.data.TitleData;
import com.hihonor.uikit.hnlistpopupwindow.widget.HnCascadingPopupWindow;
import com.hihonor.uikit.hnlistpopupwindow.widget.HnPopupBottomContainer;
import com.hihonor.uikit.hnlistpopupwindow.widget.HnPopupTopContainer;
import com.hihonor.uikit.hwbottomsheet.widget.HwBottomSheet;
import com.hihonor.uikit.hwscrollbarview.widget.HwScrollbarView;
import com.wx.desktop.actor.AppApiActorImpl;
import com.wx.desktop.common.bean.UploadLogFileReq;
import com.wx.desktop.web.view.BathWebView;
import com.yandex.div.internal.widget.tabs.BaseDivTabbedCardUi;
import com.yandex.div.internal.widget.tabs.HeightCalculatorFactory;

import java.util.List;
import java.util.function.Predicate;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * The callbacks of SwitchingCallback that nothing creates: BathWebView is the only caller
 * (case 14, its window-insets listener, which stays in SwitchingCallback); the others target
 * internals of other library builds (media3, exoplayer2, DivKit, the ads SDK) and app statics that
 * the tree doesn't hold. This file stays out of the build (tools/left-out.txt).
 */
/**
 * One class stands in for many single-method callbacks. Each instance serves one use: target is
 * cast to the type the called method expects, so calling any other method throws
 * ClassCastException. Methods without a switch ignore caseId.
 */
public final class SwitchingCallbackLambdas implements SeiReorderQueue.MessageConsumer, DataCallback2, OutputBufferBase.OutputBufferReleaser, InsetsListener, HwBottomSheet.CloseTempListener, ActivityResultCallback, SharedElementsReadyListener, HeightCalculatorFactory.MeasureTabHeightFn, BaseQuickAdapter.RequestLoadMoreListener, h, com.hihonor.adsdk.common.e.g, ItemPredicate, ListenerRegistry.ListenerEvent, DefaultTrackSelector.TrackInfo.Factory, OnSubscribeAction, TaskCallbacks.HandleCallback, ResultListener, SeekSupport.TimestampConverter, RetryListener, HnPopupTopContainer.OnTitleClickListener, HwScrollbarView.OnFastScrollListener, HnStatusIconDataAdapter.OnDismissListener {
    public final int caseId;
    public final Object target;

    /**
     * caseId and target must be paired as the switches below expect. An id a switch does not list
     * falls to that switch's default branch.
     */
    public SwitchingCallbackLambdas(Object obj, int i) {
        this.caseId = i;
        this.target = obj;
    }

    @Override // com.yandex.div.internal.widget.tabs.HeightCalculatorFactory.MeasureTabHeightFn
    public final int apply(ViewGroup view, int i2, int i3, int i4) {
        // target must be a BaseDivTabbedCardUi; the measured height comes back unchanged.
        return BaseDivTabbedCardUi.a((BaseDivTabbedCardUi) this.target, view, i2, i3, i4);
    }

    @Override
    public final void consume(long j2, ByteReader4 byteReader4) {
        FragmentedMp4Extractor.c((FragmentedMp4Extractor) this.target, j2, byteReader4);
    }

    @Override // androidx.media3.exoplayer.trackselection.DefaultTrackSelector.TrackInfo.Factory
    public final List create(int i2, TrackGroupData trackGroupData, int[] iArr) {
        return DefaultTrackSelector.f((DefaultTrackSelector.Parameters) this.target, i2, trackGroupData, iArr);
    }

    @Override
    public final void handle() {
        DeviceSignCallback.onHandle((DeviceSignCallback) this.target);
    }

    @Override
    public final void hnadsa(Object obj) {
        // 12 and 13 go to two different BaseSplashAdView classes, and each expects its own action
        // type in obj. 20 needs a download target and a BaseAd. Any other id, including ones meant
        // for other methods, reaches the player view, and obj must then be a RadiusFrameLayout.
        int i2 = this.caseId;
        Object target = this.target;
        switch (i2) {
            case 12:
                BaseSplashAdView.b((BaseSplashAdView) target, (d) obj);
                return;
            case 13:
                com.hihonor.adsdk.splash.view.BaseSplashAdView.f((com.hihonor.adsdk.splash.view.BaseSplashAdView) target,
                        (com.hihonor.adsdk.base.widget.action.d) obj);
                return;
            case 20:
                DynamicSplashAdView.j((com.hihonor.adsdk.base.download.q_2) target, (BaseAd) obj);
                return;
            default:
                HnPictureTextPlayerView.c((HnPictureTextPlayerView) target, (RadiusFrameLayout) obj);
                return;
        }
    }

    @Override
    public final void invoke(Object obj) {
        a_2.k0((AnalyticsListener.a_2) this.target, (AnalyticsListener) obj);
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        // Case 6 expects a Function1 target and passes obj through untyped. Every other id expects
        // a BaseCloudTourActivity target and an ActivityResult.
        int i2 = this.caseId;
        Object target = this.target;
        switch (i2) {
            case 6:
                ActivityResultCallerKt.a((Function1) target, obj);
                return;
            default:
                BaseCloudTourActivity.onCloudTourResult((BaseCloudTourActivity) target, (ActivityResult) obj);
                return;
        }
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        // Each branch returns the insets its handler produces, so the branch decides what the view
        // hierarchy receives. With any id other than 3 or 5, target must be a BathWebView.
        int i2 = this.caseId;
        Object target = this.target;
        switch (i2) {
            case 3:
                return AICloudTourDetailActivity.handleWindowInsets((AICloudTourDetailActivity) target, view, windowInsetsCompat);
            case 5:
                return AIMagicThemeCreateActivity.handleWindowInsets((AIMagicThemeCreateActivity) target, view, windowInsetsCompat);
            default:
                return BathWebView.handleWindowInsets((BathWebView) target, view, windowInsetsCompat);
        }
    }

    @Override // com.hihonor.uikit.hwbottomsheet.widget.HwBottomSheet.CloseTempListener
    public final void onCloseTemp() {
        // With case 4, target is the bottom sheet itself. With all other ids, target is cast to
        // GoldCoinAdH5Activity.
        int i2 = this.caseId;
        Object target = this.target;
        switch (i2) {
            case 4:
                AIMagicThemeCreateActivity.onSheetCloseTemp((HwBottomSheet) target);
                return;
            default:
                GoldCoinAdH5Activity.onCloseTemp((GoldCoinAdH5Activity) target);
                return;
        }
    }

    @Override
    public final void onDataBack(String str, int i2) {
        CardClickListener.forwardGrowthJump((CardClickListener) this.target, str, i2);
    }

    @Override // com.hihonor.uikit.hnlistpopupwindow.adapter.HnStatusIconDataAdapter.OnDismissListener
    public final void onDismiss() {
        HnPopupBottomContainer.f((HnPopupBottomContainer) this.target);
    }

    @Override // com.hihonor.uikit.hwscrollbarview.widget.HwScrollbarView.OnFastScrollListener
    public final void onFastScrollChanged(int i2, int i3, float f2) {
        HnPatternHelper.b((ScrollView) this.target, i2, i3, f2);
    }

    @Override
    public final void onFragmentResult(String str, Bundle bundle) {
        FragmentKt.a((Function2) this.target, str, bundle);
    }

    @Override // com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener
    public final void onLoadMoreRequested() {
        // 10 and 11 choose the recommend activity or fragment. Any other id casts target to
        // SwitchFunction0 for DesignerFragment.
        int i2 = this.caseId;
        if (i2 == 10) {
            BaseRecommendActivity.triggerLoadMore((BaseRecommendActivity) this.target);
            return;
        }
        if (i2 == 11) {
            BaseRecommendFragment.loadMoreBottom((BaseRecommendFragment) this.target);
        } else {
            DesignerFragment.loadMore((SwitchFunction0) this.target);
        }
    }

    @Override // com.hihonor.android.thememanager.theme.goldcoins.RetryListener
    public final void onRetry() {
        GoldCoinAdActivity.reloadData((GoldCoinAdActivity) this.target);
    }

    @Override
    public final void onSharedElementsReady() {
        ElementReadyHelper.Dispatcher.notifyReady((SharedElementCallback.OnSharedElementsReadyListener) this.target);
    }

    @Override // com.hihonor.uikit.hnlistpopupwindow.widget.HnPopupTopContainer.OnTitleClickListener
    public final void onTitleClick(TitleData titleData, View view) {
        HnCascadingPopupWindow.t((HnCascadingPopupWindow) this.target, titleData, view);
    }

    /**
     * outputBuffer must be a BufferPoolDecoder.OutputBuffer. It is handed back to the target
     * decoder's releaseBuffer.
     */
    @Override
    public final void releaseOutputBuffer(OutputBufferBase outputBuffer) {
        ((BufferPoolDecoder) this.target).releaseBuffer((BufferPoolDecoder.OutputBuffer) outputBuffer);
    }

    @Override
    public final void subscribe(SubscribeEmitter emitter) {
        // The same upload request is sent with each emitter, so every subscription starts its own
        // upload call.
        AppApiActorImpl.uploadLogFile((UploadLogFileReq) this.target, emitter);
    }

    @Override
    public final boolean test(Object obj) {
        // A non-null obj that is not a ClipData.Item fails the cast.
        return ((Predicate) this.target).test((ClipData.Item) obj);
    }

    @Override
    public final long timeUsToTargetTime(long j2) {
        // Returns getSampleNumber for the microsecond timestamp, so the caller gets a sample
        // number, not a time.
        return ((SampleIndexer2) this.target).getSampleNumber(j2);
    }
}
