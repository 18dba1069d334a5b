/*
 * Lists installed live wallpapers and applies a chosen one as the system wallpaper, using the
 * shared PKGMANAGER for every package query. The listing path queries wallpaper services with
 * meta-data, filters them by package prefix and marker, and starts a ThumbnailSaver thread to
 * cache each thumbnail. It then splits the items into system-app and removable lists. The apply
 * path sets the component through WallpaperManagerEx or reflective WallpaperManager methods, each
 * with a fallback. After that, updateLiveWallpaper or updateLiveThemeWallpaper exports the active
 * wallpaper's thumbnail as the home wallpaper image and widens file permissions. Separate helpers
 * clear wallpapers, read the user id, and redirect paid static wallpapers to a decrypted cache
 * file.
 */
package unnamed;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;

import com.hihonor.android.app.WallpaperManagerEx;
import com.hihonor.android.os.FileUtilsEx;
import com.hihonor.android.thememanager.HiStatAgent;
import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.android.thememanager.common.DiyDetailInfo;
import com.hihonor.android.thememanager.common.FileUtil2;
import com.hihonor.android.thememanager.common.ItemInfo;
import com.hihonor.android.thememanager.common.ThemeConstants;
import com.hihonor.android.thememanager.common.WallPaperInfo;
import com.hihonor.android.thememanager.wallpaper.WallpaperSetItemInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Static-only helper; the private constructor blocks instances, so all shared state is the
 * constants and PKGMANAGER.
 */
public class LiveWallpaperHelper {
    private static final String TAG = "LiveWallpaperHelper";

    /**
     * Filter values for getInstalledLiveWallpaper: PRESET_WALLPAPER (0) keeps system-app
     * wallpapers, ONLINE_WALLPAPER (1) the removable ones, ALL_WALLPAPER (2) both; the filter
     * applies only when WallpaperUtils2.isHasFixedLocalResource() is true.
     */
    public static final int ALL_WALLPAPER = 2;

    /**
     * Package prefixes matched with startsWith, so any package whose name begins with one of these
     * strings is listed, not only the exact package.
     */
    public static final String DEFAULT_PACKAGE_NAME_LIVE = "com.hihonor.livewallpaper";

    public static final String DEFAULT_PACKAGE_NAME_LIVING = "com.hihonor.livingwallpaper";

    public static final String DEFAULT_PACKAGE_NAME_XCZJ = "com.xczj";

    /**
     * Excluded from the wallpaper list by exact equality, not by prefix.
     */
    public static final String DOUYIN_PACKAGE = "com.ss.android.ugc.aweme";

    public static final int ONLINE_WALLPAPER = 1;

    /**
     * Read once when the class loads, so ThemeManagerApp.getApp() must already return the
     * application when this class is first touched.
     */
    private static final PackageManager PKGMANAGER = ThemeManagerApp.getApp().getPackageManager();

    public static final int PRESET_WALLPAPER = 0;

    public static final int SILENT_MODE = 0;

    /**
     * Excluded from the listing by exact match, and passed to the launcher as an extra in
     * updateLiveThemeWallpaper.
     */
    public static final String VLIFE_ENGINE_PACKAGE = "com.vlife.hihonor.magiclock";

    public static final int VOICE_MODE = 1;

    /**
     * True when XmlParser finds a live wallpaper component declared in the theme at url; the lock
     * variant below works the same way for the lock screen.
     */
    public static boolean checkApplyPresetLiveWallpaper(String url) {
        return XmlParser.getLiveComponentInTheme(url) != null;
    }

    public static boolean checkApplyPresetLockLiveWallpaper(String url) {
        return XmlParser.getLockLiveComponentInTheme(url) != null;
    }

    /**
     * Calls setWallpaperComponentWithFlags(ComponentName, int) on WallpaperManager, looked up by
     * name at run time; returns false if the lookup or the call throws, and true only after both
     * the call and the offset update succeed.
     */
    private static boolean setLiveWallpaperWithFlags(Context context, ComponentName componentName, int type) {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(ThemeManagerApp.getApp());
        Intent wallpaper = new Intent("android.service.wallpaper.WallpaperService");
        wallpaper.setComponent(componentName);

        Method liveWallpaperSetMethod = null;
        try {
            // A missing method is caught here and turned into false, so callers never see the
            // reflection exception.
            liveWallpaperSetMethod = wallpaperManager.getClass().getMethod("setWallpaperComponentWithFlags", new Class[]{ComponentName.class, int.class});
        } catch (Exception e) {
            MiscHelper.logException(e, new StringBuilder("getMethod exception"), TAG);
            return false;
        }

        if (liveWallpaperSetMethod != null) {
            try {
                liveWallpaperSetMethod.invoke(wallpaperManager, new Object[]{componentName, Integer.valueOf(type)});
                wallpaperManager.setWallpaperOffsetSteps(0.5f, 0.0f);
                return true;
            } catch (Exception e2) {
                MiscHelper.logException(e2, new StringBuilder("setWallpaperComponentWithFlags exception"), TAG);
                return false;
            }
        }
        return false;
    }

