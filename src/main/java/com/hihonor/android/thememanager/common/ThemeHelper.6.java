package com.hihonor.android.thememanager.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import com.hihonor.android.library.mmkv.MMKVManager;
import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.android.os.storage.StorageManagerEx;
import com.hihonor.android.os.storage.StorageVolumeEx;
import com.hihonor.android.support.R;
import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.android.thememanager.theme.apply.BaseManager;
import com.hihonor.android.thememanager.theme.apply.ThemeResManager;
import com.hihonor.android.thememanager.themeWidget.utils.WidgetUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.lang.reflect.Field;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import unnamed.CollectionUtils;
import unnamed.FileBytesPartConsumer;
import unnamed.LogUtil2;
import unnamed.SwitchConsumer3;
import unnamed.PreferenceUtils;
import unnamed.MobileInfo;

/**
 * Static helpers for theme storage paths, layout sizes, theme ordering and hashing. The cached
 * fields below are filled lazily and never cleared.
 */
public class ThemeHelper {
    private static final String TAG = "ThemeHelper";

    private static ThemeInfo cachedThemeInfo;

    /**
     * Sort list from the "hn_theme_sort" setting, split on "##". It is loaded once and then kept
     * for the life of the process.
     */
    private static String[] cachedStrings;

    /**
     * Read from MMKV by getWindowInsetsTop; a value of 0 or less means "not loaded yet".
     */
    private static int dataVersion;

    /**
     * Inner storage path used by getThemePackageType. A null result is fetched again on the next
     * call.
     */
    private static String innerSdcardPathCache;

    /**
     * Returns the first volume whose emulated flag matches isInnerSdcardPath, so true selects the
     * emulated (internal) volume. The result ends with a separator. It is null when nothing
     * matches and "" when checkPathSecurity rejects the path, so callers must handle both.
     */
    public static String getSdcardPath(Context context, boolean isInnerSdcardPath) {
        if (context == null) {
            LogUtil2.error(TAG, "getSdcardPath context is null");
            return null;
        }
        StorageManager sd = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        StorageVolume[] volumes = StorageManagerEx.getVolumeList(sd);
        if (null == volumes) {
            LogUtil2.error(TAG, "getSdcardPath volumes is null");
            return null;
        }
        for (int i = 0; i < volumes.length; i++) {
            // USB volumes are never treated as an sdcard, whatever their emulated flag.
            if ("/mnt/usb".equals(StorageVolumeEx.getPath(volumes[i]))) {
                continue;
            }
            if (volumes[i].isEmulated() == isInnerSdcardPath) {
                String tempPath = StorageVolumeEx.getPath(volumes[i]);
                if (tempPath != null && tempPath.length() > 0
                        && !tempPath.endsWith(File.separator)) {
                    tempPath = tempPath + File.separator;
                }
                if (!checkPathSecurity(tempPath)) {
                    tempPath = "";
                }
                return tempPath;
            }
        }
        LogUtil2.info(TAG, "ThemeHelperget sdcard path is null");
        return null;
    }

    public static int getShowLine(Context context) {
        if (context == null) {
            return 0;
        }

        Resources res = context.getResources();
        int previewWidth = res.getDimensionPixelSize(R.dimen.wallpaper_item_width);
        if (previewWidth == 0) {
            return 0;
        }
        // In split mode only 3/5 of the width is counted. For example, a width of 1080 and a
        // preview of 300 gives round(3.6) = 4 full-screen, and 648 / 300 gives 2 in split mode.
        int screenWidth = getScreenFixedWidthAndHeight()[0];
        if (isSplitMode(context)) {
            screenWidth = 3 * screenWidth / 5;
        }
        int num = Math.round(screenWidth * 1F / previewWidth);
        LogUtil2.verbose(TAG, "getShowLine: num is " + num);
        return num;
    }

