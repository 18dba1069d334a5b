/*
 * Gathers app, display, network, battery, storage, identity and risk-check values into one
 * RecordSerializer, then returns what RiskInfoCollector.getDeviceInfo makes of the context and
 * that record's toMinString() output. The public static fields act as a process-wide cache shared
 * by every call: flag fields are recomputed while empty, identifier fields only while null, so
 * later calls reuse earlier readings. The five caller-supplied strings are applied after
 * collection and replace the matching collected values when non-empty. A null context returns null
 * before anything is read.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.location.LocationManager;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.widget.TextView;

import com.hihonor.cloudservice.usm.skit.detect.RiskDetector;

import java.io.File;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public final class DeviceInfoCollector {
    /**
     * Cached identifiers: collect() reads each one from the device only while the field is null
     * and reuses it afterwards, so an empty string stored here also counts as cached.
     */
    public static String deviceIdSeed;
    public static String smartDeviceId;
    public static String systemFrameworkHash;
    public static String keyAttestationId;
    public static String earliestFileTime;
    public static String systemFingerprintId;
    public static String sanId;
    public static String systemAbilityId;
    public static String rootAppsList;
    /**
     * Written through setOaid; collect() reloads it from stored data on any call where it is still
     * empty.
     */
    public static String oaid;
    /**
     * Stays null when no signature could be read, so collect() tries again on the next call.
     */
    public static String apkSignatureHash;
    /**
     * Flags hold "1" or "0" once computed and are recomputed while empty. Except for sandboxFlag,
     * they are computed only on ARM devices, so elsewhere they can reach the record as null.
     */
    public static String sandboxFlag;
    public static String rtFlag;
    public static String smtFlag;
    public static String basicRootFlag;
    public static String rootSpFlag;
    public static String hookFlag;
    public static String devDebugFlag;

    /**
     * Static synchronized, so it locks DeviceInfoCollector.class while replacing the cached value.
     */
    public synchronized static void setOaid(String oaid2) {
        oaid = oaid2;
    }

    /**
     * Every probe is independent and most catch their own failures, keeping a default such as "",
     * null, 0 or -1, so one missing service does not stop collection. The custom arguments
     * override versionCode, versionName, appName and packageName, and customExtra fills the
     * record's extra field, each only when non-empty.
     */
    public static String collect(Context context, String customVersionCode, String customVersionName, String customAppName, String customPackage, String customExtra) {
        Context context2 = context;
        if (context2 == null) {
            Log.i("ric", "error : context is null.");
            return null;
        }
        RecordSerializer record = new RecordSerializer();
        record.versionCode = String.valueOf(DeviceInfo5.getVersionCode(context));
        String versionName = "";
        // versionName stays "" when the package lookup fails.
        try {
            String packageName = context.getPackageName();
            versionName = context.getApplicationContext().getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (Throwable e) {
            MiscHelper.logMessage(e, new StringBuilder("getVersionName error : "), "ric");
        }
        record.versionName = versionName;
        // Computed once per process and only on ARM devices; the risk code is reduced to "1" when
        // positive, else "0".
        if (TextUtils.isEmpty(devDebugFlag) && DeviceInfo5.isArmDevice()) {
            devDebugFlag = RiskDetector.isDG().getCode() > 0 ? "1" : "0";
        }
        record.debugFlag = devDebugFlag;
        String appName;
        // Locks on DeviceInfo5.class, so this label lookup is serialized with any other code
        // holding that class lock. On failure appName is null.
        synchronized (DeviceInfo5.class) {
            try {
                PackageManager packageManager = context.getPackageManager();
                appName = packageManager.getApplicationLabel(packageManager.getApplicationInfo(context.getPackageName(), 0)).toString();
            } catch (Throwable e) {
                Log.i("ric", "getAppName Exception " + e.getMessage());
                appName = null;
            }
        }
        record.appName = appName;
        record.packageName = context.getPackageName();
        record.language = Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry();
        // Converts the default TextView text size from pixels to dp and truncates it; e.g. 42 px
        // at density 3.0 gives "14".
        record.fontSize = String.valueOf((int) (new TextView(context).getTextSize() / context.getResources().getDisplayMetrics().density));
        int brightness = 0;
        ContentResolver contentResolver = context.getContentResolver();
        // brightness stays 0 when the setting is absent.
        try {
            brightness = Settings.System.getInt(contentResolver, "screen_brightness");
        } catch (Settings.SettingNotFoundException e) {
            Log.i("ric", "Settings.SettingNotFoundException e:" + e.getMessage());
        }
        record.brightness = String.valueOf(brightness);
        // Device type codes: 1 by default, 2 when ro.build.characteristics is "tablet", and 3 or 4
        // for devices reporting a hinge angle sensor, chosen by screen aspect.
        int size = 1;
        String characteristics = "";
        try {
            Method method = SystemPropertiesReflector.getMethod;
            if (method != null) {
                characteristics = (String) method.invoke(null, new Object[]{"ro.build.characteristics", ""});
            }
        } catch (Throwable e) {
            ErrorLogger.logError("get ro.build.characteristics error", "SYSTEM_PROPERTIES", e);
        }
        if ("tablet".equals(characteristics)) {
            size = 2;
        } else if (DeviceInfo5.hasHingeAngleSensor(context)) {
            int width = DeviceInfo5.getScreenSize(context, true);
            int height = DeviceInfo5.getScreenSize(context, false);
            if (!(width == 0 || height == 0)) {
                // Height over width rounded to two decimals; a ratio strictly between 0.75 and
                // 1.33 gives 4, anything else 3. E.g. 2480/2200 rounds to 1.13 and gives 4, while
                // 2400/1080 rounds to 2.22 and gives 3. A zero dimension also gives 3.
                double ratio = Math.round((((float) height) / ((float) width)) * 100.0f) / 100.0f;
                if (ratio > 0.75d && ratio < 1.33d) {
                    size = 4;
                } else {
                    size = 3;
                }
            } else {
                size = 3;
            }
        }
        record.deviceType = String.valueOf(size);
        record.pyFlag = RiskDetector.isPY(context) == 1 ? "1" : "0";
        record.darkModeFlag = DeviceInfo5.isDarkModeCompat(context) ? "1" : "0";
        // Orientation value 2 is Configuration.ORIENTATION_LANDSCAPE.
        record.landscapeFlag = context.getResources().getConfiguration().orientation == 2 ? "1" : "0";
        if (TextUtils.isEmpty(rtFlag) && DeviceInfo5.isArmDevice()) {
            rtFlag = RiskDetector.isRT().getCode() > 0 ? "1" : "0";
        }
        record.rootFlag = rtFlag;
        // The four flags are refreshed together whenever any one is empty, so a single missing
        // value recomputes all four.
        if ((TextUtils.isEmpty(smtFlag) || TextUtils.isEmpty(basicRootFlag) || TextUtils.isEmpty(rootSpFlag) || TextUtils.isEmpty(hookFlag)) && DeviceInfo5.isArmDevice()) {
            smtFlag = RiskDetector.isSMT().getCode() > 0 ? "1" : "0";
            basicRootFlag = RiskDetector.isRT().isBasicRootInfo() ? "1" : "0";
            rootSpFlag = RiskDetector.isRT().isRootSPInfo() ? "1" : "0";
            hookFlag = RiskDetector.isRT().isHookInfo() ? "1" : "0";
        }
        record.smtFlag = smtFlag;
        record.networkFlag = NetworkUtils.isNetworkConnected(context) ? "1" : "0";
        int networkType = NetworkTypeResolver.resolve(NetworkUtils.getActiveNetwork(context));
        // Maps NetworkTypeResolver codes 1 to 5 to WiFi, 5G, 4G, 3G and 2G; any other code becomes
        // "Unknown".
        record.networkType = networkType != 1 ? networkType != 2 ? networkType != 3 ? networkType != 4 ? networkType != 5 ? "Unknown" : "2G" : "3G" : "4G" : "5G" : "WiFi";
        record.deviceName = DeviceInfo5.getDeviceName(context);
        record.sdkVersion = String.valueOf(DeviceInfo5.getSdkVersion());
        // The UDID is read by reflection and stays "" when the class or method is missing; hasUdid
        // is derived from it later.
        String getUdid = "";
        try {
            Class<?> buildClz = Class.forName("com.hihonor.android.os.Build");
            getUdid = (String) buildClz.getMethod("getUDID", new Class[0]).invoke(buildClz, new Object[0]);
        } catch (Throwable e) {
            // Class or method unavailable on this device; keep the empty value
        }
        record.udid = getUdid;
        record.reserved = "";
        record.model = Build.MODEL;
        record.manufacturer = DeviceInfo5.getManufacturer();
        record.foldableFlag = DeviceInfo5.hasHingeAngleSensor(context) ? "1" : "0";
        record.screenWidth = String.valueOf(DeviceInfo5.getScreenSize(context, true));
        record.screenHeight = String.valueOf(DeviceInfo5.getScreenSize(context, false));
        float px2dpByContext = 0.0f;
        // density stays 0.0 when no WindowManager is returned.
        WindowManager wm1 = (WindowManager) context.getSystemService("window");
        if (wm1 != null) {
            DisplayMetrics dm = new DisplayMetrics();
            wm1.getDefaultDisplay().getMetrics(dm);
            px2dpByContext = dm.density;
        }
        record.density = String.valueOf(px2dpByContext);
        // registerReceiver with a null receiver returns the current sticky battery broadcast
        // without registering anything. The level falls back to -1 when there is no broadcast or
        // no level extra.
        Intent batteryIntent = context.registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
        record.batteryLevel = String.valueOf(batteryIntent == null ? -1 : batteryIntent.getIntExtra("level", -1));
        // The charging check fetches the sticky battery broadcast again rather than reusing
        // batteryIntent.
        record.chargingFlag = BatteryUtils.isCharging(context.registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"))) ? "1" : "0";
        record.networkDetail = NetworkUtils.getNetworkDetail(context, false);
        // Unlike most other flags, the sandbox check runs on every architecture.
        if (TextUtils.isEmpty(sandboxFlag)) {
            sandboxFlag = SandboxDetector.isSandbox(context) ? "1" : "0";
        }
        record.sandboxFlag = sandboxFlag;
        TimeZone timeZone = TimeZone.getDefault();
        String tzId = timeZone.getID();
        // Integer division truncates toward zero, so a +5:30 zone is written as "UTC+5:00"
        // followed by its id. Negative offsets carry their own minus sign, which is why sign is
        // set only for offsets >= 0.
        int offHours = timeZone.getRawOffset() / 3600000;
        String sign = "";
        if (offHours >= 0) {
            sign = "+";
        }
        record.timeZone = "UTC" + sign + offHours + ":00 " + tzId;
        record.developmentSettings = DeviceInfo5.isDevelopmentSettingsEnabled(context);
        record.deviceAttribute = DeviceAttributes.getAttribute(context);
        int awarenessVersion = 0;
        if (!TextUtils.isEmpty("com.hihonor.awareness")) {
            PackageInfo awarenessInfo = null;
            // awarenessVersion stays 0 when the package is not installed or the lookup fails.
            try {
                awarenessInfo = context.getPackageManager().getPackageInfo("com.hihonor.awareness", 0);
            } catch (Throwable e) {
                Log.i("ric", "getAI Exception, not found.");
            }
            if (awarenessInfo != null) {
                awarenessVersion = awarenessInfo.versionCode;
            }
        }
        record.awarenessVersion = awarenessVersion;
        record.hasUdid = !TextUtils.isEmpty(record.udid) ? 1 : 0;
        record.kitVersion = "9.5.1.300";
        record.osRelease = Build.VERSION.RELEASE;
        record.product = Build.PRODUCT;
        record.brand = Build.BRAND;
        record.display = DeviceInfo5.getDisplay();
        record.host = Build.HOST;
        record.hardware = DeviceInfo5.getHardware();
        record.tags = Build.TAGS;
        TelephonyManager tm = (TelephonyManager) context.getSystemService("phone");
        String countryISO = null;
        if (tm != null) {
            try {
                countryISO = tm.getSimCountryIso();
            } catch (Throwable e) {
                MiscHelper.logMessage(e, new StringBuilder("getCountryIso error :"), "ric");
            }
        }
        // The SIM country code is lower-cased; it is null when there is no TelephonyManager or the
        // call throws.
        record.simCountryIso = countryISO != null ? countryISO.toLowerCase() : null;
        TelephonyManager tm2 = (TelephonyManager) context.getSystemService("phone");
        record.networkOperatorName = tm2 != null ? tm2.getNetworkOperatorName() : null;
        TelephonyManager tm3 = (TelephonyManager) context.getSystemService("phone");
        record.simOperatorName = tm3 != null ? tm3.getSimOperatorName() : null;
        TelephonyManager tm4 = (TelephonyManager) context.getSystemService("phone");
        int phoneType = tm4 != null ? tm4.getPhoneType() : 0;
        // Codes 1, 2 and 3 match TelephonyManager's GSM, CDMA and SIP phone types; any other
        // value, including the 0 used when no manager exists, becomes "NONE".
        record.phoneType = phoneType != 1 ? phoneType != 2 ? phoneType != 3 ? "NONE" : "SIP" : "CDMA" : "GSM";
        record.networkDetailExtended = NetworkUtils.getNetworkDetail(context, true);
        // Interface names are joined by commas and the trailing comma is removed, e.g. "lo,wlan0".
        // An empty list yields "", and a null enumeration leaves networkNames null.
        StringBuilder names = new StringBuilder();
        String networkNames = null;
        try {
            Enumeration<NetworkInterface> enus = NetworkInterface.getNetworkInterfaces();
            if (enus == null) {
                Log.i("ric", "getNetworkNames enus null.");
            } else {
                List<NetworkInterface> list = Collections.list(enus);
                if (!list.isEmpty()) {
                    for (NetworkInterface ni : list) {
                        names.append(ni.getName());
                        names.append(",");
                    }
                    names.delete(names.length() - 1, names.length());
                }
                networkNames = names.toString();
            }
        } catch (Throwable e) {
            MiscHelper.logMessage(e, new StringBuilder("getNetworkNames error :"), "ric");
            // On failure, the names gathered so far are kept, possibly with a trailing comma.
            networkNames = names.toString();
        }
        record.networkInterfaces = networkNames;
        record.currentTime = String.valueOf(System.currentTimeMillis());
        record.uptime = String.valueOf(SystemClock.uptimeMillis());
        // Flag 128 is GET_META_DATA and 64 is GET_SIGNATURES. Only the first signature is hashed,
        // and the result is cached once non-empty.
        if (TextUtils.isEmpty(apkSignatureHash)) {
            String sha256 = null;
            try {
                Signature[] signatures;
                try {
                    String packageName = context.getPackageName();
                    PackageManager packageManager = context.getPackageManager();
                    String packageName2 = packageManager.getApplicationInfo(packageName, 128).packageName;
                    signatures = packageManager.getPackageInfo(packageName2, 64).signatures;
                } catch (Throwable e) {
                    Log.e("ric", "getSignatures Exception: " + e.getMessage());
                    signatures = null;
                }
                if (signatures != null && signatures.length > 0) {
                    sha256 = AppInstallUtils.sha256Hex(signatures[0].toByteArray());
                }
            } catch (Throwable e) {
                MiscHelper.logMessage(e, new StringBuilder("getApkSignatureHash Exception: "), "ric");
            }
            apkSignatureHash = sha256;
        }
        record.apkSignatureHash = apkSignatureHash;
        // Reads the temperature extra from the sticky battery broadcast; it is -1 when the extra
        // is missing and null when there is no broadcast.
        String temperature = null;
        try {
            Intent intent = context.registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
            if (intent != null) {
                temperature = String.valueOf(intent.getIntExtra("temperature", -1));
            }
        } catch (Throwable e) {
            ErrorLogger.logError("getBatteryTemperature error : ", "ric", e);
        }
        record.batteryTemperature = temperature;
        record.deviceAttributeExtra = DeviceAttributes.getExtraAttribute(context);
        record.physicalResolution = DeviceInfo5.getPhysicalResolution(context);
        String res = null;
        try {
            WindowManager wm = (WindowManager) context.getSystemService("window");
            DisplayMetrics displayMetrics = new DisplayMetrics();
            if (wm != null) {
                wm.getDefaultDisplay().getMetrics(displayMetrics);
                // Height comes first, e.g. "2400x1080"; res stays null without a WindowManager.
                res = displayMetrics.heightPixels + "x" + displayMetrics.widthPixels;
            }
        } catch (Throwable e) {
            MiscHelper.logMessage(e, new StringBuilder("getOverlayResolution exception :"), "ric");
        }
        record.overlayResolution = res;
        record.processorCount = String.valueOf(Runtime.getRuntime().availableProcessors());
        record.totalMemory = DeviceInfo5.getTotalMemory(context);
        ActivityManager am = (ActivityManager) context.getSystemService("activity");
        ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(outInfo);
        record.availableMemory = String.valueOf(outInfo.availMem);
        record.totalStorage = DeviceInfo5.getTotalStorage();
        record.availableStorage = DeviceInfo5.getAvailableStorage();
        record.kernelInfo = DeviceInfo5.getKernelInfo();
        record.mockLocation = DeviceInfo5.isMockLocationEnabled(context);
        record.fingerprint = Build.FINGERPRINT;
        record.lastUpdateTime = AppInstallUtils.getLastUpdateTime(context, null);
        String isSystem = "0";
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 1);
            // Bit 1 of ApplicationInfo.flags is FLAG_SYSTEM; isSystem stays "0" when the lookup
            // fails.
            if ((applicationInfo.flags & 1) != 0) {
                isSystem = "1";
            }
        } catch (Throwable e) {
            MiscHelper.logMessage(e, new StringBuilder("isSystemApp exception :"), "ric");
        }
        record.systemAppFlag = isSystem;
        record.gpsEnabled = ((LocationManager) context.getSystemService("location")).isProviderEnabled("gps") ? "1" : "0";
        String ppi = null;
        try {
            WindowManager wm2 = (WindowManager) context.getSystemService("window");
            DisplayMetrics displayMetrics2 = new DisplayMetrics();
            wm2.getDefaultDisplay().getMetrics(displayMetrics2);
            // Physical width and height in inches come from pixels over per-axis dpi, and the
            // diagonal in pixels is divided by the diagonal in inches, rounded half up to two
            // decimals. E.g. 1080x2400 at 400 dpi on both axes gives 6.58 inches and "400.0". Any
            // exception leaves ppi null.
            double x = Math.pow((double) (((float) displayMetrics2.widthPixels) / displayMetrics2.xdpi), 2.0d);
            double y = Math.pow((double) (((float) displayMetrics2.heightPixels) / displayMetrics2.ydpi), 2.0d);
            double screenInches = Math.sqrt(x + y);
            ppi = String.valueOf(new BigDecimal(Math.sqrt(Math.pow((double) displayMetrics2.widthPixels, 2.0d) + Math.pow((double) displayMetrics2.heightPixels, 2.0d)) / screenInches).setScale(2, RoundingMode.HALF_UP).doubleValue());
        } catch (Throwable e) {
            ErrorLogger.logError("getPPI error: ", "ric", e);
        }
        record.ppi = ppi;
        record.dpi = DisplayUtils2.getDpi(context);
        // Tries the decrypted preference value first and falls back to SecureFileStore. setOaid
        // stores the result even when it is empty, so the lookup repeats on later calls.
        if (TextUtils.isEmpty(oaid)) {
            String ecOaid = AesGcmUtil.decrypt((String) PreferenceStore.getFdid(context), RiskInfoCollector.getSha256Key(context));
            if (TextUtils.isEmpty(ecOaid)) {
                ecOaid = SecureFileStore.readFromAnyStorage(context);
            }
            setOaid(ecOaid);
        }
        record.oaid = oaid;
        if (deviceIdSeed == null) {
            Log.d("ric", "said read from device.");
            deviceIdSeed = DeviceInfo5.getAndroidId(context);
        }
        record.androidId = deviceIdSeed;
        if (smartDeviceId == null) {
            Log.i("ric", "smdid read from device.");
            smartDeviceId = DeviceIdUtil.getDeviceId();
        }
        record.smartDeviceId = smartDeviceId;
        // Concatenates the names of /system/framework entries without separators and hashes them
        // with md5Hex. A failure caches "", which is non-null, so it is not retried.
        if (systemFrameworkHash == null) {
            Log.i("ric", "ssfs read from device.");
            String fw = "";
            try {
                File[] files = new File("/system/framework").listFiles();
                StringBuilder fileNames = new StringBuilder();
                if (files != null) {
                    for (File file : files) {
                        fileNames.append(file.getName());
                    }
                }
                fw = RiskInfoCollector.md5Hex(fileNames.toString());
            } catch (Throwable e) {
                ErrorLogger.logError("getSysFrameFiles err : ", "ric", e);
            }
            systemFrameworkHash = fw;
        }
        record.systemFrameworkHash = systemFrameworkHash;
        if (keyAttestationId == null) {
            Log.i("ric", "skafi read from device.");
            keyAttestationId = AppInstallUtils.getKeyAppsFingerprint(context);
        }
        record.keyAppsFingerprint = keyAttestationId;
        record.buildTime = String.valueOf(Build.TIME);
        record.basicRootFlag = basicRootFlag;
        record.rootSpFlag = rootSpFlag;
        record.hookFlag = hookFlag;
        record.securityInfo = CryptoUtil.getSecurityInfo(context);
        record.securityState = CryptoUtil.getSecurityState(context);
        String emulatedTime;
        // File.lastModified gives the directory's timestamp in epoch milliseconds; a missing
        // directory or an error yields "".
        try {
            File emulatedDir = new File("/storage/emulated");
            if (emulatedDir.exists()) {
                emulatedTime = String.valueOf(emulatedDir.lastModified());
            } else {
                emulatedTime = "";
            }
        } catch (Throwable e) {
            ErrorLogger.logError("getFilePathTime err : ", "ric", e);
            emulatedTime = "";
        }
        record.emulatedStorageTime = emulatedTime;
        String dcimPath = Environment.getExternalStorageDirectory() + "/DCIM";
        String dcimTime;
        try {
            File dcimDir = new File(dcimPath);
            if (dcimDir.exists()) {
                dcimTime = String.valueOf(dcimDir.lastModified());
            } else {
                dcimTime = "";
            }
        } catch (Throwable e) {
            ErrorLogger.logError("getFilePathTime err : ", "ric", e);
            dcimTime = "";
        }
        record.dcimTime = dcimTime;
        // Finds the oldest lastModified among the direct children of external storage. It stays -1
        // when the folder is missing, not a directory, unlistable, empty or errors, and the result
        // is cached as a string.
        if (earliestFileTime == null) {
            Log.i("ric", "ssdct read from device.");
            long t = -1;
            File folder = Environment.getExternalStorageDirectory();
            if (folder != null) {
                try {
                    if (folder.exists() && folder.isDirectory()) {
                        File[] fileArr = folder.listFiles();
                        if (fileArr != null) {
                            long min = Long.MAX_VALUE;
                            for (File file2 : fileArr) {
                                long tmp = file2.lastModified();
                                if (tmp < min) {
                                    min = tmp;
                                }
                            }
                            t = min == Long.MAX_VALUE ? -1 : min;
                        }
                    }
                } catch (Throwable e) {
                    ErrorLogger.logError("getEarliestTimeByFile err : ", "ric", e);
                }
            }
            earliestFileTime = String.valueOf(t);
        }
        record.earliestFileTime = earliestFileTime;
        if (systemFingerprintId == null) {
            Log.i("ric", "sfsid read from device.");
            systemFingerprintId = DeviceInfo5.getRootFileSystemInfo();
        }
        record.rootFileSystemInfo = systemFingerprintId;
        if (rootAppsList == null) {
            Log.i("ric", "srap read from device.");
            // Version codes of eleven fixed packages are joined by "_" in this exact order, so
            // each position in the string stands for one package.
            rootAppsList = AppInstallUtils.getAppVersionCode(context, "org.lsposed.lspatch") + "_" + AppInstallUtils.getAppVersionCode(context, "org.lsposed.manager") + "_" + AppInstallUtils.getAppVersionCode(context, "moe.shizuku.privileged.api") + "_" + AppInstallUtils.getAppVersionCode(context, "me.sampleauthor.kernelsu") + "_" + AppInstallUtils.getAppVersionCode(context, "io.github.sampleuser.magisk") + "_" + AppInstallUtils.getAppVersionCode(context, "io.github.samplecoder.magisk") + "_" + AppInstallUtils.getAppVersionCode(context, "com.reqable.android") + "_" + AppInstallUtils.getAppVersionCode(context, "com.sampledev.remote_capture") + "_" + AppInstallUtils.getAppVersionCode(context, "com.github.uiautomator") + "_" + AppInstallUtils.getAppVersionCode(context, "com.samplemaker.magisk") + "_" + AppInstallUtils.getAppVersionCode(context, "me.samplebuilder.apatch");
        }
        record.riskAppVersions = rootAppsList;
        if (systemAbilityId == null) {
            Log.i("ric", "sably read from device.");
            systemAbilityId = DeviceInfo5.getAccessibilityServices(context);
        }
        record.accessibilityServices = systemAbilityId;
        if (sanId == null) {
            Log.i("ric", "san read from device.");
            sanId = DeviceInfo5.getBootId();
        }
        record.bootId = sanId;
        // verifiedBootState stays "" when the reflective SystemProperties method is unavailable or
        // the call throws.
        String unlockFlag = "";
        try {
            Method method2 = SystemPropertiesReflector.getMethod;
            if (method2 != null) {
                unlockFlag = (String) method2.invoke(null, new Object[]{"ro.boot.verifiedbootstate", ""});
            }
        } catch (Throwable e) {
            ErrorLogger.logError("get ro.boot.verifiedbootstate error", "SYSTEM_PROPERTIES", e);
        }
        record.verifiedBootState = unlockFlag;
        // Overrides run after all collection so caller values win; empty or null arguments keep
        // the collected value.
        if (!TextUtils.isEmpty(customVersionCode)) {
            record.versionCode = customVersionCode;
        }
        if (!TextUtils.isEmpty(customVersionName)) {
            record.versionName = customVersionName;
        }
        if (!TextUtils.isEmpty(customAppName)) {
            record.appName = customAppName;
        }
        if (!TextUtils.isEmpty(customPackage)) {
            record.packageName = customPackage;
        }
        if (!TextUtils.isEmpty(customExtra)) {
            record.extra = customExtra;
        }
        // context2 is the same non-null context checked at the start.
        return RiskInfoCollector.getDeviceInfo(context2, record.toMinString());
    }
}