    /**
     * Loads WallpaperManagerEx by name, gets its instance through the static getInstance(Context),
     * and calls setWallpaperComponent(ComponentName, int, Bundle). If the class is missing it
     * returns false; if the lookup or call fails it falls back to the bundle-less private
     * overload.
     */
    public static boolean setLiveWallpaperWithFlags(Context context, ComponentName componentName, int type, Bundle bundle) {
        try {
            Class<?> wallpaperManagerExClass = Class.forName("com.hihonor.android.app.WallpaperManagerEx");
            try {
                // getInstance is static, so it is invoked with a null receiver.
                Object wallpaperManagerExInstance = wallpaperManagerExClass.getMethod("getInstance", new Class[]{Context.class}).invoke(null, new Object[]{context});
                Method setWallpaperComponentMethod = wallpaperManagerExClass.getMethod("setWallpaperComponent", new Class[]{ComponentName.class, Integer.TYPE, Bundle.class});
                setWallpaperComponentMethod.setAccessible(true);
                setWallpaperComponentMethod.invoke(wallpaperManagerExInstance, new Object[]{componentName, Integer.valueOf(type), bundle});
                LogUtil2.info(TAG, "setLiveWallpaperWithFlags bundle which = " + type);
                return true;
            } catch (Throwable tr) {
                LogUtil2.error(TAG, "setLiveWallpaper error msg =" + tr.getMessage());
                // Fall back to the variant without a bundle
                return setLiveWallpaperWithFlags(context, componentName, type);
            }
        } catch (Throwable tr2) {
            LogUtil2.error(TAG, "setLiveWallpaper error msg =" + tr2.getMessage());
            return false;
        }
    }

    /**
     * Delegates with a null bundle, which the overload below routes to the bundle-less reflective
     * call.
     */
    public static boolean setThemeLiveWallpaperWithFlags(Context context, ComponentName componentName, int type) {
        return setThemeLiveWallpaperWithFlags(context, componentName, type, (Bundle) null);
    }

    /**
     * Returns false for a null component or an uninstalled package. A null bundle uses the private
     * flags method; otherwise the WallpaperManagerEx bundle method with its own fallback is used.
     * Only on success is the launcher notified through updateLiveThemeWallpaper.
     */
    public static boolean setThemeLiveWallpaperWithFlags(Context context, ComponentName componentName, int type, Bundle bundle) {
        boolean isSuccess = false;
        if (componentName != null) {
            if (!ElfSupportChecker.checkIsInstall(componentName.getPackageName())) {
                LogUtil2.info(TAG, "isinstalled:" + false);
                return false;
            }
            if (bundle == null) {
                isSuccess = setLiveWallpaperWithFlags(context, componentName, type);
            } else {
                isSuccess = setLiveWallpaperWithFlags(context, componentName, type, bundle);
            }
            if (isSuccess) {
                LogUtil2.info(TAG, "setThemeLiveWallpaper success");
                updateLiveThemeWallpaper();
            }
        }
        return isSuccess;
    }

    private LiveWallpaperHelper() {
    }

    /**
     * Resolves the package name of the APK at targetPath and finds an installed wallpaper service
     * in that package. It sets that service as the wallpaper, rebinds the theme service and
     * refreshes the home image. Returns null when the app, path, package name or service is
     * missing; otherwise it returns the package name once the service is found.
     */
    public static String applyLiveWallpaper(String targetPath) {
        ThemeManagerApp context = ThemeManagerApp.getApp();
        if (context == null || targetPath == null) {
            return null;
        }
        String apkPackageName = ElfSupportChecker.getApkPackName(targetPath, context);
        if (TextUtils.isEmpty(apkPackageName)) {
            return null;
        }
        // With serviceName null only the package is matched, so a package exposing several
        // wallpaper services yields the first one in query order.
        WallpaperInfo wallPaperInfo = getWallPaperInfo(apkPackageName, null);
        if (wallPaperInfo == null) {
            return null;
        }
        setSystemLiveWallpaper(context, new ComponentName(wallPaperInfo.getPackageName(), wallPaperInfo.getServiceName()));
        ThemeServiceHelper.bindService(ThemeManagerApp.getApp(), false);
        // Reads the wallpaper the system now reports as active, so it has to run after the
        // component is set.
        updateLiveWallpaper(false);
        return apkPackageName;
    }

