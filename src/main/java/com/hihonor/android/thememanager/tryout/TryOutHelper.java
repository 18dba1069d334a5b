/*
 * Runs the trial lifecycle for themes and fonts. Before a theme trial, copyAndZipCurrentTheme
 * copies the applied skin directory into a cache staging folder, and zipCurrentTheme then fixes up
 * the wallpaper names and module metadata and packs the folder into oldTheme.zip, renamed to
 * oldTheme.hnt. During a trial, state lives either in the ThemeResManager and FontResManager
 * singletons (when the theme provider is enabled) or in trial elements of the live description.xml
 * plus a "tried" marker file, whose modification time is checked against TIME_OUT_INTERVAL. After
 * a purchase, the trial file moves to the paid path, the database rows are updated and the trial
 * marks are cleared. Release goes through TryOutTimeFenceService. Shared state is the eager
 * singleton, the static purchase throttle timestamp, a lazily created dialog listener, and
 * preference keys built from TRYOUT_TYPE.
 */
package com.hihonor.android.thememanager.tryout;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.hihonor.android.os.FileUtilsEx;
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo;
import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.android.thememanager.common.DownloadInfo;
import com.hihonor.android.thememanager.common.FontInfo;
import com.hihonor.android.thememanager.common.ItemInfo;
import com.hihonor.android.thememanager.common.ThemeInfo;
import com.hihonor.android.thememanager.common.ThemeConstants;
import com.hihonor.android.thememanager.common.FileUtil2;
import com.hihonor.android.thememanager.common.ModuleInfo;
import com.hihonor.android.thememanager.common.ThemeHelper;
import com.hihonor.android.thememanager.common.ZipUtils;
import com.hihonor.android.thememanager.detail.ResChangeReceiver;
import com.hihonor.android.thememanager.font.OnlineFontPreviewActivity;
import com.hihonor.android.thememanager.mvp.model.helper.tryout.TryOutTimeFenceService;
import com.hihonor.android.thememanager.theme.OnlineThemePreviewActivity;
import com.hihonor.android.thememanager.theme.apply.BaseManager;
import com.hihonor.android.thememanager.theme.apply.FontResManager;
import com.hihonor.android.thememanager.theme.apply.ThemeApplyState;
import com.hihonor.android.thememanager.theme.apply.ThemeResManager;
import com.hihonor.android.thememanager.wallpaper.MashupDialogManager;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.stream.Stream;

import unnamed.ShellUtils;
import unnamed.WallpaperUtils2;
import unnamed.CollectionUtils;
import unnamed.IndexedTaskRunnable;
import unnamed.DispatchAdapter;
import unnamed.CommonHelper;
import unnamed.ThemeServiceHelper;
import unnamed.InterceptorFilter;
import unnamed.XmlDomUtils;
import unnamed.ClickThrottle;
import unnamed.MiscHelper;
import unnamed.XmlParser;
import unnamed.AdLoadTask;
import unnamed.MainThreadPoster;
import unnamed.LogUtil2;
import unnamed.ThemeTool;
import unnamed.FontHelper;
import unnamed.MappingFunction;
import unnamed.ConfigurationUpdater;
import unnamed.CommonUtils2;
import unnamed.NotifyManager;
import unnamed.MathUtils3;
import unnamed.ExceptionLogger2;
import unnamed.PreferenceUtils;
import unnamed.MobileTimeFenceManager;
import unnamed.ModuleInfoHelper;
import unnamed.ErrorLogger4;
import unnamed.ErrorLogger;

public class TryOutHelper {
    /**
     * Final path of the snapshot archive. zipCurrentTheme writes CACHE_THEME_ZIP and then renames
     * it to this path, and deleteCacheZipFile removes both. The path is computed when the class
     * loads, so ThemeManagerApp.getApp() must already return the application at that point.
     */
    public static final String CACHE_THEME_HNT = ThemeManagerApp.getApp().getFilesDir().getPath()
            + File.separator + "oldTheme.hnt";

    public static final String CACHE_THEME_ZIP = ThemeManagerApp.getApp().getFilesDir().getPath()
            + File.separator + "oldTheme.zip";

    /**
     * This name and IGNORE_UNLOCK_LIVE_NAME are empty marker files created inside the staging
     * wallpaper folder. ignoreTryOutList also excludes the same names in the live wallpaper
     * directory, so the copy never brings them in and they appear in the snapshot only when this
     * class creates them.
     */
    public static final String IGNORE_HOME_LIVE_NAME = "ignoreHomeLive";

    public static final String IGNORE_UNLOCK_LIVE_NAME = "ignoreUnlockLive";

    public static final String OLD_TRY_OUT_THEME_HNT = "oldTheme.hnt";

    public static final String OLD_TRY_OUT_THEME_ZIP = "oldTheme.zip";

    /**
     * Prefix for preference keys. For tag 1, "tryout_type1" holds "title-designer" and
     * "tryout_type1time" holds the registration time in milliseconds.
     */
    public static final String TRYOUT_TYPE = "tryout_type";

    /**
     * Name of the marker file in PATH_DATA_SKIN. Most methods here use the literal "tried", which
     * must stay equal to this value; its existence and modification time drive checkCurrentTheme,
     * isCurrentThemeOnTrial and isValidTheme.
     */
    public static final String TRY_OUT_FILE = "tried";

    public static final String TRY_OUT_RESOURCE_FONT_ID = "tryout_resource_font_id";

    public static final String TRY_OUT_RESOURCE_TITLE = "tryout_resource_title";

    public static final String TRY_OUT_THEME_HITOP_ID = "tryout_theme_hitop_id";

    /**
     * 480000 ms equals 8 minutes. It is the limit compared against elapsed time in isValidTheme
     * (both modes) and in isWareOutDated.
     */
    public static final long TIME_OUT_INTERVAL = 480000L;

    // Shared throttle for purchase callbacks of themes and fonts
    private static long lastTrialBuyTime;

    /**
     * Holds a copy of the live description.xml made by cacheTrialThemeInfo. quitTrialThemeInfo
     * reads the trial title and id from this copy, so they stay readable after deleteTrialElement
     * has stripped the live file.
     */
    private static final String cachedDescriptionPath = FileUtil2.getFileCanonicalPath(ThemeManagerApp.getApp()
            .getCacheDir()) + File.separator + "description.xml";

    private static final String descriptionPath =
            ThemeConstants.PATH_DATA_SKIN + "description.xml";

    /**
     * Staging folder for the theme snapshot, ending with a separator so that plain concatenation
     * such as trialDir + "wallpaper" gives a child path.
     */
    private static final String trialDir = FileUtil2.getFileCanonicalPath(ThemeManagerApp.getApp().getCacheDir())
            + File.separator + "tryoutTheme" + File.separator;

    /**
     * Built eagerly at class load; getInstance only returns it.
     */
    private static final TryOutHelper instance = new TryOutHelper();

    /**
     * Created on first use by getOrCreateDialogListener and reused afterwards.
     */
    private MashupDialogManager.NormalDialogListener dialogListener = null;

    /**
     * Reverses insertTrialElement on the live skin: removes the three trial elements and then the
     * marker file. If description.xml is absent the method returns at once, and the marker file is
     * left as it is.
     */
    public static void deleteTrialElement() {
        File file = new File(descriptionPath);
        if (!FileUtil2.isFileExists(file)) {
            return;
        }
        XmlDomUtils.deleteElement(file, "is_tryout_theme");
        XmlDomUtils.deleteElement(file, "tryout_theme_hitop_id");
        XmlDomUtils.deleteElement(file, "tryout_resource_title");
        FileUtil2.deleteFile(new File(ThemeConstants.PATH_DATA_SKIN, "tried"));
    }

