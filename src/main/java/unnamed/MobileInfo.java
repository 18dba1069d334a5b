/*
 * Static helpers that read device, locale, region, version and identity values from system
 * properties, Build fields, the default locale, telephony, Wi-Fi, package info and account country
 * codes. Most methods read fresh on each call. The language code is cached for two minutes in two
 * volatile fields. The device identifier is cached Base64-encoded in preferences, with a random
 * UUID in a private file as the last fallback. Version text flows through getMagicVersion and
 * reBuildMagicVersion into a three-segment form, and compareMagicVersions compares such strings
 * segment by segment.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.hihonor.android.arch.box.language.LocaleUtil;
import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.android.thememanager.account.AccountChangeHelper;
import com.hihonor.android.thememanager.account.AccountManager;
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo;
import com.hihonor.android.thememanager.analytics.bean.UDIDReportBean;
import com.hihonor.android.thememanager.analytics.helper.CommonHeaderMetricsHelper;
import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.android.thememanager.app.other.DebugManager;
import com.dorbebex.theme.debugkit.DebugKit;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.UUID;

public class MobileInfo {
    /**
     * Mode values for the typeOpt parameter of isChinaArea; any other value keeps the answer taken
     * from the ro.product.locale.region property.
     */
    public static final int IS_CHINA_AREA_MESSAGE = 2;
    public static final int IS_CHINA_AREA_WITH_HC_IGNORESIM = 3;
    public static final int IS_CHINA_AREA = 4;
    public static final int IS_CHINA_AREA_BOTH = 5;
    public static final String CODE_CHINA = "156";
    private static final String TAG = "MobileInfo";
    public static final String DEFAULT_VERSIONCODE = "1.0";
    public static final String DEFAULT_VERSION_NAME = "MAGIC1.0";
    /**
     * Preference key under which getUdId caches the identifier in Base64-encoded form.
     */
    private static final String USER_UDID_KEY = "user_uuid";
    /**
     * App-private file that holds the random fallback identifier written by getGuId.
     */
    private static final String GUID_FILE_NAME = "guid_file";
    /**
     * Language code and the time it was read, shared by getCachedLanguageCode; both are volatile,
     * but they are written one after the other without a lock.
     */
    private static volatile String cachedLanguageCode = null;
    private static volatile long cachedLanguageTime = 0;

    public static boolean isChinaDevice() {
        // True only when the property equals "156", ignoring case; the default "0" makes an unset
        // property read as false.
        return SystemPropertiesEx.get("msc.config.optb", "0").equalsIgnoreCase("156");
    }

    public static boolean isChinaLanguage() {
        // Compares only the language part, so any locale whose language matches that of
        // Locale.CHINA counts, whatever its country.
        return Locale.CHINA.getLanguage().equals(Locale.getDefault().getLanguage());
    }

    /**
     * Each mode compares a code with the country of Locale.CHINA, ignoring case; e.g. mode 2 with
     * a logged-in account whose code is "cn" returns true even if the property says otherwise.
     */
    public static boolean isChinaArea(int typeOpt) {
        // The property comparison is the starting answer, and each typeOpt branch below may
        // replace it.
        String countryCode = SystemPropertiesEx.get("ro.product.locale.region");
        boolean isSameWithProp = Locale.CHINA.getCountry().equalsIgnoreCase(countryCode);
        boolean isChina = isSameWithProp;
        AccountManager manager = AccountManager.INSTANCE;
        String accountCountryCode = manager.getServiceCountryCode();

        if (typeOpt == IS_CHINA_AREA_MESSAGE) { // 已登录账号时使用账号国家码
            // Read before the login check but used only when an account is logged in; otherwise
            // the property answer stands.
            String isoCode = manager.getCountryCode();
            if (manager.hasLoginAccount(ThemeManagerApp.getApp())) {
                isChina = Locale.CHINA.getCountry().equalsIgnoreCase(isoCode);
            }
        } else if (typeOpt == IS_CHINA_AREA_WITH_HC_IGNORESIM || typeOpt == IS_CHINA_AREA_BOTH) {
            // 优先使用账号的服务国家码
            if (!TextUtils.isEmpty(accountCountryCode)) {
                // A non-empty service country code decides alone for both mode 3 and mode 5.
                isChina = Locale.CHINA.getCountry().equalsIgnoreCase(accountCountryCode);
            } else {
                // With no service code, mode 3 keeps the property answer, while mode 5 also needs
                // the property region to equal the issue code; e.g. property "CN" with issue code
                // "CN" gives true, and property "CN" with an empty issue code gives false.
                if (typeOpt == IS_CHINA_AREA_BOTH) {
                    isSameWithProp = TextUtils.equals(countryCode,
                        AccountChangeHelper.INSTANCE.readGrsIssueCountryCode())
                        && Locale.CHINA.getCountry().equalsIgnoreCase(countryCode);
                    LogUtil2.info(TAG, "isSimSameWithProp: " + isSameWithProp);
                    isChina = isSameWithProp;
                }
            }
        } else if (typeOpt == IS_CHINA_AREA) {
            // Uses the service country code, or the issue code when that is empty, and ignores the
            // property entirely.
            String accountCountry = getAccountIsoCodeOrIsoCode();
            isChina = Locale.CHINA.getCountry().equalsIgnoreCase(accountCountry);
        }
        return isChina;
    }

    public static String getAccountAndCountryCode() {
        String accountIsoCodeOrIsoCode = getAccountIsoCodeOrIsoCode();
        String countryCode = getCountryCode();
        // Passes the account-derived code, "&&" and the default locale's country to
        // LogHelper2.concat, in that order.
        return LogHelper2.concat(accountIsoCodeOrIsoCode, "&&", countryCode);
    }

    public static String getAccountIsoCodeOrIsoCode() {
        // The service country code comes first; an empty one falls back to the issue country code,
        // which may itself be empty.
        String accountCountryCode = AccountChangeHelper.INSTANCE.readGrsSerCountryCode();
        return TextUtils.isEmpty(accountCountryCode) ? AccountChangeHelper.INSTANCE.readGrsIssueCountryCode()
            : accountCountryCode;
    }

    /**
     * 根据关键字获取build属性
     */
    private static String getBuildExValue(String key) {
        // Stays empty when the class or field is missing, when the field holds no String, or when
        // reflection fails.
        String value = "";
        try {
            Class<?> cls = Class.forName("com.hihonor.system.BuildEx");
            // field.get(null) works only for a static field; an instance field raises an exception
            // that the second catch logs.
            Field field = cls.getDeclaredField(key);
            field.setAccessible(true);
            if (field.get(null) instanceof String) {
                value = (String) field.get(null);
            }
        } catch (ClassNotFoundException | IllegalAccessException | IllegalArgumentException | NoSuchFieldException e) {
            LogUtil2.error(TAG, "getBuildValue illegal exception!");
        } catch (Exception e) {
            LogUtil2.error(TAG, "getBuildValue exception!");
        }
        return value;
    }

    public static String getBuildNumber() {
        String buildNumber = getBuildExValue("DISPLAY");
        // The extended value is rejected when it is empty or equals Build.UNKNOWN, and
        // Build.DISPLAY is tried instead.
        if (!TextUtils.isEmpty(buildNumber) && !Build.UNKNOWN.equals(buildNumber)) {
            LogUtil2.error(TAG, "Get honor display success!");
        } else {
            buildNumber = Build.DISPLAY;
            if (TextUtils.isEmpty(buildNumber)) {
                LogUtil2.error(TAG, "Get both display failed!");
                // Returns null, not an empty string, when both sources are empty.
                return null;
            } else {
                LogUtil2.error(TAG, "Get honor display failed, get original display success!");
            }
        }
        // Removes every space, not only the outer ones; e.g. " AB 1.0 " becomes "AB1.0".
        return buildNumber.trim().replaceAll(" ", "");
    }

    public static String getCachedLanguageCode() {
        long currentTime = System.currentTimeMillis();
        // Refreshes when the value was never set or is older than 120000 ms (two minutes); callers
        // that race here each refresh, repeating the same locale read.
        if (cachedLanguageCode == null || (currentTime - cachedLanguageTime) > 2 * 60 * 1000L) {
            cachedLanguageTime = currentTime;
            cachedLanguageCode = getLanguageCode();
        }
        return cachedLanguageCode;
    }

    public static String getChannelNo() {
        return null;
    }

    public static String getCoinSupportFlag() {
        return AgreeRepo.isAMGroup() ? "0" : "1";
    }

    public static String getCountryCode() {
        return Locale.getDefault().getCountry();
    }

    public static String getDeviceName() {
        String deviceName = "none";
        if (!TextUtils.isEmpty(deviceName)) {
            // In debug mode a non-empty mock model is returned as it is, skipping URL encoding and
            // specialDevice.
            if (DebugManager.INSTANCE.isDebugOn()
                && !TextUtils.isEmpty(DebugKit.INSTANCE.getMockDeviceModel())) {
                return DebugKit.INSTANCE.getMockDeviceModel();
            }
            deviceName = Build.MODEL;
            try {
                // URL encoding turns spaces into "+" and escapes reserved characters, e.g. "AB C1"
                // becomes "AB+C1"; Java always supports UTF-8, so the catch only logs.
                deviceName = URLEncoder.encode(deviceName, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                LogUtil2.error(TAG, LogUtil2.printException(e));
            }
        }
        // specialDevice receives the encoded model, so its prefix check sees the encoded text.
        return specialDevice(deviceName);
    }

    public static String getDeviceOrigin() {
        return Build.MODEL;
    }

    public static String getFirmware() {
        return Build.VERSION.RELEASE;
    }

    public static String getGuId() {
        // A missing or empty file, or a failed read, yields an empty string here and triggers a
        // new UUID.
        String guid = readFileData(GUID_FILE_NAME);
        if (guid == null || guid.isEmpty()) {
            guid = UUID.randomUUID().toString();
            // Persisted so that later calls return the same value; if the write fails, the next
            // call generates a different UUID.
            writeFileData(GUID_FILE_NAME, guid);
        }
        return guid;
    }

    public static String getIsGray() {
        return "1";
    }

    public static String getIsGrayValve() {
        return null;
    }

    public static String getIsSupportTheme() {
        return null;
    }

    public static String getLanguageCode() {
        String language = Locale.getDefault().getLanguage();
        // Falls back to "en" when the default locale has no language.
        return TextUtils.isEmpty(language) ? "en" : language;
    }

    public static String getLanguageCodeAndScript() {
        String languageCode = getLanguageCode();
        String languageScript = getLanguageScript();
        // The base code goes through LocaleUtil.getLanguageCode; the script part is appended
        // through ComponentAdapter.concatStrings only when it is non-empty, so a locale without a
        // script yields just that converted code.
        return StringBuilderHelper.newBuilder(LocaleUtil.getLanguageCode(languageCode))
            .append(TextUtils.isEmpty(languageScript) ? ""
            : ComponentAdapter.concatStrings("&&", languageScript)).toString();
    }

    public static String getLanguageScript() {
        String languageScript = Locale.getDefault().getScript();
        // Lower-cased, e.g. script "Hans" gives "hans"; a locale with no script gives "".
        return TextUtils.isEmpty(languageScript) ? "" : languageScript.toLowerCase();
    }

    /**
     * 获取操作版本四级版本号
     */
    public static String getMagicOSFourMinVersion() {
        // The display id is parsed by extractLastNumber; an unset property gives an empty string.
        String magicVersion = SystemPropertiesEx.get("ro.build.display.id");
        if (TextUtils.isEmpty(magicVersion)) {
            LogUtil2.info(TAG, "getMagicOSMinorVersion magicVersion isEmpty");
            return "";
        } else {
            LogUtil2.info(TAG, "getMagicOSMinorVersion magicVersion = " + magicVersion);
            return extractLastNumber(magicVersion);
        }
    }

    /**
     * 获取操作系统版本号，取ro.build.version.magic最后一个下划线之后的部分，
     * 该属性不存在时降级用系统版本号；两段版本号补齐为三段
     */
    public static String getMagicVersion() {
        String magicVersion = SystemPropertiesEx.get("ro.build.version.magic");
        if (TextUtils.isEmpty(magicVersion)) {
            magicVersion = getMagicVersionIncremental();
        } else {
            // Without an underscore, lastIndexOf returns -1 and the whole value is kept; e.g.
            // "X_8.0" gives "8.0", which padding turns into "8.0.0".
            magicVersion = magicVersion.substring(magicVersion.lastIndexOf("_") + 1);
        }
        return reBuildMagicVersion(magicVersion);
    }

    public static String getMagicVersionIncremental() {
        // Same value as getFirmware; used as the fallback when the version property is unset.
        return Build.VERSION.RELEASE;
    }

    public static String getMagicVersionOriginal() {
        // Unlike getMagicVersion, returns the property unmodified, with no underscore trimming or
        // padding.
        String magicVersion = SystemPropertiesEx.get("ro.build.version.magic");
        if (TextUtils.isEmpty(magicVersion)) {
            magicVersion = getMagicVersionIncremental();
        }
        return magicVersion;
    }

    public static String getMcc() {
        String telOperator = getTelOperatorFromSim(ThemeManagerApp.getApp());
        // First three characters of the SIM operator code, or "460" when the SIM is not ready or
        // the code is shorter; e.g. "12345" gives "123".
        return telOperator != null && telOperator.length() >= 3 ? telOperator.substring(0, 3) : "460";
    }

    public static String getMnc() {
        String telOperator = getTelOperatorFromSim(ThemeManagerApp.getApp());
        // Everything after the third character, or "00" when the code has three or fewer
        // characters; e.g. "12345" gives "45".
        return telOperator != null && telOperator.length() > 3 ? telOperator.substring(3) : "00";
    }

    private static String getTelOperatorFromSim(Context context) {
        TelephonyManager teleManger = null;

        if (context.getSystemService(Context.TELEPHONY_SERVICE) instanceof TelephonyManager) {
            teleManger = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        }

        // Returns null unless the SIM state is READY, which makes getMcc and getMnc use their
        // defaults.
        if (teleManger != null && teleManger.getSimState() == TelephonyManager.SIM_STATE_READY) {
            return teleManger.getSimOperator(); //获得SIM卡的运营商编码(MCC+MNC)
        }

        return null;
    }

    public static String getUdId() {
        // Order of sources: debug mock, cached preference value, reflective platform lookup, then
        // the private-file UUID; the first non-empty result wins.
        if (DebugManager.INSTANCE.isDebugOn()) {
            String result = DebugKit.INSTANCE.getMockUdid();
            if (!TextUtils.isEmpty(result)) {
                return result;
            }
        }
        String reason = "";
        // The cached value is stored Base64-encoded; a value that decodes to empty falls through
        // to the platform lookup.
        String result = PreferenceUtils.readStringWithDefault(USER_UDID_KEY, "");
        if (result != null) {
            result = ByteCodecUtils.base64Decode(result);
            if (!TextUtils.isEmpty(result)) {
                return result;
            }
        }
        try {
            Class<?> cls = Class.forName("com.hihonor.android.os.Build");
            Method method = cls.getMethod("getUDID");
            // A static method invoked with a null receiver; a null or non-String result leaves
            // result unchanged.
            Object udid = method.invoke(null);
            if (udid != null && udid instanceof String) {
                result = (String) udid;
                // Only a successful platform lookup is cached; the GUID fallback is never written
                // to this key, so later calls retry the lookup.
                PreferenceUtils.writeString(USER_UDID_KEY, ByteCodecUtils.base64Encode(result));
            }
        } catch (NoSuchMethodException e1) {
            LogUtil2.error(TAG, "getUdId NoSuchMethodException " + LogUtil2.printException(e1));
            // reason keeps the exception text for the report below; it stays empty when the lookup
            // simply returned no string.
            reason = e1.toString();
        } catch (InvocationTargetException e2) {
            LogUtil2.error(TAG, "getUdId InvocationTargetException " + LogUtil2.printException(e2));
            reason = e2.toString();
        } catch (ClassNotFoundException e3) {
            LogUtil2.error(TAG, "getUdId ClassNotFoundException " + LogUtil2.printException(e3));
            reason = e3.toString();
        } catch (IllegalAccessException e4) {
            LogUtil2.error(TAG, "getUdId IllegalAccessException " + LogUtil2.printException(e4));
            reason = e4.toString();
        }
        // A report is sent on every call that reaches this point without an identifier, even when
        // the GUID fallback then succeeds.
        if (TextUtils.isEmpty(result)) {
            UDIDReportBean report = new UDIDReportBean();
            report.setCode("1");
            report.setMessage(reason);
            report.setDeviceModel(MobileInfo.getDeviceName());
            report.setMagicOsVersion(MobileInfo.getMagicVersion());
            CommonHeaderMetricsHelper.INSTANCE.reportUDIDEvent(report);
        }
        if (TextUtils.isEmpty(result)) {
            result = MobileInfo.getGuId();
        }
        LogUtil2.debug(TAG, "getUdId() result = " + result);
        return result;
    }

    /**
     * 获取当前安装包的版本号
     */
    public static String getVersion() {
        // DEFAULT_VERSION_NAME is kept only when the package lookup throws NameNotFoundException.
        String version = DEFAULT_VERSION_NAME;
        try {
            PackageManager pm = ThemeManagerApp.getApp().getPackageManager();
            PackageInfo info = pm.getPackageInfo(ThemeManagerApp.getApp().getPackageName(), 16);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil2.error(TAG, "name not found exception in getVersion");
        }
        return version;
    }

    public static String getVersionCode() {
        try {
            // The int versionCode is converted by string concatenation; any failure returns
            // DEFAULT_VERSIONCODE, "1.0".
            String versionCode = "" + ThemeManagerApp.getApp().getPackageManager().getPackageInfo(
                ThemeManagerApp.getApp().getPackageName(), 16).versionCode;
            return versionCode;
        } catch (IllegalArgumentException e) {
            LogUtil2.error(TAG, "Get package info illegalArgument exception!");
        } catch (Exception e) {
            LogUtil2.error(TAG, "Get package info exception!");
        }
        return DEFAULT_VERSIONCODE;
    }

    public static String getVersionName() {
        try {
            // String concatenation turns a null versionName into the text "null"; any failure
            // returns DEFAULT_VERSIONCODE, "1.0".
            String versionName = "" + ThemeManagerApp.getApp().getPackageManager().getPackageInfo(
                ThemeManagerApp.getApp().getPackageName(), 16).versionName;
            return versionName;
        } catch (IllegalArgumentException e) {
            LogUtil2.error(TAG, "Get package info illegalArgument exception!");
        } catch (Exception e) {
            LogUtil2.error(TAG, "Get package info exception!");
        }
        return DEFAULT_VERSIONCODE;
    }

    public static String getWifiSSID() {
        Object object = ThemeManagerApp.getApp().getSystemService(Context.WIFI_SERVICE);

        // Returns "" when the Wi-Fi service is unavailable or reports no connection info.
        if (object instanceof WifiManager) {
            WifiInfo wifiInfo = ((WifiManager) object).getConnectionInfo();
            if (wifiInfo == null) {
                return "";
            }
            // The placeholder "<unknown ssid>" becomes "Unknown SSID"; other names lose every
            // double quote, e.g. "\"Home\"" becomes "Home".
            if (wifiInfo.getSSID().equals("<unknown ssid>")) {
                return "Unknown SSID";
            } else {
                return wifiInfo.getSSID().replace("\"", "");
            }
        } else {
            return "";
        }
    }

    /**
     * Pads only values with exactly two dot-separated segments: "7.1" becomes "7.1.0", while "14"
     * and "7.1.2" are returned unchanged, and empty input passes through.
     */
    private static String reBuildMagicVersion(String version) {
        if (!TextUtils.isEmpty(version) && version.split("\\.").length == 2) {
            version = version + ".0";
        }
        return version;
    }

    /**
     * Models starting with MEP, SGP or LNA are looked up in the ro.product.hn_model property, with
     * the given value passed as the default; all other values pass through.
     */
    private static String specialDevice(String android) {
        try {
            if (!TextUtils.isEmpty(android) && (android.startsWith("MEP") || android.startsWith("SGP") || android
                .startsWith("LNA"))) {
                String hashKey = "ro.product.hn_model";
                return SystemPropertiesEx.get(hashKey, android);
            }
        } catch (Exception e) {
            LogUtil2.error(TAG, "specialDevice CauseException: " + LogUtil2.printException(e));
        }
        return android;
    }

    /**
     * 从应用私有文件中读取guid
     */
    private static String readFileData(String fileName) {
        // An empty string is returned when the file is missing, empty or fails to read, and
        // getGuId treats that as no stored id.
        String result = "";
        FileInputStream fin = null;
        try {
            fin = ThemeManagerApp.getApp().openFileInput(fileName);
            // The buffer is sized from available() and filled by one read call; a zero-length file
            // gives an empty buffer, read returns 0, and the result is "".
            int len = fin.available();
            byte[] buffer = new byte[len];
            if (fin.read(buffer) == -1) {
                return result;
            }
            result = new String(buffer, StandardCharsets.UTF_8);
        } catch (IOException e) {
            LogUtil2.error(TAG, "GUID readFileData exception = " + LogUtil2.printException(e));
        } finally {
            // Closed in finally so the stream is released even after an exception.
            try {
                if (fin != null) {
                    fin.close();
                }
            } catch (IOException e) {
                LogUtil2.error(TAG, "GUID readFileData IOException = " + LogUtil2.printException(e));
            }
        }
        return result;
    }

    /**
     * 将guid写入应用私有文件中
     */
    private static void writeFileData(String filename, String content) {
        // Empty content is never written, so any existing file stays as it is.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        FileOutputStream out = null;
        try {
            // MODE_PRIVATE replaces any existing content of the file.
            out = ThemeManagerApp.getApp().openFileOutput(filename, Context.MODE_PRIVATE);
            out.write(content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            LogUtil2.error(TAG, "GUID writeFileData exception = " + LogUtil2.printException(e));
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                LogUtil2.error(TAG, "GUID writeFileData IOException = " + LogUtil2.printException(e));
            }
        }
    }

    public static boolean deviceSupportOnlineTheme() {
        return true;
    }

    public static boolean isThemeNoOnline() {
        return false;
    }

    /**
     * 比较magic 版本号
     */
    public static int compareMagicVersions(String curVersion, String targetVersion) {
        // Starts at -1, so a parse failure or a missing segment reports the current version as
        // lower.
        int ret = -1;
        try {
            String[] curVersionArr = curVersion.split("\\.");
            String[] targetVersionArr = targetVersion.split("\\.");
            boolean isEqual = true;
            for (int i = 0; i < 3; i++) {
                int value1 = Integer.parseInt(curVersionArr[i]);
                int value2 = Integer.parseInt(targetVersionArr[i]);
                if (value1 > value2) {
                    isEqual = false;
                    ret = 1;
                    break;
                } else if (value1 < value2) {
                    isEqual = false;
                    ret = -1;
                    break;
                }
            }
            if (isEqual) {
                ret = 0;
            }
        } catch (Throwable throwable) {
            // Null input, fewer than three segments or a non-numeric part all end here, and each
            // returns -1 because ret is still -1 when the error is hit.
            LogUtil2.error(TAG, "compareMagicVersions exception = " + throwable);
        }
        return ret;
    }

    /**
     * 从版本显示串中取空格后、括号前的四段版本号，返回最后一段
     */
    private static String extractLastNumber(String input) {
        try {
            if (input == null) {
                LogUtil2.info(TAG, "extractLastNumber Input cannot be null");
                return "";
            }

            String[] firstSplit = input.split(" ");
            if (firstSplit.length < 2) {
                LogUtil2.info(TAG, "extractLastNumber Invalid input format - no space found");
                return "";
            }

            String[] secondSplit = firstSplit[1].split("\\(");
            // Empty only when the token consists solely of "(" characters.
            if (secondSplit.length == 0) {
                LogUtil2.info(TAG, "extractLastNumber No version part found");
                return "";
            }

            String[] versionNumbers = secondSplit[0].split("\\.");
            // Exactly four segments are required; three or five give "".
            if (versionNumbers.length != 4) {
                LogUtil2.info(TAG, "extractLastNumber No version numbers found");
                return "";
            }

            return versionNumbers[versionNumbers.length - 1];
        } catch (Exception e) {
            LogUtil2.error(TAG, "extractLastNumber extractLastNumber exception = " + e);
            return "";
        }
    }
}
