/*
 * Static helpers that read device and app attributes from Android system services, Build fields,
 * Settings, StatFs and shell commands, most of them returning strings. The methods share no state
 * and can be called in any order. Most methods that take a Context return null, 0 or false when it
 * is null, and many catch any Throwable, log it under the "ric" tag and fall back to null, 0 or
 * "". Yes/no facts are often returned as the strings "1" and "0" rather than as booleans.
 */
package unnamed;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Build.VERSION;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.system.Os;
import android.system.StructUtsname;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.view.WindowMetrics;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 设备信息获取.
 */
public final class DeviceInfo5 {

    /**
     * Returns the width or height in pixels of the maximum window bounds, chosen by isWidth. It
     * returns 0 when the context is null, when the window service is not a WindowManager, or when
     * any call throws; this includes releases before API 30, which lack getMaximumWindowMetrics.
     */
    public static int getScreenSize(Context context, final boolean isWidth) {
        if (context == null) {
            return 0;
        }
        try {
            Object windowObj = context.getSystemService(Context.WINDOW_SERVICE);
            if (!(windowObj instanceof WindowManager)) {
                return 0;
            }
            WindowManager windowManager = (WindowManager) windowObj;
            WindowMetrics windowMetrics = windowManager.getMaximumWindowMetrics();
            Rect rect = windowMetrics.getBounds();
            return isWidth ? rect.width() : rect.height();
        } catch(Throwable throwable) {
            Log.i("ric", "getScreenSize error", throwable);
            return 0;
        }
    }

    /**
     * Treats a missing developer-options setting as 0 and returns "1" only for the value 1; any
     * other value gives "0". Exceptions are not caught here.
     */
    public static String isDevelopmentSettingsEnabled(Context context) {
        if (context == null) {
            return null;
        }
        return Settings.Global.getInt(context.getContentResolver(),
                Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) == 1 ? "1" : "0";
    }

    public static String getDisplay() {
        return Build.DISPLAY;
    }

    public static String getHardware() {
        return Build.HARDWARE;
    }

    /**
     * Parses the string form of StructUtsname with two regexes and returns "machine,release". For
     * example, machine="aarch64" and release="5.10.43" give "aarch64,5.10.43". It returns null if
     * either field is missing from that text.
     */
    public static String getKernelInfo() {
        String kernelInfo = null;
        StructUtsname uts = Os.uname();
        String utsInfo = uts.toString();

        Pattern pattern = Pattern.compile("machine=\"([^\"]+)\"");
        Matcher matcher = pattern.matcher(utsInfo);

        Pattern pattern2 = Pattern.compile("release=\"([^\"]+)\"");
        Matcher matcher2 = pattern2.matcher(utsInfo);

        if (matcher.find() && matcher2.find()) {
            kernelInfo = matcher.group(1) + "," + matcher2.group(1);
        }
        return kernelInfo;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * Looks up this app's own package and returns its long version code. It returns null when the
     * context is null or the lookup throws; on releases before API 28, which lack
     * getLongVersionCode, that error is also caught and null is returned.
     */
    public static Long getVersionCode(Context context){
        Long code = null;
        if (context == null) {
            return code;
        }
        try {
            PackageInfo packageInfo = context.getApplicationContext().getPackageManager().getPackageInfo(context.getPackageName(), 0);
            code =  packageInfo.getLongVersionCode();
        } catch (Throwable throwable) {
            MiscHelper.logMessage(throwable, new StringBuilder("getVersionCode error : "), "ric");
        }

        return code;
    }

    public static int getSdkVersion() {
        return VERSION.SDK_INT;
    }

    /**
     * Total bytes of the data partition, computed as block count times block size. For example,
     * 1,000,000 blocks of 4096 bytes give "4096000000"; multiplying as long keeps sizes of several
     * gigabytes from overflowing.
     */
    public static String getTotalStorage() {
        File dir = Environment.getDataDirectory();
        StatFs statFs = new StatFs(dir.getPath());

        long totalStories = statFs.getBlockCountLong();
        long eachSize=statFs.getBlockSizeLong();

        long t=totalStories*eachSize;
        return String.valueOf(t);
    }

    /**
     * Reports as "1" or "0" whether the cached GPS fix came from a mock provider. It returns null
     * when the context is null, fine location permission is missing, no fix is cached, or the
     * lookup throws. It checks only that one cached location.
     */
    public static String isMockLocationEnabled(Context context) {
        if (context == null) {
            return null;
        }
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Log.i("ric", "no ACCESS_FINE_LOCATION.");
            return null;
        } else {
            try {
                LocationManager locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
                Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (location == null) {
                    return null;
                }
                boolean result = location.isFromMockProvider();
                return result ? "1" : "0";
            } catch (Throwable throwable) {
                MiscHelper.logMessage(throwable, new StringBuilder("isMockLocationEnabled exception :"), "ric");
            }
        };

        return null;
    }