    /**
     * Same cleanup as above, applied to a given theme directory. Returns without change when the
     * path is not a directory or has no description.xml inside.
     */
    public static void deleteTrialElement(String path) {
        if (!FileUtil2.isDirectory(path)) {
            return;
        }
        File file = new File(CommonHelper.concat(path, "description.xml"));
        if (!FileUtil2.isFileExists(file)) {
            return;
        }
        XmlDomUtils.deleteElement(file, "is_tryout_theme");
        XmlDomUtils.deleteElement(file, "tryout_theme_hitop_id");
        XmlDomUtils.deleteElement(file, "tryout_resource_title");
        FileUtil2.deleteFile(new File(path, "tried"));
    }

    /**
     * Notification id 2 is the font trial id, the same value that showTrialNotifyAndSetTag and
     * afterBuyTrialThemeFont use for type 2.
     */
    public static void dismissFontNotify() {
        NotifyManager.getInstance(ThemeManagerApp.getApp()).dismissNotify(2);
    }

    /**
     * Null-safe wrapper around isTrialItem. The DownloadInfo overload below does the same for
     * download records.
     */
    public static boolean dTrialThemeInfo(ThemeInfo themeInfo) {
        return themeInfo != null && themeInfo.isTrialItem();
    }

    public static boolean dTrialThemeInfo(DownloadInfo downloadInfo) {
        return downloadInfo != null && downloadInfo.isTrialItem();
    }

    public static synchronized TryOutHelper getInstance() {
        return instance;
    }

    /**
     * Builds the paths that atomCopyDir skips when copying the skin into trialDir: widget data,
     * the icon backup and the two ignore markers. If building the list throws, the entries added
     * so far are returned.
     */
    public static ArrayList<String> ignoreTryOutList() {
        ArrayList<String> ignoreList = new ArrayList<>();
        try {
            ignoreList.add(ThemeConstants.PATH_DATA_SKIN + "theme-widget");
            ignoreList.add(ThemeConstants.PATH_DATA_SKIN + "icons_backup");
            ignoreList.add(ThemeConstants.PATH_DATA_SKIN_WALLPAPER + File.separator + IGNORE_HOME_LIVE_NAME);
            ignoreList.add(ThemeConstants.PATH_DATA_SKIN_WALLPAPER + File.separator + IGNORE_UNLOCK_LIVE_NAME);
        } catch (Exception e) {
            MiscHelper.logException(e, new StringBuilder("ignoreTryOutList CauseException : "),
                    "TryOutHelper");
        }
        return ignoreList;
    }

    public static boolean isRegularFilePath(Path path) {
        return Files.isRegularFile(path);
    }

    public static boolean aTrialThemeInfo(ThemeInfo themeInfo) {
        return themeInfo != null && themeInfo.isTrialDownload();
    }

    /**
     * Matches the extension without regard to case, so "clip.MP4" and "clip.mp4" both return true.
     * toLowerCase uses the default locale.
     */
    public static boolean isMp4Path(Path filePath) {
        return filePath.toString().toLowerCase().endsWith(".mp4");
    }

    /**
     * Static entry point that runs zipCurrentTheme on the given instance through the private
     * logZipResult, which logs the boolean outcome.
     */
    public static void logZipResult(TryOutHelper tryOutHelper) {
        tryOutHelper.logZipResult();
    }

    /**
     * Pushes the icon and lock style titles kept on a ThemeInfo back into the module records,
     * using the title for both name arguments. The icon title goes to the settings database even
     * when its preview file is missing. Lock style is updated only when it has both a title and a
     * preview file.
     */
    public static void releaseDiyModuleAfterTrial(ThemeInfo info) {
        if (info != null) {
            if (!TextUtils.isEmpty(info.getIconTitle())) {
                if (FileUtil2.isFileExists(info.getIconPreview())) {
                    ModuleInfoHelper.updateIconsModuleInfo(info.getIconPreview(), info.getIconTitle(),
                            info.getIconTitle());
                }
                ThemeTool.updateIconToSettingsDb(info.getIconTitle());
            }
            if (!TextUtils.isEmpty(info.getUnlockTitle()) && FileUtil2.isFileExists(info.getUnlockPreview())) {
                ModuleInfoHelper.updateLockStyleModuleInfo(info.getUnlockPreview(), info.getUnlockTitle(),
                        info.getUnlockTitle());
            }
        }
    }

    /**
     * Walks the directory tree recursively; try-with-resources closes the walk stream. The filter,
     * map and match stages come from numbered InterceptorFilter and MappingFunction objects. Any
     * throwable, such as a missing directory, is logged and gives false.
     */
    public static boolean containsMp4(String pathString) {
        try (Stream<Path> stream = Files.walk(Paths.get(pathString))) {
            return stream.filter(new InterceptorFilter(16))
                    .map(new MappingFunction(9)).anyMatch(new InterceptorFilter(17));
        } catch (Throwable th) {
            MiscHelper.logThrowable(th, new StringBuilder("containsMp4 CauseException : "),
                    "TryOutHelper");
        }
        return false;
    }

    /**
     * Writes the font, icon and unlock selections into the snapshot's description.xml. Values come
     * from the module currently in use and are then overridden by the backup font fields of params
     * and by the icon title stored in settings. Does nothing if the file is missing.
     */
    private void diyModuleInsert(File file, TryoutParams params) {
        if (!FileUtil2.isFileExists(file)) {
            return;
        }
        String fontTitle = null;
        String fontCN = null;
        String fontIconPreview = null;
        ModuleInfo moduleInfo = ModuleInfoHelper.queryCurrentUse("fonts");
        if (moduleInfo != null) {
            fontTitle = moduleInfo.getDisplayNameZh();
            fontCN = moduleInfo.getDisplayNameEn();
            fontIconPreview = moduleInfo.getPreviewPath();
        }
        // Overrides are crossed on purpose by name: getFontBackTitle replaces fontCN (first taken
        // from the English display name), and getFontBackCnTitle replaces fontTitle (first taken
        // from the Chinese display name).
        if (params != null) {
            if (!TextUtils.isEmpty(params.getFontBackTitle())) {
                fontCN = params.getFontBackTitle();
            }
            if (!TextUtils.isEmpty(params.getFontBackCnTitle())) {
                fontTitle = params.getFontBackCnTitle();
            }
            if (!TextUtils.isEmpty(params.getFontBackIconPath())) {
                fontIconPreview = params.getFontBackIconPath();
            }
        }
        String iconTitle = null;
        String iconPreview = null;
        ModuleInfo iconModuleInfo = ModuleInfoHelper.queryCurrentUse("icons");
        if (iconModuleInfo != null) {
            iconPreview = iconModuleInfo.getPreviewPath();
            iconTitle = iconModuleInfo.getDisplayNameEn();
        }
        String iconTitleSettings = ThemeTool.readThemeInfoFromSettings("icons");
        if (!TextUtils.isEmpty(iconTitleSettings)) {
            iconTitle = iconTitleSettings;
        }
        String unlockTitle = null;
        String unlockPreviewPath = null;
        ModuleInfo moduleLock = ModuleInfoHelper.queryCurrentUse("unlock");
        if (moduleLock != null) {
            unlockPreviewPath = moduleLock.getPreviewPath();
            unlockTitle = moduleLock.getDisplayNameEn();
        }
        // Font elements are replaced only when both titles are non-empty; otherwise the snapshot
        // keeps its existing font entries. "font" receives fontCN and "font-cn" receives
        // fontTitle.
        if (!TextUtils.isEmpty(fontTitle) && !TextUtils.isEmpty(fontCN)) {
            XmlDomUtils.deleteElement(file, "font");
            XmlDomUtils.deleteElement(file, "font-cn");
            XmlDomUtils.deleteElement(file, "font-back-icon");
            XmlDomUtils.insertElement(file, "font", fontCN);
            XmlDomUtils.insertElement(file, "font-cn", fontTitle);
            LogUtil2.debug("TryOutHelper", "icon params.getFontBackIconPath() " + fontIconPreview);
            if (!TextUtils.isEmpty(fontIconPreview)) {
                XmlDomUtils.insertElement(file, "font-back-icon", fontIconPreview);
            }
        }
        // Icon and unlock elements are always deleted and then re-inserted, even when the queried
        // values are null. This way the file carries only the values gathered above.
        XmlDomUtils.deleteElement(file, "icon-title");
        XmlDomUtils.deleteElement(file, "icon-preview");
        XmlDomUtils.deleteElement(file, "unlock-title");
        XmlDomUtils.deleteElement(file, "unlock-preview");
        XmlDomUtils.insertElement(file, "icon-title", iconTitle);
        XmlDomUtils.insertElement(file, "icon-preview", iconPreview);
        XmlDomUtils.insertElement(file, "unlock-title", unlockTitle);
        XmlDomUtils.insertElement(file, "unlock-preview", unlockPreviewPath);
    }

