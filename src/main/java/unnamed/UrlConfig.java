package unnamed;

import com.hihonor.android.thememanager.BuildConfig;

/** Server addresses the app is built with. */
public final class UrlConfig {
    private UrlConfig() {
    }

    /** The agreement (AMS) server: the privacy and user agreement pages live under it. */
    public static String getAms() {
        return BuildConfig.amsDomain;
    }
}
