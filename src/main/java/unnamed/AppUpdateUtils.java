/*
 * Static helpers for an app-update flow. They read typed meta-data from other installed packages
 * to gate features by a version number, check whether the app market is present and open its
 * detail page, read JSON fields without throwing, and format sizes and text for display. The
 * meta-data, package, JSON and intent helpers catch Throwable, log where they do so, and return a
 * default (0, false, null or the input), so callers see no exception from them. The
 * click-throttling methods share two static fields, guarded by the class lock.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Outline;
import android.net.Uri;
import android.os.LocaleList;
import android.os.SystemClock;
import android.text.BidiFormatter;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewOutlineProvider;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

import org.json.JSONObject;

public class AppUpdateUtils {
    public static final String TAG = "CommonUtils";
    /**
     * Uptime in ms of the previous isFastClickWithin call. The value 0 means no call yet, which
     * makes the first call return false.
     */
    private static long lastClickTime = 0;
    /**
     * Id passed to the previous call. The value -1 is also the id that isFastClick uses, so
     * isFastClick calls are compared with each other.
     */
    private static int lastClickId = -1;

    /**
     * True when the updater package declares update_support_version 6.0 or higher. A missing
     * package or key reads as 0.0, which gives false; the V2 to V5 checks below work the same way.
     */
    public static boolean isUpdateSupportV6(Context context) {
        return getFloatMetaData(context, "com.hihonor.systemappsupdater", "update_support_version") >= 6.0F;
    }

    /**
     * Returns 0 when the key is missing, the value can't be read as an int, or the object is null,
     * so a stored 0 and a failure look the same.
     */
    public static int getIntSafe(JSONObject object, String k) {
        try {
            return object.getInt(k);
        }
        catch (Throwable ignored){
            return 0;
        }
    }

    public static long getLongSafe(JSONObject object, String k) {
        try {
            return object.getLong(k);
        }
        catch (Throwable ignored){
            return 0L;
        }
    }

    /**
     * Returns null on any failure, so callers must handle null as well as real strings.
     */
    public static String getStringSafe(JSONObject object, String k) {
        try {
            return object.getString(k);
        }
        catch (Throwable ignored){
            return null;
        }
    }

    /**
     * A null argument is skipped, and a failing close is logged rather than rethrown.
     */
    public static void closeQuietly(AutoCloseable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable e) {
                Logger3.error("CommonUtils", "closeable close error");
            }
        }
    }

    /**
     * Presence is judged only by a non-null package info for the market package; its version code
     * is logged but not checked.
     */
    public static boolean isMarketInstalled(Context context) {
        PackageInfo info = PackageUtils.getPackageInfo(context, "com.hihonor.appmarket");
        if (info != null) {
            Logger3.info("CommonUtils", "market version:" + info.getLongVersionCode());
            return true;
        }
        return false;
    }

    /**
     * Setting 3 is COMPONENT_ENABLED_STATE_DISABLED_USER, meaning the user disabled the updater.
     * Any lookup error counts as not stopped.
     */
    public static boolean isStoppedByUser2(Context context) {
        boolean isStopped = false;
        try {
            PackageManager packageManager = context.getPackageManager();
            return packageManager.getApplicationEnabledSetting("com.hihonor.systemappsupdater") == 3;
        } catch (Throwable e) {
            LogHelper2.logError("isStoppedByUser() error ", "CommonUtils", e);
            return isStopped;
        }
    }

    public static boolean isUpdateSupportV4(Context context) {
        return getFloatMetaData(context, "com.hihonor.systemappsupdater", "update_support_version") >= 4.0F;
    }

    public static float dpToPx(Context context, float dp) {
        // For example, 16 dp at density 2.0 gives 32 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getApplicationContext().getResources().getDisplayMetrics());
    }

    /**
     * Uses the platform formatter, so the units and digits follow the device locale.
     */
    public static String formatFileSize(Context context, long size) {
        return Formatter.formatFileSize(context.getApplicationContext(), size);
    }

    public static boolean getBooleanMetaData(Context context, String metaName, String key, boolean defaultValue) {
        try {
            // With no meta-data block, metaData is null, and the
            // resulting exception returns the default.
            return context.getPackageManager().getApplicationInfo(metaName, PackageManager.GET_META_DATA).metaData.getBoolean(key, defaultValue);
        } catch (Throwable e) {
            Logger3.errorWithThrowable(TAG, "getBooleanData error", e);
            return defaultValue;
        }
    }

    /**
     * getFloat returns 0.0 for a missing key, and a missing package or meta-data block throws into
     * the catch. So 0.0 covers every failure, and every isUpdateSupport check reads 0.0 as
     * unsupported.
     */
    public static float getFloatMetaData(Context context, String metaName, String key) {
        try {
            PackageManager packageManager = context.getPackageManager();
            return packageManager.getApplicationInfo(metaName, PackageManager.GET_META_DATA).metaData.getFloat(key);
        } catch (Throwable e) {
            Logger3.errorWithThrowable(TAG, "getFloatData error", e);
            return 0.0F;
        }
    }

    /**
     * Sizes under 2^30 bytes (1.0737418E9) are shown in MB, divided by 2^20; larger ones are shown
     * in GB, with two decimals in the default locale. For example, 5,242,880 gives "5.00 MB" and
     * 2,147,483,648 gives "2.00 GB". A null size throws when unboxed.
     */
    public static String formatByteSize(Long size) {
        float bytes = size.longValue();
        float divisor = 1.0737418E9F;
        String format = bytes < 1.0737418E9F ? "%s MB" : "%s GB";
        NumberFormat numberFormat = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.getDefault()));
        String value;
        // Anything below 10 KB is shown as the smallest MB value
        if (size.longValue() < 10240.0F) {
            value = "0.01";
        } else {
            float amount = size.longValue();
            if (size.longValue() < 1.0737418E9F) {
                divisor = 1.048576E6F;
            }
            value = numberFormat.format(amount / divisor);
        }

        return String.format(Locale.getDefault(), format, value);
    }

    /**
     * Same pattern as getBooleanMetaData: a missing package, a missing meta-data block or any
     * other error returns defaultValue.
     */
    public static int getIntMetaData(Context context, String packageName, String name, int defaultValue) {
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo appInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            return appInfo.metaData.getInt(name, defaultValue);
        } catch (Throwable e) {
            Logger3.errorWithThrowable(TAG, "getIntData error", e);
            return defaultValue;
        }
    }

    public static boolean getBooleanSafe(JSONObject object, String i) {
        try {
            return object.getBoolean(i);
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Uses the shared id -1 and a one-second window.
     */
    public static boolean isFastClick() {
        return isFastClickWithin(-1, 1000L);
    }

    public static boolean isFastClickById(int what) {
        return isFastClickWithin(what, 1000L);
    }

    /**
     * True only when the same id was seen on the previous call less than millisInterval ago. For
     * example, id 5 at 1000 ms and then id 5 at 1500 ms with a 1000 ms interval gives true, but an
     * id 7 call in between makes it false. Every call records itself whether it was fast or not,
     * and synchronized keeps the time and id pair consistent across threads.
     */
    public static synchronized boolean isFastClickWithin(int what, long millisInterval){
        long time = SystemClock.uptimeMillis();
        long timeInterval = time - lastClickTime;
        boolean result = (lastClickId == what && (lastClickTime > 0L && timeInterval < millisInterval));
        lastClickTime = time;
        lastClickId = what;
        return result;
    }

    /**
     * The outline is computed from the view's current size each time getOutline runs, so it
     * follows later resizes. Clipping to the outline is what rounds the drawn content.
     */
    public static void setRoundCorners(View view, int radius) {
        view.setOutlineProvider(new ViewOutlineProvider() {

            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });

        view.setClipToOutline(true);
    }

    /**
     * Returns false without trying when the market isn't installed. It also returns false if
     * building or starting the intent throws, for example when no activity handles it.
     */
    public static boolean tryOpenAppMarketDetail(Context context, String packageName, String appName, String channel) {
        if (!isMarketInstalled(context)) {
            return false;
        }
        try {
            // appName and channel are URI-encoded, and the caller is this app's package;
            // packageName goes in as is. A null channel becomes the text "null" through the string
            // concatenation.
            String uriString =
                    String.format(
                            "market://details?id=%1$s&appName=%2$s&caller=%3$s&channel=%4$s&sceneType=0401&launch_type=3&downloadType=3",
                            packageName, Uri.encode(appName), context.getPackageName(), Uri.encode("" + channel));

            Uri uri = Uri.parse(uriString);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            // Clearing the component and selector and then setting the package limits resolution
            // to the market app.
            intent.setComponent(null);
            intent.setSelector(null);
            intent.setPackage("com.hihonor.appmarket");
            // NEW_TASK allows the start from a non-Activity context such as the application
            // context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Throwable e) {
            Logger3.warn(TAG, "trySkipAppMarketDetail() error" + e);
            return false;
        }
    }

    /**
     * Wraps the text in bidi marks only when the first configured locale lays out right to left
     * (direction 1). Otherwise, or on any error, it returns content unchanged.
     */
    public static String unicodeWrapForRtl(Context context, String content) {
        try {
            Resources resources = context.getApplicationContext().getResources();
            Configuration configuration = resources.getConfiguration();
            LocaleList la = configuration.getLocales();
            Locale locale = la.get(0);
            int direction = TextUtils.getLayoutDirectionFromLocale(locale);

            return direction == 1 ?
                    BidiFormatter.getInstance(true).unicodeWrap(content) : content;
        }
        catch (Throwable e) {
            LogHelper2.logError("unicodeWrap() error=", "CommonUtils", e);
            return content;
        }
    }

    /**
     * Requires the market package's integer update_sdk meta-data to be at least 1; a missing entry
     * reads as 0 and gives false.
     */
    public static boolean isUpdateSdkSupported(Context context) {
        int supportVersion = getIntMetaData(context, "com.hihonor.appmarket", "update_sdk", 0);
        return supportVersion >= 1;
    }

    public static boolean isUpdateSupportV2(Context context) {
        float supportVersion = getFloatMetaData(context, "com.hihonor.systemappsupdater", "update_support_version");
        return supportVersion >= 2.0F;
    }

    public static boolean isUpdateSupportV3(Context context) {
        float supportVersion = getFloatMetaData(context, "com.hihonor.systemappsupdater", "update_support_version");
        return supportVersion >= 3.0F;
    }

    public static boolean isUpdateSupportV5(Context context) {
        float supportVersion = getFloatMetaData(context, "com.hihonor.systemappsupdater", "update_support_version");
        return supportVersion >= 5.0F;
    }

    /**
     * True only when the updater's version code, parsed as a long, is greater than 160003302. Any
     * exception from the lookup or the parse is logged and gives false.
     */
    public static boolean isUpdateRemindSupported(Context context) {
        try {
            Context app = context.getApplicationContext();
            PackageInfo info = PackageUtils.getPackageInfo(app, "com.hihonor.systemappsupdater");
            if (Long.parseLong(PackageUtils.getVersionCode(info)) > 160003302L) {
                return true;
            }
        }
        catch (Throwable e) {
            Logger3.errorWithThrowable(TAG, "updateRemindSupport error", e);
        }
        return false;
    }
}
