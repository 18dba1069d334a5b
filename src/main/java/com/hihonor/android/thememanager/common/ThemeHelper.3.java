package com.hihonor.android.thememanager.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import com.hihonor.android.os.FileUtilsEx;
import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.android.thememanager.app.ThemeManagerApp;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.Normalizer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import unnamed.DispatchAdapter;
import unnamed.LogUtil2;
import unnamed.MiscHelper;
import unnamed.BitmapUtils3;
import unnamed.CommonUtils2;
import unnamed.ModuleInfoHelper;
import unnamed.MobileInfo;
import unnamed.PermissionRationaleHelper;
import unnamed.ShellUtils;
import unnamed.StorageContextUtils;
import unnamed.SwitchFileFilter;
import unnamed.TmpFileFilter;
import unnamed.WallpaperUtils2;

public class ThemeHelper {
    private static ThemeInfo themeInfo;

    /**
     * Read once at class load. It is 0 when the property is unset, and 0 turns off the pad-dpi
     * adjustment.
     */
    private static final int padDpi = SystemPropertiesEx.getInt("ro.config.new_dpi_for_pad", 0);

    private static final HashSet PRIVACY_LANGUAGE_COUNTRIES;

    /**
     * Returns true only for a tall screen (height at least twice the width, e.g. 2340/1080 = 2.17)
     * taller than a nonzero maxHeight. Because devHeight must exceed maxHeight, the last clause
     * leaves only maxHeight != 2160, so 2160 always gives false.
     */
    public static boolean checkDeviceScreenAndMaxHeight(int maxHeight) {
        int devWidth = getScreenWH()[0];
        int devHeight = getScreenWH()[1];
        // A zero width would make the ratio infinite or NaN, so it is rejected first.
        if (devWidth == 0) {
            LogUtil2.error("ThemeHelper",
                    "checkDeviceScreenAndMaxHeight fail --> screenWidth is 0");
            return false;
        }
        // check full screen
        return ((((double) devHeight) / ((double) devWidth))
                >= 2.0)
                && (maxHeight != 0)
                && (devHeight > maxHeight)
                && ((maxHeight != 2160)
                || (devHeight <= maxHeight));
    }

    public static boolean checkHwtIsExist(File file) {
        if (file == null) {
            LogUtil2.error("ThemeHelper", "file is null");
            return false;
        }
        if (!file.isDirectory()) {
            LogUtil2.error("ThemeHelper", "not directory");
            return false;
        }

        // 获取后缀
        File[] hwtFiles = file.listFiles(
                new FileUtil2.ContainsFilenameFilter(".hwt"));
        if (hwtFiles == null || hwtFiles.length <= 0) {
            LogUtil2.info("ThemeHelper", "file not exist");
            return false;
        }
        return true;
    }

    public static boolean checkPathSecurity(String path) {
        if (TextUtils.isEmpty(path)) {
            LogUtil2.error("ThemeHelper", "checkPathSecurity fail --> path is empty");
            return false;
        }
        // NFKC folds compatibility forms into their plain characters before the "../" check, so a
        // look-alike spelling is tested in its folded form.
        String filePath = Normalizer.normalize(path, Normalizer.Form.NFKC);
        if (TextUtils.isEmpty(filePath) || filePath.contains("../")) {
            LogUtil2.error("ThemeHelper", "This theme path:" + path + "is check error!");
            return false;
        }
        return true;
    }

