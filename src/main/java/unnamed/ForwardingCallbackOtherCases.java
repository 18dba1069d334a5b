package unnamed;

import io.reactivex.SingleEmitter;

import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.activity.result.ActivityResultCallback;
import androidx.core.util.Supplier;
import androidx.core.view.WindowInsetsCompat;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.work.impl.WorkDatabase;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.misadex.ipspace.wallpaper.WallpaperUtils;
import com.misadex.pendant.view.bubble.base.BubbleAnimator;
import com.misadex.pendant.view.bubble.ui.TransparencyBubbleView;
import com.google.android.material.search.SearchView;
import com.hihonor.adsdk.base.player.HnWebPlayerView;
import com.hihonor.adsdk.base.widget.web.WebVideoActivity;
import com.hihonor.adsdk.oversea.base.dp.entity.AdTrack;
import com.hihonor.adsdk.oversea.base.widget.action.SensorActionView;
import com.hihonor.adsdk.oversea.base.widget.action.d;
import com.hihonor.android.thememanager.RingToneActivity;
import com.hihonor.android.thememanager.logic.category.fm.SortFragment;
import com.hihonor.android.thememanager.logic.category.fm.SortRootFragment;
import com.hihonor.android.thememanager.ringtone.RingtoneThemeDialogFragment;
import com.hihonor.android.thememanager.ringtone.RingtoneThemePreviewActivity;
import com.hihonor.android.thememanager.search.fragment.SearchProposalFragment;
import com.hihonor.android.thememanager.search.fragment.SearchResultRingtoneFragment;
import com.hihonor.android.thememanager.vip.data.VipOrderReq;
import com.hihonor.android.thememanager.vip.model.VipCenterModel;
import com.hihonor.iap.sdk.tasks.OnSuccessListener;
import com.hihonor.uikit.hnblurbasepattern.widget.HnContainerMeasuredCallBack;
import com.wx.desktop.bathmos.cachedata.WebResVersionManager;
import com.wx.desktop.core.httpapi.response.GetResDownloadInfoRsp;
import com.wx.desktop.web.WebPlusAppBarLayout;

import java.util.List;

import retrofit2.Retrofit;

/**
 * The cases of ForwardingCallback that nothing of the tree constructs it for: library internals under their
 * R8 names (no registry serves them), and app lambdas whose host files now hold them inline. Left out
 * of the build (tools/left-out.txt); ForwardingCallback keeps the cases the app reaches.
 */
