package unnamed;

import android.content.Context;

/**
 * Which store app can take a download or a deep link: the game center is preferred, then the app
 * market. An app counts as able to when it is installed.
 */
public final class PriorityChecker {
    private static final String GAME_CENTER_PACKAGE = "com.hihonor.gamecenter";
    private static final String MARKET_PACKAGE = "com.hihonor.appmarket";

    private PriorityChecker() {
    }

    public static boolean isInstalled(Context context, String packageName) {
        return context != null && packageName != null && AppUtils2.isAppInstalled(context, packageName);
    }

    public static boolean isGameCenterInstalled(Context context) {
        return isInstalled(context, GAME_CENTER_PACKAGE);
    }

    public static boolean isMarketInstalled(Context context) {
        return isInstalled(context, MARKET_PACKAGE);
    }

    public static boolean isGameCenterSupported(Context context) {
        return isGameCenterInstalled(context);
    }

    public static boolean isAppMarketSupported(Context context) {
        return isMarketInstalled(context);
    }

    /** Whether the game center can take a download (DeeplinkClickEvent's preferred GC download). */
    public static boolean isGcAvailable(Context context) {
        return isGameCenterSupported(context);
    }

    public static boolean supportsGmDeeplink(Context context) {
        return isGameCenterInstalled(context);
    }

    public static boolean supportsMarketDeeplink(Context context) {
        return isMarketInstalled(context);
    }

    /** Whether the user has signed the app market's agreement (downloads may then go through it). */
    public static boolean isAgreementSigned(Context context) {
        return com.hihonor.dlinstall.DownloadInstallClient.checkMarketAgreementSigningStatus(context);
    }
}
