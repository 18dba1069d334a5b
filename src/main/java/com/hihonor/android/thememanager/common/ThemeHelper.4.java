package com.hihonor.android.thememanager.common;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageVolume;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.android.os.storage.StorageVolumeEx;
import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.themes.imageloader.util.ImageLoadUtil;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import unnamed.ShellUtils;
import unnamed.CustConfigUtils;
import unnamed.KindDispatcher;
import unnamed.DispatchAdapter;
import unnamed.CommonHelper;
import unnamed.ComponentAdapter;
import unnamed.MiscHelper;
import unnamed.LogUtil2;
import unnamed.CommonUtils2;
import unnamed.CompositeCallbacks;
import unnamed.LogHelper;
import unnamed.StringFormatter;
import unnamed.BitmapUtils3;
import unnamed.LiveWallpaperHelper;
import unnamed.ModuleInfoHelper;
import unnamed.ErrorLogger4;

public class ThemeHelper {
    /**
     * Shared by getDefaultThemeByColors, getDefaultThemeInfo and getDefaultThemeInfoRefresh,
     * although they resolve the theme from different sources. Whichever fills it first is what the
     * first two return from then on; only the refresh method replaces it. Failed lookups leave it
     * untouched, so the next call tries again.
     */
    private static ThemeInfo cachedThemeInfo;
    private static final HashSet<String> privacyLanguageCountries;
    private static HwCustThemeHelper hwCustThemeHelper;

    public static int dynamicReviseOnlineImage(String url, ImageView imageView, ThemeInfo themeInfo) {
        int height = 0;
        // Any failure while loading or decoding the image returns 0.
        try {
            File file = ImageLoadUtil.getFileByUrlRunBlock(ThemeManagerApp.getApp(), url);
            BitmapFactory.Options options = BitmapUtils3.getBitmapOptionsByFileAndLimit(null, file, null,
                    50);
            Bitmap bitmap = BitmapUtils3.getBitmap(file, options);
            return getImageDisplayHeight(bitmap, true, themeInfo);
        } catch (Exception e) {
            MiscHelper.logException(e, new StringBuilder("dynamicReviseOnlineImage InterruptedException = "), "ThemeHelper");
        }
        return height;
    }

