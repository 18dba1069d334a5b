package com.hihonor.android.thememanager.common;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityManager;

import androidx.annotation.ChecksSdkIntAtLeast;
import androidx.annotation.NonNull;
import com.hihonor.android.app.IHwActivitySplitterImplEx;
import com.hihonor.android.fsm.HwFoldScreenManagerEx;
import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.android.thememanager.OnlineManager;
import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.ams.mgr.ActivityMgr;
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo;
import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.android.thememanager.entity.IconType;
import com.hihonor.uikit.transparency.style.StyleType;
import com.hihonor.uikit.transparency.utils.TransparencyUtils;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import unnamed.SimTelephonyHelper;
import unnamed.ScreenUtils2;
import unnamed.MiscHelper;
import unnamed.XmlParser;
import unnamed.LogUtil2;
import unnamed.PreThemeFilterHelper;
import unnamed.ExceptionLogger2;
import unnamed.PreferenceUtils;
import unnamed.AodSettings;

/**
 * 主题相关的一些判断和命名的帮助类
 *
 */
public class ThemeHelper {
    private static final int PAGE_SIZE_3 = 3;

    private static final int PAGE_SIZE_4 = 4;

    private static final int PAGE_SIZE_15 = 15;

    private static final String TAG = "ThemeHelper";

    private static final String PREVIEW_ICON = "preview_icons_0.jpg";

    private static final Float FOLDABLE_FIT_SCREEN_DIVIDE = 2.0f;

    private static final String DEFAULT_WALLPAPER = "/system/themes/Bloom.hwt";

    private static ThemeInfo cachedThemeInfo = null;

    /**
     * 当前系统是否是不低于指定代号的预发布版本
     *
     * @param codename 版本代号
     * @return boolean
     */
    private static boolean isAtLeastPreReleaseCodename(@NonNull String codename) {
        String buildCodename = Build.VERSION.CODENAME;
        // Release builds report "REL" and never count as a preview, whatever that string sorts
        // against.
        if ("REL".equals(buildCodename)) {
            return false;
        }
        return buildCodename.compareTo(codename) >= 0;
    }

    /**
     * 是否不低于 Android Q
     *
     * @return boolean
     */
    public static boolean isAtLeastQ() {
        // Always true, so callers get no runtime check.
        return true;
    }

    /**
     * 是否不低于 Android V
     *
     * @return boolean
     */
    @ChecksSdkIntAtLeast(api = 35)
    public static boolean isAtLeastV() {
        int sdkInt = Build.VERSION.SDK_INT;
        // On API 34 a preview build also counts when its codename sorts at or after
        // "VanillaIceCream". String.compareTo is lexicographic, so "UpsideDownCake" fails and
        // "VanillaIceCream" itself passes.
        return sdkInt >= 35 || sdkInt == 34 && isAtLeastPreReleaseCodename("VanillaIceCream");
    }

    /**
     * 当前是否是深色模式还是浅色模式 true 代表深色
     * false 代表浅色
     *
     * @return true 深色  false 浅色
     */
    public static final boolean isCurrentDarkWallpaper() {
        File file = new File(ThemeConstants.getHomeDarkWallpaperPath());
        // Dark mode is inferred solely from whether the dark home wallpaper file exists.
        return file.exists();
    }

    /**
     * 当前锁屏是否是动态解锁
     *
     * @return boolean
     */
    public static final boolean isCurrentLiveUnlock() {
        String currentPath = getCurrentUnlockStylePath();
        XmlParser.UnlockInfo unlockInfo = XmlParser.getUnlockInfoFromFile(currentPath);
        // An unreadable or missing unlock description gives false, as does one without an unlock
        // package name.
        return unlockInfo != null && !TextUtils.isEmpty(unlockInfo.getmUnlockPackageName());
    }

    /**
     * 当前的是不是 magazine 锁屏
     *
     * @return true 是  false 不是
     */
    public static final boolean isCurrentLockMagazine() {
        String currentPath = getCurrentUnlockStylePath();
        XmlParser.UnlockInfo unlockInfo = XmlParser.getUnlockInfoFromFile(currentPath);
        return unlockInfo != null && "magazine"
                .equals(unlockInfo.getStyle());
    }

