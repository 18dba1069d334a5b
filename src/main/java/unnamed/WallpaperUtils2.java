package unnamed;

import android.app.Activity;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import com.hihonor.android.app.WallpaperManagerEx;
import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.android.thememanager.common.CustomizedUtils;
import com.hihonor.android.thememanager.common.DeviceBox;
import com.hihonor.android.thememanager.common.DiyDetailInfo;
import com.hihonor.android.thememanager.common.FileUtil2;
import com.hihonor.android.thememanager.common.ItemInfo;
import com.hihonor.android.thememanager.common.PowerThemeHelper;
import com.hihonor.android.thememanager.common.ThemeConstants;
import com.hihonor.android.thememanager.common.ThemeHelper;
import com.hihonor.android.thememanager.common.ThemeInfo;
import com.hihonor.android.thememanager.common.WallPaperInfo;
import com.hihonor.android.thememanager.entity.ToolBarGroupLayout;
import com.hihonor.android.thememanager.theme.apply.PluginThemeApply;
import com.hihonor.android.thememanager.theme.apply.source.ThemeWallpaperApply;
import com.hihonor.android.thememanager.wallpaper.WallpaperPreviewWrapper;
import com.hihonor.android.thememanager.wallpaper.thumb.ThumbnailGenerator;
import com.hihonor.android.thememanager.wallpaper.thumb.WallpaperGeneratorHelper;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Wallpaper helpers of the theme manager: which wallpaper is current and what kind it is, setting
 * home and lock wallpapers from files, the thumbnails the settings preview reads, the gallery
 * hand-over and the rules of the local wallpaper lists (current first, what may be deleted).
 */
public final class WallpaperUtils2 {
    private static final String TAG = "WallpaperUtils";

    /** Preference that keeps the type of the last applied wallpaper: 2 static, 5 live. */
    private static final String KEY_CURRENT_WALLPAPER_TYPE = "current_wallpaper_type";

    private static final String GALLERY_HOME_WALLPAPER = "gallery_home_wallpaper_0.jpg";

    private static final String HOME_THUMBNAIL = "home_wallpaper_0_thumbnail.jpg";

    private static final String HOME_DARK_THUMBNAIL = "home_dark_wallpaper_0_thumbnail.jpg";

    private static final String UNLOCK_THUMBNAIL = "unlock_wallpaper_0_thumbnail.jpg";

    private static final String THEME_THUMBNAIL = "theme_wallpaper_0_thumbnail.jpg";

    private static final String CLONE_WALLPAPER_DIR = "clone_backup_new";

    private static final String DEFAULT_CUST_WALLPAPER = "home_wallpaper_0_default.jpg";

    private static final String LIVE_WALLPAPER_ITEM = "LIVE_WALLPAPER";

    private static final String GALLERY_ITEM = "GALLERY";

    private static final String PACKAGE_GALLERY = "com.hihonor.photos";

    private static final String PACKAGE_GALLERY_OLD = "com.android.gallery3d";

    private static final String THEME_PROVIDER_PERMISSION =
            "com.hihonor.android.thememanager.permission.THEME_PROVIDER_ACCESS";

    private static final String KEY_DETAIL_GUIDE_SHOWN = "wallpaper_detail_guide_shown";

    /** Wallpaper states of the tool bar's progress button (ProgressBarButton). */
    private static final int WALLPAPER_BUTTON_STATE = 4;

    private static final int WALLPAPER_PROGRESS_DOWNLOADING = 5;

    private static final int WALLPAPER_PROGRESS_PAUSE = 6;

    private static final int WALLPAPER_WINDOW_STATE = 8;

    private static final ExecutorService THUMBNAIL_EXECUTOR = Executors.newSingleThreadExecutor();

    private WallpaperUtils2() {
    }

    // ---------------------------------------------------------------- device and kind checks

    /** Fold devices on Magic 8.0 and later keep separate outer-screen (exter_) wallpaper files. */
    public static boolean generateExpandFold() {
        return ThemeConstants.IS_MAGIC_8_0 && DeviceBox.foldExceptVertical();
    }

    public static boolean isPackageExist(Context context, String packageName) {
        return PackageUtils.isPackageExist(context, packageName);
    }

    /** True while a live wallpaper runs on the home screen. */
    public static boolean isLiveWallpaper() {
        return WallpaperManager.getInstance(ThemeManagerApp.getApp()).getWallpaperInfo() != null;
    }