    public static void dynamicViewLayout(View view, int width, int height) {
        if (view == null) {
            LogUtil2.error("ThemeHelper", "dynamicViewLayout fail --> view is empty");
            return;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // A zero width or height leaves that dimension unchanged, so this method cannot set a size
        // of 0.
        if (width != 0) {
            layoutParams.width = width;
        }
        if (height != 0) {
            layoutParams.height = height;
        }
        view.setLayoutParams(layoutParams);
    }

    public static String externalThemePath(Context context) {
        return new StringBuilder(getSdcardPath(context, true)).append(ThemeConstants.DIR_HWTHEMES).toString();
    }

    public static void filterExternalTheme(List<ThemeInfo> list) {
        // A null or empty list is a no-op.
        if (list == null || list.size() == 0) {
            LogUtil2.error("ThemeHelper", "filterExternalTheme themeInfos is empty");
            return;
        }
        LogUtil2.info("ThemeHelper", "filterExternalTheme perform");
        Iterator<ThemeInfo> iterator = list.listIterator();
        while (iterator.hasNext()) {
            // Removes in place through the iterator, so the list must be mutable; removing through
            // the list itself during this loop would throw ConcurrentModificationException.
            if ("external".equals(((ThemeInfo) iterator.next()).getScreenSupportedType())) {
                iterator.remove();
            }
        }
    }

    private static void firstUpdateLiveWallpaper() {
        // The default "0" never triggers the update. 47 is the character '/'; a value with no '/'
        // or one starting with '/' is ignored.
        String str = SystemPropertiesEx.get("msc.config.CustomizeWallpaper", "0");
        // Only a value of the form "<prefix>/<name>" triggers the update
        if (!("0".equals(str) || str.indexOf(47) <= 0 || str.indexOf(47) + 1 > str.length())) {
            LiveWallpaperHelper.updateLiveWallpaper(false);
        }
    }

    @Deprecated
    public static String generateThirdDownloadItemPath(String str) {
        // Rejects empty names and names containing "../". An existing file on the outer storage
        // wins; otherwise the inner path is returned whether or not it exists. Callers get null
        // for a rejected name and "" when canonicalization fails.
        if (TextUtils.isEmpty(str) || str.contains("../")) {
            ErrorLogger4.logMessage("generateDownloadItemPath fail for fileName invalid ", str, "ThemeHelper");
            return null;
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(ThemeConstants.DIR_THIRD_THEMES);
        stringBuilder.append(File.separator);
        String sb = CommonHelper.concat(stringBuilder.toString(), str);
        Context app = ThemeManagerApp.getApp();
        File file = new File(getOuterSdcardPath(app), sb);
        if (file.exists()) {
            return FileUtil2.getFileCanonicalPath(file);
        }
        try {
            return new File(getInnerSdcardPath(app), sb).getCanonicalPath();
        } catch (IOException iOException) {
            LogUtil2.error("ThemeHelper", "generateDownloadItemPath --> IOException");
            return "";
        }
    }

    @Deprecated
    public static String generateThirdPreviewItemPath(String packageName, String versionCode, String fileName) {
        // Same rules as generateThirdDownloadItemPath, but under <preview
        // dir>/<packageName>/<versionCode>/.
        if (TextUtils.isEmpty(fileName) || fileName.contains("../")) {
            ErrorLogger4.logMessage("generateDownloadItemPath fail for fileName invalid ", fileName, "ThemeHelper");
            return null;
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(ThemeConstants.DIR_THIRD_THEMES_PREVIEW);
        String separator = File.separator;
        LogHelper.appendAll(stringBuilder, separator, packageName, separator, versionCode);
        String sb = CommonHelper.concat(stringBuilder.append(separator).toString(), fileName);
        Context app = ThemeManagerApp.getApp();
        File file = new File(getOuterSdcardPath(app), sb);
        if (file.exists()) {
            return FileUtil2.getFileCanonicalPath(file);
        }
        try {
            return new File(getInnerSdcardPath(app), sb).getCanonicalPath();
        } catch (IOException iOException) {
            LogUtil2.error("ThemeHelper", "generateThirdPreviewItemPath --> IOException");
            return "";
        }
    }

    public static String getAPKVersion(String packageName) {
        PackageManager pm = ThemeManagerApp.getApp().getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(packageName, 0);
            if (pi != null) {
                return pi.versionName;
            }
        } catch (Exception e) {
            LogUtil2.error("ThemeHelper", "Get package info exception!");
        }
        // Returns null when the package is not installed or the lookup throws.
        return null;
    }

    public static long getAPKVersionCode(String packageName) {
        PackageManager pm = ThemeManagerApp.getApp().getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(packageName, 0);
            if (pi != null) {
                return pi.getLongVersionCode();
            }
        } catch (Exception e) {
            LogUtil2.error("ThemeHelper", "Get package info exception!");
        }
        // Returns -1 when the package is not installed or the lookup throws.
        return -1L;
    }

    public static int getAlertDialogThemeId() {
        return 33948078;
    }

    public static List<String> getAllHNThemePaths(List<StorageVolume> list) {
        ArrayList<String> arrayList = new ArrayList<>();
        if (list == null || list.size() == 0) {
            LogUtil2.error("ThemeHelper", "getAllHNThemePaths fail --> volumes is empty");
            return arrayList;
        }
        List<String> arrayList2 = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            StorageVolume storageVolume = (StorageVolume) list.get(i);
            // Null volumes are skipped; a volume whose theme directory is absent or empty
            // contributes nothing.
            if (storageVolume != null) {
                arrayList2.add(KindDispatcher.newBuilder(StorageVolumeEx.getPath(storageVolume) + File.separator).append(ThemeConstants.DIR_HWTHEMES).toString());
            }
        }
        for (int i2 = 0; i2 < arrayList2.size(); i2++) {
            String str = (String) arrayList2.get(i2);
            File file = new File(str);
            if (file.exists()) {
                File[] listFiles = file.listFiles();
                if (listFiles != null && listFiles.length != 0) {
                    for (int i3 = 0; i3 < listFiles.length; i3++) {
                        // Only direct children whose canonical path contains ".cache" are skipped;
                        // everything else is expanded through listAllFiles.
                        if (!FileUtil2.getFileCanonicalPath(listFiles[i3]).contains(".cache")) {
                            arrayList.addAll(FileUtil2.listAllFiles(listFiles[i3]));
                        }
                    }
                }
            }
        }
        return arrayList;
    }