    /**
     * Synchronized on the singleton so concurrent first calls create a single TrialDialogListener;
     * later calls return the stored one.
     */
    private synchronized MashupDialogManager.NormalDialogListener getOrCreateDialogListener() {
        MashupDialogManager.NormalDialogListener listener = dialogListener;
        if (listener != null) {
            return listener;
        }
        TrialDialogListener dialogListener2 = new TrialDialogListener();
        dialogListener = dialogListener2;
        return dialogListener2;
    }

    /**
     * Marks the live theme as a trial by adding the id and title elements, then creates the marker
     * file and sets its permissions. Skipped when the provider is enabled, since the managers then
     * hold trial state; also skipped when description.xml is missing, in which case no marker is
     * created.
     */
    private void insertTrialElement(String serviceId, String titleString) {
        if (FontResManager.INSTANCE.isThemeProviderEnabled()) {
            return;
        }
        File file = new File(descriptionPath);
        if (!FileUtil2.isFileExists(file)) {
            return;
        }
        XmlDomUtils.insertElement(file, "is_tryout_theme", "true");
        XmlDomUtils.insertElement(file, "tryout_theme_hitop_id", serviceId);
        XmlDomUtils.insertElement(file, "tryout_resource_title", titleString);
        FileUtil2.newFile(ThemeConstants.PATH_DATA_SKIN, "tried");
        FileUtil2.empowerToFile(ThemeConstants.PATH_DATA_SKIN + "tried");
    }

    private void logZipResult() {
        ExceptionLogger2.logBooleanResult("zipCurrentThemeResult result = ", "TryOutHelper", zipCurrentTheme());
    }

    /**
     * Moves the trial download to the paid download path for the same package. An existing paid
     * file is deleted first, but only when the trial file also exists, so a paid copy is never
     * removed without a replacement. The ThemeInfo path is updated only when the move reports
     * success.
     */
    private boolean moveTrialTheme2Pay(ThemeInfo themeInfo) {
        boolean isMoved = false;
        if (themeInfo == null) {
            return false;
        }
        String trialPath = ThemeHelper.generateDownloadItemPath(themeInfo.packageName, true, true);
        String payPath = ThemeHelper.generateDownloadItemPath(themeInfo.packageName, true);
        if (FileUtil2.isFileExists(payPath) && FileUtil2.isFileExists(trialPath)) {
            FileUtil2.deleteFile(payPath);
        }
        if (!TextUtils.isEmpty(trialPath) && !TextUtils.isEmpty(payPath) && FileUtil2.isFileExists(trialPath)) {
            isMoved = FileUtil2.copyOrMoveFile(trialPath, payPath, true);
            if (isMoved) {
                themeInfo.setFilePath(payPath);
            }
        }
        return isMoved;
    }

    /**
     * Font counterpart of moveTrialTheme2Pay, with the same deletion guard and the same
     * success-only path update.
     */
    private boolean moveTrialThemeFont2Pay(FontInfo fontInfo) {
        boolean isMoved = false;
        if (fontInfo == null) {
            return false;
        }
        String trialPath = ThemeHelper.generateDownloadItemPath(fontInfo.packageName, true, true);
        String payPath = ThemeHelper.generateDownloadItemPath(fontInfo.packageName, true);
        if (FileUtil2.isFileExists(payPath) && FileUtil2.isFileExists(trialPath)) {
            FileUtil2.deleteFile(payPath);
        }
        if (!TextUtils.isEmpty(trialPath) && !TextUtils.isEmpty(payPath) && FileUtil2.isFileExists(trialPath)) {
            isMoved = FileUtil2.copyOrMoveFile(trialPath, payPath, true);
            if (isMoved) {
                fontInfo.setFilePath(payPath);
            }
        }
        return isMoved;
    }

    /**
     * Makes sure the staging wallpaper folder contains home_wallpaper_0.jpg. Video tag files are
     * deleted, gallery_home_wallpaper_0.jpg is preferred, and otherwise the first listed name
     * containing "home_wallpaper_" is used. For example, with [gallery_home_wallpaper_0.jpg,
     * home_wallpaper_1.jpg] the gallery file is renamed. Returns whether the target exists at the
     * end, and an empty folder gives false, which aborts zipCurrentTheme.
     */
    private boolean reNameWallpaper() {
        List<File> wallpaperList = FileUtil2.listFilesInDir(new File(trialDir, "wallpaper"));
        File destWall = FileUtil2.newFile(trialDir + "wallpaper", "home_wallpaper_0.jpg");
        ArrayList<File> listOnboardWall = new ArrayList<>();
        if (CollectionUtils.isEmpty(wallpaperList)) {
            LogUtil2.info("TryOutHelper", "renameWallPaperBeforeZipTheme: wallpaperList is Empty");
            return false;
        }
        File wallpaper = null;
        for (int index = 0; index < wallpaperList.size(); ++index) {
            removeUnUseTagFile(wallpaperList.get(index));
            String wallpaperName = wallpaperList.get(index).getName();
            if (!TextUtils.isEmpty(wallpaperName)) {
                LogUtil2.info("TryOutHelper", "checkWallPaperBeforeZipTheme wallpaper fileName : " + wallpaperName);
                if (wallpaperName.equals("gallery_home_wallpaper_0.jpg")) {
                    wallpaper = wallpaperList.get(index);
                }
                // The gallery file also contains "home_wallpaper_", so it lands in this list too.
                // That is harmless, because the fallback below runs only if the target is still
                // missing after the preferred rename.
                if (wallpaperName.contains("home_wallpaper_")) {
                    listOnboardWall.add(wallpaperList.get(index));
                }
            }
        }
        if (wallpaper != null) {
            try {
                String canonicalPath = destWall.getCanonicalPath();
                FileUtil2.deleteFile(destWall);
                FileUtil2.renameFile(wallpaper, FileUtil2.newFile(canonicalPath));
            } catch (IOException e) {
                ErrorLogger.logException(e, new StringBuilder("reNameWallpaper IOException "), "TryOutHelper");
            }
        }
        // Fallback for when no gallery wallpaper was found or renaming it failed: take the first
        // candidate in listing order.
        if (!destWall.exists() && !CollectionUtils.isEmpty(listOnboardWall)) {
            FileUtil2.renameFile(listOnboardWall.get(0), destWall);
        }
        boolean exists = destWall.exists();
        ExceptionLogger2.logBooleanResult("reNameWallpaper: ", "TryOutHelper", exists);
        return exists;
    }