    public static boolean checkPermission(Activity activity) {
        LogUtil2.verbose("ThemeHelper", "M checkPermission start");
        if (ThemeConstants.ABOVE_0S13) {
            return checkPermissionAbove13(activity);
        }
        return checkPermissionBelow13(activity);
    }

    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    private static boolean checkPermissionAbove13(Activity activity) {
        if ((activity == null) || (!MobileInfo.deviceSupportOnlineTheme())) {
            LogUtil2.error("ThemeHelper", "Above13 activity is null! or noSupportPermissionCheck");
            return true;
        }
        // Without all-files access, notifications and storage are requested together under code
        // 1001. False tells the caller to wait for the permission result.
        if (!Environment.isExternalStorageManager()) {
            activity.requestPermissions(new String[]{
                    "android.permission.POST_NOTIFICATIONS",
                    "android.permission.MANAGE_EXTERNAL_STORAGE"}, 1001);
            return false;
        }
        // Notification permission is asked again only when it is denied and a rationale should be
        // shown.
        if ((activity.checkSelfPermission("android.permission.POST_NOTIFICATIONS")
                != PackageManager.PERMISSION_GRANTED)
                && PermissionRationaleHelper.shouldShowRequestPermissionRationale(activity, "android.permission.POST_NOTIFICATIONS")) {
            activity.requestPermissions(new String[]{"android.permission.POST_NOTIFICATIONS"},
                    1001);
            return false;
        }
        return true;
    }