    public static String getApplicationInfoName(Context context) {
        try {
            return context.getApplicationInfo().name;
        } catch (Exception e) {
            LogUtil2.error("ThemeHelper", LogUtil2.printException(e));
            return "";
        }
    }

    public static String getAssetPath(Context context) {
        String language = Locale.getDefault().getLanguage();
        String language2 = DispatchAdapter.concat3(language, "-", toLowerCase(Locale.getDefault().getCountry()));
        LogHelper.logWithTag("languageCountry: ", language2, "ThemeHelper");
        // The key is language + "-" + the converted country. A key in privacyLanguageCountries
        // picks its own statement; otherwise Chinese falls back to zh-cn and every other language
        // to en-us.
        String concatThree = privacyLanguageCountries.contains(language2) ? CommonUtils2.concatThree("privacy-statement-", language2, ".htm") : "zh".equals(language) ? "privacy-statement-zh-cn.htm" : "privacy-statement-en-us.htm";
        String concatStrings = ComponentAdapter.concatStrings("file:///android_asset/privacy_statement/", concatThree);
        boolean isFileExist = isFileExist(context.getAssets(), "privacy_statement", concatThree);
        LogUtil2.info("ThemeHelper", "assetPath: " + FileUtil2.getFileName(concatStrings) + " exist: " + isFileExist);
        if (isFileExist) {
            return concatStrings;
        }
        // Whatever file was chosen, if it is missing from the assets the zh-cn statement is used,
        // even for non-Chinese locales.
        return "file:///android_asset/privacy_statement/privacy-statement-zh-cn.htm";
    }

    public static long getAvailableExternalMemorySize() {
        if ("mounted".equals(Environment.getExternalStorageState())) {
            File externalStorageDirectory = Environment.getExternalStorageDirectory();
            try {
                StatFs statFs = new StatFs(externalStorageDirectory.getPath());
                // Both factors are widened to long before multiplying because the byte count can
                // exceed int. For example, 4096-byte blocks × 2,621,440 free blocks =
                // 10,737,418,240 bytes, which becomes 10240 after the two divisions (MiB,
                // truncated). -1 means storage is not mounted or the query failed.
                return ((((long) statFs.getBlockSize()) * ((long) statFs.getAvailableBlocks())) / 1024) / 1024;
            } catch (Exception e) {
                LogUtil2.error("ThemeHelper", "getAvailableExternalMemorySize Exception");
            }
        }
        return -1;
    }

    public static String getCacheFilePath(Context context) {
        String innerSdcardPath = getInnerSdcardPath(context);
        if (innerSdcardPath != null) {
            return KindDispatcher.newBuilder(innerSdcardPath).append(ThemeConstants.PATH_CACHE_THEME).toString();
        }
        LogUtil2.warn("ThemeHelper", "getCacheFilePath fail,inner path is null!");
        return null;
    }