    public static SpannableString getSpannableString(String str, int color) {
        if (str != null) {
            SpannableString spanStr = new SpannableString(str);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
            spanStr.setSpan(colorSpan, 0, spanStr.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spanStr;
        } else {
            LogUtil2.error(TAG, "getSpannableString fail --> text is null");
            return null;
        }
    }

    /**
     * Rescales a dimension from the relDpi density to the srcDpi density. For example, 48 px with
     * relDpi 480 and srcDpi 640 gives 64. Integer division truncates the result. Returns 0 if the
     * resource is not found.
     */
    public static int getSrcDimenpixsize(int res) {
        int relDpi = getRelDpiOrSrcDpi(1);
        int srcDpi = getRelDpiOrSrcDpi(0);

        Resources resources = ThemeManagerApp.getApp().getResources();
        int dimenPix = 0;
        try {
            dimenPix = resources.getDimensionPixelSize(res);
        } catch (Resources.NotFoundException e) {
            LogUtil2.error(TAG, "getSrcDimenpixsize : NotFoundException = " + e.getMessage());
            return dimenPix;
        }
        // A zero density would divide by zero, and equal densities need no scaling.
        if ((0 == relDpi) || (0 == srcDpi) || (relDpi == srcDpi)) {
            return dimenPix;
        }
        return dimenPix * srcDpi / relDpi;
    }

    /**
     * Same scaling as getSrcDimenpixsize, applied to a raw height.
     */
    public static int getSrcHeight(int actualHeight) {
        int relDpi = getRelDpiOrSrcDpi(1);
        int srcDpi = getRelDpiOrSrcDpi(0);

        if ((0 == relDpi) || (0 == srcDpi) || (relDpi == srcDpi)) {
            return actualHeight;
        }
        return actualHeight * srcDpi / relDpi;
    }

    public static int getStatusBarHeight(Context context) {
        if (context == null) {
            LogUtil2.error(TAG, " getNavigationBarHeight context is null!");
            return 0;
        }
        int result = 0;
        int resourceId = context.getResources()
                .getIdentifier("status_bar_height", "dimen", "android");
        // Returns 0 when the platform has no status_bar_height dimen.
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static String getStoragePathPrefix() {
        String folderPrefix = SystemPropertiesEx.get("mscw.system.folderPrefix");
        if (TextUtils.isEmpty(folderPrefix)) {
            // Used when the mscw.system.folderPrefix property is unset or empty.
            return "Honor" + File.separator + "Themes";
        }
        return folderPrefix + File.separator + "Themes";
    }

    public static int getStringId(String name) {
        Context context = ThemeManagerApp.getApp();
        return context.getResources().getIdentifier(name, "string",
                context.getPackageName());
    }

    public static String getStringInSecureSettings(String name, String defValue) {
        if (TextUtils.isEmpty(name)) {
            return defValue;
        }
        String value = Settings.Secure.getString(ThemeManagerApp.getApp().getContentResolver(),
                name);
        return !TextUtils.isEmpty(value) ? value : defValue;
    }

    /**
     * filedName must name a public static field whose value prints as an int resource id.
     * Reflection and parse failures return null.
     */
    public static String getSystemString(Context context, String className, String filedName) {
        if (context == null || TextUtils.isEmpty(className) || TextUtils.isEmpty(filedName)) {
            LogUtil2.error(TAG, "getSystemString param is null");
            return null;
        }

        String strResult = null;
        try {
            Class<?> clz = Class.forName(className);
            Field field = clz.getField(filedName);
            int id = Integer.parseInt(field.get(null).toString());
            strResult = context.getResources().getString(id);
        } catch (ClassNotFoundException e) {
            return null;
        } catch (IllegalAccessException e) {
            return null;
        } catch (NoSuchFieldException e) {
            return null;
        } catch (NumberFormatException e) {
            return null;
        }

        LogUtil2.verbose(TAG, "getSystemString: className = " + className
                + ", filedName = " + filedName);
        return strResult;
    }

    public static int getThemeColor(int defColor) {
        int color = ThemeHelper.getControlLinkColor(ThemeManagerApp.getApp());
        // A link color of 0 counts as "not set", so a fully transparent color always falls back to
        // defColor.
        if (color != 0) {
            return color;
        } else {
            return ThemeManagerApp.getApp().getResources().getColor(defColor);
        }
    }

    /**
     * Never returns null. A null downloadInfo yields an empty ThemeInfo.
     */
    public static ThemeInfo getThemeInfo(DownloadInfo downloadInfo) {
        ThemeInfo themeInfo = new ThemeInfo();
        if (downloadInfo == null) {
            LogUtil2.error(TAG, "getThemeInfo fail --> downloadInfo is null");
            return themeInfo;
        } else {
            themeInfo.title = downloadInfo.title;
            themeInfo.cnTitle = downloadInfo.cnTitle;
            themeInfo.downloadUrl = downloadInfo.uri;
            themeInfo.packageName = downloadInfo.packageName;
            themeInfo.serviceId = downloadInfo.serviceId;
            themeInfo.setRescType(downloadInfo.type);
            if (downloadInfo.isTrialItem()) {
                themeInfo.setTrialDownloaded();
            } else {
                themeInfo.setDownloaded();
            }
            themeInfo.status = downloadInfo.status;
            try {
                // A totalSize above Integer.MAX_VALUE (2147483647) fails to parse and leaves size
                // at its default.
                themeInfo.size = Integer.parseInt(String.valueOf(downloadInfo.totalSize));
            } catch (NumberFormatException e) {
                LogUtil2.error(TAG, "getThemeInfo NumberFormatException");
            }
            themeInfo.price = downloadInfo.originPrice;
            themeInfo.actualPrice = downloadInfo.price;
            themeInfo.packagePath = downloadInfo.filePath;
            themeInfo.resId = downloadInfo.hitopId;
            themeInfo.hashCodeValue = downloadInfo.hashCodeValue;
            themeInfo.designer = downloadInfo.designer;
            themeInfo.version = downloadInfo.version;
            themeInfo.onlineResType = downloadInfo.onlineResType;
            themeInfo.setSubType(downloadInfo.getSubType());
            return themeInfo;
        }
    }

    /**
     * filedata must not be null. When the theme provider is enabled, the data-skin description.xml
     * is read through a descriptor from BaseManager instead of opening the file directly. Any
     * parse or read failure returns null.
     */
    public static final ThemeInfo getThemeInfoByDescription(String filedata) {
        ThemeInfo themeInfo = null;

        boolean isThemeProviderIsUsing = ThemeResManager.INSTANCE.isThemeProviderEnabled();

        if (isThemeProviderIsUsing && filedata.equals(ThemeConstants.PATH_DATA_SKIN + "description.xml")) {
            try {
                ParcelFileDescriptor fd = BaseManager.readDataSkinFile("description.xml");
                themeInfo = ThemeInfo.parseXml(new ParcelFileDescriptor.AutoCloseInputStream(fd));
            } catch (Exception e) {
                LogUtil2.error(TAG, "getThemeInfoByDescription pulgs");
            }
        } else {
            File file = new File(filedata);
            if (!file.exists()) {
                LogUtil2.error(TAG,"getThemeInfoByDescription file not exists");
                return null;
            }

            try {
                themeInfo = ThemeInfo.parseXml(new FileInputStream(file));
            } catch (FileNotFoundException e) {
                LogUtil2.error(TAG,"getThemeInfoByDescription FileNotFoundException");
            }
        }
        return themeInfo;
    }

    /**
     * Paths that give no package info are skipped. A null context or an empty list gives an empty
     * list.
     */
    public static List<ThemeInfo> getThemeInfosByPath(Context context, List<String> themePathsList) {
        List<ThemeInfo> list = new ArrayList<>();
        if (context == null) {
            LogUtil2.error(TAG, "getThemeInfosByPath fail --> context is empty");
            return list;
        } else {
            if (themePathsList != null && themePathsList.size() > 0) {
                int size = themePathsList.size();
                for (int i = 0; i < size; i++) {
                    ThemeInfo info = getThemePackageInfoByPath(context, themePathsList.get(i));
                    if (info != null) {
                        list.add(info);
                    }
                }
            }
            return list;
        }
    }

    /**
     * Returns the package's index in the cached sort list, matched without regard to case.
     * Unlisted packages go after the list: a preset package (themePackageType 1) gets length + 1,
     * and any other type gets length + 2. For example, with "a##b##c": "B" gives 1, an unlisted
     * preset gives 4, and an unlisted other gives 5.
     */
    public static synchronized int getThemePackageOrder(@NonNull Context context,
                                                        @NonNull String packageName,
                                                        int themePackageType) {
        if (context == null) {
            LogUtil2.error(TAG, "getThemePackageOrder fail --> context is null");
            return -1;
        }
        if (cachedStrings == null) {
            // If the setting is absent the cache stays null, so it is read again on each call
            // until a value exists.
            String loadstr = getHnSystemexSettingsWithDefault(context.getContentResolver(),
                    "hn_theme_sort", null);
            if (loadstr != null) {
                cachedStrings = loadstr.split("##");
            }
        }
        String[] strArr = cachedStrings;
        int othersOrder = strArr == null ? 1 : strArr.length + 1;
        if (strArr != null && strArr.length > 0) {
            for (int i = 0; i < cachedStrings.length; i++) {
                if (packageName.equalsIgnoreCase(cachedStrings[i])) {
                    if (i == othersOrder && themePackageType != 1) {
                        return i + 1;
                    }
                    return i;
                }
            }
        }

        int newOrder = othersOrder;
        if (othersOrder == newOrder && themePackageType != 1) {
            newOrder += 1;
        }
        return newOrder;
    }

    /**
     * Returns 1 for a preset item, 2 for a path under inner storage, and 3 otherwise. A null
     * context returns 2.
     */
    public static synchronized int getThemePackageType(@NonNull Context context,
                                                       String themePackagePath) {
        if (context == null) {
            LogUtil2.error(TAG, "getThemePackageType fail --> context is null");
            return 2;
        }
        int themePackageType;
        if (ItemInfo.isPresetItem(themePackagePath)) {
            themePackageType = 1;
        } else {
            if (innerSdcardPathCache == null) {
                innerSdcardPathCache = getInnerSdcardPath(context);
            }
            // If the inner storage path cannot be resolved, every non-preset package counts as
            // type 3.
            if (innerSdcardPathCache == null
                    || TextUtils.isEmpty(themePackagePath)
                    || !themePackagePath.startsWith(innerSdcardPathCache)) {
                themePackageType = 3;
            } else {
                themePackageType = 2;
            }
        }
        return themePackageType;
    }

    /**
     * Page size is 15 by default and 12 for AOD or wallpaper lists. Devices that support
     * orientation use the resource values instead.
     */
    public static int getThemePaginationLength() {
        PreferenceUtils.getBoolean("is_widget");
        boolean isAod = PreferenceUtils.getBoolean("is_aod");
        boolean isWallpaper = PreferenceUtils.getBoolean("is_wallpaper");
        int count = 15;
        if (isAod || isWallpaper) {
            count = 12;
        }
        Context context = ThemeManagerApp.getApp();
        if (isSupportOrientation(context)) {
            if (isAod || isWallpaper) {
                count = context.getResources().getInteger(R.integer.theme_pagination_length_12);
            } else {
                count = context.getResources().getInteger(R.integer.theme_pagination_length_16);
            }
        }
        return count;
    }

    private static List<String> getThemePaths(Context context) {
        return getThemePathsByDir(getScanPath(context), ThemeConstants.THEME_RES_SUFFIX);
    }

    /**
     * Directories that do not exist are skipped. Results follow directory order, then extension
     * order within each directory.
     */
    public static List<String> getThemePathsByDir(List<String> dirList, String[] exes) {
        List<String> list = new ArrayList<>();
        if (dirList == null || dirList.size() == 0) {
            LogUtil2.error(TAG, "getThemePathsByDir fail --> dirList is empty");
            return list;
        }
        int size = dirList.size();
        for (int i = 0; i < size; i++) {
            File dir = new File(dirList.get(i));
            if (dir.exists()) {
                List<String> themeList = new ArrayList<>();
                if (!CollectionUtils.isEmpty(exes)) {
                    for (String exe : exes) {
                        List<String> tempList = getDirThemePaths(dir, exe);
                        themeList.addAll(tempList);
                    }
                }
                if (themeList.size() > 0) {
                    LogUtil2.info(TAG, "got " + themeList.size() + " themes.");
                    list.addAll(themeList);
                }
            }
        }
        return list;
    }

    /**
     * Uses the resource value when orientation is supported or tahitiNotSupportLand holds, and
     * otherwise 3 per line.
     */
    public static int getThemePerLine() {
        Context context = ThemeManagerApp.getApp();
        if (context != null && (isSupportOrientation(context) || tahitiNotSupportLand(context))) {
            return context.getResources().getInteger(R.integer.theme_per_line_5);
        } else {
            return 3;
        }
    }

    /**
     * Only mounted volumes are kept, and USB volumes are excluded.
     */
    private static List<StorageVolume> getThemeStorageVolume(Context context) {
        if (context == null) {
            LogUtil2.error(TAG, "getThemeStorageVolume fail for context is null");
            return new ArrayList<>();
        }
        List<StorageVolume> result = new ArrayList<>();
        StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        StorageVolume[] volumes = StorageManagerEx.getVolumeList(storageManager);
        if (volumes == null) {
            LogUtil2.error(TAG, "getThemeStorageVolume fail for volumes is empty");
            return new ArrayList<>();
        } else {
            for (int i = 0; i < volumes.length; i++) {
                if (!"/mnt/usb".equals(StorageVolumeEx.getPath(volumes[i])) && "mounted".equals(
                        StorageManagerEx.getVolumeState(storageManager,
                        StorageVolumeEx.getPath(volumes[i])))) {
                    result.add(volumes[i]);
                }
            }
            return result;
        }
    }

    @SuppressLint("ResourceAsColor")
    private static TextView getToastTextView(String value) {
        TextView textView = new TextView(ThemeManagerApp.getApp());
        textView.setText(value);
        textView.setBackgroundResource(R.drawable.shape_toast_bg);
        textView.setTextColor(ThemeManagerApp.getApp().getColor(
                com.hihonor.dataupdate.R.color.magic_color_primary));
        return textView;
    }

    /**
     * context must not be null. Returns 0 when the theme has no actionBarSize.
     */
    public static int getToolBarBarHeight(Context context) {
        int actionBarHeight = 0;
        TypedValue tv = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data,
                    context.getResources().getDisplayMetrics());
        }
        return actionBarHeight;
    }

