/*
 * Static helpers for an Android app: building request header maps from locale, app version, device
 * and user data; adding, replacing and reading URL query parameters; and querying installed
 * packages, process names and location availability. The URL helpers share quoteQuery and
 * buildUri, which split a java.net.URI into parts and reassemble it so that an already-encoded
 * query is appended as is. Version lookups for the current app are cached in static fields after
 * the first lookup, while the version of MYHONOR_APP_NAME's package is read again on every call.
 * getTid saves a generated id through McStore so that later calls reuse it.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Process;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.membercard.McSingle;
import com.hihonor.membercard.internal.CacheSingle;
import com.hihonor.membercard.internal.McStore;
import com.hihonor.secure.android.common.encrypt.hash.SHA;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

public final class AppUtils {
    public static final String MYHONOR_APP_NAME = "com.hihonor.phoneservice";
    /**
     * Captured once when the class loads, so later changes of the default locale do not show up
     * here.
     */
    public static Locale CHARACTER_LOCALE_CODE;
    /**
     * Overwritten by updateMyHonorVersionCode on every getter call; it is 0 (and the name is "")
     * when the package is missing.
     */
    private static int myHonorVersionCode;
    private static String myHonorVersionName;
    private static int versionCode;
    /**
     * A non-null versionName marks the cache as filled, so updateVersionInfo queries
     * PackageManager only until one lookup has run.
     */
    private static String versionName;

    static {
        new ArrayList<>(Arrays.asList(new String[]{"vendor.example"}));
        CHARACTER_LOCALE_CODE = Locale.getDefault();
    }

    public static Map<String, String> getHeadMap() {
        return getHeadMap(false);
    }

    /**
     * Collects request headers. Any exception while filling stops further puts and returns the
     * entries added so far, so callers may receive a partial map. The serial number and user id
     * are sent both raw and as SHA-256 hashes. HonorTdid comes from getTid, which may write to
     * McStore on the first call.
     */
    public static Map<String, String> getHeadMap(boolean isAddCanary) {
        HashMap hashMap = new HashMap();
        try {
            hashMap.put("lang", LocaleUtils.getSystemLanguage());
            hashMap.put("country", LocaleUtils.getSystemCountry());
            hashMap.put("appVersionCode", String.valueOf(getVersionCode(McSingle.getApplication())));
            hashMap.put("appVersionName", getVersion(McSingle.getApplication()));
            hashMap.put("AppId", ScreenUtils.getPackageName(McSingle.getApplication()));
            hashMap.put("Brand", "VENDOR");
            hashMap.put("MemberSdkVersion", McSingle.getInstance().getSdkVersion());
            String userId = CacheSingle.getCache().getUserId();
            hashMap.put("HonorSN", SHA.sha256Encrypt(ScreenUtils.getSN()));
            hashMap.put("HonorSNVisual", ScreenUtils.getSN());
            hashMap.put("HonorModel", ScreenUtils.getModel());
            hashMap.put("HonorUserID", SHA.sha256Encrypt(userId));
            hashMap.put("HonorUid", userId);
            hashMap.put("HonorTdid", getTid());
            hashMap.put("gradeVersion", "V2");
            // Only added on request; getHeadMap() passes false.
            if (isAddCanary) {
                hashMap.put("x-honor-canary", "gray");
            }
        } catch (Exception e) {
            McCardLogger.error(e);
        }
        return hashMap;
    }

    public static String appendParameter(String url, String key, String value) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(url)) {
            return url;
        }
        String concat = CommonUtils2.concatThree(key, "=", value);
        try {
            URI uri = new URI(url);
            concat = quoteQuery(concat);
            String scheme = uri.getScheme();
            String userInfo = uri.getUserInfo();
            String host = uri.getHost();
            int port = uri.getPort();
            String path = uri.getPath();
            String query = uri.getRawQuery();
            String fragment = uri.getFragment();
            // With no query, the quoted pair alone becomes the query.
            if (!TextUtils.isEmpty(query)) {
                // Uri.getQueryParameter returns null when the key is absent and "" when it appears
                // without a value, which selects between appending and filling in.
                String current = Uri.parse(url).getQueryParameter(key);
                if (current == null) {
                    concat = query + "&" + concat;
                } else if (TextUtils.isEmpty(current)) {
                    concat = query.replaceAll("(^|&)" + key + "=[^&]*", "$1" + concat);
                } else {
                    concat = query;
                }
            }
            // The new key and value are quoted before use, and the existing query keeps its
            // encoding. Any parse or build failure returns the original url.
            return buildUri(scheme, userInfo, host, port, path, concat, fragment);
        } catch (Exception e) {
            McCardLogger.error("url appendParameter err " + e);
            return url;
        }
    }

    public static String appendParams(String url, Map<String, String> map) {
        if (url == null) {
            return "";
        }
        if (map == null || map.isEmpty()) {
            return url.trim();
        }
        StringBuffer stringBuffer = new StringBuffer("");
        for (String key : map.keySet()) {
            if (Pattern.compile(CommonUtils2.concatThree("[?&]", key, "=")).matcher(url).find()) {
                url = url.replaceAll(CommonUtils2.concatThree("([?&])", key, "=[^&]*"), CommonUtils2.concatThree("$1", key, "=") + map.get(key));
            } else {
                stringBuffer.append(key);
                stringBuffer.append("=");
                stringBuffer.append(map.get(key));
                stringBuffer.append("&");
            }
        }
        if (stringBuffer.length() > 0) {
            // Drops the trailing '&' left by the loop.
            stringBuffer.deleteCharAt(stringBuffer.length() - 1);
        }
        String trim = url.trim();
        int length = trim.length();
        int indexOf = trim.indexOf("?");
        if (!TextUtils.isEmpty(stringBuffer.toString())) {
            // With no '?' yet, a query is started. A '?' as the last character takes the pairs
            // directly. Otherwise the pairs are joined to the existing query with '&'.
            if (indexOf <= -1) {
                return CommonUtils2.concatTwo(trim, "?").append(stringBuffer.toString()).toString();
            }
            return length - 1 == indexOf ? KindDispatcher.newBuilder(trim).append(stringBuffer.toString()).toString() : CommonUtils2.concatTwo(trim, "&").append(stringBuffer.toString()).toString();
        }
        return trim;
    }

    public static String changParamForKey(String url, String key, String value) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) {
            return url;
        }
        try {
            URI uri = new URI(url);
            String scheme = uri.getScheme();
            String userInfo = uri.getUserInfo();
            String host = uri.getHost();
            int port = uri.getPort();
            String path = uri.getPath();
            String query = uri.getRawQuery();
            String fragment = uri.getFragment();
            if (!TextUtils.isEmpty(query)) {
                query = query.replaceAll("(^|&)" + key + "=[^&]*", "$1" + quoteQuery(key + "=" + value));
            }
            return buildUri(scheme, userInfo, host, port, path, query, fragment);
        } catch (URISyntaxException e) {
            McCardLogger.error("url changParameter err " + e);
            return url;
        }
    }

    /**
     * The message is String.valueOf(errorMessage), so a null errorMessage gives the message "null".
     */
    public static <T> T checkNotNull(T t, @Nullable Object errorMessage) {
        if (t == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return t;
    }

    /**
     * Passing the text as the query of the multi-argument URI constructor makes the constructor
     * quote characters that are illegal in a URI, for example a space becomes %20. getRawQuery
     * then returns that encoded form.
     */
    private static String quoteQuery(String query) throws URISyntaxException {
        return new URI(null, null, null, -1, null, query, null).getRawQuery();
    }

    /**
     * Scheme, authority and path go through URI, which quotes them. rawQuery is appended by hand
     * after '?' because the URI constructor always quotes '%' and would double-encode an
     * already-raw query. A null rawQuery or fragment leaves that part out, and port -1 means no
     * port.
     */
    private static String buildUri(String scheme, String userInfo, String host, int port, String path,
            String rawQuery, String fragment) throws URISyntaxException {
        StringBuilder builder = new StringBuilder(new URI(scheme, userInfo, host, port, path, null, null).toString());
        if (rawQuery != null) {
            builder.append('?').append(rawQuery);
        }
        if (fragment != null) {
            // A URI holding only the fragment renders as '#' followed by the quoted fragment.
            builder.append(new URI(null, null, null, -1, null, null, fragment).toString());
        }
        return builder.toString();
    }

    /**
     * True when at least one activity can handle a VIEW intent with the DEFAULT category for the
     * url. Any exception counts as no handler.
     */
    private static boolean checkScheme(Context context, String url) {
        try {
            Intent addCategory = new Intent("android.intent.action.VIEW").addCategory("android.intent.category.DEFAULT");
            addCategory.setData(Uri.parse(url));
            List<ResolveInfo> queryIntentActivities = context.getPackageManager().queryIntentActivities(addCategory, PackageManager.MATCH_DEFAULT_ONLY);
            if (queryIntentActivities.isEmpty()) {
                return false;
            }
            return true;
        } catch (Exception e) {
            McCardLogger.error(e);
            return false;
        }
    }

    /**
     * The result can be up to maxLength + 3 characters because of the "...". A null keyWords throws
     * NullPointerException. A negative maxLength makes substring throw.
     */
    public static String filterKeyWordsMaxLength(String keyWords, int maxLength) {
        if (keyWords.length() > maxLength) {
            return keyWords.substring(0, maxLength) + "...";
        }
        return keyWords;
    }

    /**
     * Re-reads the package info on every call, so the static fields reflect the latest lookup.
     */
    public static int getMyHonorVersionCode(Context context) {
        updateMyHonorVersionCode(context);
        return myHonorVersionCode;
    }

    public static String getMyHonorVersionName(Context context) {
        updateMyHonorVersionCode(context);
        return myHonorVersionName;
    }

    /**
     * Scans the running app processes for pid. Returns null when the list is null or empty, or
     * when no entry matches.
     */
    public static String getProcessName(Context context, int pid) {
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = ((ActivityManager) context.getSystemService("activity")).getRunningAppProcesses();
        if (runningAppProcesses == null || runningAppProcesses.isEmpty()) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : runningAppProcesses) {
            if (runningAppProcessInfo.pid == pid) {
                return runningAppProcessInfo.processName;
            }
        }
        return null;
    }

    /**
     * Returns the id stored under this key. If it is empty, the method creates "myvendor" plus a
     * random UUID and saves it with McStore.setUuid under the same key, so the next read finds it.
     */
    public static String getTid() {
        String uuid = McStore.getUuid("recommend_randomUUID_forYou", "");
        if (TextUtils.isEmpty(uuid)) {
            try {
                uuid = "myvendor" + UUID.randomUUID().toString();
            } catch (Exception e) {
                McCardLogger.error(e);
            }
            McStore.setUuid("recommend_randomUUID_forYou", uuid);
        }
        return uuid;
    }

    /**
     * -1 signals that the app's own package could not be found.
     */
    public static int getUid(Context context) {
        try {
            return context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).uid;
        } catch (PackageManager.NameNotFoundException unused) {
            McCardLogger.error("PackageManager.NameNotFoundException");
            return -1;
        }
    }

    /**
     * Returns the cached version name and fills the cache on the first call; the result is "" if
     * the lookup failed.
     */
    public static String getVersion(Context context) {
        updateVersionInfo(context);
        return versionName;
    }

    public static int getVersionCode(Context context) {
        updateVersionInfo(context);
        return versionCode;
    }

    /**
     * Requires both an enabled gps or network location provider and the granted location
     * permission.
     */
    public static boolean hasPermission() {
        return isSystemLocationAvailable(McSingle.getApplication()) && PermissionUtil.isPermissionGranted(McSingle.getApplication(), PermissionUtil.LOCATION_PERMISSION);
    }

    /**
     * Any exception from the lookup, including NameNotFoundException for a missing package,
     * reports the app as not installed.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            if (context.getPackageManager().getPackageInfo(packageName, 0) != null) {
                return true;
            }
            return false;
        } catch (Exception unused) {
            return false;
        }
    }

    public static boolean isConnectionAvailable(Context context) {
        boolean isConnected = NetworkUtils.isNetworkConnected(context);
        McCardLogger.error("network status:" + isConnected);
        return isConnected;
    }

    /**
     * The main process is the one whose name equals the package name. A pid that is missing from
     * getProcessName's list yields null and so false.
     */
    public static boolean isMainProcess(Context context) {
        if (context == null) {
            McCardLogger.i("isMainProcess, context is null");
            return false;
        }
        String processName = getProcessName(context, Process.myPid());
        McCardLogger.i("MainProcessName:" + context.getPackageName() + ", currentProcessName:" + processName);
        return TextUtils.equals(context.getPackageName(), processName);
    }

    public static boolean isSubProcess(Context context, String subProcessName) {
        if (context == null) {
            McCardLogger.i("isSubProcess, context is null");
            return false;
        }
        // A null name from getProcessName matches only a null subProcessName, because
        // TextUtils.equals treats two nulls as equal.
        String processName = getProcessName(context, Process.myPid());
        McCardLogger.i("SubProcessName:" + subProcessName + ", currentProcessName:" + processName);
        return TextUtils.equals(subProcessName, processName);
    }

    /**
     * True only when the caller is an app other than MYHONOR_APP_NAME, that package is installed,
     * its version code is above 110000257, and its dispatch scheme resolves to an activity. Each
     * check runs only when the previous one passed, so when the caller is that package itself
     * nothing is queried and the result is false.
     */
    public static boolean isSuitMyHonorVersion(Context context) {
        boolean result = false;
        if (context == null) {
            return false;
        }
        String packageName = context.getPackageName();
        boolean isOtherApp = true ^ TextUtils.equals(packageName, "com.hihonor.phoneservice");
        boolean isAppInstalled = isOtherApp ? isAppInstalled(context, "com.hihonor.phoneservice") : false;
        boolean isSuitVersion = isAppInstalled && getMyHonorVersionCode(context) > 110000257;
        boolean checkScheme = isSuitVersion ? checkScheme(context, "honorphoneservice://dispatchapp/openMemberSdk") : false;
        McCardLogger.d(StringBuilderUtils.appendBooleans("isNotMyVendor:", ", isInstallMyVendor:", ", isSuitVersion:", isOtherApp, isAppInstalled)
                .append(isSuitVersion).append(", isScheme:").append(checkScheme).toString());
        if (isAppInstalled && isSuitVersion && checkScheme) {
            result = true;
        }
        return result;
    }

    public static boolean isSystemLocationAvailable(Context context) {
        boolean networkEnabled;
        boolean gpsEnabled;
        // A null LocationManager is treated as both providers being off.
        LocationManager locationManager = (LocationManager) context.getSystemService("location");
        if (locationManager != null) {
            gpsEnabled = locationManager.isProviderEnabled("gps");
            networkEnabled = locationManager.isProviderEnabled("network");
        } else {
            networkEnabled = false;
            gpsEnabled = false;
        }
        if (gpsEnabled || networkEnabled) {
            return true;
        }
        return false;
    }

    /**
     * Returns the decoded value of key from the url's query. It returns "" when either argument is
     * empty, when the key is missing or has no value, or when parsing throws.
     */
    public static String loadParamForKey(String url, String key) {
        try {
            if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(key)) {
                String queryParameter = Uri.parse(url).getQueryParameter(key);
                if (!TextUtils.isEmpty(queryParameter)) {
                    return queryParameter;
                }
            }
        } catch (Exception e) {
            McCardLogger.error(e);
        }
        return "";
    }

    private static void updateMyHonorVersionCode(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.hihonor.phoneservice", 0);
            myHonorVersionCode = packageInfo.versionCode;
            myHonorVersionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException unused) {
            myHonorVersionCode = 0;
            myHonorVersionName = "";
        }
    }

    private static void updateVersionInfo(Context context) {
        if (versionName != null) {
            return;
        }
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException unused) {
            versionName = "";
            versionCode = 0;
            McCardLogger.error("Failed to obtain app version info");
        }
    }
}
