/*
 * Routes callbacks from several interfaces to static helpers, passing the stored target and
 * argument along with the value the callback receives. The methods hnadsa(List, int), apply and
 * invoke are each shared by several callers, and mode picks which helper they call; the other
 * callback methods ignore mode. The three fields are final, so an instance always forwards to the
 * same pair. The casts assume the constructor got objects that fit the mode, so a mismatch fails
 * with ClassCastException only when the callback fires.
 */
package unnamed;

import android.graphics.Bitmap;

import com.hihonor.adsdk.base.cache.d;
import com.hihonor.adsdk.base.startapp.remote.b;
import com.hihonor.hianalytics.hnha.s0;
import com.hihonor.hianalytics.threads.Function1;

import java.util.List;

import yads.n11;
import yads.o11;
import yads.r11;

// Shared callback bridge; "mode" selects the target call where one interface method serves several callers.
public final class CallbackBridge2 implements
        com.hihonor.adsdk.base.k.c,
        Function1,
        com.hihonor.adsdk.oversea.base.cache.e,
        d,
        yads.ao2, n11,
        yads.r5,
        yads.cv1,
        yads.fe1 {
    /**
     * In hnadsa(List, int), 2 picks the oversea loader and anything else the base one. In apply, 1
     * picks d0.h and anything else s0.k. In invoke, 9 to 14 pick a typed za0 overload and anything
     * else the y10 overload.
     */
    public final int mode;
    public final Object target;
    public final Object argument;

    @Override
    public void a() {
        yads.v5.a((yads.v5) target, (yads.f81) argument);
    }

    @Override
    public void hnadsa(b result) {
        com.hihonor.adsdk.base.h.d.b((com.hihonor.adsdk.base.h.d) target,
                (com.hihonor.adsdk.base.h.a_2.b) argument, result);
    }

    @Override
    public void a(Bitmap bitmap) {
        r11.a((o11) target, (r11) argument, bitmap);
    }

    @Override
    public void hnadsa(List list, int i) {
        // Mode 2 expects an oversea repository target and callback; every other mode expects the
        // base package types.
        switch (mode) {
            case 2:
                com.hihonor.adsdk.oversea.base.repository.load.e.a(
                        (com.hihonor.adsdk.oversea.base.repository.load.e) target,
                        (com.hihonor.adsdk.oversea.base.callback.c) argument, list, i);
                break;
            default:
                com.hihonor.adsdk.base.j.o.f.a((com.hihonor.adsdk.base.j.o.f) target,
                        (com.hihonor.adsdk.base.callback.c) argument, list, i);
        }
    }

    @Override
    public void a(String value) {
        yads.wu1.a((yads.wu1) target, (String) argument, value);
    }

    @Override
    public void a(yads.ak3 result) {
        // Unlike the other methods, target here is a String and argument is a Kotlin function.
        yads.jd1.a((String) target, (kotlin.jvm.functions.Function1) argument, result);
    }

    public CallbackBridge2(int mode, Object target, Object arg) {
        this.mode = mode;
        this.target = target;
        this.argument = arg;
    }

    @Override
    public Object apply() {
        // Mode 1 needs a d0 target and a String argument; any other mode needs a String target and
        // an a_2 argument.
        switch (mode) {
            case 1:
                return com.hihonor.hianalytics.hnha.d0.h((com.hihonor.hianalytics.hnha.d0) target, (String) argument);
            default:
                return s0.k((String) target, (com.hihonor.hianalytics.threads.a_2) argument);
        }
    }

    @Override
    public void invoke(Object o) {
        // Each case casts argument to its own type, which picks the za0 overload at compile time;
        // o is always treated as the kd sink. For example, mode 10 casts argument to String and
        // calls za0.a(id, String, kd).
        switch (mode) {
            case 9: {
                yads.pk1 value = (yads.pk1) this.argument;
                yads.kd sink = (yads.kd) o;
                yads.za0.b((yads.id) target, value, sink);
                break;
            }
            case 10: {
                String value = (String) this.argument;
                yads.kd sink = (yads.kd) o;
                yads.za0.a((yads.id) target, value, sink);
                break;
            }
            case 11: {
                yads.bd2 value = (yads.bd2) this.argument;
                yads.kd sink = (yads.kd) o;
                yads.za0.a((yads.id) target, value, sink);
                break;
            }
            case 12: {
                yads.xc2 value = (yads.xc2) this.argument;
                yads.kd sink = (yads.kd) o;
                yads.za0.a((yads.id) target, value, sink);
                break;
            }
            case 13: {
                yads.tf0 value = (yads.tf0) this.argument;
                yads.kd sink = (yads.kd) o;
                yads.za0.a((yads.id) target, value, sink);
                break;
            }
            case 14: {
                yads.fh3 value = (yads.fh3) this.argument;
                yads.kd sink = (yads.kd) o;
                yads.za0.a((yads.id) target, value, sink);
                break;
            }
            // Catches every mode outside 9 to 14, including 0, so argument must be a y10 here.
            default: {
                yads.y10 value = (yads.y10) this.argument;
                yads.kd sink = (yads.kd) o;
                yads.za0.a((yads.id) target, value, sink);
                break;
            }
        }
    }
}