    /**
     * Returns "" rather than null whenever the top activity cannot be found.
     */
    public static String getTopActivity(Context context) {
        if (context == null) {
            LogUtil2.error(TAG, "getTopActivity --> context is null");
            return "";
        }
        Object service = context.getSystemService(Context.ACTIVITY_SERVICE);
        if (!(service instanceof ActivityManager)) {
            return "";
        }
        List<ActivityManager.RunningTaskInfo> runningTaskInfos =
                ((ActivityManager) service).getRunningTasks(1);
        String name = null;
        if (runningTaskInfos != null) {
            name = runningTaskInfos.get(0).topActivity.getClassName();
        }
        if (name == null) {
            return "";
        }
        return name;
    }

    /**
     * addType 0 adds the notch height only. Types 1 and 3 add one tab height (the landscape one in
     * land mode). Type 2 adds two portrait tab heights. Any other type returns 0.
     */
    public static int getTopEmptyHeight(Context context, int addType) {
        int result = 0;
        if (context == null) {
            LogUtil2.error(TAG, "getTopEmptyHeight fail --> context is null");
            return 0;
        }
        switch (addType) {
            case 0:
                result += getNotchInfos(context);
                break;
            case 1:
            case 3:
                result += getNotchInfos(context);
                result += context.getResources().getDimensionPixelOffset(
                        isLandMode() ? R.dimen.land_tab_page_height : R.dimen.tab_page_height);
                break;
            case 2:
                result += getNotchInfos(context);
                result += context.getResources().getDimensionPixelOffset(R.dimen.tab_page_height);
                result += context.getResources().getDimensionPixelOffset(R.dimen.tab_page_height);
                break;
            default:
                LogUtil2.warn(TAG, "getTopEmptyHeight --> unknown type");
                break;
        }
        return result;
    }

