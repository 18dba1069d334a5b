/*
 * Static helpers for a network check, plus probes of device state. getAppID reads the app id from
 * manifest meta-data and caches it in a static field. getConnectDetail sends that cached value as
 * a header on a POST over a connection with a custom TLS factory and a strict hostname verifier,
 * then records the status or error code. getAppID must therefore succeed before getConnectDetail,
 * or the header is sent empty. The device-state helpers return false or 0 whenever the context or
 * the needed system service is missing.
 */
package unnamed;

import android.app.usage.UsageStatsManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.hihonor.framework.common.ExceptionCode;
import com.hihonor.framework.common.Logger;
import com.hihonor.framework.network.grs.GrsBaseInfo;
import com.hihonor.framework.network.grs.GrsClient;
import com.hihonor.secure.android.common.ssl.SSFCompatiableSystemCA;
import com.hihonor.secure.android.common.ssl.SecureSSLSocketFactory;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.IOException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

@NBSInstrumented
public class NetworkUtils8 {
    /**
     * Cached id. While it is empty and the flag below is still set, getAppID repeats the package
     * lookup on each call.
     */
    private static String appId = "";

    /**
     * Cleared once the meta-data entry turns out to be absent or not a String. After that,
     * getAppID returns an empty string without looking again.
     */
    private static boolean appIdValid = true;

    /**
     * Reassigned on every getConnectDetail call. If creating it throws, the value left by an
     * earlier successful call stays in place, and it stays null only if no call has ever
     * succeeded.
     */
    private static SSFCompatiableSystemCA sslSocketFactory;

    /**
     * Returns the cached id, or on first use reads the DETECT_APP_ID meta-data entry of this
     * package.
     */
    public static String getAppID(Context context) {
        if (!appIdValid) {
            Logger.i("qb3", "app id is invalid");
            return "";
        }
        if (TextUtils.isEmpty(appId)) {
            ApplicationInfo ai = null;
            try {
                ai =
                        context.getPackageManager()
                                .getApplicationInfo(
                                        context.getPackageName(),
                                        PackageManager.GET_META_DATA);
            } catch (PackageManager.NameNotFoundException e) {
                Logger.d("qb3", "error in get appinfo");
            }
            // If the package lookup failed, ai stays null and the flag stays set, so a later call
            // tries again.
            if (ai != null) {
                Object result = ai.metaData != null ? ai.metaData.get("DETECT_APP_ID") : null;
                // instanceof is also false when metaData is null or the key is missing, so each of
                // those cases marks the id invalid for good, just like a non-String value.
                if (result instanceof String) {
                    appId = (String) result;
                } else {
                    Logger.i("qb3", "app id is invalid");
                    appIdValid = false;
                }
            }
        }
        return appId;
    }

    /**
     * Generate connectDetail Object
     *
     * @param url : type String
     * @return ConnectDetail object
     */

