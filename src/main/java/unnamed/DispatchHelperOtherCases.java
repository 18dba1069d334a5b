package unnamed;

import android.os.Bundle;

import com.hihonor.adsdk.base.widget.action.d;
import com.hihonor.adsdk.common.video.OnVideoPlayListener;
import com.hihonor.adsdk.common.video.OnVideoStatusChangeListener;
import com.hihonor.adsdk.oversea.common.utils.h;
import com.hihonor.hianalytics.util.SystemUtils;

import yads.a63;
import yads.ak2;
import yads.ap0;
import yads.au0;
import yads.b53;
import yads.bd;
import yads.c0;
import yads.cq;
import yads.db;
import yads.dk1;
import yads.dq;
import yads.e82;
import yads.f0;
import yads.vo0;

/**
 * The cases of DispatchHelper that nothing of the tree constructs it for: library internals under their
 * R8 names (no registry serves them), and app lambdas whose host files now hold them inline. Left out
 * of the build (tools/left-out.txt); DispatchHelper keeps the cases the app reaches.
 */
final class DispatchHelperOtherCases implements cq, ap0, com.google.android.exoplayer2.upstream.BandwidthMeter.EventListener, com.hihonor.adsdk.common.e.g, h {
    public final int kind;

    public DispatchHelperOtherCases(int i) {
        this.kind = i;
    }

    /**
     * Kinds 2, 3 and 7 map to their own factories, and every other kind uses dk1.
     */
    @Override // yads.cq
    public final dq a(Bundle bundle) {
        int i = this.kind;
        if (i == 2) {
            return a63.a(bundle);
        }
        if (i == 3) {
            return ak2.a(bundle);
        }
        if (i == 7) {
            return b53.a(bundle);
        }
        return dk1.a(bundle);
    }

    /**
     * Kinds 4, 8, 13, 19 and 21 have their own arrays, and any other kind returns f0's.
     */
    @Override // yads.ap0
    public final vo0[] a() {
        int i = this.kind;
        if (i == 4) {
            return au0.a();
        }
        if (i == 8) {
            return bd.a();
        }
        if (i == 13) {
            return c0.a();
        }
        if (i == 19) {
            return db.a();
        }
        if (i == 21) {
            return e82.a();
        }
        return f0.a();
    }

    /**
     * The kind decides which callback runs, so obj must have the type that kind expects. Kind 10
     * pauses the common listener, and the default pauses the oversea one.
     */
    @Override
    public final void hnadsa(Object obj) {
        switch (this.kind) {
            case 10:
                ((OnVideoPlayListener) obj).onVideoPause();
                return;
            case 11:
                ((OnVideoPlayListener) obj).onVideoStart();
                return;
            case 12:
                ((OnVideoPlayListener) obj).onVideoEnd();
                return;
            case 15:
                d.c((com.hihonor.adsdk.common.e.j0) obj);
                return;
            case 16:
                d.f((com.hihonor.adsdk.common.e.d0) obj);
                return;
            case 22:
                ((OnVideoStatusChangeListener) obj).onVideoResume();
                return;
            case 23:
                ((OnVideoStatusChangeListener) obj).onVideoPrepare();
                return;
            case 25:
                ((PlaybackControl) obj).play();
                return;
            case 26:
                ((PlaybackControl) obj).pause();
                return;
            case 27:
                ((com.hihonor.adsdk.oversea.common.video.OnVideoPlayListener) obj).onVideoPrepared();
                return;
            case 28:
                ((PlaybackControl) obj).stop();
                return;
            default:
                ((com.hihonor.adsdk.oversea.common.video.OnVideoPlayListener) obj).onVideoPause();
                return;
        }
    }

    public static void appendTimedMessage(long j, String str, StringBuilder sb) {
        sb.append(com.hihonor.hianalytics.util.r.b(j));
        sb.append(str);
    }

    /**
     * Logs the desensitized form of the throwable under the given tag.
     */
    public static void logDesensitized(Throwable th, StringBuilder sb, String str) {
        sb.append(SystemUtils.getDesensitizedException(th));
        com.hihonor.hianalytics.hnha.m2.g(str, sb.toString());
    }
}