    /**
     * Bytes available to the app on the data partition, computed like getTotalStorage but from the
     * available block count.
     */
    public static String getAvailableStorage() {
        File dir = Environment.getDataDirectory();
        StatFs statFs = new StatFs(dir.getPath());

        long availableStories = statFs.getAvailableBlocksLong();
        long availableSize = statFs.getBlockSizeLong();;

        long t=availableStories*availableSize;
        return String.valueOf(t);
    }

    /**
     * Runs cat on the kernel boot_id file and returns the first line of its output; after any
     * failure it returns "" rather than null.
     */
    public static String getBootId() {
        Process process = null;
        BufferedReader reader = null;
        try {
            process = Runtime.getRuntime().exec("cat /proc/sys/kernel/random/boot_id");

            reader =
                new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
            String bootId = reader.readLine();
            reader.close();

            return bootId;
        } catch (Throwable throwable) {
            ErrorLogger.logException("getBootId exception : ", "ric", throwable);
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
                if (process != null) {
                    process.destroy();
                }
            } catch (Throwable throwable) {
                ErrorLogger.logException("getBootId exception : ", "ric", throwable);
            }
        }
        return "";
    }

    /**
     * Reads ANDROID_ID through Settings.System first and, when that is null or empty, through
     * Settings.Secure. Exceptions are swallowed, so the result is whatever was last obtained: ""
     * or null.
     */
    public static String getAndroidId(Context context) {
        if (context == null) {
            return null;
        }
        String androidId = "";
        try {
            androidId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(androidId)) {
                androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
        } catch (Throwable throwable) {}
        return androidId;
    }

    /**
     * Returns the user-visible device name from the global settings; exceptions are swallowed and
     * leave the result as "".
     */
    public static String getDeviceName(Context context) {
        if (context == null) {
            return null;
        }
        String deviceName = "";
        try {
            deviceName = Settings.Global.getString(context.getContentResolver(), Settings.Global.DEVICE_NAME);
        } catch (Throwable throwable) {}
        return deviceName;
    }

    /**
     * Returns the real display size, including system decoration areas, as height then width. For
     * example, a portrait phone gives "2400x1080". It returns null when the window service is
     * missing or a call throws.
     */
    public static String getPhysicalResolution(Context context) {
        if (context == null) {
            return null;
        }
        try {
            WindowManager WM = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrics = new DisplayMetrics();
            if (WM != null) {
                WM.getDefaultDisplay().getRealMetrics(metrics);
                return metrics.heightPixels + "x" + metrics.widthPixels;
            }
        } catch (Throwable throwable) {
            MiscHelper.logMessage(throwable, new StringBuilder("getPhysicalResolution exception :"), "ric");
        }
        return null;
    }

    /**
     * Total RAM in bytes, as reported by ActivityManager.MemoryInfo.totalMem, returned as a
     * string; exceptions are not caught here.
     */
    public static String getTotalMemory(Context context) {
        if (context == null) {
            return null;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(memoryInfo);
        return String.valueOf(memoryInfo.totalMem);
    }

    /**
     * Returns true only when the night bits of uiMode equal UI_MODE_NIGHT_YES; UI_MODE_NIGHT_NO,
     * an undefined mode and any exception all give false.
     */
    public static boolean isDarkModeCompat(Context context) {
        if (context == null) {
            return false;
        }
        boolean hasHingeAngleSensor = false;
        try {
            int currentNightMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
            switch (currentNightMode) {
                case Configuration.UI_MODE_NIGHT_NO:
                    break;
                case Configuration.UI_MODE_NIGHT_YES:
                    hasHingeAngleSensor = true;
                    break;
            }
        } catch (Throwable throwable) {
            ErrorLogger.logException("isDarkModeCompat exception : ", "ric", throwable);
        }
        return hasHingeAngleSensor;
    }

    /**
     * Returns true when SensorManager offers a default sensor of type TYPE_HINGE_ANGLE. It returns
     * false for a null context or a missing sensor service, and it catches no exceptions.
     */
    public static boolean hasHingeAngleSensor(Context context) {
        if (context == null){
            return false;
        }
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager == null) {
            return false;
        }
        boolean hasHingeAngleSensor = false;
        if (sensorManager.getDefaultSensor(Sensor.TYPE_HINGE_ANGLE) != null) {
            hasHingeAngleSensor = true;
        }
        return hasHingeAngleSensor;
    }

    /**
     * Reads the enabled accessibility services setting through Settings.System, then through
     * Settings.Secure when the first result is empty. There is no null-context check: a null
     * context throws inside the try, the error is logged and "" is returned.
     */
    public static String getAccessibilityServices(Context context){
        String accessibilityFeatures = "";
        try {
            accessibilityFeatures =
                Settings.System.getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
            if (TextUtils.isEmpty(accessibilityFeatures)) {
                accessibilityFeatures =
                    Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
            }
        } catch (Throwable throwable) {
            ErrorLogger.logException("getAccessibility exception : ", "ric", throwable);
        }
        return accessibilityFeatures;
    }

    /**
     * 读取根文件系统信息
     * 格式："%i-%b-%c"，参数为数组
     *
     * @return 根文件系统信息
     */
    public static String getRootFileSystemInfo() {
        Process process = null;
        BufferedReader reader = null;
        String rfsInfo = null;
        try {
            //返回根文件系统的信息
            // "/system/bin/stat":执行linux命令stat该命令可显示档案或档案系统的状态
            // -f(filesystem)，显示档案系统状态而非档案状态
            // -c，表格字串，-c<字串>或--format=<字串>，指定要显示的档案系统状态栏位
            String[] args = {"/system/bin/sh", "-c", "/system/bin/stat -f -c \"%i-%b-%c\" /"};
            process = Runtime.getRuntime().exec(args);
            reader = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
            // All output lines are joined without separators, and the result is trimmed
            // afterwards.
            StringBuilder rfsInfoBuf = new StringBuilder();
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
                rfsInfoBuf.append(line);
            }
            // waitFor is called only after the output has been fully read, so the child cannot
            // stall on a full pipe. Any exception leaves rfsInfo null.
            process.waitFor();
            rfsInfo = rfsInfoBuf.toString().trim();
        } catch (Throwable throwable) {
            Log.e("ric", "getRootFileSystemInfo exception : " + throwable.getMessage());
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
                if (process != null) {
                    process.destroy();
                }
            } catch (Throwable throwable) {
                ErrorLogger.logException("getRootFileSystemInfo exception : ", "ric", throwable);
            }
        }
        return rfsInfo;
    }

    /**
     * Only the primary ABI, the first entry of SUPPORTED_ABIS, is checked: "arm64-v8a" or
     * "armeabi-v7a" count as ARM, but a device that lists x86_64 first does not.
     */
    public static boolean isArmDevice(){
        String curAbi = Build.SUPPORTED_ABIS[0];
        return curAbi != null && curAbi.startsWith("arm");
    }
}