    public static ConnectDetail getConnectDetail(Context context, String url) {
        // A failure here is only logged. It surfaces below as an IOException before any request is
        // sent, but only if no factory was ever created.
        try {
            sslSocketFactory = SSFCompatiableSystemCA.getInstance(context);
        } catch (NoSuchAlgorithmException
                | CertificateException
                | KeyStoreException
                | KeyManagementException
                | IOException e) {
            Logger.w("qb3", "catch exception when create sslSocketFactory", e);
        }
        ConnectDetail connectDetail = new ConnectDetail();
        HttpsURLConnection urlConnection = null;
        try {
            // A malformed URL throws MalformedURLException, an IOException, so it ends in the
            // catch below with urlConnection still null.
            URL destUrl = new URL(url);
            urlConnection = (HttpsURLConnection) NBSInstrumentation.openConnection(destUrl.openConnection());
            urlConnection.addRequestProperty("App-Name", context.getPackageName());
            // Sends the static field as it is now, which stays empty unless getAppID has stored an
            // id earlier.
            urlConnection.addRequestProperty("App-ID", appId);
            urlConnection.setRequestMethod("POST");
            // Checked before getResponseCode(), the call that actually connects, so no request
            // goes out without the custom socket factory.
            if (sslSocketFactory == null) {
                throw new IOException("sslSocketFactory is null");
            }
            urlConnection.setSSLSocketFactory(sslSocketFactory);
            urlConnection.setHostnameVerifier(SecureSSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
            connectDetail.setResponseCode(urlConnection.getResponseCode());
        } catch (IOException e) {
            Logger.d("qb3", "connection query fail");
            // On failure the same field holds a code derived from the exception instead of an HTTP
            // status, so callers read one int for both outcomes.
            connectDetail.setResponseCode(ExceptionCode.getErrorCodeFromException(e));
        } finally {
            // Runs on success and on failure. The null check covers the case where parsing or
            // opening the URL failed first.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return connectDetail;
    }

    /**
     * Returns one URL chosen at random from those listed for the given serving country, or an
     * empty string if none are found.
     */
    public static String getDomainByCountryCode(Context context, String countryCode) {
        String service = "com.hihonor.cloud.networkcheck";
        Logger.d("qb3", "entry to getDomainName function");
        GrsBaseInfo grsBaseInfo = new GrsBaseInfo();
        grsBaseInfo.setSerCountry(countryCode);
        Map<String, String> urls =
                new GrsClient(context, grsBaseInfo).synGetGrsUrls(service);
        String domain = "";
        // A null or empty map leaves the empty string as the result.
        if (urls != null && !urls.isEmpty()) {
            SecureRandom random = new SecureRandom();
            // Each entry is equally likely: with three URLs, nextInt(3) gives 0, 1 or 2, and that
            // index into a list of the keys selects the value that is returned.
            int rn = random.nextInt(urls.size());
            domain = urls.get(new ArrayList(urls.keySet()).get(rn));
            Logger.d("qb3", "domain in random: " + domain);
        }
        return domain;
    }

    /**
     * check App whether is in idle mode
     *
     * @param context: application context
     * @return is or not in idle mode
     */
    public static boolean isAppIdleMode(Context context) {
        if (context != null) {
            String packageName = context.getPackageName();
            Object temp = context.getSystemService(Context.USAGE_STATS_SERVICE);
            UsageStatsManager statsManager = null;
            // instanceof is also false for a null service, so this branch handles both a missing
            // manager and one of an unexpected type.
            if (temp instanceof UsageStatsManager) {
                statsManager = (UsageStatsManager) temp;
            } else {
                return false;
            }
            if (statsManager == null) {
                Logger.i("qb3", "isAppIdleMode statsManager is null!");
                return false;
            }
            // Reports the per-app standby state of this package, unlike isDozeIdleMode, which
            // reports the device-wide Doze state.
            return statsManager.isAppInactive(packageName);
        } else {
            Logger.i("qb3", "isAppIdleMode Context is null!");
            return false;
        }
    }

    /**
     * Check if device is in Doze mode
     *
     * @param context: application context
     * @return <p>{@link Boolean#TRUE}: Device is in Doze mode</p> <p>{@link Boolean#FALSE}: Device is
     * not in Doze mode</p>
     */
    public static boolean isDozeIdleMode(Context context) {
        if (context != null) {
            Object temp = context.getSystemService(Context.POWER_SERVICE);
            PowerManager powerManager = null;
            if (temp instanceof PowerManager) {
                powerManager = (PowerManager) temp;
            }
            if (powerManager == null) {
                Logger.i("qb3", "isDozeIdleMode powerManager is null!");
                return false;
            }
            // True only while the whole device is in Doze idle.
            return powerManager.isDeviceIdleMode();
        } else {
            Logger.i("qb3", "isDozeIdleMode Context is null!");
            return false;
        }
    }

    public static boolean isWhilteList(Context mContext) {
        if (mContext != null) {
            Object temp = mContext.getSystemService(Context.POWER_SERVICE);
            PowerManager powerManager = null;
            if (temp instanceof PowerManager) {
                powerManager = (PowerManager) temp;
            }
            mContext.getSystemService(Context.POWER_SERVICE);
            String packageName = mContext.getPackageName();
            if (powerManager == null) {
                Logger.i("qb3", "isWhilteList powerManager is null!");
                return false;
            }
            // True when this package is exempt from the device's battery optimizations.
            boolean res = powerManager.isIgnoringBatteryOptimizations(packageName);
            return res;
        } else {
            Logger.i("qb3", "isWhilteList Context is null!");
            return false;
        }
    }

    /**
     * check network whether connected
     *
     * @param context: application context
     * @return network connected or not
     */
    public static boolean networkIsConnected(Context context) {
        if (context != null) {
            Object temp = context.getSystemService(Context.CONNECTIVITY_SERVICE);
            ConnectivityManager connectivityManager = null;
            if (temp instanceof ConnectivityManager) {
                connectivityManager = (ConnectivityManager) temp;
            }
            if (connectivityManager == null) {
                Logger.i("qb3", "networkIsConnected ConnectivityManager is null!");
                return false;
            }
            // getActiveNetworkInfo needs the network-state permission. A SecurityException is
            // reported as not connected instead of being passed to the caller.
            try {
                NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
                // No active network counts as not connected.
                if (netInfo == null) {
                    Logger.i("qb3", "networkIsConnected netInfo is null!");
                    return false;
                }
                boolean res = netInfo.isConnected();
                return res;
            } catch (SecurityException securityException) {
                return false;
            }
        } else {
            Logger.i("qb3", "networkIsConnected Context is null!");
            return false;
        }
    }

    /**
     * Returns the background-restriction status only when the active network is metered, and 0 in
     * every other case, including a null context or a missing service. The platform's
     * RESTRICT_BACKGROUND_STATUS constants start at 1, so 0 cannot be mistaken for one of them.
     */
    public static int readDataSaverMode(Context context) {
        if (context != null) {
            Object temp = context.getSystemService(Context.CONNECTIVITY_SERVICE);
            ConnectivityManager manager = null;
            if (temp instanceof ConnectivityManager) {
                manager = (ConnectivityManager) temp;
            } else {
                Logger.i("qb3", "readDataSaverMode Context is null!");
                return 0;
            }
            if (manager.isActiveNetworkMetered()) {
                return manager.getRestrictBackgroundStatus();
            } else {
                Logger.v("qb3", "ConnectType is not Mobile Network!");
            }
        } else {
            Logger.i("qb3", "readDataSaverMode manager is null!");
        }
        return 0;
    }

    /**
     * Reads the SmartModeStatus system setting and returns any non-zero value as it is. Only when
     * the setting is 0 or absent does it fall back to the platform power-save flag. Example:
     * setting absent, default 0, power save on, result 4; setting 2, returned as 2 without asking
     * PowerManager.
     */
    public static int readPowerSaverMode(Context context) {
        if (context != null) {
            ContentResolver resolver = context.getContentResolver();
            int smartMode = Settings.System.getInt(resolver, "SmartModeStatus", 0);
            if (smartMode == 0) {
                Object temp = context.getSystemService(Context.POWER_SERVICE);
                PowerManager powerManager = null;
                if (temp instanceof PowerManager) {
                    powerManager = (PowerManager) temp;
                }
                if (powerManager != null) {
                    boolean isPowerSaverMode = powerManager.isPowerSaveMode();
                    // If PowerManager is unavailable, smartMode stays 0.
                    smartMode = isPowerSaverMode ? 4 : 0;
                }
            }
            return smartMode;
        } else {
            Logger.i("qb3", "readPowerSaverMode Context is null!");
        }
        return 0;
    }
}