    /**
     * For which 1 or 2 (WallpaperManager.FLAG_SYSTEM / FLAG_LOCK) it calls the two-argument
     * clearWallpaper(which, userId) by reflection; any other value uses the no-argument
     * clearWallpaper. Example: which = 2 calls clearWallpaper(2, userId); if that throws, the
     * catch falls back to clear(2).
     */
    public static void clearWallpaper(Context context, int which) {
        try {
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
            Class cls = wallpaperManager.getClass();
            if (which == 1 || which == 2) {
                Method clearWallpaperMethod = cls.getMethod("clearWallpaper", new Class[]{Integer.TYPE, Integer.TYPE});
                clearWallpaperMethod.setAccessible(true);
                // getUserId yields 0 when its own reflection fails, so the clear then targets user
                // 0.
                int userId = getUserId();
                clearWallpaperMethod.invoke(wallpaperManager, new Object[]{Integer.valueOf(which), Integer.valueOf(userId)});
                LogUtil2.info(TAG, "clearWallpaper flag = " + which + " id = " + userId);
                return;
            }
            Method clearWallpaperMethod2 = cls.getMethod("clearWallpaper", new Class[0]);
            clearWallpaperMethod2.setAccessible(true);
            clearWallpaperMethod2.invoke(wallpaperManager, new Object[0]);
            LogUtil2.info(TAG, "clearWallpaper--");
        } catch (Throwable tr) {
            LogUtil2.error(TAG, "clearWallpaper e:" + tr.getMessage());
            try {
                // This is the last resort when reflection fails, limited to the lock wallpaper for
                // a lock-only request. Its own failure is only logged, so this method never throws.
                if (which == WallpaperManager.FLAG_LOCK) {
                    WallpaperManager.getInstance(context).clear(which);
                } else {
                    WallpaperManager.getInstance(context).clear();
                }
            } catch (Throwable tr2) {
                LogUtil2.error(TAG, "wallpaperManager.clear, e:" + tr2.getMessage());
            }
        }
    }

    /**
     * Changes packagePath only for a paid item whose file exists and whose path contains ".payed".
     * The cache is emptied, the file is decrypted under its service id, and it is decrypted once
     * more if the result is a corrupted image. The path is then replaced by the canonical path of
     * the decrypted file. Any other item keeps its path unchanged.
     */
    public static void createApplyWallPaper(WallPaperInfo wallPaperInfo) {
        if (wallPaperInfo == null) {
            return;
        }
        String path = wallPaperInfo.packagePath;
        File payedFile = FileUtil2.newFile(path);
        if (wallPaperInfo.isNeedPayItem() && FileUtil2.isFileExists(payedFile) && StringUtils.contains(path, ".payed")) {
            // Empties the app cache's decryWallpaper directory before decrypting.
            deleteAllCacheWallpaper();
            String wallpaperId = String.valueOf(wallPaperInfo.getServiceId());
            File fileTargetPath = DecryptFileHelper.getDecryptWallpaperFile(wallpaperId, payedFile);
            // If the first decryption produced no file, packagePath keeps pointing at the
            // encrypted .payed file.
            if (FileUtil2.isFileExists(fileTargetPath)) {
                // Decrypt again if the cached decrypted image is corrupted
                if (BitmapUtils3.isImageCorrupted(FileUtil2.getFileCanonicalPath(fileTargetPath))) {
                    FileUtil2.deleteFile(fileTargetPath);
                    fileTargetPath = DecryptFileHelper.getDecryptWallpaperFile(wallpaperId, payedFile);
                }
                // Checked again because the second decryption may also fail; in that case the
                // .payed path is kept.
                if (FileUtil2.isFileExists(fileTargetPath)) {
                    wallPaperInfo.packagePath = FileUtil2.getFileCanonicalPath(fileTargetPath);
                }
            }
        }
        StringLogHelper.appendAndLog(new StringBuilder("applyWallpaper path = "), wallPaperInfo.packagePath, TAG);
    }

    /**
     * Makes sure the thumbnail cache directory exists and holds a .nomedia marker, which tells
     * Android media scanners to skip the cached JPEGs; a failure to create the marker is only
     * logged.
     */
    private static void createCacheNomedia() {
        File thumbnailDir = new File(ThemeConstants.CACHE_THUMBNAIL_PATH);
        if (!thumbnailDir.exists()) {
            FileUtil2.mkdirs(thumbnailDir);
        }
        File file = new File(ThemeConstants.CACHE_THUMBNAIL_PATH, ".nomedia");
        if (!file.exists()) {
            try {
                boolean isSuccess = file.createNewFile();
                LogUtil2.info(TAG, "create noMediaFile result = " + isSuccess);
            } catch (IOException e) {
                LogUtil2.info(TAG, LogUtil2.printException(e));
            }
        }
    }