    /**
     * Drops the first top-level entry named for aod from the list to zip and stops searching. A
     * null list is only logged.
     */
    private void removeAod(List<File> resFiles) {
        if (resFiles == null) {
            LogUtil2.info("TryOutHelper", "filterThemeListFile resFiles is null");
            return;
        }
        Iterator<File> iter = resFiles.iterator();
        while (iter.hasNext()) {
            File file = iter.next();
            if (file != null && TextUtils.equals("com.hihonor.aod", file.getName())) {
                iter.remove();
                LogUtil2.info("TryOutHelper", "filterThemeListFile aod has remove");
                return;
            }
        }
    }

    /**
     * Deletes the file only when its name is exactly "isVideo" or "video_have_voice"; every other
     * wallpaper file is left alone.
     */
    private void removeUnUseTagFile(File wallpaper) {
        if (FileUtil2.isFileExists(wallpaper)) {
            String tag = wallpaper.getName();
            if ("isVideo".equals(tag) || "video_have_voice".equals(tag)) {
                FileUtil2.deleteFile(wallpaper);
            }
        }
    }

    /**
     * Runs after a purchase. The download record's file_path is changed to the paid path only when
     * it still points inside TRIAL_PATH. The in-memory info is marked downloaded only if the paid
     * file exists, while the database copy, when found, is always marked downloaded, given the
     * paid path and saved.
     */
    private void updateDataBase(ThemeInfo themeInfo) {
        if (themeInfo == null) {
            return;
        }
        DownloadInfo downloadInfo = DownloadInfo.queryDownloadItem(themeInfo.getServiceId());
        ThemeInfo newThemeInfo = ThemeInfo.getThemeInfoDB(ThemeManagerApp.getApp(), themeInfo);
        String path = ThemeHelper.generateDownloadItemPath(themeInfo.packageName, true);
        if (downloadInfo != null && !TextUtils.isEmpty(downloadInfo.filePath)
                && downloadInfo.filePath.contains(ThemeConstants.TRIAL_PATH)) {
            ContentValues values = new ContentValues();
            values.put("file_path", path);
            DownloadInfo.updateData(downloadInfo, values);
        }

        if (FileUtil2.isFileExists(path)) {
            themeInfo.setDownloaded();
        }
        if (newThemeInfo != null) {
            newThemeInfo.setDownloaded();
            if (!TextUtils.isEmpty(path)) {
                newThemeInfo.setFilePath(path);
            }
            newThemeInfo.saveThemeInfo(ThemeManagerApp.getApp());
        }
    }

    /**
     * Font version of the update above, with the same rules, saved through saveFontInfoToDb.
     */
    private void updateDataBase(FontInfo fontInfo) {
        if (fontInfo == null) {
            return;
        }
        DownloadInfo downloadInfo = DownloadInfo.queryDownloadItem(fontInfo.getServiceId());
        FontInfo newFontInfo = FontInfo.getFontInfoByDb(ThemeManagerApp.getApp(), fontInfo);
        String path = ThemeHelper.generateDownloadItemPath(fontInfo.packageName, true);
        if (downloadInfo != null && !TextUtils.isEmpty(downloadInfo.filePath)
                && downloadInfo.filePath.contains(ThemeConstants.TRIAL_PATH)) {
            ContentValues values = new ContentValues();
            values.put("file_path", path);
            DownloadInfo.updateData(downloadInfo, values);
        }

        if (FileUtil2.isFileExists(path)) {
            fontInfo.setDownloaded();
        }
        if (newFontInfo != null) {
            newFontInfo.setDownloaded();
            if (!TextUtils.isEmpty(path)) {
                newFontInfo.setFilePath(path);
            }
            newFontInfo.saveFontInfoToDb(ThemeManagerApp.getApp());
        }
    }

    /**
     * Synchronized, and throttled to one call per 1000 ms; the timestamp is shared with
     * afterBuyTrialThemeFont. For example, a call at t=5000 stores 5000, so any theme or font call
     * at t=5800 returns without doing anything.
     */
    public synchronized void afterBuyTrialTheme(ThemeInfo themeInfo, Context context) {
        if (themeInfo == null) {
            return;
        }
        if (System.currentTimeMillis() - lastTrialBuyTime < 1000L) {
            return;
        }
        lastTrialBuyTime = System.currentTimeMillis();
        // Because of operator precedence this reads (trial item whose file exists) or (trial
        // download): either case moves the file and updates the database.
        if (dTrialThemeInfo(themeInfo) && new File(themeInfo.getFilePath()).exists()
                || aTrialThemeInfo(themeInfo)) {
            LogUtil2.info(
                    "TryOutHelper",
                    "afterBuyTrialTheme moveResult = " + moveTrialTheme2Pay(themeInfo));
            updateDataBase(themeInfo);
        }
        String serviceId = String.valueOf(themeInfo.serviceId);
        // Trial marks and notification 1 are cleared only when the applied theme is still a trial
        // and its stored id matches the purchased service id, so buying a different theme leaves
        // the running trial as it is.
        if (checkCurrentTheme() && TextUtils.equals(serviceId, queryHitopId())) {
            deleteTrialElement();
            if (context != null) {
                NotifyManager.getInstance(context).dismissNotify(1);
            }
        }
    }

    /**
     * Font purchase path under the same shared throttle. The move and database update follow the
     * same precedence rule as the theme version. If this font is the active trial, the current
     * trial font info is reset to empty values and notification 2 is dismissed.
     */
    public synchronized void afterBuyTrialThemeFont(FontInfo fontInfo, Context context) {
        if (fontInfo == null) {
            return;
        }
        if (System.currentTimeMillis() - lastTrialBuyTime < 1000L) {
            return;
        }

        lastTrialBuyTime = System.currentTimeMillis();
        if (FileUtil2.isFileExists(fontInfo.packagePath) && fontInfo.isTrialItem()
                || fontInfo.isTrialDownload()) {
            LogUtil2.info(
                    "TryOutHelper",
                    "afterBuyTrialTheme moveResult = " + moveTrialThemeFont2Pay(fontInfo));
            updateDataBase(fontInfo);
        }
        if (TryOutHelper.getInstance().isTryoutFont(fontInfo.serviceId)) {
            TryOutHelper.getInstance().setCurrentTryout(false, "", "", "");
            if (context != null) {
                NotifyManager.getInstance(context).dismissNotify(2);
            }
        }
    }

    /**
     * Replaces cachedDescriptionPath with a root shell copy of the live description.xml.
     * showTrialNotifyAndSetTag calls this right after insertTrialElement, so the copy already
     * contains the trial id and title.
     */
    public void cacheTrialThemeInfo() {
        String filePath = cachedDescriptionPath;
        FileUtil2.deleteFile(filePath);
        ShellUtils.cpdir(
                "root",
                ThemeConstants.PATH_DATA_SKIN + "description.xml",
                filePath, null);
    }