    public static ArrayList<String> getCfgDirs(String key) {
        ArrayList<String> result = new ArrayList<>();
        try {
            String[] dir = CustConfigUtils.getCfgPolicyDir(CustConfigUtils.CUST_TYPE_MEDIA);
            for (int i = 0; i < dir.length; i++) {
                String plnPath = "";
                try {
                    // On failure plnPath stays empty, and both entries are still added with that
                    // empty prefix.
                    plnPath = new File(dir[i]).getCanonicalPath();
                } catch (IOException e) {
                    LogUtil2.error("ThemeHelper", "getCfgDirs create new File Exception");
                }
                result.add(new StringBuilder().append(plnPath).append(ThemeConstants.SLASH).append(key).toString());
                result.add(new StringBuilder().append("/data/def_init").append(plnPath).append(ThemeConstants.SLASH).append(key).toString());
            }
        } catch (Exception e2) {
            LogUtil2.error("ThemeHelper", "getCfgDirs Exception");
        } catch (Error e3) {
            LogUtil2.error("ThemeHelper", "getCfgDir error");
        }
        return result;
    }

    public static String getChineseString(int resId) {
        Context app = ThemeManagerApp.getApp();
        // Works on a copy so the app's own configuration keeps its locale; only the derived
        // context resolves strings in Chinese.
        Configuration config = new Configuration(app.getResources().getConfiguration());
        config.setLocale(Locale.CHINESE);
        return app.createConfigurationContext(config).getResources().getString(resId);
    }

    public static int getControlColor(@NonNull Context context) {
        if (context == null) {
            LogUtil2.error("ThemeHelper", "getControlColor fail --> context is null");
            return 0;
        }
        try {
            int identifier = context.getResources().getIdentifier("colorful_magic", "color", "androidhnext");
            // 0 means the resource does not exist; every failure returns 0, which also reads as
            // transparent black.
            if (identifier == 0) {
                return 0;
            }
            return context.getResources().getColor(identifier);
        } catch (Resources.NotFoundException e) {
            LogUtil2.warn("ThemeHelper", e.getMessage());
            return 0;
        } catch (Exception e2) {
            LogUtil2.warn("ThemeHelper", "getControlColor is error");
            return 0;
        }
    }

    public static int getControlLinkColor(Context context) {
        if (context == null) {
            LogUtil2.error("ThemeHelper", "getControlLinkColor fail --> context is null");
            return 0;
        }
        try {
            int identifier = context.getResources().getIdentifier("textColorLink", "attr", "android");
            if (identifier == 0) {
                return 0;
            }
            return context.getResources().getColor(identifier);
        } catch (Resources.NotFoundException e) {
            LogUtil2.warn("ThemeHelper", "getControlLinkColor --> NotFoundException");
            return 0;
        } catch (Exception e2) {
            LogUtil2.warn("ThemeHelper", "getControlLinkColor --> exception");
            return 0;
        }
    }

    public static String getCoverUnfold(List<String> themePathList) {
        // The list must be non-null; the first path containing "cover_unfold" anywhere wins.
        for (String themePath : themePathList) {
            if (themePath.contains("cover_unfold")) {
                return themePath;
            }
        }
        return null;
    }

    public static String getCurThemeHomeWallpaperInstallPath() {
        ItemInfo curThemeInfo = getCurrentThemeInfo();
        // Returns "" when there is no current theme or it cannot be found by title.
        if (curThemeInfo == null) {
            LogUtil2.error("ThemeHelper", "getCurThemeHomeWallpaperInstallPath fail --> curThemeInfo is null");
            return "";
        }
        ThemeInfo themeInfo = ThemeInfo.getThemeInfoByName(ThemeManagerApp.getApp(), curThemeInfo.title);
        if (themeInfo != null) {
            return getHomeWallpaperPath(themeInfo);
        }
        return "";
    }

    public static final ThemeInfo getCurrentThemeInfo() {
        return getThemeInfoByDescription(getFilePath());
    }

    public static String getCurrentUnlockStylePath() {
        return CompositeCallbacks.appendStrings(new StringBuilder().append(ThemeConstants.PATH_DATA_SKIN).append("unlock"), ThemeConstants.SLASH, "theme.xml");
    }

