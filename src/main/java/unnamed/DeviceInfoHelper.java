/*
 * Queues background report tasks and gathers device or app information on demand, and every public
 * method logs failures instead of throwing them. The init overloads queue a
 * FdidReporter.FdidReportTask on the shared FdidReporter.executor and differ only in whether a key
 * or null is passed. The getDeviceOrAppInfo overloads delegate to DeviceInfoCollector.collect, and
 * each fills the positions it does not use with null.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;

public class DeviceInfoHelper {
    public static void init(Context context, String domain) {
        // A null context is logged and nothing is queued.
        if (context == null) {
            Log.e("ric", "init error : context is null");
            return;
        }
        try {
            ThreadPoolExecutor executorService = FdidReporter.executor;
            // A null or empty domain skips queuing, so a task is only built with a non-empty
            // domain.
            if (TextUtils.isEmpty(domain)) {
                Log.e("ric", "domain is null");
            } else {
                try {
                    FdidReporter.executor.execute(new FdidReporter.FdidReportTask(context, null, domain));
                } catch (RejectedExecutionException e) {
                    Log.i("ric", "init error: " + e.getMessage());
                }
            }
        } catch (Throwable e) {
            // Anything else thrown while queuing is logged with the "init error : " prefix.
            MiscHelper.logMessage(e, new StringBuilder("init error : "), "ric");
        }
    }

    public static void init(Context context, String key, String domain) {
        if (context == null) {
            Log.e("ric", "init error : context is null");
            return;
        }
        try {
            ThreadPoolExecutor threadPoolExecutor = FdidReporter.executor;
            if (TextUtils.isEmpty(domain)) {
                Log.e("ric", "domain is null");
            } else {
                try {
                    FdidReporter.executor.execute(new FdidReporter.FdidReportTask(context, key, domain));
                } catch (RejectedExecutionException e) {
                    Log.i("ric", "init error: " + e.getMessage());
                }
            }
        } catch (Throwable e) {
            MiscHelper.logMessage(e, new StringBuilder("init error : "), "ric");
        }
    }

    public static String getDeviceOrAppInfo(Context context) {
        if (context == null) {
            Log.e("ric", "getDeviceOrAppInfo error : context is null");
            // A null context yields an empty string, while a failure inside collect yields null,
            // so callers must handle both results.
            return "";
        }
        String result = null;
        try {
            // Passes null for all five optional arguments.
            result = DeviceInfoCollector.collect(context, null, null, null, null, null);
        } catch (Throwable e) {
            ErrorLogger.logError("buildEncryptDeviceInfo error : ", "ric", e);
        }
        return result;
    }

    public static String getDeviceOrAppInfo(Context context, String extra) {
        if (context == null) {
            Log.e("ric", "getDeviceOrAppInfo error : context is null");
            return "";
        }
        String result = null;
        try {
            // The extra value goes into the sixth position, and the four positions before it are
            // null.
            result = DeviceInfoCollector.collect(context, null, null, null, null, extra);
        } catch (Throwable e) {
            ErrorLogger.logError("buildEncryptDeviceInfo error : ", "ric", e);
        }
        return result;
    }

    public static String getDeviceOrAppInfo(Context context, String first, String second, String third, String fourth) {
        if (context == null) {
            Log.e("ric", "getDeviceOrAppInfo error : context is null");
            return "";
        }
        String result = null;
        try {
            // The four values fill positions two to five in order, and the sixth position is null.
            result = DeviceInfoCollector.collect(context, first, second, third, fourth, null);
        } catch (Throwable e) {
            ErrorLogger.logError("buildEncryptDeviceInfo error : ", "ric", e);
        }
        return result;
    }
}
