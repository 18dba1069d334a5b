/*
 * Reflective task that calls a static method with the host's zzb value and a boolean flag read
 * from the config registry. It parses the returned string into two parts and stores both into the
 * shared options object.
 */
package unnamed;

import com.google.android.gms.internal.ads.s3;
import com.google.android.gms.internal.ads.y0;

import java.lang.reflect.InvocationTargetException;

public final class ConsentFlagTask extends TimedCallable {
    public ConsentFlagTask(s3 host, String str, String str2, y0 configProvider, int i, int i2) {
        // The fixed string constants and the count 3 are passed to the base class in place of the
        // second, third and last constructor arguments.
        super(host, "IIcYtgV+jKyhXEWTRGryYoN4Hb3AaxkKFvJa61B8IsfExxFOrLfbygLFTq7UIHav", "0Td4x6cMqS7UG7AA2zcqm+bK2AW+gIwIgEtwqP1CguA=", configProvider, i, 3);
    }

    @Override
    protected final void invokeMethod() throws IllegalAccessException, InvocationTargetException {
        boolean booleanValue = ((Boolean) ConfigRegistry.getInstance().get(ConfigKeys.INVOCATION_FLAG)).booleanValue();
        String str = (String) this.method.invoke(null, this.host.zzb(), Boolean.valueOf(booleanValue));
        ParsedResult result = new ParsedResult(str);
        y0 target = this.options;
        // Both writes happen inside one lock on the options object, so readers that lock it too
        // see the two parts set together.
        synchronized (target) {
            target.zzc(result.first);
            target.zzP(result.second);
        }
    }
}