    public static ThemeInfo getCurrentWallpaperThemeInfo() {
        ThemeInfo result = null;
        String currentWallPaper = ModuleInfoHelper.queryCurrentWallpaper("home_wallpaper");
        if (!TextUtils.isEmpty(currentWallPaper)) {
            // Keeps everything before the first "wallpaper/", e.g.
            // "/data/themes/a/wallpaper/home.jpg" gives "/data/themes/a/" and then
            // "/data/themes/a/description.xml". Without that marker the whole value is used as the
            // prefix; a value starting with it yields an empty prefix and null.
            String des = currentWallPaper.split("wallpaper/")[0];
            if (!des.isEmpty()) {
                result = getThemeInfoByDescription(des.concat("description.xml"));
            }
        }
        return result;
    }

    public static String getCustThemePath(String key) {
        StringBuilder stringBuilder = new StringBuilder();
        return StringFormatter.formatToBuilder(stringBuilder, getDiffThemePath(), "/", key);
    }

    public static int getCustomThemeTitleColors(ThemeInfo themeInfo) {
        String titleColors = getHnSystemexSettingsWithDefault(ThemeManagerApp.getApp()
                .getContentResolver(), "custom_themes_title_color", "");
        if (TextUtils.isEmpty(titleColors) || themeInfo == null) {
            return 0;
        }
        // Expected format is "title,color;title,color". Pairs without exactly one comma or with an
        // empty title are logged and skipped; a repeated title keeps its last color.
        String[] pairs = titleColors.split(";");
        HashMap<String, String> hashMap = new HashMap<>();
        for (String pair : pairs) {
            String[] str = pair.split(",");
            if (str.length != 2 || TextUtils.isEmpty(str[0])) {
                LogUtil2.warn("ThemeHelper", "invalid color and title : " + pair);
            } else {
                hashMap.put(str[0], str[1]);
            }
        }
        int result = 0;
        try {
            String colors = (String) hashMap.get(themeInfo.getTitle());
            if (!TextUtils.isEmpty(colors)) {
                // For example, "#FF112233" parses to 0xFF112233. 0 is returned both for no match
                // and for a color that fails to parse.
                result = Color.parseColor(colors);
            }
        } catch (IllegalArgumentException e) {
            LogUtil2.error("ThemeHelper", "getCustomThemeTitleColors parseColor fail.");
        }
        return result;
    }

    private static List<String> getDecryptThemePathList() {
        List<String> arrayList = new ArrayList<>();
        arrayList.add(new StringBuilder().append(ThemeManagerApp.getApp().getCacheDir()).append(File.separator).toString());
        return arrayList;
    }

    public static int getDefaultPaddingBottomFixed(Context context) {
        if (context == null) {
            return 0;
        }
        return getDefaultPaddingFixed(context, 33620173);
    }