    /**
     * In provider mode any apply state other than PERMANENT counts as a trial. Otherwise the theme
     * is a trial when the is_tryout_theme element is non-empty or the marker file exists.
     */
    public boolean checkCurrentTheme() {
        if (ThemeResManager.INSTANCE.isThemeProviderEnabled()) {
            return ThemeResManager.INSTANCE.getThemeApplyState() != ThemeApplyState.PERMANENT;
        }
        File configFile = new File(descriptionPath);
        boolean isFileExists =
                FileUtil2.isFileExists(new File(ThemeConstants.PATH_DATA_SKIN, "tried"));
        LogUtil2.info("TryOutHelper", "isFileExists" + isFileExists);
        return !TextUtils.isEmpty(XmlDomUtils.parseElement(configFile, "is_tryout_theme"))
                || isFileExists;
    }

    /**
     * auto_time is parsed with a default of 0, and only the value 1 passes. Otherwise any open
     * mashup dialog is closed, the prompt is shown with the shared listener, and false is
     * returned. A null context returns false without a dialog.
     */
    public boolean checkTimeAuto(Context context) {
        if (context == null) {
            return false;
        }
        int autoTime = MathUtils3.parseInt(Settings.System.getString(
                context.getContentResolver(), "auto_time"), 0);
        if (autoTime == 1) {
            return true;
        }
        MashupDialogManager.getInstance().dismissDialog();
        MashupDialogManager.getInstance().createNormalDialog(context, -1,
                2132019628, 2132018133, 2132017651,
                getOrCreateDialogListener());
        return false;
    }

    /**
     * Takes the snapshot only when the applied theme is not a trial, so oldTheme always comes from
     * a permanent theme. Steps in order: clear old archives and staging, copy the skin minus the
     * ignore list, drop ignore markers for live wallpapers, then post an AdLoadTask with this and
     * 15 to the main thread. The true result means the task was posted, not that it has finished.
     */
    public boolean copyAndZipCurrentTheme() {
        if (checkCurrentTheme()) {
            LogUtil2.info("TryOutHelper", "copyAndZipCurrentTheme current is trialTheme");
            return false;
        }

        LogUtil2.info("TryOutHelper", "copyAndZipCurrentTheme tryout start");
        deleteCacheZipFile();
        ArrayList<String> filterList = ignoreTryOutList();
        FileUtil2.atomCopyDir(ThemeConstants.PATH_DATA_SKIN, trialDir, false, filterList);
        if (!FileUtil2.isFileExists(trialDir)) {
            LogUtil2.info("TryOutHelper", "copyAndZipCurrentTheme fileCopy failed");
            return false;
        }
        // The home live marker is written only on IS_MAGIC_9_0 devices where zkEngineLiveHome is
        // false and the staged wallpaper tree holds an .mp4 file.
        if (ThemeConstants.IS_MAGIC_9_0 && !XmlParser.zkEngineLiveHome() && containsMp4(trialDir + "wallpaper")) {
            LogUtil2.info("TryOutHelper", "when reApplyTheme,ignoreApply liveHomeWallpaper");
            FileUtil2.newFile(trialDir + "wallpaper", IGNORE_HOME_LIVE_NAME);
        }
        newIgnoreLiveUnlockFile();
        MainThreadPoster.post(new AdLoadTask(this, 15));
        return true;
    }

    /**
     * In provider mode nothing is copied and false is returned; otherwise TryOutResHelper decides.
     */
    public boolean copyFontDataToCache(int serviceId, boolean isOnline) {
        if (FontResManager.INSTANCE.isThemeProviderEnabled()) {
            return false;
        }
        return TryOutResHelper.copyDataToCache(serviceId, isOnline);
    }

    public void copyFontTryoutDataToCache(int serviceId, boolean isOnline) {
        TryOutResHelper.copyTryoutDataToCache(serviceId, isOnline);
    }

    /**
     * Removes the .hnt and .zip archives and the staging folder together. copyAndZipCurrentTheme
     * calls it first, so every snapshot starts from an empty staging folder.
     */
    public void deleteCacheZipFile() {
        String cachePath = CACHE_THEME_HNT;
        LogUtil2.info("TryOutHelper", "deleteCacheZipFile oldTheme exist = " + FileUtil2.isFileExists(cachePath));
        FileUtil2.deleteFile(cachePath);
        FileUtil2.deleteFile(CACHE_THEME_ZIP);
        FileUtil2.deleteDir(trialDir);
    }

    public void deleteTryoutCacheRes(int serviceId) {
        TryOutResHelper.deleteTryoutCacheRes(serviceId);
    }

    public TryoutParams getTryoutParams() {
        return TryOutResHelper.Companion.getTryoutParams();
    }

    /**
     * Writes the unlock live marker when the unlock wallpaper is static and the theme's live
     * wallpaper description names both a package and a class. Any throwable while parsing is
     * logged and skipped.
     */
    private void newIgnoreLiveUnlockFile() {
        try {
            if (WallpaperUtils2.staticUnlockWallpaper() && FileUtil2.isFileExists(XmlParser.livepaperInTheme)) {
                XmlParser.LivewallpaperInfo livewallpaperInfo =
                        XmlParser.getLivewallpaperFromFile(XmlParser.livepaperInTheme);
                if (livewallpaperInfo != null
                        && !TextUtils.isEmpty(livewallpaperInfo.getmPackageName())
                        && !TextUtils.isEmpty(livewallpaperInfo.getmClassName())) {
                    LogUtil2.info("TryOutHelper", "newIgnoreLiveUnlockFile");
                    FileUtil2.newFile(trialDir + "wallpaper", IGNORE_UNLOCK_LIVE_NAME);
                }
            }
        } catch (Throwable throwable) {
            MiscHelper.logThrowable(throwable, new StringBuilder("newIgnoreLiveUnlockFile CauseException: "),
                    "TryOutHelper");
        }
    }

    /**
     * Provider mode asks ThemeResManager for this id. In file mode a missing marker still counts
     * as present when its reported modification time is within 300000 ms (5 minutes) of now. The
     * stored tryout_theme_hitop_id must also equal the decimal id; for example, 123 must match
     * "123".
     */
    public boolean isCurrentThemeOnTrial(int themeId) {
        if (FontResManager.INSTANCE.isThemeProviderEnabled()) {
            return ThemeResManager.INSTANCE.isTrialTheme(themeId);
        }
        File configFile = new File(descriptionPath);
        File trialMarker = new File(ThemeConstants.PATH_DATA_SKIN, "tried");
        boolean isFileExist = FileUtil2.isFileExists(trialMarker);
        if (!isFileExist && System.currentTimeMillis() - FileUtil2.getFileLastModifyTime(trialMarker) < 300000L) {
            LogUtil2.info("TryOutHelper", "file is not exit but file modifyTime not 0");
            isFileExist = true;
        }
        try {
            LogUtil2.info("TryOutHelper", "isFileExists " + isFileExist + " file "
                    + new File(ThemeConstants.PATH_DATA_SKIN + "tried").getCanonicalPath());
        } catch (IOException e) {
            LogUtil2.info("TryOutHelper", "isFileExists ");
        }

        String strServiceId = String.valueOf(themeId);
        return isFileExist && strServiceId.equals(
                XmlDomUtils.parseElement(configFile, "tryout_theme_hitop_id"));
    }