    /**
     * 判断是否是默认主题
     *
     * @param path String
     * @return boolean
     */
    public static boolean isDefaultTheme(String path) {
        if (TextUtils.isEmpty(path)) {
            LogUtil2.error(TAG, "isDefaultTheme fail --> path is empty");
            return false;
        }

        // When hn_def_theme is unset, the Bloom.hwt path is used. The comparison is an exact
        // string match, so an equivalent but differently spelled path does not count.
        String sysDefTheme = getHnSystemexSettingsWithDefault(
                ThemeManagerApp.getApp().getContentResolver(),
                "hn_def_theme", DEFAULT_WALLPAPER);

        return sysDefTheme != null && sysDefTheme.equals(path);
    }


    /**
     * isDeviceProvisioned true ok false not no
     *
     * @param context context
     * @return return
     */
    private static boolean isDeviceProvisioned(Context context) {
        if (context == null) {
            LogUtil2.error(TAG, "isDeviceProvisioned fail --> context is null");
            return false;
        }

        // A missing device_provisioned value reads as 0, so the device counts as not provisioned.
        return Settings.Global.getInt(context.getContentResolver(),
                "device_provisioned", 0) == 1 ? true : false;
    }

    /**
     * 判断当前设置界面是否内嵌在设置主界面中
     *
     * @param context 上下文
     * @return true 内嵌  false 不内嵌
     */
    private static boolean isEmbeddedInsideSettingApp(Context context) {
        // Requires split mode, plus either the expanded state or a tablet.
        if ((ScreenUtils2.isExpandState() || isPad()) && isSplitMode(context)) {
            return true;
        } else {
            return false;
        }
    }



    /**
     * isExpireInfo 判断 DIY 预览图在缓存主题目录中是否已失效
     *
     * @param info info
     * @return boolean
     */
    public static boolean isExpireInfo(DiyDetailInfo info) {
        // Missing info, preview path or package name counts as not expired.
        if (info == null || TextUtils.isEmpty(info.getPreviewPath()) ||
                TextUtils.isEmpty(info.packageName)) {
            return false;
        }
        try {
            String previewPathName = info.getPreviewPath();
            File previewPathFile = new File(previewPathName);
            File themeFile = new File(Environment.getExternalStorageDirectory(),
                    ThemeConstants.PATH_CACHE_THEME);
            if (themeFile.exists() && themeFile.isDirectory()) {
                List<File> fileList = FileUtil2.listFilesInDir(themeFile);
                // Only the cache subdirectory named after the package is examined. The first such
                // directory holding a wallpaper folder, with the preview file present, decides the
                // result.
                for (File file : fileList) {
                    if (file.exists() && file.isDirectory() &&
                            info.packageName.equals(file.getName())) {
                        File wallpaperDir = new File(file.getCanonicalPath(),
                                "wallpaper");
                        if (wallpaperDir.exists() && wallpaperDir.isDirectory() &&
                                previewPathFile.exists()) {
                            File previewDiyFile = new File(wallpaperDir.getCanonicalPath(),
                                    previewPathFile.getName());
                            // Expired means the preview file still exists at its own path, but no
                            // file of the same name is in the cached wallpaper folder.
                            return !previewDiyFile.exists();
                        }
                    }
                }
            }
        } catch (IOException | RuntimeException e) {
            // I/O and runtime failures also report not expired.
            MiscHelper.logException(e, new StringBuilder("isExpireInfo causeException : "), TAG);
        }
        return false;
    }

    private static boolean isFileExist(AssetManager assets, String path, String name) {
        if (assets == null || TextUtils.isEmpty(path) || TextUtils.isEmpty(name)) {
            LogUtil2.error(TAG, "isFileExist fail --> param is null");
            return false;
        }

        try {
            String[] files = assets.list(path);

            for (String item : files) {
                if (name.equals(item)) {
                    return true;
                }

            }
        } catch (IOException e) {
            LogUtil2.error(TAG, "isFileExist IOException ");
        }

        return false;
    }

    /**
     * 屏幕高宽比是否不小于 2:1
     * @return isFitedScreen  true 是长屏  false 不是
     */
    public static boolean isFitedScreen() {
        // Divides index 1 by index 0 in double precision. For example, 2400 / 1080 ≈ 2.22 passes
        // and 2160 / 1080 = 2.0 passes because the test is >=, while 1920 / 1080 ≈ 1.78 fails.
        // getScreenWH is called once per dimension.
        return ((double) (getScreenWH()[1]) / (double) getScreenWH()[0]) >= FOLDABLE_FIT_SCREEN_DIVIDE;
    }

    /**
     * isHasCallCapable true has
     *
     * @param context Context
     * @return boolean
     */
    public static boolean isHasCallCapable(Context context) {
        if (context == null) {
            return false;
        }

        return !IconType.isWifiOnly() && isVoiceCapable(context);
    }

