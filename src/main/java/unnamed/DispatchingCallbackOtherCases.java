package unnamed;

import io.reactivex.SingleEmitter;

import android.app.Activity;
import android.app.ActivityManager;
import android.view.View;

import androidx.media3.common.Format;
import androidx.media3.exoplayer.DecoderReuseEvaluation;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.misadex.download.ipc.DownloadApiActorImpl;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.a_2;
import com.google.android.gms.ads.nativead.NativeAd;
import com.hihonor.android.thememanager.PayManager;
import com.hihonor.android.thememanager.aimagic.activity.AIMagicThemeCreateActivity;
import com.hihonor.android.thememanager.aimagic.adapter.AIThemeTemplateInfoAdapter;
import com.hihonor.android.thememanager.search.view.BaseQuickAdapterExKt;
import com.wx.desktop.actor.WallpaperApiActorImpl;

import io.appmetrica.analytics.coreapi.internal.backport.FunctionWithThrowable;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.rx2.RxObservableKt;

/**
 * The cases of DispatchingCallback that nothing of the tree constructs it for: library internals under their
 * R8 names (no registry serves them), and app lambdas whose host files now hold them inline. Left out
 * of the build (tools/left-out.txt); DispatchingCallback keeps the cases the app reaches.
 */
final class DispatchingCallbackOtherCases implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener, ProtoCallbacksAlt.EventDispatcher, ProtoCallbacks.Callback, EmitterSource, PayManager.PayResultCallback, ValueConsumer2, Publisher, NativeAd.OnNativeAdLoadedListener, FunctionWithThrowable {
    /**
     * Only subscribe(Subscriber), checkPayedResult and invoke switch on kind. The other methods
     * ignore it.
     */
    public final int kind;
    public final Object target;
    public final Object first;
    public final Object second;

    @Override
    public void subscribe(Subscriber subscriber) {
        // Kind 4 starts a download emitter. Every other kind bridges the Function2 in second into
        // the subscriber, with target as the scope and first as the context.
        switch (kind) {
            case 4:
                // Here second is the actor and target and first are the two strings, unlike most
                // other methods.
                DownloadApiActorImpl.enqueueDownloadEmitter((DownloadApiActorImpl) this.second, (String) target, (String) first, subscriber);
                break;
            default:
                Function2 function2 = (Function2) this.second;
                RxObservableKt.a((CoroutineScope) target, (CoroutineContext) first,
                        function2, subscriber);
                break;
        }
    }

    @Override
    public void subscribe(SingleEmitter singleEmitter) {
        // kind is not checked here. target must be a WallpaperApiActorImpl and first and second
        // strings, with second passed as the URL.
        String url = (String) this.second;
        WallpaperApiActorImpl.launchThumbnailGeneration((WallpaperApiActorImpl) this.target, (String) this.first, url, singleEmitter);
    }

    /**
     * Parameter order differs from field order: obj becomes target, n kind, obj2 first and obj3
     * second.
     */
    public DispatchingCallbackOtherCases(Object obj, int n, Object obj2, Object obj3) {
        kind = n;
        target = obj;
        first = obj2;
        second = obj3;
    }

    @Override
    public void accept(Object obj) {
        androidx.media3.exoplayer.source.q_2 eventListener = (androidx.media3.exoplayer.source.q_2) obj;
        androidx.media3.exoplayer.source.q_2.a_2.d((androidx.media3.exoplayer.source.q_2.a_2) this.target,
                (androidx.media3.exoplayer.source.p.b) this.first, (PeriodMediaData) this.second, eventListener);
    }

    @Override
    public Object apply(Object o) {
        io.appmetrica.analytics.screenshot.impl.n screenshotHandler = (io.appmetrica.analytics.screenshot.impl.n) this.second;
        ActivityManager activityManager = (ActivityManager) o;
        return io.appmetrica.analytics.screenshot.impl.d0.a((io.appmetrica.analytics.screenshot.impl.g0) this.target,
                (io.appmetrica.analytics.screenshot.impl.d0) this.first, screenshotHandler, activityManager);
    }

    @Override
    public void invoke(Object o) {
        // Kind 2 expects the exoplayer2 AnalyticsListener, any other kind the media3 one. The two
        // listener types are unrelated, so passing the wrong one fails the cast.
        switch (this.kind) {
            case 2: {
                AnalyticsListener analyticsListener = (AnalyticsListener) o;
                a_2.s((AnalyticsListener.a_2) this.target, (LoadTaskInfo) this.first, (LoadedMediaData) this.second, analyticsListener);
                break;
            }
            default: {
                androidx.media3.exoplayer.analytics.AnalyticsListener analyticsListener = (androidx.media3.exoplayer.analytics.AnalyticsListener) o;
                androidx.media3.exoplayer.analytics.a_2.W((androidx.media3.exoplayer.analytics.AnalyticsListener.a_2) this.target, (Format) this.first, (DecoderReuseEvaluation) this.second, analyticsListener);
                break;
            }
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        Function3 function3 = (Function3) this.second;
        BaseQuickAdapterExKt.dispatchItemChildClick((Activity) this.target, (BaseQuickAdapter) this.first, function3, baseQuickAdapter, view, i);
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        Function1 function1 = (Function1) this.second;
        AIMagicThemeCreateActivity.TemplateRvHelper.onTemplateItemClick((AIMagicThemeCreateActivity) this.target, (AIThemeTemplateInfoAdapter) this.first, function1, baseQuickAdapter, view, i);
    }
}