    /**
     * Any RuntimeException while deleting is logged and swallowed, so decryption continues with
     * whatever is left in the directory.
     */
    private static void deleteAllCacheWallpaper() {
        try {
            String path = ThemeManagerApp.getApp().getCacheDir() + File.separator + "decryWallpaper" + File.separator;
            DirUtils.deleteAllInDir(path);
        } catch (RuntimeException e) {
            TypedDispatcher.logExceptionWithMessage(e, new StringBuilder("deleteAllCacheWallpaper CauseException : "), TAG);
        }
    }

    /**
     * Returns the cache path decryWallpaper/<packageName>, creating the directory first; returns
     * "" for an empty name or when a RuntimeException occurs. Only the directory is created, not
     * the file.
     */
    public static String getDecryWallpaperPath(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return "";
        }
        try {
            String path = FileUtil2.getCacheDirPath() + File.separator + "decryWallpaper" + File.separator;
            DirUtils.createOrExistsDir(path);
            return path + packageName;
        } catch (RuntimeException e) {
            TypedDispatcher.logExceptionWithMessage(e, new StringBuilder("getDecryWallpaperName CauseException : "), TAG);
            return "";
        }
    }

    /**
     * Returns an empty list when the service query fails or yields null. Otherwise the filtered
     * items go into a system list and a removable list, and these are combined according to type.
     * Example: with a fixed local resource, type 0 returns only system items and type 2 returns
     * system then removable. Without it, type is ignored and both lists are returned.
     */
    public static List<DiyDetailInfo> getInstalledLiveWallpaper(int type) {
        List<ResolveInfo> resolveInfoList;
        List<DiyDetailInfo> liveWallpapers = new ArrayList();
        // Items from system apps (the preset list); the second list holds items from removable
        // packages.
        List<DiyDetailInfo> installedPresetLiveWallpapers = new ArrayList();
        List<DiyDetailInfo> installedPresetLiveWallpapers2 = new ArrayList();
        try {
            // isSuperWallpaper reads serviceInfo.metaData, which is only filled when the query asks
            // for it, so dropping this flag would let super wallpapers through the filter.
            resolveInfoList = PKGMANAGER.queryIntentServices(new Intent("android.service.wallpaper.WallpaperService"), PackageManager.GET_META_DATA);
        } catch (Throwable tr) {
            MiscHelper.logThrowable(tr, new StringBuilder("getInstalledLiveWallpaper queryIntentServices error: "), TAG);
            resolveInfoList = null;
        }
        if (resolveInfoList == null) {
            LogUtil2.error(TAG, "ResolveInfo list Size is empty ");
            return liveWallpapers;
        }
        LogUtil2.error(TAG, "ResolveInfo list Size = " + resolveInfoList.size());
        // Must run before the listing below, because each ThumbnailSaver thread writes its JPEG
        // into this directory.
        createCacheNomedia();
        getInstalledLiveWallpaper2(resolveInfoList, installedPresetLiveWallpapers, installedPresetLiveWallpapers2);
        if (WallpaperUtils2.isHasFixedLocalResource()) {
            if (type == 0 || type == 2) {
                liveWallpapers.addAll(installedPresetLiveWallpapers);
            }
            if (type == 1 || type == 2) {
                liveWallpapers.addAll(installedPresetLiveWallpapers2);
            }
        } else {
            liveWallpapers.addAll(installedPresetLiveWallpapers);
            liveWallpapers.addAll(installedPresetLiveWallpapers2);
        }
        return liveWallpapers;
    }

    /**
     * Builds an item for each service in order; a service whose meta-data cannot be parsed is
     * skipped. Only packages with one of the three prefixes are kept, excluding the
     * DOUYIN_PACKAGE, super wallpapers and VLIFE_ENGINE_PACKAGE. Each kept item is added to a list
     * right away, while its thumbnail file path is filled in later by its ThumbnailSaver thread.
     */
    private static void getInstalledLiveWallpaper2(List<ResolveInfo> resolveInfoList, List<DiyDetailInfo> installedPresetLiveWallpapers, List<DiyDetailInfo> installedPresetLiveWallpapers2) {
        int size = resolveInfoList.size();
        for (int i = 0; i < size; i++) {
            ResolveInfo resolveInfo = resolveInfoList.get(i);
            WallpaperInfo wallpaperInfo;
            try {
                wallpaperInfo = new WallpaperInfo(ThemeManagerApp.getApp(), resolveInfo);
            } catch (XmlPullParserException err) {
                LogUtil2.warn("", "Skipping wallpaper " + resolveInfo.serviceInfo, err);
                continue;
            } catch (IOException e2) {
                LogUtil2.warn("", "Skipping wallpaper " + resolveInfo.serviceInfo, e2);
                continue;
            }
            WallpaperItemInfo wallpaperItemInfo = new WallpaperItemInfo();
            String packageName = wallpaperInfo.getPackageName();
            // A null package passes this check but fails every prefix test below, so it is dropped
            // anyway.
            if (packageName == null || !packageName.equals(DOUYIN_PACKAGE)) {
                boolean isHonorLiveWallpaper = packageName != null && packageName.startsWith(DEFAULT_PACKAGE_NAME_LIVE);
                boolean isHonorLivingWallpaper = packageName != null && packageName.startsWith(DEFAULT_PACKAGE_NAME_LIVING);
                boolean isXCZJPackage = packageName != null && packageName.startsWith(DEFAULT_PACKAGE_NAME_XCZJ);
                // isSuperWallpaper depends on metaData, which is present because the query used
                // GET_META_DATA.
                if ((isHonorLiveWallpaper || isHonorLivingWallpaper || isXCZJPackage) && !isSuperWallpaper(wallpaperInfo)) {
                    wallpaperItemInfo.setIntent(new Intent("android.service.wallpaper.WallpaperService"));
                    wallpaperItemInfo.getIntent().setClassName(wallpaperInfo.getPackageName(), wallpaperInfo.getServiceName());
                    if (!VLIFE_ENGINE_PACKAGE.equals(wallpaperInfo.getPackageName())) {
                        wallpaperItemInfo.setInfo(wallpaperInfo);
                        Drawable loadThumbnail = wallpaperInfo.loadThumbnail(ThemeManagerApp.getApp().getPackageManager());
                        // Only BitmapDrawable thumbnails are accepted; a null or other drawable
                        // type keeps the wallpaper out of both lists.
                        if (loadThumbnail instanceof BitmapDrawable) {
                            BitmapDrawable bitmapDrawable = (BitmapDrawable) loadThumbnail;
                            wallpaperItemInfo.setThumbnail(bitmapDrawable);
                            if (wallpaperItemInfo.getThumbnail() != null) {
                                wallpaperItemInfo.getThumbnail().setDither(true);
                                // One thread is started per listed wallpaper, so N matching
                                // services start up to N threads.
                                new ThumbnailSaver(bitmapDrawable, wallpaperItemInfo).start();
                            }
                            getInstalledLiveWallpaper3(wallpaperItemInfo, installedPresetLiveWallpapers, installedPresetLiveWallpapers2);
                        }
                    }
                }
            }
        }
    }

    /**
     * Wraps the item as a LIVE_WALLPAPER set item and chooses its list by
     * ApplicationInfo.FLAG_SYSTEM (bit 1). System-app wallpapers go to the preset list; all others
     * are marked uninstallable and go to the second list. If the package lookup fails, the item is
     * added to neither list.
     */
    private static void getInstalledLiveWallpaper3(WallpaperItemInfo wallpaperItemInfo, List<DiyDetailInfo> installedPresetLiveWallpapers, List<DiyDetailInfo> installedPresetLiveWallpapers2) {
        try {
            WallpaperSetItemInfo wallpaperSetItemInfo = new WallpaperSetItemInfo();
            wallpaperSetItemInfo.setLiveInfo(wallpaperItemInfo);
            wallpaperSetItemInfo.detailModuleName = "LIVE_WALLPAPER";
            // System apps are preset wallpapers; others can be uninstalled
            if ((PKGMANAGER.getPackageInfo(wallpaperItemInfo.getInfo().getPackageName(), 0).applicationInfo.flags & 1) > 0) {
                installedPresetLiveWallpapers.add(wallpaperSetItemInfo);
                return;
            }
            wallpaperSetItemInfo.getLiveInfo().setCanUnintall(true);
            installedPresetLiveWallpapers2.add(wallpaperSetItemInfo);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil2.error(TAG, "PackageManager.NameNotFoundException" + String.valueOf(e.getClass()));
        }
    }

    /**
     * Calls the static myUserId of UserHandleEx by reflection; any failure or a null result gives
     * 0.
     */
    public static int getUserId() {
        int userId = 0;
        try {
            Class forName = Class.forName("com.hihonor.android.os.UserHandleEx");
            Method declaredMethod = forName.getDeclaredMethod("myUserId", new Class[0]);
            declaredMethod.setAccessible(true);
            // For a static method the receiver passed to invoke is ignored, so passing the Class
            // object here is harmless.
            Object result = declaredMethod.invoke(forName, new Object[0]);
            userId = result != null ? ((Integer) result).intValue() : 0;
            LogUtil2.info(TAG, "get UserId success:" + userId);
        } catch (Throwable tr) {
            LogUtil2.error(TAG, "--------------reflect error = " + tr.getMessage());
        }
        return userId;
    }

    /**
     * Returns the first wallpaper service matching packageName or serviceName; a null argument
     * disables that criterion, so with both null nothing matches and null is returned. A service
     * whose meta-data fails to parse is logged and skipped.
     */
    private static WallpaperInfo getWallPaperInfo(String packageName, String serviceName) {
        List<ResolveInfo> infoList;
        Intent intent = new Intent("android.service.wallpaper.WallpaperService");
        try {
            infoList = PKGMANAGER.queryIntentServices(intent, PackageManager.GET_META_DATA);
        } catch (Throwable throwable) {
            MiscHelper.logThrowable(throwable, new StringBuilder("getWallPaperInfo queryIntentServices error: "), TAG);
            return null;
        }
        int size = infoList.size();
        for (int i = 0; i < size; i++) {
            ResolveInfo resolveInfo = infoList.get(i);
            try {
                WallpaperInfo wpInfo = new WallpaperInfo(ThemeManagerApp.getApp(), resolveInfo);
                if ((packageName != null && packageName.equals(wpInfo.getPackageName())) || (serviceName != null && serviceName.equals(wpInfo.getServiceName()))) {
                    return wpInfo;
                }
            } catch (XmlPullParserException e) {
                LogUtil2.error(TAG, LogUtil2.printException(e));
            } catch (IOException e2) {
                LogUtil2.error(TAG, LogUtil2.printException(e2));
            }
        }
        return null;
    }

    /**
     * Sends a statistics event with the fixed key su and the given st; info is only checked for
     * null and none of its fields reach the event.
     */
    private static void handelLiveWallpaerStat(ItemInfo info, int st) {
        if (info == null) {
            return;
        }
        HashMap<String, String> targetMap = new HashMap<>();
        targetMap.put("su", String.valueOf(21));
        targetMap.put("st", String.valueOf(st));
        HiStatAgent.getInstance().cInfo(ThemeManagerApp.getApp(), targetMap, false, true);
    }

    public static boolean isMultiWallpaperInTheme(String path) {
        return XmlParser.isMultiWallpaperInTheme(path);
    }

    /**
     * True only when the service's meta-data holds the super-wallpaper marker value under its
     * specific key. Without meta-data, as from a query lacking GET_META_DATA, it returns false.
     */
    public static boolean isSuperWallpaper(WallpaperInfo wallpaperInfo) {
        if (wallpaperInfo == null) {
            return false;
        }
        ServiceInfo serviceInfo = wallpaperInfo.getServiceInfo();
        if (serviceInfo != null) {
            Bundle bundle = serviceInfo.metaData;
            if (bundle != null) {
                return "hihonor.super.wallpaper".equals(bundle.getString("hihonor.service.wallpaper"));
            }
        }
        return false;
    }

    /**
     * Sets the component through the static WallpaperManagerEx.setWallpaperComponent without
     * flags; the Intent only carries the component. Any Exception becomes false.
     */
    private static boolean setSystemLiveWallpaper(Context context, ComponentName componentName) {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(ThemeManagerApp.getApp());
        Intent wallpaper = new Intent("android.service.wallpaper.WallpaperService");
        wallpaper.setComponent(componentName);
        try {
            WallpaperManagerEx.setWallpaperComponent(wallpaperManager, wallpaper.getComponent());
            wallpaperManager.setWallpaperOffsetSteps(0.5f, 0.0f);
            return true;
        } catch (Exception e) {
            MiscHelper.logException(e, new StringBuilder("setWallpaperComponent exception"), TAG);
            return false;
        }
    }

    /**
     * Same flow as setThemeLiveWallpaperWithFlags, but the component comes from the theme file at
     * XmlParser.livepaperInTheme and is set without flags.
     */
    public static boolean setThemeLiveWallpaper(Context context) {
        boolean isSuccess = false;
        ComponentName componentName = XmlParser.getLiveComponentInTheme(XmlParser.livepaperInTheme);
        if (componentName != null) {
            if (!ElfSupportChecker.checkIsInstall(componentName.getPackageName())) {
                LogUtil2.info(TAG, "isinstalled:" + false);
                return false;
            }
            isSuccess = setSystemLiveWallpaper(context, componentName);
            if (isSuccess) {
                LogUtil2.info(TAG, "setThemeLiveWallpaper success");
                updateLiveThemeWallpaper();
            }
        }
        return isSuccess;
    }

    /**
     * Tries the static WallpaperManagerEx.setWallpaperComponent(WallpaperManager, ComponentName,
     * int) first and, if that throws, the two-argument version. All errors, including failure of
     * the fallback, are only logged, so the caller gets no result.
     */
    public static void startLiveWallpaper(Context context, String packageName, String name, int which) {
        try {
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
            Class cls = Class.forName("com.hihonor.android.app.WallpaperManagerEx");
            ComponentName componentName = new ComponentName(packageName, name);
            try {
                Method setComponentMethod = cls.getMethod("setWallpaperComponent", new Class[]{WallpaperManager.class, ComponentName.class, Integer.TYPE});
                setComponentMethod.setAccessible(true);
                // setWallpaperComponent is static, so the Class passed as receiver is ignored.
                setComponentMethod.invoke(cls, new Object[]{wallpaperManager, componentName, Integer.valueOf(which)});
                LogUtil2.info(TAG, "setWallpaperComponent flag = " + which);
            } catch (Throwable th) {
                // Fall back to the variant without flags
                Method setComponentMethod2 = cls.getMethod("setWallpaperComponent", new Class[]{WallpaperManager.class, ComponentName.class});
                setComponentMethod2.setAccessible(true);
                setComponentMethod2.invoke(cls, new Object[]{wallpaperManager, componentName});
                LogUtil2.info(TAG, "setWallpaperComponent---no flag");
            }
        } catch (Throwable tr) {
            LogUtil2.error(TAG, "setLiveWallpaper error msg =" + tr.getMessage());
        }
    }

    /**
     * Deletes whatever is at path and the dark home wallpaper, then saves bitmap as PNG under the
     * home wallpaper name in PATH_DATASKIN_WALLPAPER. The gallery home JPEG is removed only if the
     * home wallpaper file exists afterwards, so a failed save leaves it in place.
     */
    private static void update2(String path, Bitmap bitmap) {
        File dir = new File(path);
        if (dir.exists()) {
            FileUtil2.deleteAll(dir);
        }
        String path2 = ThemeConstants.getHomeDarkWallpaperPath();
        if (FileUtil2.isFileExists(path2)) {
            LogUtil2.info(TAG, "delete home_dark_wallpaper");
            FileUtil2.deleteFile(path2);
        }
        BitmapUtils3.saveBitmapToFile(bitmap, Bitmap.CompressFormat.PNG, ThemeConstants.PATH_DATASKIN_WALLPAPER, ThemeConstants.getHomeWallpaperName());
        File xmlFile = new File(ThemeConstants.PATH_DATASKIN_WALLPAPER + "gallery_home_wallpaper_0.jpg");
        if (new File(ThemeConstants.getHomeWallpaperPath()).exists() && xmlFile.exists()) {
            FileUtil2.deleteAll(xmlFile);
        }
    }

    /**
     * Tells the launcher package by broadcast where the home wallpaper image is and which engine
     * package to use, then widens permissions on that image and on the skin wallpaper directory.
     * Any Exception is logged and swallowed.
     */
    private static void updateLiveThemeWallpaper() {
        try {
            Intent intent = new Intent();
            intent.setPackage("com.hihonor.android.launcher");
            intent.setAction("set_thirdparty_livewallpaper");
            intent.putExtra("key_vlife_path", ThemeConstants.getHomeWallpaperPath());
            intent.putExtra("vlife_packageName", VLIFE_ENGINE_PACKAGE);
            ThemeManagerApp.getApp().sendBroadcast(intent);
            FileUtilsEx.setPermissions(ThemeConstants.getHomeWallpaperPath(), ThemeConstants.FILE_RULE, Process.myUid(), 1023);
            ShellUtils.chmod("root", "775", ThemeConstants.PATH_DATASKIN_WALLPAPER + "/*");
        } catch (Exception e) {
            ExceptionLogger2.logException(e, new StringBuilder("updateLiveThemeWallpaper fail:"), TAG);
        }
    }

    /**
     * Returns early when the current wallpaper is not live, since getWallpaperInfo is then null;
     * in that case permissions are left untouched too. Otherwise it records a stat event and turns
     * the live wallpaper's thumbnail into a bitmap. That bitmap is saved as the home wallpaper
     * image through update2.
     */
    public static void updateLiveWallpaper(boolean isNativeApp) {
        Bitmap bmp = null;
        String xmlFilePath = ThemeConstants.getHomeWallpaperPath();
        WallpaperInfo wallpaperInfo = WallpaperManager.getInstance(ThemeManagerApp.getApp()).getWallpaperInfo();
        if (wallpaperInfo == null) {
            return;
        }
        WallPaperInfo wallPaperInfo = new WallPaperInfo();
        // The component's string form is the only detail set; the stat call itself reads no fields
        // from it.
        wallPaperInfo.title = wallpaperInfo.getComponent().toString();
        wallPaperInfo.setLiveWallpaper(true);
        handelLiveWallpaerStat(wallPaperInfo, 44);
        Drawable wpDrawable = wallpaperInfo.loadThumbnail(ThemeManagerApp.getApp().getPackageManager());
        if (wpDrawable != null && (wpDrawable instanceof BitmapDrawable)) {
            bmp = ((BitmapDrawable) wpDrawable).getBitmap();
        } else if (wpDrawable != null && (wpDrawable instanceof LayerDrawable)) {
            // Draws the layers into a new bitmap of the drawable's intrinsic size;
            // PixelFormat.OPAQUE (-1) selects RGB_565, and any other opacity keeps alpha with
            // ARGB_8888. createBitmap needs positive intrinsic width and height here.
            bmp = Bitmap.createBitmap(wpDrawable.getIntrinsicWidth(), wpDrawable.getIntrinsicHeight(), wpDrawable.getOpacity() != -1 ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bmp);
            wpDrawable.setBounds(0, 0, wpDrawable.getIntrinsicWidth(), wpDrawable.getIntrinsicHeight());
            wpDrawable.draw(canvas);
        } else {
            LogUtil2.verbose(LiveWallpaperHelper.class.getName(), "else branch");
        }
        // With no usable bitmap, the existing home wallpaper files are left as they are.
        if (bmp != null) {
            update2(xmlFilePath, bmp);
        }
        // Runs whether or not a bitmap was saved, so a previous image still gets these
        // permissions.
        FileUtilsEx.setPermissions(xmlFilePath, ThemeConstants.FILE_RULE, Process.myUid(), 1023);
        ShellUtils.chmod("root", "775", ThemeConstants.PATH_DATASKIN_WALLPAPER + "/*");
    }

    /**
     * Saves a live wallpaper thumbnail as JPEG into the thumbnail cache and records its path.
     */
    private static class ThumbnailSaver extends Thread {
        /**
         * Drawable whose bitmap is compressed; mInfo receives the resulting file path.
         */
        private final BitmapDrawable mBitmapDrawable;
        private final WallpaperItemInfo mInfo;

        ThumbnailSaver(BitmapDrawable bd, WallpaperItemInfo info) {
            this.mBitmapDrawable = bd;
            this.mInfo = info;
        }

        /**
         * The file name is the service name plus .jpg; for example service a.b.Svc gives
         * CACHE_THUMBNAIL_PATH/a.b.Svc.jpg. An existing file is reused without rewriting, and only
         * its path is recorded. Otherwise the bitmap is written and the canonical path is recorded
         * after the attempt, whether or not compress succeeded.
         */
        @Override
        public void run() {
            String thumbnailName = this.mInfo.getInfo().getServiceName() + ".jpg";
            String path_temp = StringBuilderHelper.appendAll(new StringBuilder().append(ThemeConstants.CACHE_THUMBNAIL_PATH), File.separator, thumbnailName);
            if (!FileUtil2.isFileExists(path_temp)) {
                File file = new File(path_temp);
                Bitmap bm = this.mBitmapDrawable.getBitmap();
                LogUtil2.info(TAG, "save live thumbnail start ");
                FileOutputStream out = null;
                try {
                    out = new FileOutputStream(file);
                    // JPEG quality 40 on the 0–100 scale keeps the cached thumbnails small.
                    bm.compress(Bitmap.CompressFormat.JPEG, 40, out);
                } catch (IOException e) {
                    LogUtil2.error(TAG, "save live thumbnail IOException ");
                } catch (Exception e2) {
                    LogUtil2.error(TAG, "save live thumbnail Exception ");
                } finally {
                    // Closing in finally releases the stream even when compress throws; a close
                    // failure is only logged.
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e1) {
                            LogUtil2.error(TAG, "save live thumbnail out.close() IOException");
                        }
                    }
                }
                try {
                    this.mInfo.setmTbSource(file.getCanonicalPath());
                } catch (IOException e3) {
                    LogUtil2.info(TAG, "file.getCanonicalPath() IOException");
                }
                LogUtil2.info(TAG, "save live thumbnail end ");
                return;
            }
            this.mInfo.setmTbSource(path_temp);
        }
    }
}