    /**
     * isHideNotchSetting
     *
     * @param context Context
     * @return boolean
     */
    public static boolean isHideNotchSetting(Context context) {
        if (context == null) {
            LogUtil2.warn(TAG, "isHideNotchSetting --> context is null!");
            return false;
        }

        ContentResolver cr = context.getContentResolver();
        // An unset display_notch_status reads as 0, meaning not hidden.
        boolean needHide = Settings.Secure.getInt(cr, "display_notch_status", 0) == 1;

        return needHide;
    }

    /**
     * isIsFoldPhoneCanSetNoPatch 折叠屏类型手机是否可以开启免补丁
     *
     * @return boolean
     */
    public static boolean isIsFoldPhoneCanSetNoPatch() {
        // isFoldable--A UI framework interface that determines whether the current display-mode is a foldable device.
        return HwFoldScreenManagerEx.isFoldable();
    }


    /**
     * 是否是横屏
     *
     * @return boolean 是否是横屏
     */
    public static boolean isLandMode() {
        return DeviceBox.isPadLand();
    }

    /**
     * 传入路径判断是否目录下有解锁信息
     *
     * @param path 解锁路径
     * @return boolean
     */
    public static boolean isLiveUnlock(String path) {
        XmlParser.UnlockInfo unlockInfo = XmlParser.getUnlockInfoFromFile(path);
        return unlockInfo != null && !TextUtils.isEmpty(unlockInfo.getmUnlockPackageName());
    }

    /**
     * 是否是本地主题
     *
     * @param info 主题包
     * @return boolean
     */
    public static boolean isLocalThemeInfo(ThemeInfo info) {
        ThemeInfo localInfo = null;
        // Only online items (serviceId > 0) from either of the two designer names are looked up by
        // title. info must not be null.
        if (info.serviceId > 0 &&
                (TextUtils.equals(info.designer,
                        "\u793a\u4f8b\u5de5\u4f5c\u5ba4") ||
                        TextUtils.equals(info.designer, "Example Studio Group"))) {
            localInfo = ThemeInfo.getLocalThemeInfo(info.title);
        }

        return localInfo != null;
    }

    /**
     * isMultiSimEnabled true true false no
     *
     * @return boolean
     */
    private static boolean isMultiSimEnabled() {
        try {
            // Both the telephony helper and the ro.dual.sim.phone property must report multi-SIM.
            // Any exception reads as single SIM.
            return SimTelephonyHelper.isMultiSimEnabled(ThemeManagerApp.getApp()) &&
                    SystemPropertiesEx.getBoolean("ro.dual.sim.phone", false);
        } catch (Exception e) {
            LogUtil2.error(TAG, "Get isMultiSimEnabled exception!");
            return false;
        }
    }