    /**
     * The attribute must resolve to a color resource id. Returns 0 when it does not resolve.
     */
    public static int getUiKitColor(Context context, int attr) {
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        if (theme.resolveAttribute(attr, typedValue, true)) {
            return context.getResources().getColor(typedValue.resourceId);
        } else {
            return 0;
        }
    }

    public static String getUnlockStylePre(String styleName) {
        String unLockStyle = getInnerSdcardPath(ThemeManagerApp.getApp()) + ThemeConstants.PATH_CACHE_THEME
                + styleName + ThemeConstants.SLASH + "preview" + ThemeConstants.SLASH + "preview_unlock_0.jpg";
        // Returns "" when the built path fails checkPathSecurity.
        if (!checkPathSecurity(unLockStyle)) {
            unLockStyle = "";
        }
        return unLockStyle;
    }

    /**
     * If installation fails, the theme is uninstalled, its record is deleted and null is returned.
     * On success the id is taken from the last segment of the saved URI, and the theme is added to
     * mPresetInfosTemp unless an equal entry is already there.
     */
    private static Uri getUriFromInfo(Context context, ThemeInfo themeInfo,
                                      List<ThemeInfo> mPresetInfosTemp) {
        LogUtil2.info(TAG, "getUriFromInfo --- ");
        if (!themeInfo.installTheme()) {
            themeInfo.uninstallTheme(false);
            themeInfo.deleteThemeInfo(context);
            LogUtil2.error(TAG, "checkAllThemes install " + themeInfo.title
                    + " fail " + themeInfo.packagePath);
            return null;
        }
        if (!themeInfo.isPresetItem() && WidgetUtil.isLauncherHasThemeProviderAccess(context)) {
            LogUtil2.info(TAG, "getUriFromInfo --- buildThemeWidgetInfo: "
                    + themeInfo.packageName + ", "
                    + themeInfo.serviceId + ", "
                    + themeInfo.title);
            themeInfo.buildThemeWidgetInfo();
        }

        // The preset cache copy and the widget info are done before saveThemeInfo.
        copySdcardCachePresetThemeToAppCache(themeInfo, null, true);
        Uri uri = themeInfo.saveThemeInfo(context);
        if (uri != null) {
            String uriid = uri.getLastPathSegment();
            if (uriid != null) {
                try {
                    themeInfo.id = Integer.parseInt(uriid);
                } catch (NumberFormatException e) {
                    LogUtil2.error(TAG, "checkAllThemes NumberFormatException "
                            + LogUtil2.printException(e));
                }
            }
        }
        if (mPresetInfosTemp != null && (!mPresetInfosTemp.contains(themeInfo))) {
            mPresetInfosTemp.add(themeInfo);
        }
        return uri;
    }