    public static int getDefaultPaddingFixed(Context context, int resId) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(resId, value, true);
        // If the attribute does not resolve, resourceId stays 0 and getDimensionPixelSize throws
        // Resources.NotFoundException. context must be non-null.
        return context.getResources().getDimensionPixelSize(value.resourceId);
    }

    public static List<String> getDefaultPresetWallpaperPathList() {
        ArrayList<String> pathList = new ArrayList<>();
        pathList.add("/product_h/region_comm/china/themes/");
        pathList.add("/product_h/region_comm/oversea/themes/");
        return pathList;
    }

    public static final ThemeInfo getDefaultThemeByColors(Context context) {
        if (cachedThemeInfo != null) {
            return cachedThemeInfo;
        }
        if (context == null) {
            LogUtil2.error("ThemeHelper", "getDefaultThemeByColors fail --> context is null");
            return null;
        }
        String defaultThemePathByColors = getRestDefaultTheme(context);
        if (defaultThemePathByColors == null) {
            LogUtil2.error("ThemeHelper", "getDefaultThemeByColors fail --> defaultThemePathByColors is null");
            return null;
        }
        ThemeInfo themeInfo = ThemeInfo.getTheme(context, defaultThemePathByColors);
        if (themeInfo == null) {
            LogUtil2.error("ThemeHelper", "getDefaultThemeByColors fail --> themeInfo is null");
            return null;
        }
        cachedThemeInfo = themeInfo;
        LogUtil2.debug("ThemeHelper", "getDefaultThemeByColors = " + defaultThemePathByColors);
        return cachedThemeInfo;
    }

    public static final ThemeInfo getDefaultThemeInfo(Context context) {
        if (cachedThemeInfo != null) {
            return cachedThemeInfo;
        }
        if (context == null) {
            LogUtil2.error("ThemeHelper", "getDefaultThemeInfo fail --> context is null");
            return null;
        }
        String defaultThemePath = getDefaultThememPath(context.getContentResolver());
        if (defaultThemePath == null) {
            LogUtil2.error("ThemeHelper", "getDefaultThemeInfo fail --> defaultThemePath is null");
            return null;
        }
        ThemeInfo themeInfo = ThemeInfo.getTheme(context, defaultThemePath);
        if (themeInfo == null) {
            LogUtil2.error("ThemeHelper", "getDefaultThemeInfo fail --> themeInfo is null");
            return null;
        }
        cachedThemeInfo = themeInfo;
        LogUtil2.debug("ThemeHelper", "sDefaultTheme = " + defaultThemePath);
        return cachedThemeInfo;
    }

    /**
     * Unlike getDefaultThemeByColors this never reads the cache; it always reloads and overwrites
     * it, so later calls to getDefaultThemeInfo also return this theme.
     */
    public static final ThemeInfo getDefaultThemeInfoRefresh(Context context) {
        if (context == null) {
            LogUtil2.error("ThemeHelper", "getDefaultThemeInfoRefresh fail --> context is null");
            return null;
        }
        String defaultThemePathByColors = getRestDefaultTheme(context);
        if (defaultThemePathByColors == null) {
            LogUtil2.error("ThemeHelper", "getDefaultThemeInfoRefresh fail --> defaultThemePathByColors is null");
            return null;
        }
        ThemeInfo themeInfo = ThemeInfo.getTheme(context, defaultThemePathByColors);
        if (themeInfo == null) {
            LogUtil2.error("ThemeHelper", "getDefaultThemeInfoRefresh fail --> themeInfo is null");
            return null;
        }
        cachedThemeInfo = themeInfo;
        LogUtil2.debug("ThemeHelper", "getDefaultThemeInfoRefresh = " + defaultThemePathByColors);
        return cachedThemeInfo;
    }

    public static List<String> getDefaultThemePathList() {
        List<String> themePathList = getCfgDirs("themes");
        // getCfgDirs adds two entries per policy directory, the plain one first and then the
        // /data/def_init one. After reversing, the last policy directory comes first and its
        // /data/def_init entry precedes the plain one. The fixed system paths are always appended
        // after these, so they rank last.
        Collections.reverse(themePathList);
        List<String> defaultThemePathList = new ArrayList<>(themePathList);
        // This is an exact string match only; it keeps this path from being listed twice when the
        // policy lookup already produced it.
        if (!defaultThemePathList.contains("/data/cust/themes")) {
            defaultThemePathList.add("/data/cust/themes");
        }
        defaultThemePathList.add("/system/themes/");
        defaultThemePathList.add("/data/themes/");
        defaultThemePathList.add("/data/def_init/system/themes");
        return defaultThemePathList;
    }

    public static String getDefaultThememPath(ContentResolver contentResolver) {
        // Fallback order is the path in the setting if that file exists, then the built-in default
        // path, then the first theme file found across getDefaultThemePathList(). Returns null
        // when none exists.
        String defTheme = getHnSystemexSettingsWithDefault(contentResolver, "hn_def_theme", "/system/themes/Bloom.hwt");
        if (CommonUtils2.fileExists(defTheme)) {
            return defTheme;
        }
        // The equals check skips a second lookup when the setting already named the built-in
        // default and that file was just found missing.
        if (!"/system/themes/Bloom.hwt".equals(defTheme) && new File(getPath("/system/themes/Bloom.hwt")).exists()) {
            return "/system/themes/Bloom.hwt";
        }
        List<String> list = getThemePathsByDir(getDefaultThemePathList(), ThemeConstants.THEME_RES_SUFFIX);
        if (list.size() > 0) {
            return (String) list.get(0);
        }
        return null;
    }

    private static String getDiffThemePath() {
        String propPath = SystemPropertiesEx.get("ro.config.diff_themes");
        if (!TextUtils.isEmpty(propPath)) {
            return propPath;
        }
        String result = null;
        try {
            ArrayList<File> custPaths = CustConfigUtils.getCfgFileList("themes/diff", 0);
            if (custPaths != null && custPaths.size() > 0) {
                // The system property wins; otherwise the last entry of the customization list is
                // used, and only if it exists. Returns null when neither applies.
                File custPath = (File) custPaths.get(custPaths.size() - 1);
                if (custPath != null && custPath.exists()) {
                    result = custPath.getPath();
                }
            }
        } catch (Exception e) {
            LogUtil2.error("ThemeHelper", "getDiffThemePath Exception ");
        } catch (Error e2) {
            LogUtil2.error("ThemeHelper", "getDiffThemePath e ");
        }
        return result;
    }

    public static int getDimens(Context context, int resId) {
        return (int) context.getResources().getDimension(resId);
    }

    private static List<String> getDirThemePaths(File dir, final String suffix) {
        List<String> themePaths = new ArrayList<>();
        if (TextUtils.isEmpty(suffix) || dir == null) {
            LogUtil2.error("ThemeHelper", "getDirThemePaths fail for params invalid");
            return themePaths;
        }
        File[] themePackages = dir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                boolean z = false;
                if (TextUtils.isEmpty(name)) {
                    return false;
                }
                // Names are NFKC-normalized and lowercased in the default locale before matching,
                // so suffix must be given in lowercase to match anything.
                if (Normalizer.normalize(name, Normalizer.Form.NFKC).toLowerCase(Locale.getDefault()).endsWith(suffix)) {
                    z = true;
                }
                return z;
            }
        });
        if (themePackages == null || themePackages.length == 0) {
            LogUtil2.error("ThemeHelper", "getDirThemePaths --> empty themePackages");
            return themePaths;
        }
        List<String> themePathList = new ArrayList<>(themePackages.length);
        for (File canonicalPath : themePackages) {
            themePathList.add(FileUtil2.getFileCanonicalPath(canonicalPath));
        }
        return themePathList;
    }

    public static int[] getDividerCounts(String path, String lastPath) {
        if (TextUtils.isEmpty(path) || path.length() < 32 || TextUtils.isEmpty(lastPath)) {
            LogUtil2.error("ThemeHelper", "getDividerCounts fail --> param is null");
            return new int[0];
        }
        // The first four counts always sum to 24, so the five counts together add up to
        // path.length(); a 40-character path gives {5, 7, 7, 5, 16}. Paths under 32 characters are
        // rejected, so the last count is at least 8. lastPath is only checked for emptiness.
        return new int[]{5, 7, 7, 5, path.length() - 24};
    }

    private static String getDownloadPath(Context context) {
        String externalFilesDirPath = FileUtil2.getFileCanonicalPath(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS));
        if (TextUtils.isEmpty(externalFilesDirPath)) {
            return "";
        }
        return KindDispatcher.newBuilder(externalFilesDirPath).append(File.separator).toString();
    }

    private static String getFilePath() {
        return CompositeCallbacks.appendStrings(new StringBuilder(), ThemeConstants.PATH_DATA_SKIN, "description.xml");
    }

    public static String getFilePathByURL(String path, String urlSource) {
        if (urlSource == null) {
            LogUtil2.error("ThemeHelper", "getFilePathByURL fail");
            return null;
        }
        String str = "";
        // The target directory is created before the path is built; the returned path does not
        // mean the file exists.
        ShellUtils.mkdir("root", path);
        // split drops trailing empty strings, so "a/b/" yields "b", and "/" yields an empty array,
        // which leaves the name empty. Any query string stays part of the name.
        String[] name = urlSource.split("/");
        if (name.length > 0) {
            str = name[name.length - 1];
        }
        return getFormattedDirectoryPath(path) + str;
    }

}