    /**
     * 是否需要将拨号图标隐藏
     *
     * @return boolean
     */
    public static boolean isNeedHidenPhoneEntry() {
        if (SystemPropertiesEx.getBoolean("ro.config.hide_phone_entry", false)) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * 判断是不是当前的语言
     *
     * @param code code
     * @return boolean
     */
    public static boolean isNeedLanguage(String code) {
        if (TextUtils.isEmpty(code)) {
            return false;
        }

        return code.equals(Locale.getDefault().getLanguage());
    }

    /**
     * isNetworkAvailableAndToast true 网络可用 false 不可用
     * @param context context
     * @return return
     */
    public static boolean isNetworkAvailableAndToast(Context context) {
        final boolean isNetworkAvailable = NetworkManager.isNetworkAvailable(context);

        // The toast is shown only on the main thread. Callers on other threads get the result
        // without any message.
        if (!isNetworkAvailable && Looper.myLooper() == Looper.getMainLooper()) {
            ThemeHelper.showToast(context, R.string.theme_network_error_2);
        }

        return isNetworkAvailable;
    }

    /**
     * isNotch true has false no
     *
     * @param context Context
     * @return boolean
     */
    public static boolean isNotch(Context context) {
        if (context == null) {
            LogUtil2.warn(TAG, "isNotch --> context is null!");
            return false;
        }

        try {
            Class<?> classz = context.getClassLoader().loadClass(
                    "com.hihonor.android.util.HwNotchSizeUtil");

            Method hasNotchInScreen = classz.getMethod("hasNotchInScreen");

            // The check is looked up by reflection. When the class or method is absent, or the
            // call throws anything including an Error, the result is false.
            return (boolean) hasNotchInScreen.invoke(classz);
        } catch (ClassNotFoundException e) {
            LogUtil2.error(TAG, "isNotch ClassNotFoundException:" + LogUtil2.printException(e));
        } catch (NoSuchMethodException e) {
            LogUtil2.error("test", "isNotch NoSuchMethodException:" + LogUtil2.printException(e));
        } catch (Exception e) {
            LogUtil2.error("test", "isNotch Exception:" + LogUtil2.printException(e));
        } catch (Throwable e) {
            // 其他错误忽略，按无刘海处理
        }
        return false;
    }


    /**
     * 是否有在线入口
     *
     * @return true 存在
     */
    public static boolean isOnlineAble() {
        //1: 是否有在线服务
        if (!OnlineManager.getInstance().haveOnlineService()) {
            return false;
        }
        //2: 是否已在本地签署协议
        return AgreeRepo.isLocalSigned();
    }

    /**
     * 是否只加载本地主题
     *
     * @return 只加载本地主题
     */
    public static boolean isOnlyLocal() {
        // Online tab policy 0 means local themes only.
        return accessOnlineTabPolicy() == 0;
    }

    /**
     * isOobe true yes false no
     *
     * @param context context
     * @return boolean
     */
    public static boolean isOobe(Context context) {
        if (context == null) {
            LogUtil2.error(TAG, "isOobe fail --> context is null");
            return false;
        }

        // The device counts as in setup when it is not provisioned, or when the startup guide or
        // setup wizard package still offers a HOME activity.
        if (!isDeviceProvisioned(context) || isOobeActivityEnabled(context)
                || isSetupWizardEnabled(context)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * isOobeActivityEnabled true 可以  false 不可以
     *
     * @param context context
     * @return boolean
     */
    private static boolean isOobeActivityEnabled(Context context) {
        if (context == null) {
            LogUtil2
                    .error(TAG, "isOobeActivityEnabled fail --> context is null");
            return false;
        }

        try {
            final Intent checkIntent = new Intent(Intent.ACTION_MAIN
                    // CATEGORY_HOME 对应手机上的HOME键
            ).addCategory(Intent.CATEGORY_HOME).addCategory(Intent.CATEGORY_DEFAULT)
                    .setPackage("com.hihonor.hnstartupguide");
            // 查询信息，判断安装应用中是否有能够响应所传递的Intent的组件
            List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(checkIntent,
                    0);
            return list != null && !list.isEmpty();
        } catch (Throwable e) {
            LogUtil2.error(TAG, "isOobeActivityEnabled fail --> " + e.getMessage());
        }

        return false;
    }

    /**
     * isPad 是不是平板
     * @return true 是 false 不是
     */
    public static boolean isPad() {
        return "tablet".equals(SystemPropertiesEx.get("ro.build.characteristics", ""));
    }

    /**
     * isPhone phone hasCharacter
     *
     * @return boolean
     */
    public static boolean isPhone() {
        return !isPad();
    }

    /**
     * 判断主题是否是加密主题。
     *
     * @param resId       主题包的唯一值
     * @param packagePath 主题包路径
     * @return boolean
     */
    public static boolean isRKEncryptTheme(String resId, String packagePath) {
        LogUtil2.info(TAG, "isRKEncryptTheme : resId = " + resId);
        return !TextUtils.isEmpty(resId) && FileUtil2.isFileExists(packagePath) &&
                packagePath.contains("rkEncryptTheme");
    }

    /**
     * 是否是从右到左的布局方向
     *
     * @return true 是 false 不是
     */
    public static boolean isRtlLocale() {
        Configuration config = ThemeManagerApp.getApp().getResources().getConfiguration();
        return (config.screenLayout & Configuration.SCREENLAYOUT_LAYOUTDIR_MASK) ==
                Configuration.SCREENLAYOUT_LAYOUTDIR_RTL;
    }

    /**
     * 是否打开读屏功能
     * @param context 入参
     * @return boolean
     */
    public static boolean isScreenReaderOn(Context context) {
        if (context == null) {return false;}
        Object tmpObject = context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        boolean isEnabledResult = false;
        if (tmpObject instanceof AccessibilityManager) {
            AccessibilityManager manager = (AccessibilityManager) tmpObject;
            isEnabledResult = manager.isEnabled();
        }
        return isEnabledResult;
    }

    /**
     *isSettingOpened true 打开 false 关闭
     *
     * @param context Context
     * @return boolean
     */
    public static boolean isSettingOpened(Context context) {
        if (context == null) {
            LogUtil2.error(TAG, " isSettingOpened fail --> context is null!");
            return false;
        }

        return Settings.System.getInt(context.getContentResolver(),
                "advanced_visual_effect", 0) == 1;
    }

    /**
     * isSetupWizardEnabled true 开启  false 没开启
     *
     * @param context context
     * @return boolean
     */
    private static boolean isSetupWizardEnabled(Context context) {
        if (context == null) {
            LogUtil2.error(TAG,
                    "isSetupWizardEnabled fail --> context is null");
            return false;
        }

        try {
            Intent checkIntent = new Intent(Intent.ACTION_MAIN)
                    .addCategory(Intent.CATEGORY_HOME)
                    .addCategory(Intent.CATEGORY_DEFAULT)
                    .setPackage("com.google.android.setupwizard");
            List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(checkIntent,
                    0);
            return list != null && list.size() > 0;
        } catch (Throwable e) {
            LogUtil2.error(TAG, "isSetupWizardEnabled fail --> " + e.getMessage());
        }

        return false;
    }

    /**
     * 是否显示来电铃声设置
     *
     * @param context Context
     * @return boolean ture  是否显示
     */
    public static boolean isShowCallRingtone(Context context) {
        // Shown only when the phone entry is not hidden by property, the device is not Wi-Fi only,
        // and telephony reports voice capability.
        return context != null &&
                !isNeedHidenPhoneEntry() && isHasCallCapable(context);
    }

    /**
     * isSplitMode 是否处于分屏模式
     *
     * @param context Context
     * @return bool
     */
    public static boolean isSplitMode(Context context) {
        boolean isSplitMode = false;

        Activity activity = null;

        if (context instanceof Activity) {
            activity = (Activity) context;
        } else {
            // Without an Activity context, the most recently tracked activity is used. If there is
            // none, the result is false.
            activity = ActivityMgr.INSTANCE.getLastActivity();
        }

        if (activity != null) {
            try {
                isSplitMode = (new IHwActivitySplitterImplEx(activity, false))
                        .isSplitMode();
            } catch (Exception e) {
                MiscHelper.logException(e, new StringBuilder("isSplitMode error: "), TAG);
                isSplitMode = false;
            }
        }

        return isSplitMode;
    }

    /**
     * 是否支持旋转屏幕
     *
     * @param context context
     * @return boolean
     */
    public static boolean isSupportOrientation(@NonNull Context context) {
        // Checked despite @NonNull, since the annotation is not enforced at runtime.
        if (context == null) {
            LogUtil2.error(TAG, "isSupportOrientation fail --> context is null");
            return false;
        }

        return context.getResources().getBoolean(R.bool.orientation_enabled);
    }

    /**
     * 判断是否是系统应用
     *
     * @param context     context
     * @param packageName packageName
     * @return boolean
     */
    public static boolean isSystemApp(Context context, String packageName) {
        if (context == null) {
            LogUtil2.error(TAG, "isSystemApp fail --> context is null");
            return false;
        }

        try {
            ApplicationInfo app = context.getPackageManager().getApplicationInfo(packageName, 0);

            // Relies on the FLAG_SYSTEM bit. An unknown package name gives false.
            if (app != null && (app.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                return true;
            }
            return false;
        } catch (android.content.pm.PackageManager.NameNotFoundException ex) {
            LogUtil2.error(TAG, LogUtil2.printException(ex));
        }
        return false;
    }

    /**
     * 是否支持香氛工具
     * @param context 入参
     * @return boolean
     */
    public static boolean isSystemSupportShowSmellTools(Context context) {
        boolean isSupport = false;
        try {
            PackageManager pm = context.getPackageManager();
            // A null context, a missing systemui package or absent metadata all end in the catch
            // and yield false.
            PackageInfo systemPack = pm.getPackageInfo(
                    "com.android.systemui", PackageManager.GET_META_DATA);
            Bundle metaData = systemPack.applicationInfo.metaData;
            isSupport = metaData.getBoolean("is_third_theme_support_tools", false);
        } catch (Exception e) {
            ExceptionLogger2.logException(e, new StringBuilder("get systemui packageInfo exception: "), TAG);
        }
        return isSupport;
    }

    /**
     * 是否开启 magic_lite
     *
     * @return true --> 开启
     */
    public static boolean isTitleEnable() {
        return SystemPropertiesEx.getBoolean("ro.build.magic_lite.enable", false);
    }

    /**
     * 判断是否处于透明风格
     *
     * @return true/false
     */
    public static boolean isTransparencyStyle() {
        return ThemeConstants.IS_MAGIC_11_0 && (TransparencyUtils
                .isTransparencyStyle(StyleType.TRANSPARENCY));
    }

    /**
     * 获取用户是否修改过主题
     *
     * @return userChange
     */
    public static boolean isUserChangeTheme() {
        String userChange = Settings.Secure.getString(ThemeManagerApp.getApp()
                .getContentResolver(), "isUserChangeTheme");
        // Only the exact lowercase string "true" counts. An unset value gives false.
        return Boolean.TRUE.toString().equals(userChange);
    }

    /**
     * 判断路径是否合法
     *
     * @param packagePath String
     * @return boolean
     */
    public static boolean isValidPkgPath(String packagePath) {
        if (TextUtils.isEmpty(packagePath)) {
            LogUtil2.error(TAG, "isValidPkgPath fail --> path is empty");
            return false;
        }

        // Name checks run on the NFKC form, so compatibility characters such as full-width letters
        // match the ASCII markers. Any marker below accepts the path without the directory check.
        String pkgName = Normalizer.normalize(packagePath, Normalizer.Form.NFKC);

        if (pkgName.contains("themes/diff")) {
            return true;
        }

        if (pkgName.endsWith("oldTheme.hnt")) {
            return true;
        }

        if (pkgName.contains("cyberTheme")) {
            return true;
        }

        if (pkgName.endsWith("arrivedBackTheme.hnt")) {
            return true;
        }

        if (pkgName.contains("rkEncryptTheme")) {
            return true;
        }

        // Other paths are accepted only when their parent directory, resolved canonically, is one
        // of the scan directories. A path with no parent is rejected.
        File inputFile = new File(packagePath);
        File inputParent = inputFile.getParentFile();
        if (inputParent == null) {
            LogUtil2.error(TAG, "isValidPkgPath fail --> parent is null");
            return false;
        }
        try {
            List<String> scanPath = getScanPath(ThemeManagerApp.getApp());
            List<String> scanCannocial = new ArrayList<String>();
            // Scan paths are canonicalized too, so symlinks and ".." segments compare equal to the
            // resolved parent.
            for (int i = 0, size = scanPath.size(); i < size; i++) {
                scanCannocial.add(new File(scanPath.get(i)).getCanonicalPath());
            }
            String parentPath = inputParent.getCanonicalPath();
            // Packages inside an HWAods folder are checked against its parent. For example,
            // /x/aod/HWAods/a.hnt is compared as /x/aod.
            if (parentPath.endsWith("HWAods")) {
                LogUtil2.info(TAG, "path endwith aod_path");
                // aod/HWAods -> aod
                File aodPathParent = inputParent.getParentFile();
                if (aodPathParent != null) {
                    parentPath = aodPathParent.getCanonicalPath();
                }
            }
            // An empty scan list accepts every path.
            return scanCannocial.contains(parentPath) || scanCannocial.isEmpty();
        } catch (IOException e) {
            LogUtil2.error(TAG, "isValidPkgPath " + packagePath + ",IOException " +
                    e.toString() + ", ignore check");
            // If canonical resolution throws, the path is accepted and only logged.
            return true;
        }
    }

    /**
     * 判断主题包是否有效
     * @param info info
     * @return boolean
     */
    public static boolean isValidThemeInfo(ThemeInfo info) {
        boolean isValid = false;
        if (info != null && !TextUtils.isEmpty(info.packagePath)) {
            int rescType = info.getSubType();
            // 1. 预置主题不要求包内资源齐全；
            boolean isPreset = ItemInfo.isPresetItem(info.packagePath);
            // 2. 其他主题检查包内是否有预览及对应类型的资源。
            boolean hasPreview = ZipUtils.hasEntry(info.packagePath, "preview");
            boolean hasAodPreview = ZipUtils.hasEntry(info.packagePath, "com.hihonor.aod");
            boolean hasIconPreview = ZipUtils.hasEntry(info.packagePath, "icons");
            boolean hasWidgetPreview = ZipUtils.hasEntry(info.packagePath, "theme-widget");
            // Sub-type 3 needs the com.hihonor.aod entry, 91 needs icons and 90 needs
            // theme-widget, each in addition to preview. Any other sub-type passes when preset, or
            // when it has both preview and icons. All four entry probes run before the switch,
            // whatever the type.
            switch (rescType) {
                case 3: // 息屏
                    isValid = hasPreview && hasAodPreview;
                    break;
                case 91: // 图标
                    isValid = hasPreview && hasIconPreview;
                    break;
                case 90: // 小组件
                    isValid = hasPreview && hasWidgetPreview;
                    break;
                default:
                    isValid = isPreset || (hasPreview && hasIconPreview);
                    break;
            }
        } else {
            LogUtil2.info(TAG, "isValidThemeInfo path is null");
        }
        return isValid;
    }

    /**
     * isVoiceCapable true 是语音  false 否
     *
     * @param context context
     * @return boolean
     */
    public static boolean isVoiceCapable(Context context) {
        if (context == null) {
            return false;
        }

        final TelephonyManager telephonyManager = context
                .getSystemService(TelephonyManager.class);
        return telephonyManager != null && telephonyManager
                .isVoiceCapable();
    }

    /**
     * list page size
     *
     * @param context Context
     * @param resType int
     * @return int
     */
    public static int listPageSize(Context context, int resType) {
        final int size = listSpanCount(context, resType);
        // Maps the column count to a page size. 3 columns give 15 items (five rows), 4 columns
        // give 4 * 4 = 16 (four rows), and any other count gives 3 * 4 + 2 = 14.
        switch (size) {
            case PAGE_SIZE_3:
                return PAGE_SIZE_15;
            case PAGE_SIZE_4:
                return size * PAGE_SIZE_4;
            default:
                return PAGE_SIZE_3 * PAGE_SIZE_4 + 2;
        }
    }

    /**
     * isUnlockWallpaperFile 是否是锁屏壁纸文件
     * @param file file
     * @return boolean
     */
    private static boolean isUnlockWallpaperFile(File file) {
        // Matches only regular files named unlock_wallpaper_0.jpg or unlock_wallpaper_1.jpg,
        // ignoring case.
        return file != null && file.isFile() && (file.getName()
                .equalsIgnoreCase("unlock_wallpaper_0.jpg") || file
                .getName().equalsIgnoreCase("unlock_wallpaper_1.jpg"));
    }

    /**
     * 解压临时目录查询
     *
     * @param parent root dir
     * @param filename file name
     * @return if true it is
     */
    private static boolean acceptTempDirEntry(File parent, String filename) {
        // parent is not used. The name is NFKC-normalized before the _tmp suffix check.
        filename = Normalizer.normalize(filename, Normalizer.Form.NFKC);
        return !TextUtils.isEmpty(filename) &&
                filename.endsWith("_tmp");
    }

    /**
     * collectCoverPreview 收集封面
     *
     * @param info     info
     * @param resType  resType
     * @param covers   小组件封面
     * @param icons    息屏封面
     * @param previews 主题封面
     * @param style    style
     * @param theme    图标封面
     * @param filePath filePath
     */
    private static void collectCoverPreview(ThemeInfo info, int resType, String[] covers,
            String[] icons, String[] previews, int style, String[] theme, String filePath) {
        // Slot 4 of each array holds the first dynamic preview file. It is collected only while
        // the NOT_SHOW_THEME_GIF preference (default true) is set and the AOD preview is not
        // shielded. Null checks keep the first matching file in each such slot.
        if (PreferenceUtils.getBoolean("NOT_SHOW_THEME_GIF", true)
                && ThemeConstants.dynamicPreviewPic(filePath)) {
            boolean isShield = AodSettings.shieldAodPreview(info.getRescType(),
                    info.getAodType());
            if (!isShield) {
                switch (resType) {
                    case 3:
                        if (icons[4] == null) {
                            icons[4] = filePath;
                        }
                        break;
                    case 90:
                        if (covers[4] == null) {
                            covers[4] = filePath;
                        }
                        break;
                    default:
                        break;
                }
                if (previews[4] == null) {
                    previews[4] = filePath;
                }
            }
        }

        // Slots 0 to 3 follow the same order in icons and previews: landscape dark, dark,
        // landscape, plain. The suffixes are distinct (cover_land_aod.jpg does not end with
        // cover_aod.jpg), so one file fills at most one of these slots.
        switch (resType) {
            case 3:
                if (icons[0] == null &&
                        filePath.endsWith("cover_land_dark_aod.jpg")) {
                    icons[0] = filePath;
                }
                if (icons[1] == null &&
                        filePath.endsWith("cover_dark_aod.jpg")) {
                    icons[1] = filePath;
                }
                if (icons[2] == null &&
                        filePath.endsWith("cover_land_aod.jpg")) {
                    icons[2] = filePath;
                }
                if (icons[3] == null && filePath.endsWith("cover_aod.jpg")) {
                    icons[3] = filePath;
                }
                break;
            case 90:
                // covers[1] and covers[3] both take the first cover_widget.jpg.
                if (covers[1] == null && filePath.endsWith("cover_widget.jpg")) {
                    covers[1] = filePath;
                    covers[3] = filePath;
                }
                // covers[0] and covers[2] are reassigned on every call with the helper result,
                // which receives the current value. Styles 9 and 12 use the square preview, all
                // others the horizontal one.
                String name = covers[0];
                if (style == 9 || style == 12) {
                    name = getWidgetSquarePreview(filePath, name);
                    covers[0] = name;
                    covers[2] = name;
                } else {
                    name = getWidgetHorizontalPreview(filePath, name);
                    covers[0] = name;
                    covers[2] = name;
                }
                break;
            case 91:
                if (theme[1] == null && filePath.endsWith(PREVIEW_ICON)) {
                    theme[1] = filePath;
                    theme[3] = filePath;
                }
                // name is declared in the case 90 branch but shares the switch scope, so it must
                // be assigned here before use.
                name = theme[0];
                if (style == 9 || style == 12) {
                    name = getIconSquarePreview(filePath, name);
                    theme[0] = name;
                    theme[2] = name;
                } else {
                    name = getIconHorizontalPreview(filePath, name);
                    theme[0] = name;
                    theme[2] = name;
                }
                break;
            default:
                break;
        }
        // Plain preview slots are filled for every resType, including 3, 90 and 91.
        if (previews[0] == null && filePath.endsWith("cover_land_dark.jpg")) {
            previews[0] = filePath;
        }
        if (previews[1] == null && filePath.endsWith("cover_dark.jpg")) {
            previews[1] = filePath;
        }
        if (previews[2] == null && filePath.endsWith("cover_land.jpg")) {
            previews[2] = filePath;
        }
        if (previews[3] == null && filePath.endsWith("cover.jpg")) {
            previews[3] = filePath;
        }
    }

    /**
     * isNotMp4Preview
     * @param pic pic
     * @return boolean
     */
    private static boolean isNotMp4Preview(String pic) {
        return !pic.endsWith(".mp4");
    }

    /**
     * isNotMp4Cover
     *
     * @param pic pic
     * @return boolean
     */
    private static boolean isNotMp4Cover(String pic) {
        return !pic.endsWith(".mp4");
    }

    /**
     * 检查指定路径下的主题
     * @param context context
     * @param themes themes
     * @param install  install
     * @param hash hash
     */
    private static void checkAllThemesCallback(Context context,
                                               List<ThemeInfo> themes,
                                               List<ThemeInfo> install,
                                               String hash) {
        // Forwards the call with hash moved to the second argument.
        checkAllThemes(context, hash, themes, install);
    }

    /**
     * 清除失效主题
     *
     * @param themes themes
     * @param context context
     * @param themeInfo themeInfo
     */
    private static void cleanInvalidTheme(List<ThemeInfo> themes, Context context, ThemeInfo themeInfo) {
        // 如果主题包是非法的，则删除安装记录
        if (!themes.contains(themeInfo) && !TextUtils.isEmpty(themeInfo.packagePath) &&
                !themeInfo.packagePath.contains("rkEncryptTheme") &&
                !themeInfo.packagePath.contains(".payed") &&
                !themeInfo.packagePath.contains(ThemeConstants.TRIAL_PATH) ||
                !FileUtil2.isFileExists(themeInfo.packagePath)) {
            // Because && binds tighter than ||, this block runs in two cases. The first is a
            // record that is not in themes, has a non-empty path, and whose path contains none of
            // rkEncryptTheme, .payed or the trial path. The second is any record whose package
            // file no longer exists, whatever its path contains.
            LogUtil2.error(TAG, "scanThemes uninstallTheme not in db " +
                    themeInfo.title + " but not delete " + themeInfo.packagePath);
            // 不删除本地安装包
            themeInfo.uninstallTheme(false);
            themeInfo.deleteThemeInfo(context);
        }

        // This check is independent of the block above. A preset record with a non-empty path is
        // uninstalled (keeping the package file) and deleted whenever isPreThemeFiltered returns
        // false.
        if (themeInfo.isPresetItem() && !TextUtils.isEmpty(themeInfo.packagePath) &&
                !PreThemeFilterHelper.isPreThemeFiltered(themeInfo)) {
            // 预置主题按过滤结果删除安装记录
            themeInfo.uninstallTheme(false);
            themeInfo.deleteThemeInfo(context);
        }
    }
}
