package unnamed;

import com.hihonor.android.thememanager.BuildConfig;

/**
 * The server environment of the embedded SDKs, from the app's build environment: the online build
 * talks to production, any other build to the test (UAT) environment.
 */
public final class EnvConfig {
    private static final String ONLINE = "Online";

    private EnvConfig() {
    }

    /** The member card SDK's environment: "pro" or "uat". */
    public static String getMemberCardEnv() {
        return ONLINE.equals(BuildConfig.ENV_TYPE) ? "pro" : "uat";
    }
}
