package unnamed;

import android.app.usage.UsageStatsManager;
import android.util.Pair;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.hihonor.adsdk.base.load.h;
import com.hihonor.adsdk.base.net.s.b;
import com.hihonor.adsdk.oversea.aggregation.access.d;
import com.hihonor.adsdk.oversea.base.init.HnAdManager;
import com.hihonor.adsdk.oversea.base.player.HnWebPlayerView;
import com.hihonor.adsdk.oversea.base.widget.web.WebVideoActivity;
import com.hihonor.android.thememanager.themeWidget.viewmodel.WidgetDetailChooseViewModel;
import com.hihonor.hianalytics.threads.Function1;
import com.hihonor.uikit.hwviewpager.widget.HwViewPager;
import com.wx.desktop.web.view.BathWebView;
import com.wx.desktop.web.view.WebPlusWebExtFragment;
import com.wx.desktop.web.view.observer.WebPlusClientTitleObserver;

import io.appmetrica.analytics.coreapi.internal.backport.FunctionWithThrowable;

import java.util.List;

import retrofit2.Retrofit;

import yads.hj1;

/**
 * The cases of ForwardingListener that call library internals under their R8 names (no registry serves them).
 * Left out of the build (tools/left-out.txt): nothing of the app reaches them; ForwardingListener keeps what
 * the app calls.
 */
final class ForwardingListenerOtherCases implements BathWebView.a_2, Toolbar.OnMenuItemClickListener, HnWebPlayerView.a_2,
        HwViewPager.ZEffectListener, d, com.hihonor.adsdk.oversea.base.promotion.a_2.b,
        com.hihonor.adsdk.oversea.base.widget.action.a_2, HnAdManager.QueryAdCountListener, yads.pm1, DelegateListener,
        Function1, yads.vn2, com.hihonor.adsdk.oversea.base.cache.e, yads.bo2, yads.va2, yads.in2,
        PlayerContext.Listener, yads.py, com.hihonor.adsdk.base.f.d, yads.gj1, yads.cq0, yads.xw0, yads.ji2,
        FunctionWithThrowable, yads.fe1 {
    // Selects which target call a shared callback method forwards to.
    public final int type;
    /**
     * Cast on every call to the class the called method expects. It is never checked when the
     * instance is built.
     */
    public final Object target;

    /**
     * Target comes first and type second, the reverse of the field order.
     */
    public ForwardingListenerOtherCases(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public void onPageTransform(View view, float position, float offset, int index) {
        WidgetDetailChooseViewModel.transformCard((WidgetDetailChooseViewModel) this.target, view, position, offset, index);
    }

    @Override
    public void hnadsa(View view, int i) {
        // Any type but 6 (the interstitial's, in ForwardingListener) requires the picture-text
        // holder class.
        com.hihonor.adsdk.oversea.picturetextad.holder.d.d(
                (com.hihonor.adsdk.oversea.picturetextad.holder.d) this.target, view, i);
    }

    @Override
    public boolean a(com.hihonor.adsdk.oversea.base.agg.bean.a_2 bean) {
        return com.hihonor.adsdk.oversea.aggregation.access.a_2.h(
                (com.hihonor.adsdk.oversea.aggregation.access.a_2) this.target, bean);
    }

    @Override
    public void hnadsa(boolean flag, int code, int extra, String message) {
        com.hihonor.adsdk.oversea.base.promotion.a_2.a((com.hihonor.adsdk.oversea.base.promotion.a_2) this.target, flag,
                code, extra, message);
    }

    @Override
    public void a(yads.xn2 event, int i) {
        ((yads.bj0) this.target).a(event, i);
    }

    @Override
    public boolean a(yads.wm2 value) {
        return yads.en2.a(this.target, value);
    }

    @Override
    public void onGetAdCount(int count) {
        com.hihonor.adsdk.oversea.base.init.a_2.a((HnAdManager.QueryAdCountListener) this.target, count);
    }

    @Override
    public void onBandwidthSample(int elapsed, long bytes, long bitrate) {
        com.hihonor.adsdk.common.video.g.b((com.hihonor.adsdk.common.video.g) this.target, elapsed, bytes, bitrate);
    }

    @Override
    public void hnadsa(List list, int i) {
        // Type 12 goes to the api class. Every other value goes to h, so a wrong type fails in the
        // cast, not the switch.
        switch (this.type) {
            case 12:
                com.hihonor.adsdk.oversea.base.api.d.c((com.hihonor.adsdk.oversea.base.api.d) this.target, list, i);
                return;
            default:
                h.a((h) this.target, list, i);
                return;
        }
    }

    @Override
    public void a() {
        yads.e71.a((yads.e71) this.target);
    }

    @Override
    public void e() {
        yads.gu2.a((yads.xk) this.target);
    }

    @Override
    public void a(yads.ry1 result) {
        yads.a12.a((yads.a12) this.target, result);
    }

    @Override
    public void a(Object obj) {
        // The argument must be a String or null. Any other object throws ClassCastException before
        // forwarding.
        yads.dv1.a((yads.cv1) this.target, (String) obj);
    }

    @Override
    public Retrofit.Builder getRetrofitConfig(Retrofit.Builder builder) {
        return b.a((b) this.target, builder);
    }

    /**
     * Closing the connection finishes the target activity, so the target must be a
     * WebVideoActivity.
     */
    @Override
    public void disConnect() {
        ((WebVideoActivity) this.target).finish();
    }

    @Override
    public void a(int i) {
        yads.mq0.b((yads.mq0) this.target, i);
    }

    @Override
    public void onScroll(int x, int y, int oldX, int oldY) {
        WebPlusClientTitleObserver.a((WebPlusClientTitleObserver) this.target, x, y, oldX, oldY);
    }

    @Override
    public void invoke(Object obj) {
        // Both branches cast the argument to yads.cd2. Only type 28 calls the target instance
        // directly.
        switch (this.type) {
            case 28:
                ((yads.wm0) this.target).a((yads.cd2) obj);
                return;
            default:
                yads.wm0.a((yads.y10) this.target, (yads.cd2) obj);
                return;
        }
    }

    @Override
    public yads.hq a(yads.ld2 item) {
        return yads.qi2.a((yads.vc0) this.target, item);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return WebPlusWebExtFragment.f((WebPlusWebExtFragment) this.target, item);
    }

    @Override
    public Object apply(Object obj) {
        // Type 24 takes a yads.q53 argument. Every other value expects a UsageStatsManager
        // argument and a c2 target.
        switch (this.type) {
            case 24:
                return ((yads.ov0) this.target).a((yads.q53) obj);
            default:
                return io.appmetrica.analytics.impl.u2.c((io.appmetrica.analytics.impl.c2) this.target,
                        (UsageStatsManager) obj);
        }
    }

    @Override
    public Object apply() {
        // Types 10 and 14 need b0 and d0 targets. Any other value, 0 included, needs a Pair
        // target.
        switch (this.type) {
            case 10:
                return com.hihonor.hianalytics.hnha.b0.v((com.hihonor.hianalytics.hnha.b0) this.target);
            case 14:
                return com.hihonor.hianalytics.hnha.d0.m((com.hihonor.hianalytics.hnha.d0) this.target);
            default:
                return com.hihonor.hianalytics.hnha.v2.N((Pair) this.target);
        }
    }

    @Override
    public int a_6(Object obj) {
        return hj1.a((yads.iv0) this.target, (yads.ti1) obj);
    }
}