    public static String getUuid() {
        // Gives 32 hex characters, because the dashes are removed.
        return UUID.randomUUID().toString().trim().replaceAll("-", "");
    }

    public static int getWallpaperPaginationLength() {
        Context context = ThemeManagerApp.getApp();
        if (context != null && isSupportOrientation(context)) {
            return context.getResources().getInteger(R.integer.theme_pagination_length_12);
        }
        return 12;
    }

    public static String getWidgetHorizontalPreview(String url, String path) {
        return updatePriorityPreview(PreviewImgConstants.getWidgetHorizontalPreviewPriority(), url, path);
    }

    public static String getWidgetSquarePreview(String url, String path) {
        return updatePriorityPreview(PreviewImgConstants.getWidgetSquarePreviewPriority(), url, path);
    }

    /**
     * The value is read only once MMKV has finished initializing. A stored 0 is read again on each
     * call, and 0 is returned until then.
     */
    public static int getWindowInsetsTop() {
        if (dataVersion <= 0 && MMKVManager.initializeComplete()) {
            dataVersion = MMKVManager.getInstance().decodeInt(MobileInfo.getMagicVersionOriginal(), 0);
        }
        return dataVersion;
    }

    /**
     * Asks the system manager for several permissions at once. If that activity cannot be started,
     * it falls back to the standard runtime request. The result then arrives in
     * onRequestPermissionsResult instead of onActivityResult, with the same requestCode.
     */
    private static void gotoSystemManagerCheckPermisson(Activity activity, String[] permissions, int requestCode) {
        LogUtil2.verbose(TAG, "gotoSystemManagerCheckPermisson checkPermission");

        if (activity == null) {
            LogUtil2.error(TAG, "gotoSystemManagerCheckPermisson fail --> null params");
            return;
        }

        Intent intent;
        try {
            intent = new Intent("hihonor.intent.action.REQUEST_MULTI_PERMISSIONS");
            intent.setPackage("com.hihonor.systemmanager");
            intent.putExtra("KEY_HW_PERMISSION_ARRAY", permissions);
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            activity.requestPermissions(permissions, requestCode);
        }
    }

