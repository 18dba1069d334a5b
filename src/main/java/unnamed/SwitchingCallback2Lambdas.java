package unnamed;

import android.location.LocationManager;
import android.view.Display;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.dp.entity.AdTrack;
import com.hihonor.adsdk.base.cache.d;
import com.hihonor.adsdk.base.init.HnAdManager;
import com.hihonor.adsdk.base.load.h;
import com.hihonor.adsdk.oversea.base.agg.b;
import com.hihonor.adsdk.oversea.base.dialog.DateFlowTipActivity;
import com.hihonor.adsdk.oversea.base.net.resp.AdUnitInfo;
import com.hihonor.hianalytics.hnha.h3;
import com.hihonor.hianalytics.hnha.s0;
import com.hihonor.hianalytics.threads.Function1;
import com.hihonor.updater.installsdk.api.AppStatusCallback;

import io.appmetrica.analytics.coreapi.internal.backport.FunctionWithThrowable;

import java.util.List;

import org.json.JSONException;

import yads.ys;

/**
 * The callbacks of SwitchingCallback2 that nothing creates (AdCacheRemoveHandler's cache query,
 * id 2, stays in SwitchingCallback2): they name minified internals of the Yandex ads SDK and of other
 * builds of the ads SDK that no served version has. This file stays out of the build
 * (tools/left-out.txt).
 */
/**
 * Each instance serves one of the implemented callback methods. The call is forwarded to target,
 * and where one method has several possible helpers, switchId picks which one.
 */
public final class SwitchingCallback2Lambdas implements com.hihonor.adsdk.base.bean.c, HnAdManager.QueryAdCountListener, d,
        com.hihonor.adsdk.oversea.base.agg.api.c, Function1, DateFlowTipActivity.b, yads.ao2,
        com.hihonor.adsdk.base.j.n.a_2, yads.dr, AppStatusCallback, yads.zo, FunctionWithThrowable, yads.ni3, yads.hr2,
        yads.fe1, yads.tf3, yads.ja0 {
    // Selects which helper a callback with several possible targets forwards to.
    public final int switchId;
    /**
     * Each method casts target to the type it expects, so a mismatched target fails with
     * ClassCastException.
     */
    public final Object target;

    @Override
    public long a(long value) {
        return ((yads.wt0) this.target).a(value);
    }

    @Override
    public Object apply() {
        // Only ids 4, 5 and 10 pick specific helpers. Any other id goes to the default branch.
        switch (this.switchId) {
            case 4:
                return com.hihonor.hianalytics.hnha.b3.k((JSONException) this.target);
            case 5:
                return com.hihonor.hianalytics.hnha.c3.h((com.hihonor.hianalytics.hnha.c3) this.target);
            case 10:
                return h3.f((Exception) this.target);
            default:
                return s0.h((com.hihonor.hianalytics.threads.a_2) this.target);
        }
    }

    @Override
    public void hnadsa() {
        com.hihonor.adsdk.oversea.base.widget.download.handler.d.a(
                (com.hihonor.adsdk.oversea.base.widget.download.handler.d) this.target);
    }

    @Override
    public String a_6() {
        // Id 18 selects the first helper. Every other id uses the second.
        switch (this.switchId) {
            case 18:
                return yads.vd1.b((yads.vd1) this.target);
            default:
                return yads.wu1.a((yads.wu1) this.target);
        }
    }

    @Override
    public Object apply(Object arg) {
        return io.appmetrica.analytics.location.impl.u.a((io.appmetrica.analytics.location.impl.u) this.target,
                (LocationManager) arg);
    }

    @Override
    public void hnadsa(int i, String str) {
        b.a((AdUnitInfo.ThirdAdUnitInfo) this.target, i, str);
    }

    @Override
    public yads.x91 a() {
        return yads.u60.a((yads.u60) this.target);
    }

    @Override
    public void hnadsa(Object obj, boolean flag) {
        com.hihonor.adsdk.base.i.l.a_2.a((com.hihonor.adsdk.base.i.l.a_2) this.target, (AdTrack) obj, flag);
    }

    @Override
    public void a(long first, long second, long third) {
        ((yads.ii2) this.target).a(first, second, third);
    }

    @Override
    public void hnadsa(List list) {
        h.b((h) this.target, list);
    }

    @Override
    public void a(Display display) {
        ((yads.yf3) this.target).a(display);
    }

    @Override
    public void hnadsa(List list, int i) {
        // Id 2 selects the first helper. Every other id uses the second.
        switch (this.switchId) {
            case 2:
                com.hihonor.adsdk.base.widget.base.a_2.a((BaseAd) this.target, list, i);
                return;
            default:
                com.hihonor.adsdk.base.j.o.e.a((com.hihonor.adsdk.base.j.o.e) this.target, list, i);
                return;
        }
    }

    @Override
    public void a(yads.ak3 item) {
        yads.dv1.a((yads.cv1) this.target, item);
    }

    @Override
    public void a(yads.f33 item) {
        ((yads.zs) this.target).a((ys) item);
    }

    /**
     * The target comes first and the id second, the reverse of the field order.
     */
    public SwitchingCallback2Lambdas(Object target, int i) {
        this.switchId = i;
        this.target = target;
    }

    @Override
    public void invoke(Object obj) {
        // Ids 19 to 22 go to overloads chosen by target type. Every other id uses the default
        // branch.
        switch (this.switchId) {
            case 19:
                yads.wm0.a((yads.tf0) this.target, (yads.cd2) obj);
                return;
            case 20:
                yads.wm0.a((yads.fh3) this.target, (yads.cd2) obj);
                return;
            case 21:
                yads.wm0.a((yads.tr1) this.target, (yads.cd2) obj);
                return;
            case 22:
                yads.wm0.a((List) this.target, (yads.cd2) obj);
                return;
            default:
                yads.zm0.a((yads.rk1) this.target, (yads.cd2) obj);
                return;
        }
    }

    @Override
    public void onGetAdCount(int i) {
        com.hihonor.adsdk.base.init.a_2.b((HnAdManager.QueryAdCountListener) this.target, i);
    }

    @Override
    public void onStatusLoaded(int i, List list) {
        // Id 12 selects the first helper. Every other id uses the second.
        switch (this.switchId) {
            case 12:
                com.hihonor.adsdk.base.download.l.a((com.hihonor.adsdk.base.download.n) this.target, i, list);
                return;
            default:
                com.hihonor.adsdk.oversea.base.download.m.b((com.hihonor.adsdk.oversea.base.download.o) this.target, i, list);
                return;
        }
    }
}