    /** True when the lock screen shows a static image: no live engine holds FLAG_LOCK. */
    public static boolean staticUnlockWallpaper() {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(ThemeManagerApp.getApp());
        return wallpaperManager.getWallpaperInfo(WallpaperManager.FLAG_LOCK) == null
                && !ThemeHelper.isCurrentLiveUnlock();
    }

    /** A wallpaper file that comes out of an installed theme (the theme cache). */
    public static boolean isThemeWallpaper(String packagePath) {
        return !TextUtils.isEmpty(packagePath) && packagePath.contains(ThemeConstants.PATH_CACHE_THEME)
                && packagePath.contains("wallpaper" + File.separator);
    }

    /** A wallpaper restored by phone clone. */
    public static boolean isCloneWallpaper(String packagePath) {
        return !TextUtils.isEmpty(packagePath) && packagePath.contains(CLONE_WALLPAPER_DIR);
    }

    public static boolean isPresetWallpaper(String packagePath) {
        return ItemInfo.isPresetItem(packagePath);
    }

    /** A wallpaper of the carrier or region customisation folders. */
    public static boolean isCustomThemeWallpaper(String packagePath) {
        if (TextUtils.isEmpty(packagePath)) {
            return false;
        }
        if (packagePath.startsWith(ThemeConstants.WALLPAPER_CUST_DIR_PATH)) {
            return true;
        }
        for (String dir : ThemeHelper.getCfgDirs("wallpaper")) {
            if (!TextUtils.isEmpty(dir) && packagePath.startsWith(dir)) {
                return true;
            }
        }
        return false;
    }

    /** A listed wallpaper that was marked as a customisation one (local resource flag 3). */
    public static boolean isCustomThemeWallpaper(WallPaperInfo info) {
        return info != null && (info.getLocalResourceFlag() == 3 || isCustomThemeWallpaper(info.packagePath));
    }

    /**
     * The device ships its own preset wallpaper set, so the wallpaper screen lists the local
     * resources in one fixed list instead of the category tabs.
     */
    public static boolean isHasFixedLocalResource() {
        for (String path : ThemeHelper.getDefaultPresetWallpaperPathList()) {
            if (new File(path).isDirectory()) {
                return true;
            }
        }
        return false;
    }

    /** The system wallpaper-customise service is present (old or new form). */
    public static boolean isSupportWallpaperCustomize(Context context) {
        return context != null && context.getPackageManager()
                .resolveActivity(customizeIntent(false), 0) != null;
    }

    public static boolean isSupportWallpaperCustomize_New(Context context) {
        return context != null && context.getPackageManager()
                .resolveActivity(customizeIntent(true), 0) != null;
    }

    private static Intent customizeIntent(boolean isNew) {
        Intent intent = new Intent(isNew ? "com.hihonor.android.action.WALLPAPER_CUSTOMIZE_NEW"
                : "com.hihonor.android.action.WALLPAPER_CUSTOMIZE");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        return intent;
    }

    /** Opens the system editor with the theme's wallpapers; false when it cannot be started. */
    public static boolean goToWallpaperCustomizeView(Activity activity, ThemeInfo themeInfo) {
        return goToWallpaperCustomizeView(activity, themeInfo, false);
    }

    public static boolean goToWallpaperCustomizeView(Activity activity, ThemeInfo themeInfo, boolean isNew) {
        if (activity == null || themeInfo == null) {
            return false;
        }
        Intent intent = customizeIntent(isNew);
        intent.putExtra("wallpaper_path", themeInfo.getWallpaperInstalledPath());
        intent.putExtra("theme_title", themeInfo.title);
        try {
            activity.startActivity(intent);
            return true;
        } catch (RuntimeException e) {
            LogUtil2.error(TAG, "goToWallpaperCustomizeView failed: " + e.getMessage());
            return false;
        }
    }

    // ---------------------------------------------------------------- current wallpaper type

    public static int readCurrentWallpaperType() {
        return PreferenceUtils.getInt(KEY_CURRENT_WALLPAPER_TYPE, 0);
    }

    public static void writeCurrentWallpaperType(int type) {
        PreferenceUtils.writeInt(KEY_CURRENT_WALLPAPER_TYPE, type);
    }

    // ---------------------------------------------------------------- setting wallpapers

    public static void setHomeWallpaper(String path) {
        ThemeWallpaperApply.INSTANCE.setHomeWallpaper(path);
    }

    /** Sets a file on the screens of which: FLAG_SYSTEM, FLAG_LOCK or both. */
    public static void setWallpaper(String path, String useDarkWallpaper, int thumbnailType) {
        setWallpaper(path, useDarkWallpaper, thumbnailType, WallpaperManager.FLAG_SYSTEM);
    }