final class ForwardingCallbackOtherCases implements com.hihonor.android.thememanager.wallpaper.ItemsLoader.OnItemsSelectListener, RingtoneThemeDialogFragment.ChoiceListener,
        BaseQuickAdapter.RequestLoadMoreListener, InsetsUtils.PaddingInsetsListener, TimedDataQueue.DataConsumer, d.c, BaseQuickAdapter.OnItemClickListener, HnContainerMeasuredCallBack, WindowInsetsListener,
        ValueConsumer2, BubbleAnimator.AlphaApplier, ActionCallback, DisplayRefreshTracker.DisplayHelper.Listener, Supplier, OnSuccessListener, EmitterSource, EmitterHandler, Publisher, HnWebPlayerView.a_2,
        SupportSQLiteOpenHelper.Factory, RetrofitBuildingFilter,
        com.hihonor.adsdk.oversea.base.bean.c, com.hihonor.adsdk.base.h.a_2.b {
    /**
     * Set once in the constructor. One instance is only good for the interface methods whose cast
     * matches this object's type.
     */
    public final Object target;
    public final int kind;

    @Override
    public void hnadsa(int i) {
        SensorActionView.a((SensorActionView) target, i);
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // Every kind but 9 and 17 (in ForwardingCallback) falls through to WebPlusAppBarLayout.
        return WebPlusAppBarLayout.handleWindowInsets((WebPlusAppBarLayout) target, view, insets);
    }

    @Override
    public void subscribe(CompletionEmitter completionEmitter) {
        WallpaperUtils.validateDownloadedFileEmitter((GetResDownloadInfoRsp) target, completionEmitter);
    }

    @Override
    public void hnadsa(Object track, boolean flag) {
        com.hihonor.adsdk.oversea.base.report.track.a_2.a((com.hihonor.adsdk.oversea.base.report.track.a_2) target,
                (AdTrack) track, flag);
    }

    /**
     * The three-argument overload goes to SearchView whatever kind is.
     */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets, InsetsUtils.InitialPadding paddings) {
        return SearchView.g((SearchView) target, view, insets, paddings);
    }

    @Override
    public void subscribe(ResultSubscriber subscriber) {
        VipOrderPayManager.invokeCreateOrder((VipOrderReq) target, subscriber);
    }

    @Override
    public void subscribe(SingleEmitter emitter) {
        WebResVersionManager.subscribeVersionData((WebResVersionManager) target, emitter);
    }

    @Override
    public void hnadsa(boolean result, int status, int hint, String message) {
        com.hihonor.adsdk.base.h.a_2.a((com.hihonor.adsdk.base.h.a_2) target, result, status, hint, message);
    }

    /**
     * The constructor takes the target first and kind second. The fields are assigned in the
     * opposite order.
     */
    public ForwardingCallbackOtherCases(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public void accept(Object obj) {
        // The argument must be an ObservedEvent, and target must be an EventObserver.
        EventObserver.dispatchEvent((EventObserver) target, (ObservedEvent) obj);
    }

    @Override
    public void apply(float alpha) {
        TransparencyBubbleView.applyAlphaToViewAndChildren((TransparencyBubbleView) target, alpha);
    }

    @Override
    public void consume(long timestamp, ParsableBuffer buffer) {
        androidx.media3.extractor.ts.x.a((androidx.media3.extractor.ts.x) target, timestamp, buffer);
    }

    @Override
    public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        return ((WorkDatabase.Companion) null).a((Context) target, configuration);
    }

    /**
     * Disconnecting ends the video screen by finishing the activity.
     */
    @Override
    public void disConnect() {
        ((WebVideoActivity) target).finish();
    }

    @Override
    public Object get() {
        // Supplier.get returns Object, so the int velocity is returned boxed as an Integer.
        return ((ViewConfiguration) target).getScaledMaximumFlingVelocity();
    }

    @Override
    public Retrofit.Builder getRetrofitConfig(Retrofit.Builder builder) {
        return com.hihonor.adsdk.oversea.base.net.xhttp.a_2.a((com.hihonor.adsdk.oversea.base.net.xhttp.a_2) target, builder);
    }

    @Override
    public void handle() {
        UserSignCallback.runDeferredCleanup((UserSignCallback) target);
    }

    @Override
    public void onActivityResult(Object output) {
        // kind 23 expects a Map result for WebViewFwFragment (kind 24, WebViewWrapper's, is in
        // ForwardingCallback).
        WebViewFwFragment.handleActivityResult((WebViewFwFragment) target, (Map) output);
    }

    @Override
    public void onClick(int id) {
        RingtoneThemePreviewActivity.callApplyRingtoneThemeAction((RingtoneThemePreviewActivity) target, id);
    }

    @Override
    public void onDefaultDisplayChanged(Display display) {
        DisplayRefreshTracker.handleDefaultDisplayChanged((DisplayRefreshTracker) target, display);
    }

    @Override
    public void onFinishMeasure() {
        SortRootFragment.updateBlurPadding((SortRootFragment) target);
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        SortFragment.onItemClick((SortFragment) target, baseQuickAdapter, view, i);
    }

    @Override
    public void onItems(List list) {
        RingToneActivity.handleRingTypeDialogResult((RingToneActivity) target, list);
    }

    @Override
    public void onLoadMoreRequested() {
        // kind 2 retries loading slot data on the proposal fragment. Any other kind loads the next
        // page of ringtone search results.
        switch (kind) {
            case 2:
                SearchProposalFragment.retryLoadSlotData((SearchProposalFragment) target);
                return;
            default:
                SearchResultRingtoneFragment.onLoadMore((SearchResultRingtoneFragment) target);
                return;
        }
    }

    /**
     * The response body is passed on uncast.
     */
    @Override
    public void onSuccess(Object body) {
        VipCenterModel.dispatchCancelSubscriptionSuccess((VipCenterModel) target, body);
    }
}