    private static boolean checkPermissionBelow13(Activity activity) {
        if ((activity == null) || (!MobileInfo.deviceSupportOnlineTheme())) {
            LogUtil2.error("ThemeHelper", "Below13 activity is null! or noSupportPermissionCheck");
            return true;
        }
        String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_PHONE_STATE"};
        // Only a system app on a device with the new check gets the storage-only request.
        boolean isNewPermissionCheck = isSystemApp(activity, activity.getPackageName()) && supportNewPermissionCheck();
        // only the storage permission is requested for local-only or new-permission-check devices
        return checkAndRequestPermission(activity, (isOnlyLocal() || isNewPermissionCheck)
                ? new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"} : permissions, true);
    }

    public static void checkRemoveFragment(FragmentActivity activity, boolean isForceAll) {
        if (activity == null) {
            return;
        }
        try {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            List<Fragment> frgList = fragmentManager.getFragments();
            int frgSize = frgList.size();
            LogUtil2.info("ThemeHelper", "checkRemoveFragment activity=" + activity
                    + ",frgSize=" + frgSize + ",isForceAll=" + isForceAll);
            List<Fragment> saveList = new ArrayList<>();
            // With isForceAll every support fragment is removed; otherwise only those no longer
            // added. Framework fragments below are only logged, never removed.
            if (isForceAll) {
                saveList.addAll(frgList);
            }
            for (int i = 0; i < frgSize; i++) {
                Fragment frg = frgList.get(i);
                LogUtil2.info("ThemeHelper", "checkRemoveFragment " + i
                        + " isVisible="
                        + frg.isVisible() + ",isAdded=" + frg.isAdded()
                        + ",isDetached=" + frg.isDetached()
                        + ",isRemoving=" + frg.isRemoving()
                        + ",isHidden=" + frg.isHidden() + ",frg=" + frg);
                if (!isForceAll && !frg.isAdded()) {
                    saveList.add(frg);
                }
            }
            safeRemoveFragments(activity, saveList, true);
            List<android.app.Fragment> oldFrgList = activity.getFragmentManager().getFragments();
            int oldFrgSize = oldFrgList.size();
            LogUtil2.info("ThemeHelper", "checkRemoveFragment activity=" + activity
                    + ",oldFrgSize=" + oldFrgSize);
            for (int i = 0; i < oldFrgSize; i++) {
                android.app.Fragment frg = oldFrgList.get(i);
                LogUtil2.info("ThemeHelper", "checkRemoveFragment " + i
                        + " oldIsVisible="
                        + frg.isVisible() + ",isAdded=" + frg.isAdded()
                        + ",isDetached=" + frg.isDetached()
                        + ",isRemoving=" + frg.isRemoving()
                        + ",isHidden=" + frg.isHidden() + ",frg=" + frg);
            }
        } catch (Throwable throwable) {
            LogUtil2.error("ThemeHelper", "checkRemoveFragment activity=" + activity
                    + ",fail=" + throwable);
        }
    }

    /**
     * Applies permissions to a file or directory first, then recurses into every child. An empty
     * or unreadable directory ends that branch with an error log. Recursion depth follows the tree
     * depth.
     */
    public static void checkSkinFiles(File f) {
        if (f == null || !f.exists()) {
            LogUtil2.error("ThemeHelper", "checkSkinFiles fail --> null params");
            return;
        }
        // apply file permissions
        try {
            FileUtilsEx.setPermissions(f.getCanonicalPath(), ThemeConstants.FILE_RULE, android.os.Process.myUid(), 1023);
        } catch (IOException e) {
            LogUtil2.error("ThemeHelper", "file.getCanonicalPath() IOException");
        }
        if (!f.isDirectory()) {
            return;
        }
        File[] files = f.listFiles();
        if (files == null || files.length == 0) {
            LogUtil2.error("ThemeHelper", "checkSkinFiles fail --> files is empty");
            return;
        }
        for (File file : files) {
            checkSkinFiles(file);
        }
    }

	public static boolean checkStoragePermission(Context context) {
        if (context == null) {
            LogUtil2.error("ThemeHelper", "check permission error:context is null");
            return false;
        }
        boolean hasPermission = false;
        // 0 is PackageManager.PERMISSION_GRANTED. On 13 and above only all-files access counts.
        if (0 == context.checkSelfPermission(ThemeConstants.ABOVE_0S13 ? "android.permission.MANAGE_EXTERNAL_STORAGE" : "android.permission.WRITE_EXTERNAL_STORAGE")) {
            hasPermission = true;
        }
        LogUtil2.info("ThemeHelper", "check permission ".concat(hasPermission ? "true" : "false"));
        return hasPermission;
    }

    public static boolean checkStorageSpace(Context context) {
        if (context == null) {
            LogUtil2.error("ThemeHelper", "checkStorageSpace fail --> context is null");
			return false;
        }
		// The 20 threshold is in whatever unit getAvailableExternalMemorySize returns.
		if (getAvailableExternalMemorySize() < 20L) {
			LogUtil2.info("ThemeHelper", "ThemeHelperStorage is full");
			return false;
		}
		return true;
    }

	public static boolean checkTaskStatus(Context context, String pkg) {
        if (context == null) {
            LogUtil2.error("ThemeHelper", "checkTaskStatus fail --> context is null");
			return false;
        }
		// Device-encrypted storage can be read before the user unlocks. An unknown package reads
		// as false.
		return StorageContextUtils.getDeviceEncryptedContext(context)
		        .getSharedPreferences("themename", 0).getBoolean(pkg, false);
    }

	/**
	 * Any theme needs its installed cache path. A non-preset theme needs nothing more. A preset
	 * theme also needs its cover and previews, and the font package needs its font preview and
	 * default font image instead.
	 */
	private static boolean checkThemeCacheData(ThemeInfo theme) {
		if (theme == null) {
		    return false;
        }
        if (!FileUtil2.isFileExists(theme.getCacheInstalledPath())) {
            return false;
        }
		if (!theme.isPresetItem()) {
		    return true;
        }
		if (!TextUtils.equals(theme.packageName, "Droidsansfallback.hwt")) {
            String coverPath = theme.getCoverPathOnSettingsEntrance(ThemeManagerApp.getApp());
            if (TextUtils.isEmpty(coverPath)) {
				LogUtil2.warn("ThemeHelper", "cover.jpg not exists");
                return false;
            }
			String unlockPath = theme.getPreviewInstalledPath() + "preview_unlock_0.jpg";
            String homePath = theme.getPreviewInstalledPath() + "preview_widget_0.jpg";
            if (FileUtil2.isFileExists(unlockPath) && FileUtil2.isFileExists(homePath)) {
                return true;
            } else {
				LogUtil2.warn("ThemeHelper", "preview_unlock_0.jpg or preview_widget_0.jpg not exists");
                return false;
            }
        } else {
            StringBuilder fontPreviewPath = new StringBuilder(theme.getCacheInstalledPath());
            fontPreviewPath.append("preview").append(File.separator).
                    append("preview_fonts_0_50.png");
            String fontPath = theme.getCacheInstalledPath();
			fontPath += "fonts" + File.separator + "pic_font_default.jpg";
            if (FileUtil2.isFileExists(fontPreviewPath.toString())
                    && FileUtil2.isFileExists(fontPath)) {
                return true;
            } else {
				LogUtil2.warn("ThemeHelper", "preview_fonts_0_50.png or pic_font_default.jpg not exists");
                return false;
            }
        }
    }

    public static boolean checkThemeVersion() {
        boolean res = false;
        float version9 = 9.0f;
        ItemInfo theme = getDefaultThemeInfo(ThemeManagerApp.getApp());
        // Compares the first three characters as a number, e.g. "9.1.0" gives 9.1 and passes,
        // "10.0.1" gives "10." = 10.0 and passes. A version of three characters or fewer, such as
        // "9.0", returns false.
        if ((theme != null) && (theme.version != null) && (theme.version.length() > 3)) {
            float currentVersion = Float.valueOf(theme.version.substring(0, 3));
            float version = Float.valueOf(version9);
            res = currentVersion >= version;
        }
        return res;
    }

    public static void checkUnlockExist(ThemeInfo curTheme) {
        String lockFileName = "unlock_wallpaper_0.jpg";
        String lockFileName1 = "unlock_wallpaper_1.jpg";
        String filePath = getPath(ThemeConstants.PATH_DATASKIN_WALLPAPER);
        File[] files = null;
        File previewDir = new File(filePath);
        if (previewDir.exists()) {
            files = previewDir.listFiles(new SwitchFileFilter(2));
        }

        // A null list (missing directory) does nothing. An empty directory gets an unlock
        // wallpaper from the current theme's preview, or from the home wallpaper path when there
        // is no theme.
        if ((files != null) && (files.length == 0)) {
            String path = ThemeConstants.getHomeWallpaperPath();
            String themeName = "";
            String cnTitle = "";
            if (curTheme != null) {
                path = ModuleInfoHelper.getUnlockPreviewPath(curTheme);// 获取主题更换壁纸
                themeName = curTheme.title;
                cnTitle = curTheme.cnTitle;
            }
            WallpaperUtils2.setUnlockWallpaper(false, ThemeManagerApp.getApp(), path, themeName, cnTitle,
                    null);
        } else if ((files != null) && (files.length > 0)) {
            // If unlock_wallpaper_0.jpg exists nothing changes; otherwise an existing
            // unlock_wallpaper_1.jpg is renamed to the _0 name.
            int i = 0;
            for (i = 0; i < files.length; i++) {
                if (files[i].getName().equalsIgnoreCase(lockFileName)) {
                    return;
                }
            }
            for (i = 0; i < files.length; i++) {
                if (files[i].getName().equalsIgnoreCase(lockFileName1)) {
                    StringBuilder lockPath1 = new StringBuilder().append(ThemeConstants.PATH_DATASKIN_WALLPAPER);
                    lockPath1.append(lockFileName);
                    File lockWallpaper1 = new File(lockPath1.toString());
                    FileUtil2.renameFile(files[i], lockWallpaper1);
                    return;
                }
            }
        } else {
            LogUtil2.verbose("ThemeHelper", "unused branch");
        }
    }

    public static void clearPayedItem() {
        // Removes the cached .hwt and .apk files by shell wildcard as root.
        ShellUtils.rm("root", ThemeManagerApp.getApp().getCacheDir() + File.separator + "*.hwt");
        ShellUtils.rm("root", ThemeManagerApp.getApp().getCacheDir() + File.separator + "*.apk");
    }

    public static void clickEnable(View clickView) {
        clickView.setLongClickable(false);
        clickView.setClickable(false);
    }

    /**
     * Returns epoch millis, or -1 when the text is empty or cannot be read in either format.
     */
    public static long converTime(String time) {
        if (TextUtils.isEmpty(time)) {
            LogUtil2.error("ThemeHelper", "converTime fail --> value is empty");
            return -1;
        }
        long ltime = -1;
        // The default locale is used for parsing.
        DateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date date = null;
        try {
            date = sf.parse(time);
        } catch (ParseException e) {
            LogUtil2.error("ThemeHelper", LogUtil2.printException(e));
        } catch (android.net.ParseException e) {
            LogUtil2.error("ThemeHelper", LogUtil2.printException(e));
        }
        if (date != null) {
            ltime = date.getTime();
        } else {
            // The fallback reads only the date part "y-M-d". Calendar months are zero-based, hence
            // the -1. Calendar.set with three fields keeps the current time of day, e.g.
            // "2020-3-5" gives 5 March at the present clock time.
            try {
                Calendar calendar = Calendar.getInstance();
                if (time.contains("-")) {
                    String[] times = time.split(" ");
                    if (times.length > 0) {
                        String[] times1 = times[0].split("-");
                        int year = 3;
                        if (times1.length == year) {
                            calendar.set(
                                    Integer.parseInt(times1[0]),
                                    Integer.parseInt(times1[1]) - 1,
                                    Integer.parseInt(times1[2])
                            );
                            ltime = calendar.getTimeInMillis();
                        }
                    }
                }
            } catch (Exception e) {
                LogUtil2.error("ThemeHelper", "Conver time exception!");
            }
        }
        return ltime;
    }

    public static void copySdcardCachePresetThemeToAppCache(ThemeInfo tmpTheme, ThemeInfo curTheme,
                                                            boolean isForce) {
        // Only preset themes are copied.
        if (!tmpTheme.isPresetItem()) {
            return;
        }
        String oriPath = tmpTheme.sdcardCacheInstallPath();
        String destPath = getCacheFilePath(ThemeManagerApp.getApp()) + tmpTheme.packageName + ThemeConstants.SLASH;
        boolean isSrcPathExist = FileUtil2.isFileExists(oriPath);
        boolean isDestPathExist = FileUtil2.isFileExists(destPath);
        // An existing destination is overwritten only when isForce is set. A missing source never
        // copies.
        boolean isCopyFile = !isDestPathExist || isForce;
        LogUtil2.info("ThemeHelper", "copySdcardCachePresetThemeToAppCache --- oriPath: " + oriPath + ", destPath: " + destPath);
        MiscHelper.logBoolean(DispatchAdapter.buildFlagMessage("copySdcardCachePresetThemeToAppCache --- srcPathExist: ", ", destPathNotExist: ", ", isUpdate: ", isSrcPathExist, !isDestPathExist), isForce, "ThemeHelper");
        if ((isSrcPathExist) && (isCopyFile)) {
            FileUtil2.mkdirs(FileUtil2.newFile(destPath));
            FileUtil2.atomCopyDir(oriPath, destPath, false);
        }
        // When not forcing, a current theme with an empty author takes the author of the sdcard
        // copy.
        if (((curTheme != null) && TextUtils.isEmpty(curTheme.author)) && !isForce) {
            DispatchAdapter.logWithBuilder(new StringBuilder("copySdcardCachePresetThemeToAppCache update: "), tmpTheme.author, "ThemeHelper");
            curTheme.updatePresetThemeAuthorValue(tmpTheme.author);
        }
    }

    public static void handleThemes3(Context context, List list, List list2, String str) {
        handleThemes3Body(context, list, list2, str);
    }

    public static void dealLayoutParams(View v, int resId) {
        if (v == null) {
            LogUtil2.error("ThemeHelper", "dealLayoutParams fail --> view is null");
            return;
        }
        int dpi = ThemeHelper.getRelDpiOrSrcDpi(0);
        int srcDpi = ThemeHelper.getRelDpiOrSrcDpi(1);
        int iHeight;
        try {
            iHeight = v.getResources().getDimensionPixelSize(resId);
        } catch (Resources.NotFoundException exception) {
            LogUtil2.error("ThemeHelper", "dealLayoutParams : NotFoundException = "
                    + LogUtil2.printException(exception));
            return;
        }

        // Scaling runs when the pad property gives a nonzero dpi that differs from the current
        // one, or when the real and source dpi differ. Both dpi values must be nonzero.
        boolean isPadDpi = ((ThemeHelper.padDpi != 0) && (dpi != ThemeHelper.padDpi) && (dpi != 0)) ? true : false;
        boolean isPadOffset = ((dpi != srcDpi) && (srcDpi != 0) && (dpi != 0)) ? true : false;
        if (!isPadDpi && !isPadOffset) {
            return;
        }
        // Only reachable through the pad-dpi branch. Falling back to dpi keeps the later division
        // away from zero.
        if (srcDpi == 0) {
            srcDpi = dpi;
        }
        if (padDpi > 0) {
            dpi = padDpi;
        }

        iHeight = iHeight * dpi / srcDpi;

        ViewGroup.LayoutParams params = v.getLayoutParams();
        if (params.height == iHeight) {
            return;
        }
        // The scaled resource height is only used to detect an already-adjusted view. The value
        // applied is the view's current height scaled by dpi/srcDpi, e.g. 100 * 480 / 640 = 75
        // with integer truncation.
        iHeight = params.height;
        params.height = iHeight * dpi / srcDpi;
        v.setLayoutParams(params);
    }

    public static void dealLayoutParams4DIY(View v, int resId) {
        if (v == null) {
            LogUtil2.error("ThemeHelper", "dealLayoutParams4DIY fail --> view is null");
            return;
        }
        int dpi = ThemeHelper.getRelDpiOrSrcDpi(0);
        int srcDpi = ThemeHelper.getRelDpiOrSrcDpi(1);
        int iHeight;
        try {
            iHeight = v.getResources().getDimensionPixelSize(resId);
        } catch (Resources.NotFoundException exception) {
            LogUtil2.error("ThemeHelper", "dealLayoutParams4DIY : NotFoundException = "
                    + LogUtil2.printException(exception));
            return;
        }

        // Landscape is never rescaled here. Nonzero dpi values are required because srcDpi is a
        // divisor below.
        boolean isPadOffset = ((dpi != srcDpi) && (srcDpi != 0) && (dpi != 0) && !isLandMode()) ? true : false;
        if (!isPadOffset) {
            return;
        }

        iHeight = iHeight * dpi / srcDpi;
        ViewGroup.LayoutParams params = v.getLayoutParams();
        if (params.height == iHeight) {
            return;
        }

        params.height = iHeight * dpi / srcDpi;
        v.setLayoutParams(params);
    }

    public static void dealLayoutParamsIgnoreDPI(View v) {
        if (v == null) {
            LogUtil2.error("ThemeHelper", "dealLayoutParamsIgnoreDPI fail --> view is null");
            return;
        }
        int dpi = ThemeHelper.getRelDpiOrSrcDpi(0);
        int srcDpi = ThemeHelper.getRelDpiOrSrcDpi(1);
        // Equal dpi values leave the view untouched, and a zero srcDpi would divide by zero.
        if ((dpi == srcDpi) || (srcDpi == 0) || (dpi == 0)) {
            return;
        }

        ViewGroup.LayoutParams params = v.getLayoutParams();
        // Height and width scale by the same dpi/srcDpi factor, e.g. 200 * 480 / 640 = 150.
        int iHeight = params.height * dpi / srcDpi;
        int iWidth = (params.width * dpi) / srcDpi;
        params.height = iHeight;
        params.width = iWidth;
        v.setLayoutParams(params);
    }

    public static void dealOnthemeLayoutParams(View v, Context context, int resId) {
        if ((v == null) || (context == null)) {
            LogUtil2.error("ThemeHelper", "dealOnthemeLayoutParams fail --> param is null");
        } else if (isPhone()) {
            boolean isCompatibility = checkThemeVersion();
            if (isCompatibility) {
                setOnlineThemeLayout(context, v);
            } else {
                dealLayoutParams(v, resId);
            }
        } else {
            dealLayoutParams(v, resId);
        }
    }

    public static String defaultActionTitle(int actionId) {
        // string resource id of the title for each action
        int titleId;
        // Any action id not listed falls back to the default title.
        switch (actionId) {
            case 3:
                titleId = 2132017428;
                break;
            case 94:
                titleId = 2132019301;
                break;
            case 90:
                titleId = 2132019859;
                break;
            case 91:
                titleId = 2132017945;
                break;
            default:
                titleId = 2132019501;
                break;
        }
        return getString(titleId);
    }

    public static void deleteTempFiles() {
        File dataTheme = new File(getPath(ThemeConstants.PATH_DATA_SKIN));
        if (!dataTheme.isDirectory()) {
            LogUtil2.error("ThemeHelper", "deleteTempFiles fail --> is not directory");
            return;
        }
        // A null listing here means the directory cannot be read, so filtering is skipped.
        File[] dataSkinDirFilesWithTmp = dataTheme.listFiles();
        if (dataSkinDirFilesWithTmp == null) {
            return;
        }
        File[] files = null;
        files = dataTheme.listFiles(new TmpFileFilter(3));
        if ((files == null) || (files.length == 0)) {
            LogUtil2.error("ThemeHelper", "deleteTempFiles fail --> dataSkinDirFilesWithTmp is empty");
            return;
        }
        for (File file : files) {
            FileUtil2.deleteAll(file);
        }
    }

    /**
     * Adding 0.5 before truncating rounds positive values to the nearest pixel, e.g. 10dp at
     * density 2.75 = 27.5 + 0.5 gives 28.
     */
    public static int dip2px(@NonNull Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static void dismissDialog(Dialog dialog) {
        // Only a showing dialog is dismissed, so null and already-closed dialogs are ignored.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Returns 0 when there is no default theme path, no unlock preview image, or the image size
     * cannot be read.
     */
    public static int dynamicImageHeight(int imageWidth) {
        int height = 0;
        String unlockPath = getDefaultThememPath(ThemeManagerApp.getApp().getContentResolver());
        if (!TextUtils.isEmpty(unlockPath)) {
            String unlockName = unlockPath.substring(unlockPath.lastIndexOf(File.separator) + 1);
            String unlockImagePath = getUnlockStylePre(unlockName);
            if (!TextUtils.isEmpty(unlockImagePath) && CommonUtils2.fileExists(unlockImagePath)) {
                BitmapFactory.Options options = BitmapUtils3.getBitmapOptions(unlockImagePath, null);
                int oriWidth = options.outWidth;
                int oriHeight = options.outHeight;
                if (!(oriWidth <= 0 || oriHeight <= 0)) {
                    // The ratio is rounded to two decimals half-up before use, e.g. 2340/1080 =
                    // 2.1666 gives 2.17, so a width of 300 gives 651.
                    BigDecimal bigDecimal = new BigDecimal(((double) oriHeight) / ((double) oriWidth));
                    BigDecimal bigDecimal2 = bigDecimal.setScale(2, RoundingMode.HALF_UP);
                    double paramsRatio = bigDecimal2.doubleValue();
                    height = (int) (((double) imageWidth) * paramsRatio);
                } else {
                    LogUtil2.error("ThemeHelper", "getBitmap outWidth outHeight err!");
                }
            }
        }
        return height;
    }

    public static int[] dynamicReviseImage(String path) {
        return getImageDisplayHeight(BitmapUtils3.getBitmapOptions(path, null));
    }
}