    private static void setWallpaper(String path, String useDarkWallpaper, int thumbnailType, int which) {
        if (!FileUtil2.isFileExists(path)) {
            LogUtil2.error(TAG, "setWallpaper: file not exists");
            return;
        }
        if ((which & WallpaperManager.FLAG_LOCK) != 0) {
            ThemeWallpaperApply.INSTANCE.setUnlockAndHomeWallpaper(path, path, useDarkWallpaper, thumbnailType, false);
        } else {
            ThemeWallpaperApply.INSTANCE.setUnlockAndHomeWallpaper(path, null, useDarkWallpaper, thumbnailType, false);
        }
    }

    /** The screens a theme's static wallpaper goes to: the lock screen too unless it runs live. */
    public static int wallpaperWhich() {
        if (ThemeHelper.isCurrentLiveUnlock() || !staticUnlockWallpaper()) {
            return WallpaperManager.FLAG_SYSTEM;
        }
        return WallpaperManager.FLAG_SYSTEM | WallpaperManager.FLAG_LOCK;
    }

    /** Sets the theme's home wallpaper of the skin folder (dark one when the power theme is on). */
    public static void setThemeWallpaper(Context context, String useDarkWallpaper, int thumbnailType, int which) {
        String path = ThemeConstants.getHomeWallpaperPath();
        if (!"systemui".equals(useDarkWallpaper) && PowerThemeHelper.isPowerThemeOn(context)
                && FileUtil2.isFileExists(ThemeConstants.getHomeDarkWallpaperPath())) {
            path = ThemeConstants.getHomeDarkWallpaperPath();
        }
        setWallpaper(path, useDarkWallpaper, thumbnailType, which);
    }

    /** Sets an image as lock wallpaper, keeps it as the skin's unlock file and tells SystemUI. */
    public static void applyUnlockWallPaper(Context context, String path) {
        setUnlockWallpaper(false, context, path, null, null, null);
    }

    /**
     * Sets the lock wallpaper from a file. Through a plug-in apply the file is written by the
     * plug-in's session; otherwise it is copied to the skin folder and set on FLAG_LOCK. The
     * module info then names it, and the unlock thumbnails are made again.
     */
    public static void setUnlockWallpaper(boolean isPlugin, Context context, String path, String title,
            String cnTitle, PluginThemeApply pluginApply) {
        if (context == null || !FileUtil2.isFileExists(path)) {
            LogUtil2.error(TAG, "setUnlockWallpaper: no file");
            return;
        }
        String target = ThemeConstants.getUnlockWallpaperPath();
        if (isPlugin && pluginApply != null) {
            pluginApply.writeFile(path, ThemeConstants.CURRENT_LOCKWALLPAPER_NAME, null, "wallpaper");
        } else {
            if (!path.equals(target) && FileUtil2.copyFile(path, target)) {
                FileUtil2.empowerToFile(target);
            }
            if (!CustomizedUtils.getForbidWpApply()) {
                ThemeWallpaperApply.INSTANCE.setSingleUnlockWallpaper(target);
            }
            WallpaperGeneratorHelper.INSTANCE.generateUnlockAndUnlockDepthEffectThumbnail();
        }
        ModuleInfoHelper.updateLockWallpaperModuleInfo(target, title, cnTitle);
        notifySystemUIAfterApplyUnlock();
    }

    /** Tells SystemUI and the launcher that the lock screen (unlock module) changed. */
    public static void notifySystemUIAfterApplyUnlock() {
        Intent intent = new Intent(ThemeConstants.ACTION_APPLY_THEME);
        intent.putExtra("applyTag", true);
        intent.putExtra("unlockTag", false);
        ThemeManagerApp.getApp().sendBroadcast(intent, THEME_PROVIDER_PERMISSION);
    }

    /**
     * A static lock wallpaper replaces a live unlock: the unlock module goes back to the
     * magazine style, and SystemUI is told.
     */
    public static void applyMagazineUnlockStyleForApplyStaticWallpaper() {
        if (!ThemeHelper.isCurrentLiveUnlock() && ThemeHelper.isCurrentLockMagazine()) {
            return;
        }
        ModuleInfoHelper.updateLockStyleModuleInfo(null, null, null);
        notifySystemUIAfterApplyUnlock();
    }

