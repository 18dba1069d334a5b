package unnamed;

import android.os.Bundle;
import android.telephony.SubscriptionManager;
import android.view.View;

import androidx.core.view.WindowInsetsCompat;

import io.appmetrica.analytics.coreapi.internal.backport.FunctionWithThrowable;

import java.lang.reflect.Constructor;
import java.util.List;

import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONObject;

import yads.hj1;
import yads.z63;

/**
 * The cases of ApiDelegate that nothing of the tree constructs it for: library internals under their
 * R8 names (no registry serves them), and app lambdas whose host files now hold them inline. Left out
 * of the build (tools/left-out.txt); ApiDelegate keeps the cases the app reaches.
 */
final class ApiDelegateOtherCases implements yads.ap0, HttpLoggingInterceptor.Logger, yads.cq, FunctionWithThrowable, yads.xw0, yads.tc0, yads.uz, yads.fe1, io.appmetrica.analytics.impl.zo, yads.ny, yads.zi1, WindowInsetsListener {
    // Selects which implementation the shared callbacks dispatch to.
    public final int mode;

    @Override
    public Constructor a_7() throws ClassNotFoundException, NoSuchMethodException {
        return yads.vc0.c();
    }

    @Override
    public List a(String str, boolean z, boolean z2) throws yads.cj1 {
        return hj1.a(str, z, z2);
    }

    @Override
    public JSONObject a(JSONObject jSONObject, JSONObject jSONObject2) {
        return io.appmetrica.analytics.impl.wo.a(jSONObject, jSONObject2);
    }

    @Override
    public yads.dq a(Bundle bundle) {
        // Modes 4, 6, 7, 10, 12, 14 and 15 each have their own parser. Any other mode falls
        // through to z63.
        switch (this.mode) {
            case 4:
                return yads.m5.a(bundle);
            case 6:
                return yads.n5.a(bundle);
            case 7:
                return yads.nk1.a(bundle);
            case 10:
                return yads.rk1.a(bundle);
            case 12:
                return yads.rw.a(bundle);
            case 14:
                return yads.t53.a(bundle);
            case 15:
                return yads.u53.a(bundle);
            default:
                return z63.a(bundle);
        }
    }

    @Override
    public yads.vo0[] a() {
        // Only modes 0 and 5 have their own arrays. Every other mode returns the s73 array.
        switch (this.mode) {
            case 0:
                return yads.ku1.d();
            case 5:
                return yads.mj2.a();
            default:
                return yads.s73.a();
        }
    }

    public ApiDelegateOtherCases(int i) {
        this.mode = i;
    }

    @Override
    public Object apply(Object obj) {
        // Mode 8 expects a SubscriptionManager, and every other mode casts to fv. A mismatched
        // object throws ClassCastException.
        switch (this.mode) {
            case 8:
                return io.appmetrica.analytics.impl.ol.b((SubscriptionManager) obj);
            default:
                return new yads.za0((yads.fv) obj);
        }
    }

    @Override
    public void accept(Object obj) {
        yads.yq2.a((yads.xq2) obj);
    }

    @Override
    public void invoke(Object obj) {
        switch (this.mode) {
            // Mode 18 notifies the listener directly, and other modes hand it to zm0.
            case 18:
                ((yads.cd2) obj).onRenderedFirstFrame();
                return;
            default:
                yads.zm0.a((yads.cd2) obj);
                return;
        }
    }

    @Override
    public void onInitializationCompleted() {
        yads.vu2.a();
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        switch (this.mode) {
            // Mode 24 uses zv0.c, and every other mode uses zv0.b.
            case 24:
                return yads.zv0.c(view, windowInsetsCompat);
            default:
                return yads.zv0.b(view, windowInsetsCompat);
        }
    }
}
