package unnamed;

import com.hihonor.adsdk.oversea.common.video.media.b;
import com.monetization.ads.exo.source.dash.i;

/**
 * The cases of DispatchRunnable24 that nothing of the tree constructs it for: library internals under their R8
 * names (no registry serves them), and app lambdas whose host files now hold them inline. Left out of
 * the build (tools/left-out.txt); DispatchRunnable24 keeps the cases the app reaches (7).
 */
final class DispatchRunnable24OtherCases implements Runnable {
    public final int type;
    public final Object target;

    /**
     * Arguments are target first, then type. target must be the class that the chosen case casts
     * to, or run throws ClassCastException.
     */
    DispatchRunnable24OtherCases(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        int i = this.type;
        Object obj = this.target;
        // type values 0 to 28 pick a specific case. Every other value, including negatives and
        // values above 28, falls through to the default.
        switch (i) {
            case 0:
                b.b((b) obj);
                return;
            case 1:
                com.hihonor.adsdk.oversea.interstitial.adapter.b.h((com.hihonor.adsdk.oversea.interstitial.adapter.b) obj);
                return;
            case 2:
                ((com.hihonor.dlinstall.ipc.b) obj).d();
                return;
            case 3:
                com.hihonor.hos.confusion.b.b((com.hihonor.hos.confusion.b) obj);
                return;
            case 4:
                com.hihonor.adsdk.base.init.b.b((com.hihonor.adsdk.base.init.b) obj);
                return;
            case 5:
                com.hihonor.adsdk.base.download.marketdownload.b.a((com.hihonor.adsdk.base.download.marketdownload.b) obj);
                return;
            case 6:
                com.hihonor.hianalytics.hnha.b0.k((com.hihonor.hianalytics.hnha.b0) obj);
                return;
            case 8:
                ((TaskRunner.Job) obj).execute();
                return;
            case 9:
                io.appmetrica.analytics.impl.d2.a((io.appmetrica.analytics.impl.d2) obj);
                return;
            case 10:
                yads.dj2.c((yads.dj2) obj);
                return;
            case 11:
                ((io.appmetrica.analytics.impl.e) obj).a();
                return;
            case 12:
                ((com.hihonor.hianalytics.hnha.a0) obj).close();
                return;
            case 13:
                // The class of the called method differs from the cast type of target here.
                yads.f52.a((yads.h52) obj);
                return;
            case 14:
                DeferredTask.runDeferred((DeferredTask) obj);
                return;
            case 15:
                com.hihonor.hianalytics.hnha.g0.j((com.hihonor.hianalytics.hnha.g0) obj);
                return;
            case 16:
                yads.gu2.b((yads.gu2) obj);
                return;
            case 17:
                quaviZa.h0.a((quaviZa.h0) obj);
                return;
            case 18:
                ((i) obj).f();
                return;
            case 19:
                com.hihonor.hianalytics.hnha.i3.f((com.hihonor.hianalytics.hnha.i3) obj);
                return;
            case 20:
                yads.k23.a((yads.l23) obj);
                return;
            case 21:
                ((yads.ni) obj).b();
                return;
            case 22:
                yads.ob2.a((yads.ob2) obj);
                return;
            case 23:
                ((yads.oi2) obj).e();
                return;
            case 24:
                ((yads.r03) obj).a();
                return;
            case 25:
                ((io.appmetrica.analytics.impl.t1) obj).e();
                return;
            case 26:
                // Here target is an array, not a single object, and it goes to a static method of
                // t1.
                io.appmetrica.analytics.impl.t1.a((Object[]) obj);
                return;
            case 27:
                yads.ty1.b((yads.ty1) obj);
                return;
            case 28:
                yads.ua2.a((yads.ua2) obj);
                return;
            // Any type outside 0 to 28 lands here, so target must then be a uz.
            default:
                yads.us1.a((yads.uz) obj);
                return;
        }
    }
}
