/*
 * Reads and writes the rows for modules named unlock, icons, unlock_wallpaper, home_wallpaper,
 * fonts and coverscreen through the provider at ModuleInfo.CONTENT_URI, and works out which
 * wallpaper file a theme should preview. Updates are keyed either by _id or by module_name; the
 * per-module update methods all funnel into the ContentValues form of updateModuleInfo. Queries
 * build ModuleInfo objects from cursor rows and close the cursor on every path. Caught provider
 * errors are logged and turn into null, empty or partial results instead of being thrown.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.OperationCanceledException;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.android.thememanager.common.FileUtil2;
import com.hihonor.android.thememanager.common.ModuleInfo;
import com.hihonor.android.thememanager.common.PowerThemeHelper;
import com.hihonor.android.thememanager.common.ThemeConstants;
import com.hihonor.android.thememanager.common.ThemeInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ModuleInfoHelper {
    /**
     * Public and mutable, so any caller can change it; the static block fills it with unlock,
     * icons, unlock_wallpaper and home_wallpaper, in that order.
     */
    public static ArrayList<String> DEFAULT_MODULE = new ArrayList<>();
    public static final int INIT_SIZE = 16;

    static {
        DEFAULT_MODULE.add("unlock");
        DEFAULT_MODULE.add("icons");
        DEFAULT_MODULE.add("unlock_wallpaper");
        DEFAULT_MODULE.add("home_wallpaper");
    }

    /**
     * Updates the row whose _id equals the module id with every column from convertToValues, and
     * does nothing when either argument is null. Only SQLiteException, SQLException,
     * IllegalStateException and OperationCanceledException are caught and logged; any other
     * exception reaches the caller.
     */
    public static void updateModuleInfo(Context context, ModuleInfo moduleInfo) {
        if (!(moduleInfo == null || context == null)) {
            try {
                String moduleId = String.valueOf(moduleInfo.getModuleId());
                ContentValues sendContent = moduleInfo.convertToValues();
                context.getContentResolver().update(ModuleInfo.CONTENT_URI, sendContent, "_id = ?", new String[]{moduleId});
            } catch (SQLiteException unused) {
                LogUtil2.error("ModuleInfoHelper", "updateModuleInfo SQLiteException");
            } catch (SQLException unused2) {
                LogUtil2.error("ModuleInfoHelper", "updateModuleInfo SQLException");
            } catch (IllegalStateException unused3) {
                LogUtil2.error("ModuleInfoHelper", "updateModuleInfo IllegalStateException");
            } catch (OperationCanceledException unused4) {
                LogUtil2.error("ModuleInfoHelper", "updateModuleInfo OperationCanceledException");
            }
        }
    }

    /**
     * Arguments go positionally into updateModuleInfo, so noticeText is stored as preview_path,
     * displayName as display_name_en and displayNameZh as display_name_zh on the unlock row.
     */
    public static void updateLockStyleModuleInfo(String noticeText, String displayName, String displayNameZh) {
        updateModuleInfo("unlock", noticeText, displayName, displayNameZh);
    }

    /**
     * Writes the unlock_wallpaper row: showText becomes preview_path and moduleId becomes
     * display_name_en; the row is chosen by module_name alone.
     */
    public static void updateLockWallpaperModuleInfo(String showText, String moduleId, String displayNameZh) {
        updateModuleInfo("unlock_wallpaper", showText, moduleId, displayNameZh);
    }

    /**
     * Writes the home_wallpaper row with switchDrawables as preview_path, showText as
     * display_name_en and displayNameZh as display_name_zh.
     */
    public static void updateHomeWallpaperModuleInfo(String switchDrawables, String showText, String displayNameZh) {
        updateModuleInfo("home_wallpaper", switchDrawables, showText, displayNameZh);
    }

    /**
     * Same mapping for the icons row: switchIcons to preview_path, showText to display_name_en,
     * displayNameZh to display_name_zh.
     */
    public static void updateIconsModuleInfo(String switchIcons, String showText, String displayNameZh) {
        updateModuleInfo("icons", switchIcons, showText, displayNameZh);
    }

    /**
     * Passes needForbidNotify false, so the fonts row is updated without touching
     * need_forbid_notify.
     */
    public static void updateFontModuleInfo(String switchIcons, String showText, String title) {
        updateFontModuleInfo(switchIcons, showText, title, false);
    }

    /**
     * Returns the first matching row, or null when nothing matches, the query fails or context is
     * null. Asking for coverscreen when it is absent inserts that row and returns the new item.
     */
    public static ModuleInfo loadModuleInfo(Context context, String moduleName) {
        List<ModuleInfo> loadModuleInfo = loadModuleInfo(context, "module_name=?", new String[]{moduleName});
        ModuleInfo moduleInfo = null;
        if (!ArrayUtils.isEmpty(loadModuleInfo)) {
            moduleInfo = loadModuleInfo.get(0);
        }
        LogUtil2.info("ModuleInfoHelper", "loadModuleInfo moduleName=" + moduleName + ",info=" + moduleInfo);
        return moduleInfo;
    }

    /**
     * Returns a non-null list in cursor order. If an exception is thrown partway through, the rows
     * read so far are returned, since the final catch takes any Exception; the finally block
     * closes the cursor on every path.
     */
    public static List<ModuleInfo> loadModuleInfo(@NonNull Context context, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        ArrayList arrayList = new ArrayList(16);
        if (context == null || context.getContentResolver() == null) {
            LogUtil2.warn("ModuleInfoHelper", "loadModuleInfo: invalid context or content resolver");
            return arrayList;
        }
        try {
            cursor = context.getContentResolver().query(ModuleInfo.CONTENT_URI, null, selection, selectionArgs, null);
            if (cursor != null) {
                // The cover screen module is added when it was asked for but is missing from the table
                boolean isInsertCoverScreen = selectionArgs != null && Arrays.asList(selectionArgs).contains("coverscreen");
                // A coverscreen row in the result clears the insert flag, so this method never
                // inserts a row that the query already returned.
                while (cursor.moveToNext()) {
                    ModuleInfo moduleInfo = new ModuleInfo(cursor);
                    arrayList.add(moduleInfo);
                    LogUtil2.info("ModuleInfoHelper", "loadModuleInfo name=" + moduleInfo.getModuleName() + ",status=" + moduleInfo.getStatus() + ",displayName=" + moduleInfo.getDisplayNameEn());
                    if ("coverscreen".equals(moduleInfo.getModuleName())) {
                        isInsertCoverScreen = false;
                    }
                }
                // Example: loadModuleInfo(context, "module_name=?", {"coverscreen"}) with no such
                // row keeps the flag true, so a row with type 1 and status 1 is inserted and
                // becomes the only list item. insertModuleItem only logs its own failures, so the
                // item is appended even if the insert did not happen.
                if (isInsertCoverScreen) {
                    arrayList.add(insertModuleItem(context, R.string.module_coverscreen, "coverscreen", 1, 1));
                }
                LogUtil2.info("ModuleInfoHelper", "loadModuleInfo isInsertCoverScreen : " + isInsertCoverScreen);
            } else {
                LogUtil2.info("ModuleInfoHelper", "loadModuleInfo but cursor is empty");
            }
        } catch (SQLiteException unused) {
            LogUtil2.error("ModuleInfoHelper", "loadModuleInfo SQLiteException");
        } catch (SQLException unused2) {
            LogUtil2.error("ModuleInfoHelper", "loadModuleInfo SQLException");
        } catch (IllegalStateException unused3) {
            LogUtil2.error("ModuleInfoHelper", "loadModuleInfo IllegalStateException");
        } catch (OperationCanceledException unused4) {
            LogUtil2.error("ModuleInfoHelper", "loadModuleInfo OperationCanceledException");
        } catch (Exception e) {
            LogUtil2.error("ModuleInfoHelper", "loadModuleInfo Exception", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return arrayList;
    }

    /**
     * Inserts one row from the four values and returns a ModuleInfo built from the same values
     * rather than read back from the provider, with moduleNameId as its module id. It is returned
     * whether or not the insert succeeded; the five caught exception types are logged with name
     * and status.
     */
    public static ModuleInfo insertModuleItem(@NonNull Context context, int moduleNameId, String moduleName, int moduleType, int status) {
        ContentValues sendContent = new ContentValues();
        sendContent.put("module_name_id", Integer.valueOf(moduleNameId));
        sendContent.put("module_name", moduleName);
        sendContent.put("module_type", Integer.valueOf(moduleType));
        sendContent.put("status", Integer.valueOf(status));
        ModuleInfo info = new ModuleInfo();
        info.setModuleId(moduleNameId);
        info.setModuleName(moduleName);
        info.setModuleType(moduleType);
        info.setStatus(status);
        try {
            context.getContentResolver().insert(ModuleInfo.CONTENT_URI, sendContent);
            LogUtil2.info("ModuleInfoHelper", "insertModuleItem name=" + moduleName + ",status=" + status);
        } catch (SQLiteException unused) {
            LogUtil2.error("ModuleInfoHelper", "insertModuleItem SQLiteException withName=" + moduleName + ",status=" + status);
        } catch (SQLException unused2) {
            LogUtil2.error("ModuleInfoHelper", "insertModuleItem SQLException withName=" + moduleName + ",status=" + status);
        } catch (IllegalStateException unused3) {
            LogUtil2.error("ModuleInfoHelper", "insertModuleItem IllegalStateException withName=" + moduleName + ",status=" + status);
        } catch (OperationCanceledException unused4) {
            LogUtil2.error("ModuleInfoHelper", "insertModuleItem OperationCanceledException withName=" + moduleName + ",status=" + status);
        } catch (IllegalArgumentException unused5) {
            LogUtil2.error("ModuleInfoHelper", "insertModuleItem IllegalArgumentException withName=" + moduleName + ",status=" + status);
        }
        return info;
    }

    /**
     * Selects rows with status 1 whose module_type is neither 3 nor 5, the two types being bound
     * as the strings "3" and "5".
     */
    public static List<ModuleInfo> loadDiyModuleInfo(Context context) {
        return loadModuleInfo(context, "status = 1 AND module_type !=?  AND module_type !=? ", new String[]{String.valueOf(3), String.valueOf(5)});
    }

    /**
     * Looks the name up through the application's resolver; returns null when no row exists or a
     * caught provider error occurs.
     */
    public static ModuleInfo queryCurrentUse(String moduleName) {
        ModuleInfo previewModuleInfo = null;
        try {
            Cursor cursor = ThemeManagerApp.getApp().getContentResolver().query(ModuleInfo.CONTENT_URI, null, "module_name = ?", new String[]{moduleName}, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        previewModuleInfo = new ModuleInfo(cursor);
                    }
                } catch (Throwable th) {
                    // Closes the cursor before rethrowing; a failure while closing is attached as
                    // suppressed, so the outer catches see the original exception.
                    try {
                        cursor.close();
                    } catch (Throwable closeError) {
                        th.addSuppressed(closeError);
                    }
                    throw th;
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (SQLiteException unused) {
            LogUtil2.error("ModuleInfoHelper", "queryCurrentUse SQLiteException");
        } catch (SQLException unused2) {
            LogUtil2.error("ModuleInfoHelper", "queryCurrentUse SQLException");
        } catch (IllegalStateException unused3) {
            LogUtil2.error("ModuleInfoHelper", "queryCurrentUse IllegalStateException");
        } catch (OperationCanceledException unused4) {
            LogUtil2.error("ModuleInfoHelper", "queryCurrentUse OperationCanceledException");
        }
        return previewModuleInfo;
    }

    /**
     * Any name other than the two wallpapers returns an empty string without querying. Both
     * wallpaper rows come back in one query and the loop keeps the preview_path of the matching
     * one, so the result stays empty when that row is missing or a caught error occurs.
     */
    public static String queryCurrentWallpaper(@NonNull String moduleName) {
        if (!"unlock_wallpaper".equals(moduleName) && !"home_wallpaper".equals(moduleName)) {
            return "";
        }
        Uri uri = ModuleInfo.CONTENT_URI;
        String retStr = "";
        try {
            Cursor cursor = ThemeManagerApp.getApp().getContentResolver().query(uri, null, "module_name = ? or module_name = ?", new String[]{"home_wallpaper", "unlock_wallpaper"}, null);
            if (cursor != null) {
                try {
                    while (cursor.moveToNext()) {
                        ModuleInfo previewModuleInfo = new ModuleInfo(cursor);
                        if (previewModuleInfo.getModuleName().equals(moduleName)) {
                            retStr = previewModuleInfo.getPreviewPath();
                            break;
                        }
                    }
                } catch (Throwable th) {
                    try {
                        cursor.close();
                    } catch (Throwable closeError) {
                        th.addSuppressed(closeError);
                    }
                    throw th;
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (SQLiteException unused) {
            LogUtil2.error("ModuleInfoHelper", "queryCurrentWallpaper SQLiteException");
        } catch (SQLException unused2) {
            LogUtil2.error("ModuleInfoHelper", "queryCurrentWallpaper SQLException");
        } catch (IllegalStateException unused3) {
            LogUtil2.error("ModuleInfoHelper", "queryCurrentWallpaper IllegalStateException");
        } catch (OperationCanceledException unused4) {
            LogUtil2.error("ModuleInfoHelper", "queryCurrentWallpaper OperationCanceledException");
        }
        return retStr;
    }

    /**
     * Writes the fonts row: directory becomes preview_path, commit display_name_en and
     * sdcardOverlayWallpaperPath display_name_zh.
     */
    public static void updateFontModuleInfo(String directory, String commit, String sdcardOverlayWallpaperPath, boolean needForbidNotify) {
        updateModuleInfo("fonts", directory, commit, sdcardOverlayWallpaperPath, needForbidNotify);
    }

    /**
     * Maps by position: showDrawables to preview_path, showIcons to display_name_en, title to
     * display_name_zh; the log prints showIcons under the label title. ContentValues keeps a null
     * argument as null, so that column is written as NULL rather than left unchanged.
     */
    public static void updateModuleInfo(String moduleName, String showDrawables, String showIcons, String title) {
        LogUtil2.info("ModuleInfoHelper", "updateModuleInfo : module = " + moduleName + " title = " + showIcons);
        ContentValues contenValues = new ContentValues();
        contenValues.put("display_name_en", showIcons);
        contenValues.put("display_name_zh", title);
        contenValues.put("preview_path", showDrawables);
        updateModuleInfo(contenValues, moduleName);
    }

    public static void updateModuleInfo(String moduleName, String showDrawables, String showIcons, String title, boolean needForbidNotify) {
        LogUtil2.info("ModuleInfoHelper", "updateModuleInfo : module = " + moduleName + " title = " + showIcons);
        ContentValues contentValues = new ContentValues();
        contentValues.put("display_name_en", showIcons);
        contentValues.put("display_name_zh", title);
        contentValues.put("preview_path", showDrawables);
        // When the flag is false the column is absent from the update, so its stored value is
        // kept.
        if (needForbidNotify) {
            contentValues.put("need_forbid_notify", true);
        }
        updateModuleInfo(contentValues, moduleName);
    }

    /**
     * Updates every row whose module_name equals the name; String.valueOf turns a null name into
     * the text "null". Any Exception is caught and passed to ExceptionLogHelper with the module
     * name in the message, so none reaches the caller.
     */
    public static void updateModuleInfo(ContentValues contentValues, String moduleName) {
        try {
            ThemeManagerApp.getApp().getContentResolver().update(ModuleInfo.CONTENT_URI, contentValues, "module_name = ?", new String[]{String.valueOf(moduleName)});
        } catch (Exception e) {
            ExceptionLogHelper.logException(e, new StringBuilder(StringConcatHelper.concat("updateModuleInfo moduleName = ", moduleName, " , CauseException : ")), "ModuleInfoHelper");
        }
    }

    /**
     * Returns a bare file name, not a path. An empty module, a null themeInfo or any module other
     * than the two wallpapers gives an empty string.
     */
    public static String getWallpaperNameByDataSkin(String module, ThemeInfo themeInfo) {
        if (TextUtils.isEmpty(module) || themeInfo == null) {
            return "";
        }
        switch (module) {
            // Prefers unlock_wallpaper_0.jpg, then unlock_wallpaper_1.jpg, in
            // PATH_DATASKIN_WALLPAPER; when neither exists the home wallpaper name is used for the
            // lock screen as well.
            case "unlock_wallpaper": {
                String unlockWallpaper1 = ThemeConstants.PATH_DATASKIN_WALLPAPER + "unlock_wallpaper_0.jpg";
                String unlockWallpaper2 = ThemeConstants.PATH_DATASKIN_WALLPAPER + "unlock_wallpaper_1.jpg";
                if (FileUtil2.isFileExists(unlockWallpaper1)) {
                    return "unlock_wallpaper_0.jpg";
                }
                if (FileUtil2.isFileExists(unlockWallpaper2)) {
                    return "unlock_wallpaper_1.jpg";
                }
                return ThemeConstants.getHomeWallpaperName();
            }
            case "home_wallpaper":
                // The dark name is picked only when wallpaperDark is exactly "true" and the power
                // theme is on; "TRUE" or null gives the normal home name.
                if (!"true".equals(themeInfo.wallpaperDark) || !PowerThemeHelper.isPowerThemeOn(ThemeManagerApp.getApp())) {
                    return ThemeConstants.getHomeWallpaperName();
                }
                return ThemeConstants.getHomeDarkWallpaperName();
            default:
                return "";
        }
    }

    /**
     * Returns a full path. A null themeInfo gives the default home wallpaper path; otherwise
     * unlock_wallpaper_0.jpg, unlock_wallpaper_1.jpg, home_wallpaper_0.jpg and
     * home_wallpaper_0.png are tried in that order under the installed wallpaper path.
     */
    public static String getUnlockPreviewPath(ThemeInfo themeInfo) {
        if (themeInfo == null) {
            return ThemeConstants.getHomeWallpaperPath();
        }
        String unlockDefaultPath1 = themeInfo.getWallpaperInstalledPath() + "unlock_wallpaper_0.jpg";
        String unlockDefaultPath2 = themeInfo.getWallpaperInstalledPath() + "unlock_wallpaper_1.jpg";
        String sdcardOverlayWallpaperPath = themeInfo.getSdcardOverlayWallpaperPath();
        // With user customization, each candidate whose copy exists under the sdcard overlay path
        // is replaced file by file. Order still decides: if only unlock_wallpaper_1.jpg is on the
        // overlay but unlock_wallpaper_0.jpg is installed, the installed _0 file is returned.
        if (themeInfo.getSupportUserCustom()) {
            if (FileUtil2.isFileExists(sdcardOverlayWallpaperPath + "unlock_wallpaper_0.jpg")) {
                LogUtil2.debug("ModuleInfoHelper", "getUnlockPreviewPath: use sdcard overlay CURRENT_LOCKWALLPAPER_NAME cover");
                unlockDefaultPath1 = themeInfo.getSdcardOverlayWallpaperPath() + "unlock_wallpaper_0.jpg";
            }
            if (FileUtil2.isFileExists(sdcardOverlayWallpaperPath + "unlock_wallpaper_1.jpg")) {
                LogUtil2.debug("ModuleInfoHelper", "getUnlockPreviewPath: use sdcard overlay CURRENT_LOCKWALLPAPER_NAME_ONE cover");
                unlockDefaultPath2 = sdcardOverlayWallpaperPath + "unlock_wallpaper_1.jpg";
            }
        }
        if (FileUtil2.isFileExists(unlockDefaultPath1)) {
            return unlockDefaultPath1;
        }
        if (FileUtil2.isFileExists(unlockDefaultPath2)) {
            return unlockDefaultPath2;
        }
        String unlockDefaultPath3 = themeInfo.getWallpaperInstalledPath() + "home_wallpaper_0.jpg";
        String unlockDefaultPath4 = themeInfo.getWallpaperInstalledPath() + "home_wallpaper_0.png";
        if (themeInfo.getSupportUserCustom()) {
            if (FileUtil2.isFileExists(themeInfo.getSdcardOverlayWallpaperPath() + "home_wallpaper_0.jpg")) {
                LogUtil2.debug("ModuleInfoHelper", "getUnlockPreviewPath: use sdcard overlay CURRENT_HOMEWALLPAPER_NAME cover");
                unlockDefaultPath3 = themeInfo.getSdcardOverlayWallpaperPath() + "home_wallpaper_0.jpg";
            }
            if (FileUtil2.isFileExists(themeInfo.getSdcardOverlayWallpaperPath() + "home_wallpaper_0.png")) {
                LogUtil2.debug("ModuleInfoHelper", "getUnlockPreviewPath: use sdcard overlay CURRENT_HOMEWALLPAPER_NAME_PNG cover");
                unlockDefaultPath4 = themeInfo.getSdcardOverlayWallpaperPath() + "home_wallpaper_0.png";
            }
        }
        boolean isFileExists1 = FileUtil2.isFileExists(unlockDefaultPath3);
        boolean isFileExists2 = FileUtil2.isFileExists(unlockDefaultPath4);
        if (isFileExists1) {
            return unlockDefaultPath3;
        }
        if (isFileExists2) {
            return unlockDefaultPath4;
        }
        // When none of the four files exists the home_wallpaper_0.jpg candidate is still returned,
        // so a non-null themeInfo never yields an empty or null result.
        return unlockDefaultPath3;
    }
}