    /**
     * Reads the stored "title-designer" string, with "themename" as the fallback, and returns true
     * when it equals the current theme's title and designer joined the same way, for example
     * "Sky-Studio". The empty-result branch is reached only when readString returns an empty
     * value.
     */
    public boolean isRegisterUnfinishedWareTag(int key) {
        String result = PreferenceUtils.readString(TRYOUT_TYPE + key, "themename");
        if (!TextUtils.isEmpty(result)) {
            ItemInfo itemInfo = ThemeHelper.getCurrentThemeInfo();
            if (itemInfo != null && result.equals(itemInfo.title + "-" + itemInfo.designer)) {
                LogUtil2.info("TryOutHelper", "current theme is outdated");
                return true;
            }
        } else {
            LogUtil2.info("TryOutHelper", "wareTag result is null");
        }
        return false;
    }

    public boolean isSupportTrial() {
        return AgreeRepo.isTrialSupportOnline();
    }

    /**
     * Provider mode trusts the font info attribute "trial". When the provider returns no info, the
     * check falls through to the file-based TryOutResHelper check.
     */
    public boolean isTryoutFont() {
        if (FontResManager.INSTANCE.isThemeProviderEnabled()) {
            BaseManager.QueryResult managerInfo = FontResManager.INSTANCE.getFontInfo();
            if (managerInfo != null) {
                return Objects.equals(managerInfo.getAttribute(), "trial");
            }
            LogUtil2.info("TryOutHelper",
                    "isTryoutFont: ThemeProvider enabled but isTrialFont returns false, fallback to file check");
        }
        return TryOutResHelper.Companion.isTryOutFont();
    }

    /**
     * Provider mode answers directly only when the provider's resource id equals the formatted
     * fontId; a match with any other attribute returns false. No info or a different id falls back
     * to the file check with the id as a string.
     */
    public boolean isTryoutFont(int fontId) {
        if (FontResManager.INSTANCE.isThemeProviderEnabled()) {
            BaseManager.QueryResult managerInfo = FontResManager.INSTANCE.getFontInfo();
            if (managerInfo != null && CommonUtils2.formatIntString(fontId, "").equals(managerInfo.getResourceId())) {
                return "trial".equals(managerInfo.getAttribute());
            }
            LogUtil2.info("TryOutHelper",
                    "isTryoutFont: ThemeProvider enabled but getFontInfo returns null or resourceId not match, fallback to file check");
        }
        return TryOutResHelper.Companion.isTryOutFont("" + fontId);
    }

    /**
     * Always uses the file-based check, whatever the provider setting.
     */
    public boolean isTryoutFontContainsTheme() {
        return TryOutResHelper.Companion.isTryOutFont();
    }

    /**
     * Checked in order. A registered ware tag that is also outdated makes the theme invalid. In
     * provider mode, PERMANENT is valid and OLD_TRIAL_UPGRADED is invalid. Any other state expires
     * when elapsed time since the update exceeds 480000 ms, and it also needs auto_time set to 1.
     */
    public boolean isValidTheme() {
        if (getInstance().isRegisterUnfinishedWareTag(1)
                && getInstance().isWareOutDated(1)) {
            LogUtil2.debug("TryOutHelper", "not register theme ware");
            return false;
        }
        long currentTime = System.currentTimeMillis();

        if (ThemeResManager.INSTANCE.isThemeProviderEnabled()) {
            BaseManager.QueryResult managerInfo = ThemeResManager.INSTANCE.getThemeInfo();
            LogUtil2.info("TryOutHelper", "isValidTheme: ThemeProvider enabled, result=" + managerInfo);
            ThemeApplyState applyState = ThemeResManager.INSTANCE.getThemeApplyState();
            if (applyState == ThemeApplyState.PERMANENT) {
                return true;
            } else if (applyState == ThemeApplyState.OLD_TRIAL_UPGRADED) {
                LogUtil2.info("TryOutHelper", "new plugin but old device setting");
                return false;
            } else {
                // Example: updateTime 1,000,000 and now 1,500,000 give 500,000 ms, which is more
                // than 480,000, so the trial has expired.
                long updateTime = managerInfo.getUpdateTime();
                long trialDuration = currentTime - updateTime;
                LogUtil2.info("TryOutHelper",
                        "isValidTheme: trial theme, updateTime=" + updateTime
                                + ", elapsed=" + trialDuration
                                + ", TIMEOUT=" + TIME_OUT_INTERVAL);
                if (trialDuration > TIME_OUT_INTERVAL) {
                    LogUtil2.info("TryOutHelper", "isValidTheme: trial theme expired, invalid");
                    return false;
                }
                int autoTime = MathUtils3.parseInt(Settings.System.getString(
                        ThemeManagerApp.getApp().getContentResolver(), "auto_time"), 0);
                if (autoTime != 1) {
                    LogUtil2.info("TryOutHelper", "isValidTheme: not auto_time, invalid");
                    return false;
                } else {
                    LogUtil2.info("TryOutHelper", "isValidTheme: trial theme valid, auto_time enabled");
                    return true;
                }
            }
        }

        // File mode: a non-trial theme is valid at once; a trial needs auto_time on and a marker
        // modified at most 480000 ms ago, the limit itself included.
        if (!checkCurrentTheme()) {
            LogUtil2.debug("TryOutHelper", "not tryout theme");
            return true;
        }
        int autoTime = MathUtils3.parseInt(Settings.System.getString(
                ThemeManagerApp.getApp().getContentResolver(), "auto_time"), 0);
        if (autoTime != 1) {
            LogUtil2.info("TryOutHelper", "not auto_time");
            return false;
        }

        File configFile = new File(ThemeConstants.PATH_DATA_SKIN, "tried");
        long time = FileUtil2.getFileLastModifyTime(configFile);
        LogUtil2.debug("TryOutHelper", "isValidTheme troutFile time " + (System.currentTimeMillis() - time));
        return System.currentTimeMillis() - time <= TIME_OUT_INTERVAL;
    }

    /**
     * A stored time of 0 means no tag was registered, so the result is false. Otherwise the tag is
     * outdated once more than 480000 ms have passed since registration.
     */
    public boolean isWareOutDated(int key) {
        long time = PreferenceUtils.readLong(TRYOUT_TYPE + key + "time", 0L);
        return time != 0L && System.currentTimeMillis() - time > TIME_OUT_INTERVAL;
    }

    /**
     * Throttled by ClickThrottle. The trial mode travels as the intent action together with the
     * service id, and SINGLE_TOP reuses the preview activity when it is already on top. Launch
     * failures are logged, not thrown.
     */
    public void openOnlinePage(Context context, int serviceId, String trialmode) {
        LogUtil2.info("TryOutHelper", "openOnlinePage " + serviceId + " action " + trialmode);
        if (!ClickThrottle.canClick()) {
            return;
        }
        Intent intent = new Intent(context, OnlineThemePreviewActivity.class);
        intent.setAction(trialmode);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("service_id", serviceId);
        try {
            ActivityUtils.startActivity(intent);
        } catch (Throwable throwable) {
            MiscHelper.logThrowable(throwable, new StringBuilder("openOnlinePage e : "), "TryOutHelper");
        }
    }

    public void openOnlinePageFont(Context context, int serviceId, String trialmode) {
        LogUtil2.info("TryOutHelper", "openOnlinePageFont " + serviceId + " action " + trialmode);
        if (!ClickThrottle.canClick()) {
            return;
        }
        Intent intent = new Intent(context, OnlineFontPreviewActivity.class);
        intent.setAction(trialmode);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("service_id", serviceId);
        try {
            ActivityUtils.startActivity(intent);
        } catch (Throwable throwable) {
            MiscHelper.logThrowable(throwable, new StringBuilder("openOnlinePageFont Throwable : "),
                    "TryOutHelper");
        }
    }

