package unnamed;

import android.content.Context;
import android.webkit.WebSettings;

public class AppInfo4 {

    private static String userAgent;

    public static String getUserAgent(Context context) {
        // Computed on the first call and reused afterwards. A null result is computed again on the
        // next call.
        if (null == userAgent) {
            userAgent = getAgent(context);
        }
        return userAgent;
    }

    // The system's default web user agent (the network SDK's R8-named helper xv1.getAgent), or
    // the VM's http.agent when WebView is not available.
    private static String getAgent(Context context) {
        try {
            return WebSettings.getDefaultUserAgent(context);
        } catch (Throwable e) {
            return System.getProperty("http.agent");
        }
    }

    public static String getVersion() {
        return "4.0.18.300";
    }

    public static String getBuildTime() {
        return "2020-08-20";
    }
}
