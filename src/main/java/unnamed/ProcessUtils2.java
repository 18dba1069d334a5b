/*
 * Caches two facts about the current process in static fields: its name, taken from
 * Application.getProcessName, and whether it is isolated. The isolation flag is read directly when
 * SdkVersions.isAtLeastP holds and through reflection otherwise. Each value is computed on its
 * first request and reused afterwards.
 */
package unnamed;

import android.app.Application;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.internal.common.zzy;

import javax.annotation.Nullable;

@KeepForSdk
public class ProcessUtils2 {
    @Nullable
    private static Boolean isolatedCache;
    @Nullable
    private static String processName;

    private ProcessUtils2() {
        super();
    }

    @androidx.annotation.Nullable
    @KeepForSdk
    public static String getMyProcessName() {
        // A null name is not cached, so a null result is fetched again on the next call.
        if(ProcessUtils2.processName == null) {
            ProcessUtils2.processName = Application.getProcessName();
        }

        return ProcessUtils2.processName;
    }

    public static boolean isIsolated() {
        Boolean isolated;
        Boolean cached = ProcessUtils2.isolatedCache;
        if(cached == null) {
            if(SdkVersions.isAtLeastP()) {
                isolated = Boolean.valueOf(android.os.Process.isIsolated());
            }
            else {
                try {
                    // Older platforms only expose the check through reflection
                    Object result = ReflectionHelper.invokeStatic(android.os.Process.class, "isIsolated");
                    Object[] formatArgs = new Object[0];
                    // A null reflective result throws zzy with the formatted message instead of
                    // caching null.
                    if(result == null) {
                        throw new zzy(MessageFormatter.format("expected a non-null reference", formatArgs));
                    }
                    isolated = (Boolean) result;
                }
                catch(ReflectiveOperationException unused) {
                    isolated = Boolean.valueOf(false);
                }
            }

            ProcessUtils2.isolatedCache = isolated;
            cached = isolated;
        }

        return cached.booleanValue();
    }
}