    /**
     * filter Tmp
     *
     * @param fileName fileName
     * @return boolean
     */
    static boolean filterFileWithTmp(String fileName) {
        return acceptFileWithTmp(fileName);
    }

    /**
     * Blacklisted paths are removed before each path is turned into ThemeInfo. tempInfos is
     * processed only after all paths, and paid items are cleared last.
     */
    private static void handleThemes(Context context, List<ThemeInfo> localList, List<ThemeInfo> tempInfos) {
        List<String> paths = getThemePaths(context);
        removeThemeByBlacklist(paths, context);
        if (!CollectionUtils.isEmpty(paths)) {
            paths.forEach(new SwitchConsumer3(context, tempInfos, localList));
        }
        tempInfos.forEach(new FileBytesPartConsumer(7, localList, context));
        clearPayedItem();
    }

    /**
     * An empty or null key gives "", because hashKeyForFile rejects empty input.
     */
    public static String hashKeyForDisk(String stringKey) {
        String cacheKey;
        if (TextUtils.isEmpty(stringKey)) {
            cacheKey = hashSHAKey("");
        } else {
            cacheKey = hashSHAKey(stringKey);
        }
        return cacheKey;
    }

    /**
     * Returns the hex digest of the key in the default charset, so non-ASCII keys can hash
     * differently under another charset. An unknown algorithm falls back to the decimal
     * String.hashCode, which is not hex and may be negative. Other failures return "".
     */
    public static String hashKeyForFile(String stringKey, String method) {
        if (TextUtils.isEmpty(stringKey) || TextUtils.isEmpty(method)) {
            LogUtil2.error(TAG, "hashKeyForFile fail --> param is null");
            return "";
        }
        String cacheKey = "";
        try {
            MessageDigest digest = MessageDigest.getInstance(method);
            digest.update(stringKey.getBytes(Charset.defaultCharset()));
            cacheKey = bytesToHexString(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            cacheKey = String.valueOf(stringKey.hashCode());
        } catch (Exception e) {
            //do nothing
        }
        return cacheKey;
    }

    public static String hashSHAKey(String stringKey) {
        return hashKeyForFile(stringKey, "SHA-256");
    }

    public static void hideNavegation(Activity activity) {
        if ((activity == null) || (activity.getWindow() == null)) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        if (decorView != null) {
            // The existing flags are kept. Sticky immersive mode hides the navigation bar again
            // after the user swipes it into view.
            int current = decorView.getSystemUiVisibility();
            current |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            current |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(current);
        }
    }

    /**
     * filter Tmp
     *
     * @param fileName fileName
     * @return boolean
     */
    static boolean filterFileWithoutTmp(String fileName) {
        return acceptFileWithoutTmp(fileName);
    }

    /**
     * Returns true only if the package manager knows packageName. A null context or an empty name
     * returns false.
     */
    public static boolean isAppExist(Context context, String packageName) {
        if ((context == null) || (TextUtils.isEmpty(packageName))) {
            return false;
        }

        ApplicationInfo info = null;
        try {
            info = context.getPackageManager()
                    .getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil2.error(TAG, "isAppExist NameNotFoundException : " + LogUtil2.printException(e));
        }
        if (info != null) {
            return true;
        }
        return false;
    }

}
