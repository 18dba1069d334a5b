package unnamed;

import android.os.Bundle;
import android.telephony.SubscriptionManager;
import android.view.View;

import androidx.core.view.WindowInsetsCompat;

import io.appmetrica.analytics.coreapi.internal.backport.FunctionWithThrowable;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.List;

import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONException;
import org.json.JSONObject;

import yads.hj1;
import yads.z63;

/**
 * Implements many single-method callbacks in one class. Methods that switch on mode pick a branch
 * by it, and the rest ignore it.
 */
public final class ApiDelegate implements yads.ap0, HttpLoggingInterceptor.Logger, yads.cq, FunctionWithThrowable, yads.xw0, yads.tc0, yads.uz, yads.fe1, io.appmetrica.analytics.impl.zo, yads.ny, yads.zi1, WindowInsetsListener {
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

    public ApiDelegate(int i) {
        this.mode = i;
    }

    /**
     * Example: (10, 3, 2, 1) gives 10 + 3 - 2 + 1 = 12. Overflow wraps as plain int arithmetic.
     */
    public static int sumOffsets(int i, int i2, int i3, int i4) {
        return ((i + i2) - i3) + i4;
    }

    /**
     * Top blur point of a list: how far its first child has scrolled under the top container
     * (topHeight - childTop), less the scroll distance the pattern ignores, plus the list's own
     * scroll.
     */
    public static int computeListBlurPointY(int topHeight, int scrollTopDistance, int childTop, int scrollY) {
        return topHeight - scrollTopDistance - childTop + scrollY;
    }

    public static String describeIoException(String str, IOException iOException) {
        return com.hihonor.adsdk.oversea.common.utils.p.hnadsa(iOException, new StringBuilder(str));
    }

    public static String describeJsonException(String str, JSONException jSONException) {
        return com.hihonor.adsdk.oversea.base.download.l.hnadsa(jSONException, new StringBuilder(str));
    }

    /**
     * Builds str, then "true" or "false", then str2. The builder is returned so callers can keep
     * appending.
     */
    public static StringBuilder buildKeyedString(String str, String str2, boolean z) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(z);
        sb.append(str2);
        return sb;
    }

    /**
     * Append order is str, i, str2, str3, which differs from the parameter order.
     */
    public static void appendFields(int i, String str, String str2, String str3, StringBuilder sb) {
        sb.append(str);
        sb.append(i);
        sb.append(str2);
        sb.append(str3);
    }

    public static void logConcatenated(String str, String str2, String str3) {
        // The message is str2 followed by str, and str3 goes first to AdLogger.log. A null str
        // becomes "null", but a null str2 throws.
        AdLogger.log(str3, str2.concat(String.valueOf(str)));
    }

    public static void appendWithFlag(String str, String str2, String str3, StringBuilder sb, boolean z) {
        sb.append(str);
        sb.append(str2);
        sb.append(z);
        sb.append(str3);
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
    public void log(String str) {
        XHttpClient.log(str);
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
