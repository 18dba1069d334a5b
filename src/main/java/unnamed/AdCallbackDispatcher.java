package unnamed;

import com.dorbebex.updater.upsdk.api.AppResponseInfo;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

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

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import okhttp3.Call;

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
 * Adapter for many callback interfaces at once. The int passed to the constructor picks the target
 * in the switch-based methods, so one instance only makes sense for the interfaces its type value
 * was chosen for.
 */
public final class AdCallbackDispatcher implements RemoteConfigListeners.OnFailure, AdMuteListener, RemoteConfigListeners.OnResult, br, g, dk0, i6, h, nt, Logger6, gj1, cq {

    // Selects which callback the switch-based methods forward to.
    public final int type;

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

    public AdCallbackDispatcher(int i) {
        this.type = i;
    }

    @Override
    public final void onAdMuted() {
        com.hihonor.adsdk.oversea.adapter.admob.feed.b.b();
    }

    public static void dispatchCall(int i, CallListener callListener) {
        callListener.onCall(new AppResponseInfo(i));
    }

    public static void logInfo(int i, String str, String str2) {
        // str2 is the log tag; the message is str with i appended.
        Log.i(str2, str + i);
    }

    public static void putEntry(int i, String str, LinkedHashMap linkedHashMap, String str2) {
        // The value is i followed by str, e.g. i=3, str="s" gives "3s". An existing entry under
        // key str2 is replaced.
        linkedHashMap.put(str2, "" + i + str);
    }

    public static void showToastFromResource(Context context, int i) {
        k0.hnadsb(context.getString(i));
        // The instrumentation exit call always follows the toast, so it also runs when the
        // resource string is empty.
        NBSActionInstrumentation.onClickEventExit();
    }

    public static void logError(String str, String str2, e eVar) {
        eVar.e(str + str2);
    }

    public static void logRequest(String str, Call call, String str2, String str3) {
        com.hihonor.adsdk.oversea.base.net.monitor.c.hnadsa(call, str2, new StringBuilder(str), str3);
    }

    /**
     * Duplicate strings collapse in a Set, so fewer than four entries may be added.
     */
    public static void addAllTo(Set set, String str, String str2, String str3, String str4) {
        set.add(str);
        set.add(str2);
        set.add(str3);
        set.add(str4);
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