    /** Opens the system preview that sets a static wallpaper. */
    public static void applyStaticWallpaper(WeakReference<? extends Activity> reference, WallPaperInfo info,
            String moduleName) {
        Activity activity = reference == null ? null : reference.get();
        if (info == null) {
            return;
        }
        String path = TextUtils.isEmpty(info.packagePath) ? info.getCoverUrl() : info.packagePath;
        applyStaticWallpaper(activity, path, moduleName);
    }

    public static void applyStaticWallpaper(Activity activity, String path, String moduleName) {
        if (activity == null || activity.isFinishing() || TextUtils.isEmpty(path)) {
            return;
        }
        Intent intent = new Intent("com.hihonor.android.action.SET_STATIC_WALLPAPER");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra("wallpaper_path", path);
        intent.putExtra("module_name", moduleName);
        try {
            activity.startActivityForResult(intent, 101);
        } catch (RuntimeException e) {
            // Without the system preview the file is set here on the screens the module names.
            int which = "home_wallpaper".equals(moduleName) ? WallpaperManager.FLAG_SYSTEM
                    : "unlock_wallpaper".equals(moduleName) ? WallpaperManager.FLAG_LOCK
                    : WallpaperManager.FLAG_SYSTEM | WallpaperManager.FLAG_LOCK;
            if (which == WallpaperManager.FLAG_LOCK) {
                applyUnlockWallPaper(activity, path);
            } else {
                setWallpaper(path, "systemui", 3, which);
            }
            writeCurrentWallpaperType(2);
        }
    }

    // ---------------------------------------------------------------- gallery

    public static String getGalleryPackageName() {
        return isPackageExist(ThemeManagerApp.getApp(), PACKAGE_GALLERY) ? PACKAGE_GALLERY : PACKAGE_GALLERY_OLD;
    }

    /** The gallery is locked by the app lock, so its pictures are not shown here. */
    public static boolean isGalleyInAppLock(Context context) {
        if (context == null) {
            return false;
        }
        ContentResolver resolver = context.getContentResolver();
        if (Settings.Secure.getInt(resolver, "app_lock_func_status", 0) != 1) {
            return false;
        }
        String lockList = Settings.Secure.getString(resolver, "app_lock_list");
        return lockList != null && lockList.contains(getGalleryPackageName());
    }

    /** The newest picture of the media store, or null. */
    public static String getLatestPhotoFromGallery(Context context) {
        if (context == null) {
            return null;
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            LogUtil2.error(TAG, "getLatestPhotoFromGallery failed: " + e.getMessage());
        }
        return null;
    }

    /** The gallery set a wallpaper: the module info names the skin files and the type is static. */
    public static void handleGalleryWallpaper(Intent intent) {
        int which = WallpaperManager.FLAG_SYSTEM | WallpaperManager.FLAG_LOCK;
        try {
            if (intent != null) {
                which = intent.getIntExtra("which", which);
            }
        } catch (RuntimeException e) {
            LogUtil2.error(TAG, "handleGalleryWallpaper bad intent");
        }
        writeCurrentWallpaperType(2);
        if ((which & WallpaperManager.FLAG_SYSTEM) != 0) {
            ModuleInfoHelper.updateHomeWallpaperModuleInfo(ThemeConstants.getHomeWallpaperPath(), null, null);
        }
        if ((which & WallpaperManager.FLAG_LOCK) != 0) {
            ModuleInfoHelper.updateLockWallpaperModuleInfo(ThemeConstants.getUnlockWallpaperPath(), null, null);
        }
    }

    /** The gallery's copy in the skin folder becomes the home wallpaper file. */
    public static void renameGalleryToHomeWallpaper() {
        String gallery = ThemeConstants.PATH_DATASKIN_WALLPAPER + GALLERY_HOME_WALLPAPER;
        if (!FileUtil2.isFileExists(gallery)) {
            return;
        }
        String home = ThemeConstants.getHomeWallpaperPath();
        ShellUtils.mv("root", gallery, home);
        ShellUtils.chmod("root", "775", home);
    }

    public static void addMedaiScan(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        MediaScannerConnection.scanFile(ThemeManagerApp.getApp(), new String[]{path}, null, null);
    }

