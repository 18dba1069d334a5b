package unnamed;

import com.hihonor.hianalytics.hnha.s0;
import com.monetization.ads.exo.source.dash.i;

import kotlinx.coroutines.CompletableDeferred;

import yads.u93;

/**
 * The actions of ReleaseRunnable2 that nothing creates (types other than 1, GwEventTrackReporter's
 * cache report): they name minified internals of the Yandex ads, analytics and media SDKs that no
 * served version has. This file stays out of the build (tools/left-out.txt).
 */
/**
 * Runs one no-argument action on target, chosen by type. target must match the class that case
 * casts to, or run throws ClassCastException.
 */
public final class ReleaseRunnable2Lambdas implements Runnable {
    public final int type;
    public final Object target;

    public ReleaseRunnable2Lambdas(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int type = this.type;
        Object obj = this.target;
        switch (type) {
            case 0:
            ((i) obj).h();
            return;
            case 1:
            GwEventTrackReporter.reportCacheFrom((GwEventTrackReporter) obj);
            return;
            case 2:
            com.hihonor.adsdk.oversea.base.report.track.bean.k.c((com.hihonor.adsdk.oversea.base.report.track.bean.k) obj);
            return;
            case 3:
            yads.l41.a((yads.l41) obj);
            return;
            case 4:
            yads.nn1.a((yads.on1) obj);
            return;
            case 5:
            yads.pf3.a((yads.pf3) obj);
            return;
            case 6:
            yads.q82.a((yads.q82) obj);
            return;
            case 7:
            yads.qj0.a((yads.qj0) obj);
            return;
            case 8:
            s0.m((s0) obj);
            return;
            case 9:
            yads.sd.a((CompletableDeferred) obj);
            return;
            case 10:
            yads.sg1.c((yads.sg1) obj);
            return;
            case 11:
            u93.a((u93) obj);
            return;
            case 12:
            yads.us1.a((yads.us1) obj);
            return;
            case 13:
            com.hihonor.hianalytics.hnha.w2.l((com.hihonor.hianalytics.hnha.w2) obj);
            return;
            case 14:
            ((yads.wn2) obj).a();
            return;
            case 15:
            yads.x71.b((yads.x71) obj);
            return;
            case 16:
            ((yads.xn2) obj).b();
            return;
            case 17:
            yads.xo1.a((yads.xo1) obj);
            return;
            // Any type below 0 or above 17 lands here, so target must then be a za0.
            default:
            ((yads.za0) obj).d();
            return;
        }
    }
}