    /**
     * Reads from the live description.xml, so after deleteTrialElement this returns whatever
     * parseElement gives for a missing element.
     */
    public String queryHitopId() {
        return XmlDomUtils.parseElement(
                new File(descriptionPath), "tryout_theme_hitop_id");
    }

    public String queryTitle() {
        return XmlDomUtils.parseElement(
                new File(descriptionPath), "tryout_resource_title");
    }

    /**
     * Builds a ThemeInfo from the cached description copy, not the live one. A missing or
     * unparsable id becomes -1, and a missing cache file returns null.
     */
    public ThemeInfo quitTrialThemeInfo() {
        File file = new File(cachedDescriptionPath);
        if (FileUtil2.isFileExists(file)) {
            ThemeInfo info = new ThemeInfo();
            String title =
                    XmlDomUtils.parseElement(file, "tryout_resource_title");
            String id =
                    XmlDomUtils.parseElement(file, "tryout_theme_hitop_id");
            info.setTitle(title);
            info.setServiceId(MathUtils3.parseInt(id, -1));
            return info;
        }
        return null;
    }

    /**
     * When no backup font title was saved, the system default is restored: title "Default", the
     * default icon name, no Chinese title, and the Chinese font file removed as root. The module
     * record, current font icon, file permissions and settings title are then refreshed and the
     * service is rebound. When isUpdateTheme is true, the configuration update, resource change
     * broadcast and main-thread task follow as well.
     */
    public void recoverBackupFont(boolean isUpdateTheme) {
        TryoutParams tryoutParams = TryOutResHelper.Companion.getTryoutParams();
        if (TextUtils.isEmpty(tryoutParams.getFontBackTitle())) {
            tryoutParams.setFontBackTitle("Default");
            tryoutParams.setFontBackIconPath("default_system_fontpaper");
            tryoutParams.setFontBackCnTitle(null);
            ShellUtils.rm("root", ThemeConstants.PATH_DATA_SKIN_FONT + "/DroidSansChinese.ttf");
        }
        LogUtil2.info("TryOutHelper", "recoverBackupFont needUpdateConfig " + isUpdateTheme);
        ModuleInfoHelper.updateFontModuleInfo(tryoutParams.getFontBackIconPath(),
                tryoutParams.getFontBackTitle(), tryoutParams.getFontBackCnTitle());
        ShellUtils.cp("775", tryoutParams.getFontBackIconPath(), FontHelper.CURRENT_FONT_ICON_PATH);
        FileUtil2.empowerToFile(ThemeConstants.PATH_DATA_SKIN + "tryoutData.json");
        FileUtil2.empowerToFile(FontHelper.CURRENT_FONT_ICON_PATH);
        FileUtil2.empowerToFile(ThemeConstants.PATH_DATA_SKIN_FONT + "/DroidSansChinese.ttf");
        FileUtilsEx.setPermissions(ThemeConstants.PATH_DATA_SKIN_FONT, ThemeConstants.FILE_RULE,
                android.os.Process.myUid(), 1023);
        ThemeTool.updateFontToSettingsDb(tryoutParams.getFontBackTitle());
        ThemeServiceHelper.bindService(ThemeManagerApp.getApp(), false);
        ThemeHelper.setUserChangeFont();
        if (isUpdateTheme) {
            ThemeHelper.setUserChangeTheme();
            ConfigurationUpdater.updateConfiguration(Boolean.FALSE, 1);
            ResChangeReceiver.sendResChangeBroadcast(ThemeManagerApp.getApp(),
                    4);
            MainThreadPoster.postInMainThread(new IndexedTaskRunnable(12));
        }
    }

    public void recoverFontDataFromCache(int serviceId) {
        TryOutResHelper.copyDataResFromCache(serviceId);
    }

    public void recoverFontTryoutDataFromCache(int serviceId) {
        TryOutResHelper.copyTryoutDataFromCache(serviceId);
    }

    /**
     * Provider mode is used only when it is enabled and has font info; the font is then reverted,
     * the database updated and the slim font relinked. Otherwise restoring happens only for an
     * active file-based trial font, and ends with recoverBackupFont(true).
     */
    public void recoverLastFont() {
        if (FontResManager.INSTANCE.isThemeProviderEnabled() && FontResManager.INSTANCE.getFontInfo() != null) {
            FontResManager.INSTANCE.revertFont();
            FontResManager.INSTANCE.updateDb();
            FontInfo.linkSlimFont();
            return;
        }
        if (TryOutHelper.getInstance().isTryoutFont()) {
            FontHelper.recoverFont();
            FontInfo.linkSlimFont();
            TryOutHelper.getInstance().recoverBackupFont(true);
        }
    }

    /**
     * When the current font is no longer valid, a font release is started with service id 0 and
     * false is returned. true means no recovery was needed.
     */
    public boolean recoverTimeOutTryoutFont() {
        if (!TryOutResHelper.Companion.isCurrentFontValid(ThemeManagerApp.getApp())) {
            LogUtil2.info("TryOutHelper", "is invalid need recover");
            getInstance().releaseThemeFont(ThemeManagerApp.getApp(), "release_font_from_time_fence", 0);
            return false;
        }
        return true;
    }

    /**
     * Stores the title-designer string and the current time under the TRYOUT_TYPE keys for this
     * tag, which isRegisterUnfinishedWareTag and isWareOutDated read later. A null item writes
     * nothing.
     */
    public void registerUnfinishedWareTag(ItemInfo itemInfo, int tag) {
        if (itemInfo == null) {
            return;
        }

        String info = itemInfo.title + "-" + itemInfo.designer;
        PreferenceUtils.writeString(TRYOUT_TYPE + tag, info);
        PreferenceUtils.writeLong(TRYOUT_TYPE + tag + "time", System.currentTimeMillis());
    }

    public boolean releaseTheme(Context context, String processAction) {
        return releaseTheme(context, processAction, false);
    }

    /**
     * Continues when forced, when the current theme is a trial, or when ware tag 1 is registered.
     * The release runs in TryOutTimeFenceService, started in the foreground with apply_type 1 and
     * the given action. Returns true only when a context was available to start it.
     */
    public boolean releaseTheme(Context context, String processAction, boolean force) {
        if (!force && !checkCurrentTheme() && !getInstance().isRegisterUnfinishedWareTag(1)) {
            LogUtil2.info("TryOutHelper", "releaseTheme but theme isChanged");
            return false;
        }

        if (context != null) {
            LogUtil2.info("TryOutHelper", "start releaseTheme service");
            Intent intent = new Intent(context, TryOutTimeFenceService.class);
            intent.putExtra("apply_type", 1);
            intent.setAction(processAction);
            context.startForegroundService(intent);
            return true;
        }
        return false;
    }

    /**
     * Font release: only while a font trial is active, with apply_type 2 and the service id.
     * Without a context the result is false.
     */
    public boolean releaseThemeFont(Context context, String processAction, int serviceId) {
        if (getInstance().isTryoutFont()) {
            if (context != null) {
                LogUtil2.info("TryOutHelper", "start releaseTheme service");
                Intent intent = new Intent(context, TryOutTimeFenceService.class);
                intent.putExtra("apply_type", 2);
                intent.putExtra("service_id", serviceId);
                intent.setAction(processAction);
                context.startForegroundService(intent);
                return true;
            }
        } else {
            LogUtil2.info("TryOutHelper", "releaseTheme but theme isChanged");
        }
        return false;
    }

