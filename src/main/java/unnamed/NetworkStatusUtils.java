package unnamed;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

/**
 * Network state questions of the web error view: airplane mode, and the Wi-Fi login (captive
 * portal) step, which goes through the system Wi-Fi settings.
 */
public final class NetworkStatusUtils {
    private NetworkStatusUtils() {
    }

    public static boolean isAirplaneMode(Context context) {
        return context != null
                && Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    /** Opens the Wi-Fi settings, where the system offers the network's sign-in page. */
    public static void onClickLoginBtn(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            android.util.Log.w("NetworkStatusUtils", "no wifi settings activity", e);
        }
    }
}
