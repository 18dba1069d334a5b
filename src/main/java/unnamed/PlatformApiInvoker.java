/*
 * Two-argument Kotlin function that calls PlatformApi.onPayEnvChecked with the pay request,
 * callback, context and intent captured at construction, plus the int code and string it is
 * invoked with, and returns that call's result.
 */
package unnamed;

import android.content.Intent;

import com.wx.desktop.api.roleinfo.FeibaoPayReq;
import com.wx.desktop.support.actor.api.PlatformApi;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PlatformApiInvoker implements Function2 {
    public final Object context;
    public final Function1 callback;
    public final FeibaoPayReq request;
    public final Intent intent;

    public PlatformApiInvoker(Object obj, FeibaoPayReq feibaoPayReq, Intent intent, Function1 function1) {
        this.request = feibaoPayReq;
        this.callback = function1;
        this.context = obj;
        this.intent = intent;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object first, Object second) {
        // first must be an Integer, and a null throws on unboxing; second must be a String or
        // null.
        int intValue = ((Integer) first).intValue();
        String str = (String) second;
        return PlatformApi.onPayEnvChecked(this.request, this.callback, this.context, this.intent, intValue, str);
    }
}