    /**
     * Backup font info is persisted only in file mode; with the provider enabled the call does
     * nothing.
     */
    public void saveBackupFontInfo(String fontBackIconPath, String fontBackTitle,
            String fontBackCNTitle) {
        if (FontResManager.INSTANCE.isThemeProviderEnabled()) {
            return;
        }
        TryOutResHelper.Companion.saveBackupFontInfo(fontBackIconPath, fontBackTitle, fontBackCNTitle);
    }

    /**
     * With permission, any earlier mobile fence for this tag is removed first, then an online item
     * gets a 1200000 ms (20 minute) fence and an offline item a fence for its tag. Without
     * permission the item goes to ThemeTimeFenceManager instead. In both cases the ware tag is
     * recorded afterwards.
     */
    public void setAwareTag(Context context, ItemInfo itemInfo, Boolean isOnline,
            int tag) {
        if (MobileTimeFenceManager.checkPermission(context)) {
            MobileTimeFenceManager.getInstance().unRegisterMobileTimeFence(tag);
            if (isOnline) {
                MobileTimeFenceManager.getInstance().registerMobileTimeFence(itemInfo, 1200000L, Boolean.TRUE, 1);
            } else {
                MobileTimeFenceManager.getInstance().registerMobileTimeFence(itemInfo, tag);
            }
        } else {
            ThemeTimeFenceManager.getInstance(context).prepareConnect(itemInfo, tag);
        }
        registerUnfinishedWareTag(itemInfo, tag);
    }

    public void setCurrentTryout(boolean isTryout, String title, String id, String cnTitle) {
        TryOutResHelper.setCurrentFontInfo(isTryout, title, id, cnTitle);
    }

    /**
     * Clears the ware tag for this type first. An offline call needs a trial download item;
     * otherwise its notification is dismissed and nothing else happens. Online items get a
     * 259200000 ms (72 hour) fence, and only offline items get a trial notification.
     */
    public void showTrialNotifyAndSetTag(Context context, ItemInfo itemInfo, Boolean isOnline,
            int type) {
        unRegisterUnfinishedWareTag(type);
        if (!isOnline) {
            DispatchAdapter.logBoolean("showTrialNotifyAndSetTag isAudit = ", "TryOutHelper", isOnline);
            if (itemInfo == null || !itemInfo.isTrialDownload()) {
                NotifyManager.getInstance(context).dismissNotify(type);
                return;
            }
        }

        if (MobileTimeFenceManager.checkPermission(context)) {
            MobileTimeFenceManager.getInstance().unRegisterMobileTimeFence(type);
            if (isOnline) {
                MobileTimeFenceManager.getInstance().registerMobileTimeFence(itemInfo, 259200000L, Boolean.TRUE, 1);
            } else {
                MobileTimeFenceManager.getInstance().registerMobileTimeFence(itemInfo, type);
            }
        } else {
            ThemeTimeFenceManager.getInstance(context).prepareConnect(itemInfo, type);
        }
        if (!isOnline) {
            String finishAction = "trial_action_notify_finish";
            int notifyType = 1;
            String buyAction = "trial_action_notify_buy";

            // Type 2 selects the font action strings and notification type 2; every other type
            // keeps the theme values with type 1.
            if (type == 2) {
                finishAction = "trial_action_notify_font_finish";
                buyAction = "trial_action_font_notify_buy";
                notifyType = 2;
            }
            NotifyManager.getInstance(context).showTrialNotify(type, new DownloadInfo(itemInfo), notifyType,
                    buyAction, finishAction);
        }
        // The title is taken only when the item class matches the type, ThemeInfo for 1 and
        // FontInfo for 2; otherwise the name stays empty.
        String name = "";
        if (itemInfo instanceof ThemeInfo && type == 1) {
            name = ((ThemeInfo) itemInfo).getTitle();
        } else if (itemInfo instanceof FontInfo && type == 2) {
            name = ((FontInfo) itemInfo).getTitle();
        }
        // Only theme trials are marked in description.xml. The cache copy is made after the
        // insert, so quitTrialThemeInfo can read the new id and title.
        if (type == 1) {
            insertTrialElement(String.valueOf(itemInfo.getServiceId()), name);
            cacheTrialThemeInfo();
        }
    }

    public void unRegisterMobileTimeFence(Context context, int flag) {
        if (MobileTimeFenceManager.checkPermission(context)) {
            MobileTimeFenceManager.getInstance().unRegisterMobileTimeFence(flag);
        } else {
            ThemeTimeFenceManager.getInstance(context);
            ThemeTimeFenceManager.unregisterTimeTick(flag);
        }
    }

    /**
     * Writes a null title and a zero time, so isWareOutDated returns false afterwards.
     */
    public void unRegisterUnfinishedWareTag(int key) {
        PreferenceUtils.writeString(TRYOUT_TYPE + key, null);
        PreferenceUtils.writeLong(TRYOUT_TYPE + key + "time", 0L);
    }

    /**
     * Copies a stored font's icon path and titles into the font module record and its title into
     * the settings database. An empty id or an unknown font returns false with no writes.
     */
    public boolean updateFontDb(String serviceId) {
        if (TextUtils.isEmpty(serviceId)) {
            LogUtil2.info("TryOutHelper", "updateDb is empty serviceId");
            return false;
        }
        FontInfo fontInfo = FontInfo.getFontInfoById(serviceId);
        if (fontInfo == null) {
            LogUtil2.info("TryOutHelper", "updateDb info == null");
            return false;
        }
        ModuleInfoHelper.updateFontModuleInfo(fontInfo.getFontIconPath(),
                fontInfo.getTitle(), fontInfo.getCNTitle());
        ThemeTool.updateFontToSettingsDb(fontInfo.getTitle());
        return true;
    }

    /**
     * Needs the staging folder filled by copyAndZipCurrentTheme. It stops early when no home
     * wallpaper can be set. Otherwise it writes the DIY module data into the staged description,
     * adds cached fonts during a font trial, and zips the top-level entries other than aod.
     */
    public boolean zipCurrentTheme() {
        LogUtil2.info("TryOutHelper", "zipCurrentTheme tryout start");
        if (!reNameWallpaper()) {
            LogUtil2.info("TryOutHelper", "zipCurrentTheme fileCopy failed");
            return false;
        }
        LogUtil2.info("TryOutHelper", "zipCurrentTheme fileCopy && checkWallpaper success ");
        File folder = FileUtil2.newFile(trialDir);
        File outZipFile = FileUtil2.newFile(CACHE_THEME_ZIP);
        File descFile =
                FileUtil2.newFile(trialDir, "description.xml");
        TryoutParams params = TryOutHelper.getInstance().getTryoutParams();
        diyModuleInsert(descFile, params);
        if (params.isFontTryout()) {
            String fontDir = ThemeManagerApp.getApp().getCacheDir() + File.separator + "fonts";
            FileUtil2.atomCopyDir(fontDir, trialDir + "fonts", false);
        }
        List<File> resFiles = FileUtil2.listFilesInDir(folder, false);
        removeAod(resFiles);
        // The zipFiles result is only logged; the return value of the method depends on the rename
        // below.
        LogUtil2.info("TryOutHelper", "zipCurrentTheme zip \uff1a" + ZipUtils.zipFiles(resFiles, outZipFile, ""));
        File dstZipFile = FileUtil2.newFile(CACHE_THEME_ZIP);
        // The archive gets its .hnt name only through this rename, and true means the rename
        // succeeded.
        if (dstZipFile.renameTo(FileUtil2.newFile(CACHE_THEME_HNT))) {
            return true;
        }
        LogUtil2.error("TryOutHelper", "zipCurrentTheme renameTo file fail !");
        return false;
    }
}
