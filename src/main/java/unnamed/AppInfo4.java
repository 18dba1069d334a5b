package unnamed;

import android.content.Context;

public class AppInfo4 {

    private static String userAgent;

    public static String getUserAgent(Context context) {
        // Computed on the first call and reused afterwards. A null result is computed again on the
        // next call.
        if (null == userAgent) {
            userAgent = xv1.getAgent(context);
        }
        return userAgent;
    }

    public static String getVersion() {
        return "4.0.18.300";
    }

    public static String getBuildTime() {
        return "2020-08-20";
    }
}
