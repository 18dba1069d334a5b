package unnamed;

import com.hihonor.adsdk.base.config.a_2;
import com.hihonor.adsdk.base.m.v.d;
import com.hihonor.adsdk.oversea.adapter.yandex.splash.YandexSplashAdapter;
import com.hihonor.adsdk.oversea.base.init.b;
import com.hihonor.adsdk.oversea.base.init.h;
import com.hihonor.adsdk.oversea.base.net.resp.InitResp;
import com.hihonor.android.thememanager.logic.web.view.WebFMBottomSheet;
import com.hihonor.android.thememanager.logic.web.view.WebFMBottomSheet$initListeners$5;
import com.wx.desktop.web.WebPlusAppBarLayout;

import quaviZa.h0$a;

/**
 * The cases of DispatchRunnable15 that nothing of the tree constructs it for: library internals under
 * their R8 names (no registry serves them), and app lambdas whose host files now hold them inline. Left
 * out of the build (tools/left-out.txt); DispatchRunnable15 keeps the cases the app reaches (2, 3, 4, 8).
 */
final class DispatchRunnable15OtherCases implements Runnable {
    public final int caseId;
    public final Object target;

    /**
     * target must be an instance of the class its case casts to, or run throws ClassCastException.
     */
    @Override
    public final void run() {
        int i = this.caseId;
        Object obj = this.target;
        // Any caseId outside 0 to 28, negative ones too, falls to default and is cast to h0$a.
        // Renumbering a case changes what an existing caseId reaches.
        switch (i) {
            case 0:
                WebFMBottomSheet$initListeners$5.runOnSheet((WebFMBottomSheet) obj);
                return;
            case 1:
                WebPlusAppBarLayout.InitColorBlurUtil.invalidateLayout((WebPlusAppBarLayout) obj);
                return;
            case 5:
                YandexSplashAdapter.a((YandexSplashAdapter) obj);
                return;
            case 6:
                a_2.a((a_2) obj);
                return;
            case 7:
                com.hihonor.adsdk.oversea.base.net.dns.a_2.a((com.hihonor.adsdk.oversea.base.net.dns.a_2) obj);
                return;
            case 9:
                com.hihonor.adsdk.splash.floatvideo.a_2.c((com.hihonor.adsdk.splash.floatvideo.a_2) obj);
                return;
            case 10:
                b.a((b) obj);
                return;
            case 11:
                com.hihonor.adsdk.oversea.picturetextad.holder.b.q((com.hihonor.adsdk.oversea.picturetextad.holder.b) obj);
                return;
            case 12:
                com.hihonor.adsdk.common.video.o.b.b((com.hihonor.adsdk.common.video.o.b) obj);
                return;
            case 13:
                com.hihonor.adsdk.picturetextad.d.b.p((com.hihonor.adsdk.picturetextad.d.b) obj);
                return;
            case 14:
                com.hihonor.adsdk.base.e.b.a((com.hihonor.adsdk.base.e.b) obj);
                return;
            case 15:
                com.hihonor.adsdk.base.player.b.d((com.hihonor.adsdk.base.player.b) obj);
                return;
            case 16:
                yads.bj2.c((yads.bj2) obj);
                return;
            case 17:
                com.hihonor.adsdk.common.video.m.c.a((com.hihonor.adsdk.common.video.m.c) obj);
                return;
            case 18:
                com.hihonor.adsdk.interstitial.c.c.n((com.hihonor.adsdk.interstitial.c.c) obj);
                return;
            case 19:
                com.hihonor.adsdk.oversea.common.video.avplayer.c.a((com.hihonor.adsdk.oversea.common.video.avplayer.c) obj);
                return;
            case 20:
                com.hihonor.adsdk.oversea.interstitial.adapter.c.l((com.hihonor.adsdk.oversea.interstitial.adapter.c) obj);
                return;
            case 21:
                d.b((d) obj);
                return;
            case 22:
                com.hihonor.adsdk.base.m.v.e.b((com.hihonor.adsdk.base.m.v.e) obj);
                return;
            case 23:
                yads.eu2.a((yads.gu2) obj);
                return;
            case 24:
                com.hihonor.hianalytics.hnha.f0.a((com.hihonor.hianalytics.hnha.f0) obj);
                return;
            case 25:
                yads.fj2.b((yads.fj2) obj);
                return;
            case 26:
                com.hihonor.adsdk.common.video.g.a((com.hihonor.adsdk.common.video.g) obj);
                return;
            case 27:
                com.hihonor.hianalytics.hnha.g0.m((com.hihonor.hianalytics.hnha.g0) obj);
                return;
            case 28:
                h.b((InitResp) obj);
                return;
            default:
                h0$a.a((h0$a) obj);
                return;
        }
    }

    /**
     * Arguments come as the target first, then the case id.
     */
    DispatchRunnable15OtherCases(Object obj, int i) {
        this.caseId = i;
        this.target = obj;
    }
}
