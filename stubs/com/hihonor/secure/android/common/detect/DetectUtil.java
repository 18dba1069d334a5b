// Stand-in for the vendor security lib's DetectUtil (com.hihonor.secure.android.common.detect): root,
// emulator and proxy checks from the file system, build fields and proxy settings.
package com.hihonor.secure.android.common.detect;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.ProxyInfo;
import android.os.Build;
import com.hihonor.secure.android.common.detect.exception.UnsupportedFunctionException;
import java.io.File;

public final class DetectUtil {
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su",
        "/system/app/Superuser.apk", "/data/local/xbin/su", "/data/local/bin/su"};

    private DetectUtil() {
    }

    public static boolean isRooted() throws UnsupportedFunctionException {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return Build.TAGS != null && Build.TAGS.contains("test-keys");
    }

    public static boolean isEmulator() throws UnsupportedFunctionException {
        String fp = String.valueOf(Build.FINGERPRINT);
        String model = String.valueOf(Build.MODEL);
        return fp.startsWith("generic") || fp.contains("emulator") || fp.contains("robolectric")
                || model.contains("Emulator") || model.contains("Android SDK built for");
    }

    public static boolean isProxy(Context context) throws UnsupportedFunctionException {
        if (context == null) {
            throw new UnsupportedFunctionException("context is null");
        }
        ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);
        ProxyInfo proxy = cm == null ? null : cm.getDefaultProxy();
        if (proxy != null && proxy.getHost() != null && !proxy.getHost().isEmpty()) {
            return true;
        }
        String host = System.getProperty("http.proxyHost");
        return host != null && !host.isEmpty();
    }
}
