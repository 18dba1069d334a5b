/*
 * Static helpers that query the app package (version code and name), the device (memory, screen
 * and lock state, network, system properties, build and brand) and the running task. They also
 * build an intent for the app's permission or details settings screen, and compute a file's MD5 on
 * a background thread. Most helpers catch exceptions, log them and return a fallback such as 0,
 * "", null or false. isKeyguardLocked, isScreenOn, getTotalMemorySize and getScreenHeightDp catch
 * nothing, so any failure reaches the caller.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Consumer;

import com.misadex.androidutils.SystemInfoUtilKtKt;
import com.misadex.modulecomponent.ModuleSharedComponents;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

import org.jetbrains.annotations.NotNull;

public class DeviceInfoUtil {
    private static final String TAG = "DeviceInfoUtil";

    public DeviceInfoUtil() {
    }

    /**
     * Uses the app's own package name; a null context gives 0 with a warning rather than a
     * NullPointerException.
     */
    public static int getVersionCode(Context context) {
        if (context == null) {
            Log.w(TAG, "getVersionCode context == null return 0");
            return 0;
        } else {
            return getVersionCode(context, context.getPackageName());
        }
    }

    /**
     * Returns 0 when the package is not installed or any lookup step throws; the exception is
     * logged.
     */
    public static int getVersionCode(Context context, String packageName) {
        int versionCode = 0;

        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            versionCode = packageInfo.versionCode;
        } catch (Exception e) {
            Log.e("DeviceInfoUtil", "getVersionCode", e);
        }

        return versionCode;
    }

    /**
     * Each call starts a new thread, so the listener runs on that thread and never on the caller's
     * thread.
     */
    public static void getFileMD5(File file, final Consumer<String> md5FinishListener) {
        new Thread(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                countMd5(file, md5FinishListener);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        }).start();
    }

    // Passes the file's MD5 as a hex string to the listener, or null if it is no file or reading fails.
    private static void countMd5(File file, Consumer<String> md5FinishListener) {
        // A missing path or a directory yields null at once, without opening a stream.
        if (!file.isFile()) {
            md5FinishListener.accept(null);
            return;
        }

        byte[] buffer = new byte[10240];
        MessageDigest messageDigest;

        // Try-with-resources closes the stream on both the success path and the exception path.
        try (BufferedInputStream stream = new BufferedInputStream(new FileInputStream(file))) {
            messageDigest = MessageDigest.getInstance("MD5");

            while(true) {
                int len = stream.read(buffer, 0, 1024);
                // read returns -1 only at end of file, and only the len bytes actually read are
                // fed to the digest.
                if (len == -1) {
                    break;
                }

                messageDigest.update(buffer, 0, len);
            }
        } catch (Exception e) {
            Log.e("DeviceInfoUtil", "getFileMD5", e);
            md5FinishListener.accept(null);
            return;
        }

        // digest() finalizes the 16-byte MD5 value, which is passed on as a hex string after the
        // stream is closed.
        md5FinishListener.accept(ByteCodecUtils.bytesToHexString(messageDigest.digest()));
    }

    /**
     * The value is in dp and comes from the current resource configuration.
     */
    public static int getScreenHeightDp(Context context) {
        return context.getResources().getConfiguration().screenHeightDp;
    }

    /**
     * Calls android.os.SystemProperties.get(String) by reflection; it is static, so the receiver
     * passed to invoke is ignored. Any failure is logged and gives null.
     */
    public static String getSystemPropertyValue(String key) {
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            return (String)cls.getDeclaredMethod("get", String.class).invoke(cls, key);
        } catch (Exception e) {
            Logger.logException(e, new StringBuilder("getSystemPropertyValue: "), "DeviceInfoUtil");
            return null;
        }
    }

    @Nullable
    public static ComponentName getTopActivityComponentName(Context context) {
        // A null service gives null. An empty task list makes get(0) throw, which is caught,
        // logged and also gives null.
        try {
            ActivityManager systemService = (ActivityManager)context.getSystemService("activity");
            if (systemService != null) {
                return systemService.getRunningTasks(1).get(0).topActivity;
            }
        } catch (Exception e) {
            ModuleSharedComponents.logger.e("DeviceInfoUtil", "getTopActivityComponentName", e);
        }

        return null;
    }

    /**
     * Divides the byte count by 1024 three times and rounds up, e.g. 5,900,000,000 bytes gives
     * 5.49, which becomes 6.
     */
    public static int getTotalMemoryInMb(Context context) {
        return (int)Math.ceil((double)getTotalMemorySize(context) / 1024.0D / 1024.0D / 1024.0D);
    }

    /**
     * totalMem is in bytes and is filled into the MemoryInfo object by getMemoryInfo.
     */
    public static long getTotalMemorySize(Context context) {
        ActivityManager am = (ActivityManager)context.getSystemService("activity");
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        return mi.totalMem;
    }

    public static String getVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * On vivo systems this tries the vivo permission detail page first, keyed by this package
     * name.
     */
    public static Intent createAppPermissionPageIntent(Context context) {
        Object permissionIntent = null;
        if (SystemInfoUtilKtKt.isVivoOs()) {
            Intent vivoPermissionIntent = new Intent();
            vivoPermissionIntent.setClassName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.SoftPermissionDetailActivity");
            vivoPermissionIntent.setAction("secure.intent.action.softPermissionDetail");
            vivoPermissionIntent.putExtra("packagename", context.getPackageName());
            permissionIntent = vivoPermissionIntent;
            // If no activity handles the vivo page,
            // the code falls back to the standard app-details screen.
            if (context.getPackageManager().resolveActivity(vivoPermissionIntent, PackageManager.MATCH_DEFAULT_ONLY) == null) {
                permissionIntent = null;
            }
        }

        Intent intent = (Intent)permissionIntent;
        if (permissionIntent == null) {
            // The standard details screen is addressed by a URI of the form package:<package
            // name>.
            intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", context.getPackageName(), (String)null));
        }

        if (!(context instanceof Activity)) {
            // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a
            // context that is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        return intent;
    }

    /**
     * The service is cast and used without a null check.
     */
    public static boolean isKeyguardLocked(@NonNull Context context) {
        return ((KeyguardManager)context.getSystemService("keyguard")).isKeyguardLocked();
    }

    /**
     * Falls back to "" when the package lookup throws.
     */
    public static String getVersionName(Context context) {
        String versionName = "";

        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
            return versionName;
        } catch (Exception e) {
            Log.e("DeviceInfoUtil", "getVersionName", e);
            return versionName;
        }
    }

    /**
     * Only brands containing "redmi" or "xiaomi", in any letter case, read the MIUI version
     * property; other or null brands get "".
     */
    @NotNull
    public static String getXiaomiOsVersion() {
        String brand = Build.BRAND;
        if (brand != null && (brand.toLowerCase().contains("redmi") || brand.toLowerCase().contains("xiaomi"))) {
            return SystemPropertyReader.get("ro.miui.ui.version.name", "");
        } else {
            return "";
        }
    }

    /**
     * isInteractive reports whether the device is ready to interact with the user, which is used
     * here as screen on.
     */
    public static boolean isScreenOn(Context context) {
        PowerManager pl = (PowerManager)context.getSystemService("power");
        return pl.isInteractive();
    }

    /**
     * Gives false for a null context, a null service, no active network, or any exception. The
     * result is logged on every path.
     */
    public static boolean checkNetworkIsAvailable(Context context) {
        boolean isAvailable = false;

        try {
            if (context != null) {
                ConnectivityManager cm = (ConnectivityManager)context.getSystemService("connectivity");
                if (cm != null) {
                    NetworkInfo info = cm.getActiveNetworkInfo();
                    isAvailable = info != null && info.isAvailable();
                }
            }
        } catch (Exception e) {
            Log.e("DeviceInfoUtil", "checkNetworkIsAvailable", e);
        }

        LogHelper.q("isNetworkConnected  isAvailable : ", "DeviceInfoUtil", isAvailable);
        return isAvailable;
    }
}