    /** Removes a deleted picture from the media store. */
    public static void deletePicDb(Context context, String path) {
        if (context == null || TextUtils.isEmpty(path)) {
            return;
        }
        try {
            context.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    MediaStore.Images.Media.DATA + " = ?", new String[]{path});
        } catch (RuntimeException e) {
            LogUtil2.error(TAG, "deletePicDb failed: " + e.getMessage());
        }
    }

    // ---------------------------------------------------------------- thumbnails

    public static void removeOldThumbnail(String name) {
        ThumbnailGenerator.INSTANCE.removeOldThumbnail(name);
    }

    public static void generateUnlockThumbnail(String imagePath, String targetDir, String targetFileName,
            int bitmapCompressFormat, int foldStatus) {
        ThumbnailGenerator.INSTANCE.generateUnlockThumbnail(imagePath, targetDir, targetFileName,
                bitmapCompressFormat, foldStatus);
    }

    /** The home thumbnail that the settings preview shows. */
    public static void generateSettingsThumbnail(String imagePath, String targetDir, String targetFileName) {
        ThumbnailGenerator.INSTANCE.generateHomeThumbnail(imagePath, targetDir, targetFileName);
    }

    /**
     * Thumbnails of a home wallpaper file just set: type 0 makes none, every other type the home
     * one (and its dark one where the file has a dark partner); type 3 (a single home image)
     * drops the old dark thumbnail.
     */
    public static void generateThemeThumbnailByType(String homeWallpaper, int thumbnailType) {
        if (thumbnailType == 0 || TextUtils.isEmpty(homeWallpaper)) {
            return;
        }
        generateSettingsThumbnail(homeWallpaper, ThemeConstants.PATH_DATA_SKIN_PREVIEW, HOME_THUMBNAIL);
        String dark = homeWallpaper.contains("home_dark_wallpaper") ? homeWallpaper
                : homeWallpaper.replace("home_wallpaper", "home_dark_wallpaper");
        if (thumbnailType != 3 && !dark.equals(homeWallpaper) && FileUtil2.isFileExists(dark)) {
            generateSettingsThumbnail(dark, ThemeConstants.PATH_DATA_SKIN_PREVIEW, HOME_DARK_THUMBNAIL);
        } else {
            removeOldThumbnail(HOME_DARK_THUMBNAIL);
        }
    }

    /** Makes the home (and, with withUnlock, the unlock) thumbnails from the skin folder, off the caller's thread. */
    public static void generateThemeThumbnailWithDataSkinAsync(final boolean withUnlock) {
        THUMBNAIL_EXECUTOR.execute(() -> {
            WallpaperGeneratorHelper.INSTANCE.generateGalleryHomeThumbnail();
            String home = ThemeConstants.getHomeWallpaperPath();
            if (FileUtil2.isFileExists(home)) {
                generateSettingsThumbnail(home, ThemeConstants.PATH_DATA_SKIN_PREVIEW, THEME_THUMBNAIL);
            }
            if (withUnlock) {
                WallpaperGeneratorHelper.INSTANCE.generateUnlockAndUnlockDepthEffectThumbnail();
            }
        });
    }

    /** At boot: thumbnails that are missing are made from the skin files. */
    public static void checkedAndGenerateThumbnail() {
        String preview = ThemeConstants.PATH_DATA_SKIN_PREVIEW;
        boolean hasHome = FileUtil2.isFileExists(FileUtil2.getFullPath(preview, HOME_THUMBNAIL));
        boolean hasUnlock = FileUtil2.isFileExists(FileUtil2.getFullPath(preview, UNLOCK_THUMBNAIL));
        if (!hasHome) {
            WallpaperGeneratorHelper.INSTANCE.generateGalleryHomeThumbnail();
        }
        if (!hasUnlock) {
            WallpaperGeneratorHelper.INSTANCE.generateUnlockAndUnlockDepthEffectThumbnail();
        }
    }

    /** Dark home and unlock files of the skin, which no longer match a new single image. */
    public static void removeOldDarkWallpaper() {
        String dir = ThemeConstants.PATH_DATA_SKIN_WALLPAPER;
        FileUtil2.deleteFile(FileUtil2.getFullPath(dir, "home_dark_wallpaper_0.jpg"));
        FileUtil2.deleteFile(FileUtil2.getFullPath(dir, "home_dark_wallpaper_0.png"));
        FileUtil2.deleteFile(FileUtil2.getFullPath(dir, "unlock_dark_wallpaper_0.jpg"));
    }

    /** The colour files picked from the old unlock wallpaper (unlock*color* in the skin wallpaper folder). */
    public static void removeOldUnlockColorPickerFile() {
        String[] names = new File(ThemeConstants.PATH_DATA_SKIN_WALLPAPER).list();
        if (names == null) {
            return;
        }
        for (String name : names) {
            if (name.startsWith("unlock") && name.contains("color")) {
                FileUtil2.deleteFile(FileUtil2.getFullPath(ThemeConstants.PATH_DATA_SKIN_WALLPAPER, name));
            }
        }
    }

    // ---------------------------------------------------------------- theme wallpapers

    /** The home wallpaper file of an installed theme folder (png when only that exists). */
    public static String getThemeWallpaperPath(String themePath) {
        if (TextUtils.isEmpty(themePath)) {
            return null;
        }
        File dir = new File(themePath, "wallpaper");
        File png = new File(dir, "home_wallpaper_0.png");
        return png.exists() ? png.getPath() : new File(dir, "home_wallpaper_0.jpg").getPath();
    }

    /** The theme's wallpaper files, home wallpapers first. */
    public static List<String> getThemeWallpaper(ThemeInfo themeInfo) {
        if (themeInfo == null) {
            return Collections.emptyList();
        }
        List<String> result = new ArrayList<>();
        List<String> others = new ArrayList<>();
        for (String path : themeInfo.getWallpaperPathList()) {
            (path.contains("home_wallpaper") ? result : others).add(path);
        }
        result.addAll(others);
        return result;
    }

    /** Points the cover of a local wallpaper at its cached preview, or at its own file. */
    public static void convertLocalPreview(WallPaperInfo info) {
        if (info == null) {
            return;
        }
        String[] urls = WallpaperPreviewWrapper.INSTANCE.listPreview(info, true);
        if (urls.length > 0 && FileUtil2.isFileExists(urls[0])) {
            info.setCoverUrl(urls[0]);
            if (urls.length > 1 && FileUtil2.isFileExists(urls[1])) {
                info.setCoverUrlInFoldedOrLand(urls[1]);
            }
        } else if (!info.isLiveWallpaper() && FileUtil2.isFileExists(info.packagePath)) {
            info.setCoverUrl(info.packagePath);
        }
    }

    /** The current static home wallpaper, as the system holds it. */
    public static Bitmap getOldBitmap() {
        return WallpaperManagerEx.getBitmap(WallpaperManager.getInstance(ThemeManagerApp.getApp()));
    }

    /** One updatable wallpaper less: the red-point count of its kind goes down. */
    public static void deleteUpdateNum(boolean isUpdateable, boolean isLiveWallpaper) {
        if (!isUpdateable) {
            return;
        }
        String name = isLiveWallpaper ? ThemeConfigDao.LIVE_WALLPAPER_UPDATE_NUM : ThemeConfigDao.WALLPAPER_UPDATE_NUM;
        ThemeConfigDao.updateConfigInfo(isLiveWallpaper ? 5 : 2, ThemeConfigDao.queryThemesNum(name) - 1, 0);
        ThemeManagerApp.getApp().getContentResolver().notifyChange(ThemeConfigDao.CONTENT_URI, null);
    }

    // ---------------------------------------------------------------- local wallpaper lists

    public static boolean isItemCurrentWallpaper(DiyDetailInfo info, String currentStaticWallpaper,
            String currentLiveWallpaper, boolean isSuperWallpaper) {
        if (info == null) {
            return false;
        }
        if (LIVE_WALLPAPER_ITEM.equals(info.detailModuleName)) {
            WallpaperItemInfo liveInfo = info.getLiveInfo();
            WallpaperInfo wallpaperInfo = liveInfo == null ? null : liveInfo.getInfo();
            return wallpaperInfo != null && !TextUtils.isEmpty(currentLiveWallpaper)
                    && currentLiveWallpaper.equals(wallpaperInfo.getServiceName());
        }
        // A running live or super wallpaper means no static item is current.
        if (isSuperWallpaper || !TextUtils.isEmpty(currentLiveWallpaper) || GALLERY_ITEM.equals(info.detailModuleName)
                || TextUtils.isEmpty(currentStaticWallpaper) || TextUtils.isEmpty(info.previewImgPath)) {
            return false;
        }
        return currentStaticWallpaper.equals(info.previewImgPath)
                || currentStaticWallpaper.equals(ThemeHelper.getNewPreviewPath(info.previewImgPath));
    }

    /** Customisation wallpapers may be deleted where the device allows it and the item says so. */
    public static boolean checkCustWallpaperCanDel(boolean isCustCanDel, DiyDetailInfo info) {
        return isCustCanDel && info != null && info.getDelCustFlag() == 1;
    }

    /** The default customisation wallpaper, which takes the place of a deleted current one. */
    public static boolean checkCustDelDefault(DiyDetailInfo info) {
        return info != null && !TextUtils.isEmpty(info.previewImgPath)
                && info.previewImgPath.contains(DEFAULT_CUST_WALLPAPER);
    }

    /** A copy of the list with the current wallpaper moved to the front. */
    public static List<DiyDetailInfo> moveCurrentWallpaperToFirst(String currentPath, String liveServiceName,
            List<DiyDetailInfo> list, boolean isSysWallpaper) {
        List<DiyDetailInfo> result = new ArrayList<>();
        if (list == null) {
            return result;
        }
        result.addAll(list);
        for (int i = 0; i < result.size(); i++) {
            DiyDetailInfo info = result.get(i);
            boolean isCurrent = isItemCurrentWallpaper(info, currentPath, liveServiceName, false)
                    || (isSysWallpaper && TextUtils.isEmpty(liveServiceName) && info != null
                    && ThemeConstants.getHomeWallpaperPath().equals(info.previewImgPath));
            if (isCurrent) {
                result.add(0, result.remove(i));
                break;
            }
        }
        return result;
    }

    /** Whether anything of the list may be deleted (delete mode ends when nothing may). */
    public static boolean hasDeleteItem(List<DiyDetailInfo> list, String currentPath, String liveServiceName,
            boolean isCustCanDel, boolean isSuperWallpaper) {
        if (list == null) {
            return false;
        }
        for (DiyDetailInfo info : list) {
            if (info == null) {
                continue;
            }
            boolean isCurrent = isItemCurrentWallpaper(info, currentPath, liveServiceName, isSuperWallpaper);
            boolean canUninstall = LIVE_WALLPAPER_ITEM.equals(info.detailModuleName) && info.getLiveInfo() != null
                    && info.getLiveInfo().isCanUnintall();
            if ((!isCurrent && (info.isDownloaded() || canUninstall)) || checkCustWallpaperCanDel(isCustCanDel, info)) {
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- theme apply

    /** Offsets of the theme wallpaper crop; all -1 means the whole image is scaled to the screen. */
    public static int[] getOffsets(String wallpaperDir) {
        return new int[]{-1, -1, -1, -1};
    }

    /** Sets the bitmap on the screens of which; the dark bitmap is taken while dark mode is on. */
    public static void setStreamWithOffsets(Bitmap bitmap, Bitmap darkBitmap, int[] offsets, int which) {
        Bitmap target = bitmap;
        if (darkBitmap != null && PowerThemeHelper.isDarkModeOn(ThemeManagerApp.getApp())) {
            target = darkBitmap;
        }
        if (target == null) {
            return;
        }
        try {
            WallpaperManager.getInstance(ThemeManagerApp.getApp()).setBitmap(target, null, true, which);
        } catch (java.io.IOException | RuntimeException e) {
            LogUtil2.error(TAG, "setStreamWithOffsets failed: " + e.getMessage());
        }
    }

    /** The size of the stored user wallpaper, or null where the system does not tell it. */
    public static Bundle hwGetUserWallpaperBounds(WallpaperManager wallpaperManager) {
        Bitmap bitmap = WallpaperManagerEx.getBitmap(wallpaperManager);
        if (bitmap == null) {
            return null;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("wallpaper_file_width", bitmap.getWidth());
        bundle.putInt("wallpaper_file_height", bitmap.getHeight());
        return bundle;
    }

    /** The theme's live wallpaper on the home screen. */
    public static boolean applyThemeLiveWallpaper(Context context, String wpRootPath) {
        ComponentName component = XmlParser.getLiveComponentInTheme(XmlParser.livepaperInTheme);
        boolean isSuccess = LiveWallpaperHelper.setThemeLiveWallpaperWithFlags(context, component,
                WallpaperManager.FLAG_SYSTEM);
        if (isSuccess && !TextUtils.isEmpty(wpRootPath)) {
            generateThemeThumbnailByType(getHomeFile(wpRootPath), 1);
        }
        return isSuccess;
    }

    /** A theme whose one live engine draws both screens. */
    public static boolean applyMultiWallpaper(Context context, String dark, int thumbnailType) {
        ComponentName component = XmlParser.getLiveComponentInTheme(XmlParser.livepaperInTheme);
        boolean isSuccess = LiveWallpaperHelper.setThemeLiveWallpaperWithFlags(context, component,
                WallpaperManager.FLAG_SYSTEM | WallpaperManager.FLAG_LOCK);
        if (isSuccess) {
            Settings.Secure.putString(context.getContentResolver(), "use_dark_wallpaper", dark);
            generateThemeThumbnailWithDataSkinAsync(true);
        }
        return isSuccess;
    }

    /** Lock screen Live+: the live engine on the lock screen, the theme's image on the home screen. */
    public static boolean applyDualWallpaper(Context context, String dark, int thumbnailType) {
        String home = ThemeConstants.getHomeWallpaperPath();
        if (FileUtil2.isFileExists(home)) {
            ThemeWallpaperApply.INSTANCE.setUnlockAndHomeWallpaper(home, null, dark, thumbnailType, false);
        }
        ComponentName component = XmlParser.getLiveComponentInTheme(XmlParser.livepaperInTheme);
        boolean isSuccess = LiveWallpaperHelper.setThemeLiveWallpaperWithFlags(context, component,
                WallpaperManager.FLAG_LOCK);
        if (isSuccess) {
            generateThemeThumbnailWithDataSkinAsync(true);
        }
        return isSuccess;
    }

    // ---------------------------------------------------------------- online wallpaper preview

    /** Where a downloaded wallpaper file is kept: paid ones in the hidden .payed folder. */
    public static String generateDownloadItemPath(String fileName, boolean isNeedPay) {
        String baseDir = ThemeConstants.DIR_HWTHEMES + File.separator + (isNeedPay ? ".payed" + File.separator : "");
        return new File(ThemeHelper.getInnerSdcardPath(ThemeManagerApp.getApp()) + baseDir, fileName).getPath();
    }

    /** The system set the wallpaper: the module info names it for the screens it went to. */
    public static void handleWallpaperResult(WallPaperInfo info, String path, Intent data) {
        if (info == null || TextUtils.isEmpty(path)) {
            return;
        }
        int which = WallpaperManager.FLAG_SYSTEM | WallpaperManager.FLAG_LOCK;
        try {
            if (data != null) {
                which = data.getIntExtra("which", which);
            }
        } catch (RuntimeException e) {
            LogUtil2.error(TAG, "handleWallpaperResult bad intent");
        }
        if ((which & WallpaperManager.FLAG_SYSTEM) != 0) {
            ModuleInfoHelper.updateHomeWallpaperModuleInfo(path, info.title, info.cnTitle);
        }
        if ((which & WallpaperManager.FLAG_LOCK) != 0) {
            ModuleInfoHelper.updateLockWallpaperModuleInfo(path, info.title, info.cnTitle);
        }
        ThemeHelper.setUserChangeWallpaper();
    }

    /** The swipe guide of the wallpaper detail shows once; later openings hide it. */
    public static void checkWallpaperDetailGuide(View guide, Context context) {
        if (guide == null || context == null) {
            return;
        }
        if (PreferenceUtils.getBoolean(KEY_DETAIL_GUIDE_SHOWN, false)) {
            guide.setVisibility(View.GONE);
            return;
        }
        guide.setVisibility(View.VISIBLE);
        PreferenceUtils.writeBoolean(KEY_DETAIL_GUIDE_SHOWN, true);
    }

    /**
     * Puts the preview's tool bar in the state of the wallpaper: progress while it downloads,
     * else apply when it is on the device, else download (or its price when it must be paid).
     */
    public static void initToolBarLayout(Context context, ToolBarGroupLayout layout, WallPaperInfo info,
            boolean popShow, boolean isAudit, boolean isFavDisable) {
        if (context == null || layout == null || info == null) {
            return;
        }
        layout.setCanShow(!isAudit);
        layout.setWallpaperPopState(popShow, context.getResources().getDisplayMetrics().widthPixels);
        layout.setFavBtnVisible(isFavDisable || isAudit ? View.GONE : View.VISIBLE);
        layout.setRightProButvisiblity(View.VISIBLE);
        if (info.isRunning()) {
            layout.setWallpaperRightProButState(info.isPause() ? WALLPAPER_PROGRESS_PAUSE : WALLPAPER_PROGRESS_DOWNLOADING);
        } else {
            layout.setWallpaperRightProButState(popShow ? WALLPAPER_WINDOW_STATE : WALLPAPER_BUTTON_STATE);
            if (info.isDownloaded() && !info.isUpdateable()) {
                layout.setRightProButText(context.getString(R.string.button_apply));
            } else if (info.isNeedPayItem()) {
                layout.setRightProButText(String.valueOf(info.getActualPrice()));
            } else {
                layout.setRightProButText(context.getString(R.string.free_download));
            }
        }
        layout.updateButtons(info, isAudit);
    }

    private static String getHomeFile(String wpRootPath) {
        String png = wpRootPath + "home_wallpaper_0.png";
        return FileUtil2.isFileExists(png) ? png : wpRootPath + "home_wallpaper_0.jpg";
    }
}
