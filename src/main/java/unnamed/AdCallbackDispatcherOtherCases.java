package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.hihonor.adsdk.base.widget.action.d;
import com.hihonor.adsdk.common.c.b;
import com.hihonor.adsdk.common.e.d0;
import com.hihonor.adsdk.common.e.g;
import com.hihonor.adsdk.common.e.j0;
import com.hihonor.adsdk.common.video.OnVideoPlayListener;
import com.hihonor.adsdk.common.video.OnVideoStatusChangeListener;
import com.hihonor.adsdk.oversea.common.utils.h;
import com.hihonor.adsdk.oversea.common.utils.k0;
import com.hihonor.hm.remoteconfigcore.net.FailureInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.logging.e;

import io.appmetrica.analytics.impl.f2;
import io.appmetrica.analytics.impl.i6;

import java.util.List;

import yads.br;
import yads.cq;
import yads.dk0;
import yads.dq;
import yads.gj1;
import yads.gq;
import yads.hj1;
import yads.iv0;
import yads.kk1;
import yads.ld2;
import yads.nt;
import yads.ot;
import yads.ti1;
import yads.y53;
import yads.z20;

/**
 * The cases of AdCallbackDispatcher that call the ads SDKs' (yads, adsdk) and AppMetrica's internals
 * under their R8 names, which no registry serves. Left out of the build (tools/left-out.txt): nothing
 * of the app reaches them; AdCallbackDispatcher keeps what the app calls.
 */
final class AdCallbackDispatcherOtherCases implements RemoteConfigListeners.OnFailure, RemoteConfigListeners.OnResult, br, g, dk0, i6, h, nt, Logger6, gj1, cq {

    // Selects which callback the switch-based methods forward to.
    public final int type;

    AdCallbackDispatcherOtherCases(int i) {
        this.type = i;
    }

    @Override
    public final int a_6(Object obj) {
        return hj1.b((ti1) obj);
    }

    @Override
    public final void execute(FailureInfo failureInfo) {
        b.c(failureInfo);
    }

    @Override
    public final String a(z20 z20Var) {
        return br.b(z20Var);
    }

    @Override
    public final boolean a(Throwable th) {
        return f2.a(th);
    }

    @Override
    public final void hnadsa(Object obj) {
        // The type decides both the call and the cast of obj. A mismatched obj throws
        // ClassCastException.
        switch (this.type) {
            case 7:
                ((OnVideoPlayListener) obj).onVideoPrepare();
                break;
            case 8:
                ((OnVideoPlayListener) obj).onVideoResume();
                break;
            case 9:
                ((OnVideoPlayListener) obj).onVideoPrepared();
                break;
            case 10:
                ((OnVideoPlayListener) obj).onVideoCoverReady();
                break;
            case 11:
                d.b((d0) obj);
                break;
            case 12:
                d.a((j0) obj);
                break;
            case 13:
                d.e((d0) obj);
                break;
            case 14:
                d.d((j0) obj);
                break;
            case 18:
                ((OnVideoStatusChangeListener) obj).onVideoPause();
                break;
            case 19:
                ((OnVideoStatusChangeListener) obj).onVideoEnd();
                break;
            case 22:
                ((com.hihonor.adsdk.oversea.common.video.OnVideoPlayListener) obj).onVideoStart();
                break;
            // Every type not listed above falls through to here, including unknown values.
            default:
                ((com.hihonor.adsdk.oversea.common.video.OnVideoPlayListener) obj).onVideoEnd();
                break;
        }
    }

    public static void showToastFromResource(Context context, int i) {
        k0.hnadsb(context.getString(i));
        // The instrumentation exit call always follows the toast, so it also runs when the
        // resource string is empty.
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public final void log(String str) {
        com.hihonor.intellianalytics.unifiedaccess.h.a(str);
    }

    @Override
    public final void release() {
        dk0._lambda$static$0();
    }

    @Override
    public final dq a(Bundle bundle) {
        // Only type 27 builds from iv0; every other type uses kk1.
        switch (this.type) {
            case 27:
                return iv0.a(bundle);
            default:
                return kk1.a(bundle);
        }
    }

    @Override
    public final ot a(int i, iv0 iv0Var, boolean z, List list, y53 y53Var, ld2 ld2Var) {
        return gq.a(i, iv0Var, z, list, y53Var, ld2Var);
    }

    @Override
    public final void execute(List list, int i) {
        b.a(i, list);
    }
}
