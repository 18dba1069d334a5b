package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;

import androidx.core.view.WindowInsetsCompat;

import com.hihonor.adsdk.oversea.common.utils.h;
import com.hihonor.adsdk.oversea.common.video.OnVideoPlayListener;
import com.hihonor.hianalytics.threads.Function1;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import io.appmetrica.analytics.coreapi.internal.backport.FunctionWithThrowable;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

import yads.gl3;
import yads.hj1;

/**
 * The callbacks of ModuleDispatcher into Yandex mobile-ads (yads.*), AppMetrica and analytics
 * internals of other builds (obfuscated names the served libraries don't hold). Nothing in the
 * tree creates such an instance; this file stays out of the build (tools/left-out.txt).
 */
public final class ModuleDispatcherLambdas implements yads.ap0, FunctionWithThrowable, yads.gj1, yads.cq, WindowInsetsListener, yads.xw0, io.appmetrica.analytics.impl.jn, yads.tc0, yads.py, yads.v01, io.appmetrica.analytics.impl.zo, Function1, yads.ge1 {
    public final int mType;

    public ModuleDispatcherLambdas(int i) {
        this.mType = i;
    }
    @Override
    public int a_6(Object obj) {
        return hj1.a((yads.ti1) obj);
    }

    @Override
    public Object apply() {
        return com.hihonor.hianalytics.hnha.z2.b();
    }

    @Override
    public Constructor a_7() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException,
            InvocationTargetException {
        return yads.vc0.b();
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        // 8 selects ib. Any other type, including unlisted ones, falls to zv0.
        switch (this.mType) {
            case 8:
                return yads.ib.a(view, windowInsetsCompat);
            default:
                return yads.zv0.a(view, windowInsetsCompat);
        }
    }

    @Override
    public Object apply(Object obj) {
        // The argument must match the type: an Activity for 3, a q53 for 11, and an
        // ActivityManager otherwise. A mismatch throws ClassCastException.
        switch (this.mType) {
            case 3:
                return io.appmetrica.analytics.impl.gn.b((Activity) obj);
            case 11:
                return yads.ku1.a((yads.q53) obj);
            default:
                return io.appmetrica.analytics.impl.u2.b((ActivityManager) obj);
        }
    }

    @Override
    public JSONObject a(JSONObject jSONObject, JSONObject jSONObject2) {
        return io.appmetrica.analytics.impl.xo.a(jSONObject, jSONObject2);
    }

    @Override
    public yads.vo0[] a() {
        // 2, 9 and 10 have their own targets. Every other type uses ot0.
        switch (this.mType) {
            case 2:
                return gl3.a();
            case 9:
                return yads.iu1.a();
            case 10:
                return yads.kh1.a();
            default:
                return yads.ot0.a();
        }
    }

    @Override
    public void e() {
        yads.vq0.a();
    }

    @Override
    public boolean a(int i, int i2, int i3, int i4, int i5) {
        return yads.x01.b(i, i2, i3, i4, i5);
    }

    @Override
    public yads.dq a(Bundle bundle) {
        // Unlisted types all fall to z43, so adding a type here needs a new case.
        switch (this.mType) {
            case 6:
                return yads.hk1.a(bundle);
            case 13:
                return yads.le0.a(bundle);
            case 15:
                return yads.o43.b(bundle);
            case 18:
                return yads.t13.b(bundle);
            case 22:
                return yads.w10.a(bundle);
            case 24:
                return yads.xa2.b(bundle);
            default:
                return yads.z43.a(bundle);
        }
    }

    @Override
    public boolean a(SQLiteDatabase sQLiteDatabase) {
        return io.appmetrica.analytics.impl.sk.a(sQLiteDatabase);
    }

    @Override
    public void a(Object obj, yads.yt0 yt0Var) {
        yads.za0.a((yads.kd) obj, yt0Var);
    }

    public static void logErrorMessage(Throwable e, StringBuilder builder) {
        // The full builder contents are logged, not only the exception message.
        builder.append(e.getMessage());
        com.networkbench.agent.impl.logging.h.j(builder.toString());
    }
}
