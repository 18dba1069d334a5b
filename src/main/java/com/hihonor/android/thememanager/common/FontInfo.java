/*
 * Models one font resource and moves it between the server response, the font table behind the
 * content provider, and the on-device skin directory. Server beans become instances through
 * parseFontInfoList and parseSingleFontInfo. Table rows come back through the Cursor constructor,
 * and single-row lookups share queryFontInfoByDb. Instances go back to the table through
 * convertToValues for insert, save and update. Applying a font goes through copyFontToDataSkin,
 * which either writes the ttf under the data skin directory and then links it, or hands the files
 * to a PluginThemeApply. Provider and file errors are logged and turned into null, zero, false or
 * a failure result; they are not thrown.
 */
package com.hihonor.android.thememanager.common;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.Bundle;
import android.os.OperationCanceledException;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.Process;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.android.os.FileUtilsEx;
import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.android.thememanager.hitop.entity.res.GetFontRspBean;
import com.hihonor.android.thememanager.hitop.mate.HotRankVo;
import com.hihonor.android.thememanager.incentive.entity.TimeLimitIncentiveInfo;
import com.hihonor.android.thememanager.theme.apply.PluginThemeApply;
import com.hihonor.android.thememanager.update.UpdateCheck;
import com.hihonor.android.thememanager.utils.GsonUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.ShellUtils;
import unnamed.ApplyResult;
import unnamed.ElfSupportChecker;
import unnamed.CollectionUtils;
import unnamed.LogUtil2;
import unnamed.HitopHelper;
import unnamed.ThemeTool;
import unnamed.FontHelper;
import unnamed.CommonUtils2;
import unnamed.UpdateCacheParser;
import unnamed.DecryptFileHelper;
import unnamed.MathUtils3;
import unnamed.ThemeConfigDao;
import unnamed.ModuleInfoHelper;
import unnamed.ErrorLogger4;

/**
 * Font info item.
 *
 */
public class FontInfo extends ItemInfo {
    // database table name
    public static final String TABLE_NAME = "fontInfo";

    /**
     * Content provider authority.
     */
    public static final String AUTHORITY = "com.hihonor.android.thememanager.ContentProvider";

    /**
     * Content provider uri.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE_NAME);

    /**
     * Column name read by the Cursor constructor and written by convertToValues; FONT_PREVIEW_PATH
     * and SERVICE_ID below are used the same way.
     */
    public static final String FONT_ICON_PATH = "font_icon_path";

    public static final String FONT_PREVIEW_PATH = "font_preview_path";

    public static final String SERVICE_ID = "service_id";

    public static final String JSON_FILE_PATH = "jsom_file_path";

    public static final String LANGUAGE_NAMES = "language_names";

    public static final String LANGUAGE = "language";

    /**
     * MIME types in the vnd.android.cursor dir and item forms, for provider results of many rows
     * and of one row.
     */
    public static final String CONTENT_TYPE_MODULE = "vnd.android.cursor.dir/vnd.hihonor.fontinfo";

    public static final String CONTENT_ITEM_TYPE_MODULE = "vnd.android.cursor.item/vnd.hihonor.fontinfo";

    /**
     * Fetched from ThemeManagerApp.getApp() during class initialisation. queryFontInfoByDb,
     * queryDownloadedFont and updateFontInfoData use it. insertFontInfoToDb, saveFontInfoToDb and
     * deleteFontInfo use the caller's Context instead.
     */
    private static final ContentResolver sContentResolver = ThemeManagerApp.getApp().getContentResolver();

    /**
     * createFromParcel goes through the Parcel constructor, which must read fields in exactly the
     * order writeToParcel writes them.
     */
    public static final Parcelable.Creator<FontInfo> CREATOR = new Parcelable.Creator<FontInfo>() {
        @Override
        public FontInfo createFromParcel(Parcel parcel) {
            return new FontInfo(parcel);
        }

        @Override
        public FontInfo[] newArray(int size) {
            return new FontInfo[size];
        }
    };
    private static final String TAG = "FontInfo";
    /**
     * Initial capacity only; the lists grow past it as needed.
     */
    private static final int ARRAY_LIST_SIZE = 10;
    /**
     * Passed as the third argument to ResInitHelper.prepareInfoVersion when
     * getUpdatableFontInfoList compares a local version with a cloud version.
     */
    private static final int FONT_INFO_LENGTH = 3;

    /**
     * Wildcard appended to the cache directory path for the root rm calls in both
     * copyFontToDataSkin methods. It removes the .ttf files at the top level of the app cache
     * directory.
     */
    private static final String FONT_FORMAT = "*.ttf";
    /**
     * isFirmware4 compares against this value. The Cursor constructor replaces it with
     * FontHelper's result when preview paths are stored, and parseSingleFontInfo falls back to the
     * same "4" when the bean has no firmware version.
     */
    private String previewImageType = "4";
    /**
     * Stored in the table as one string joined by '|' and split back on '|' when read. A first
     * entry of "default_system_fontpaper" marks the built-in font in both copyFontToDataSkin
     * methods and in isDefaultFont.
     */
    private List<String> mFontPreviewPath = new ArrayList<>();
    private String mFontIconPath;
    private String mFileName;
    /**
     * Set by setIsTrail, setTrail and getFontPath; getFontPath passes it to ThemeHelper to choose
     * the trial download path. Nothing in this class sets it back to false except setTrail.
     */
    private boolean isTrail = false;
    /**
     * When true, getFontInfoByDb(Context, FontInfo) also matches the stored hitop_id against
     * resId.
     */
    private boolean isAudit = false;
    private List<String> detailPreviewUrlList = new ArrayList<>();
    private String squareIconUrl;
    private String verticalIconUrl;
    /**
     * Not written to the parcel, so an unparcelled copy has it null. setPreviewFilesUrl also
     * passes the list to FontHelper.shareFontPreview.
     */
    private List<String> previewFilesUrl;

    /**
     * Fields keep their initial values: preview type "4" and empty preview and detail lists.
     */
    public FontInfo() {
    }

    /**
     * The superclass reads its part first, then the fields here are read in the same order
     * writeToParcel writes them. readList appends into the already empty lists created at field
     * initialisation.
     */
    public FontInfo(@NonNull Parcel parcel) {
        super(parcel);
        previewImageType = parcel.readString();
        parcel.readList(mFontPreviewPath, String.class.getClassLoader());
        mFileName = parcel.readString();
        mFontIconPath = parcel.readString();
        parcel.readList(detailPreviewUrlList, String.class.getClassLoader());
        timeLimitIncentiveInfo = parcel.readParcelable(TimeLimitIncentiveInfo.class.getClassLoader());
    }

    /**
     * The superclass reads the shared columns first, then the font columns are read here by name.
     * A null cursor leaves a default object.
     */
    public FontInfo(Cursor cursor) {
        super(cursor);
        if (cursor == null) {
            return;
        }

        // Preview paths are split on '|', so "a.png|b.png" gives two entries, and the preview type
        // is then derived from them. An empty column keeps the empty list and type "4".
        String idStr = cursor.getString(cursor.getColumnIndex(FONT_PREVIEW_PATH));
        if (!TextUtils.isEmpty(idStr)) {
            mFontPreviewPath = Arrays.asList(idStr.split("\\|"));
            previewImageType = FontHelper.dealLocalFontPreviewType(mFontPreviewPath);
        }
        mFontIconPath = cursor.getString(cursor.getColumnIndex(FONT_ICON_PATH));
        serviceId = cursor.getInt(cursor.getColumnIndex(SERVICE_ID));
        // The cover URL comes from the "spare_one" column. package_path is read here, and
        // saveFontInfoToDb adds it explicitly when updating an existing row.
        coverUrl = cursor.getString(cursor.getColumnIndex("spare_one"));
        packagePath = cursor.getString(cursor.getColumnIndex("package_path"));
        String timeLimitIncentiveInfoStr = cursor.getString(cursor.getColumnIndex("time_limit_incentive_info"));
        // The incentive info is stored as JSON, and convertToValues writes it back with
        // GsonUtils.toJson.
        timeLimitIncentiveInfo = GsonUtils.fromJson(timeLimitIncentiveInfoStr, TimeLimitIncentiveInfo.class);
    }

    /**
     * Applies a font and returns an ApplyResult instead of a boolean. With a plugin, three cases
     * are tried in order. The built-in font only queues the "fonts" entry for deletion. A file
     * path ending in a theme resource suffix is decrypted, unzipped into the plugin's first cache
     * and its fonts directory copied. Anything else is resolved to a ttf, staged in cacheDir/fonts
     * and handed to the plugin together with an optional icon.
     */
    public static ApplyResult copyFontToDataSkin(@NonNull FontInfo fontInfo,
            @Nullable PluginThemeApply pluginThemeApply) {
        // Without a plugin applier, copy straight into the data skin directory
        if (pluginThemeApply == null) {
            if (!copyFontToDataSkin(fontInfo)) {
                return ApplyResult.failure("copyFontToDataSkin IOException");
            }
            return ApplyResult.success();
        }
        try {
            // The built-in font is recognised by its first preview path. No file is copied for it;
            // the plugin only removes the current fonts entry.
            boolean isAndroidFont = !CollectionUtils.isEmpty(fontInfo.mFontPreviewPath) &&
                    "default_system_fontpaper".equals(fontInfo.mFontPreviewPath.get(0));
            if (isAndroidFont){
                pluginThemeApply.addDeleteFile("fonts");
                LogUtil2.info(TAG, "copyFontToDataSkin via PluginThemeApply: default font, skip fileCopy");
                return ApplyResult.success();
            }

            // A path ending in any of THEME_RES_SUFFIX means the font ships inside a theme package
            // and must be taken from that package.
            if (!TextUtils.isEmpty(fontInfo.getFilePath()) && Arrays.stream(ThemeConstants.THEME_RES_SUFFIX)
                    .anyMatch(fontInfo.getFilePath()::endsWith)) {
                ThemeInfo decryptTheme = DecryptFileHelper.getDecryptTheme(fontInfo.resId,
                        String.valueOf(fontInfo.serviceId), fontInfo.packagePath, false);
                // If decryption gives no ThemeInfo, the result is a failure and nothing is queued
                // with the plugin.
                if (decryptTheme != null){
                    pluginThemeApply.unzipTheme2CacheOne(decryptTheme);
                    File fontCacheOne = new File(pluginThemeApply.getCacheOnePath() + File.separator + "fonts");
                    pluginThemeApply.addDeleteFile("Default");
                    // The unzip must have produced a fonts directory; if it did not, the failure
                    // message carries the path that was checked.
                    if (fontCacheOne.isDirectory()) {
                        boolean fileCopySuccess = pluginThemeApply.fileCopy(fontCacheOne.getAbsolutePath(), null,
                                "font", null);
                        if (!fileCopySuccess) {
                            return ApplyResult.failure("plugin fileCopy false");
                        }
                        return ApplyResult.success();
                    } else {
                        String msg = "copyFontToDataSkin fonts dir not exists after unzip: " + fontCacheOne.getPath();
                        LogUtil2.warn(TAG, msg);
                        return ApplyResult.failure(msg);
                    }

                } else {
                    return ApplyResult.failure("ThemeInfo is null");
                }
            }

            // The download path from getFontPath is used when that file exists; otherwise the
            // item's recorded file path is used.
            String fontFilePath = fontInfo.getFontPath();
            if (fontFilePath == null || !FileUtil2.isFileExists(new File(fontFilePath))) {
                fontFilePath = fontInfo.getFilePath();
            }
            DownloadInfo downloadInfo = DownloadInfo.queryDownloadItem(fontInfo.serviceId);
            // Only fonts with a download record are decrypted. If decryption returns null, the
            // path found above is used as it is.
            if (downloadInfo != null) {
                File decryptFontFile = DecryptFileHelper.getDecryptFontFile(fontFilePath,
                        String.valueOf(downloadInfo.serviceId));
                if (decryptFontFile != null) {
                    fontFilePath = decryptFontFile.getCanonicalPath();
                    LogUtil2.info(TAG, "copyFontToDataSkin via PluginThemeApply font:"
                            + downloadInfo.cnTitle);
                }
            }
            // This is the last check before staging, so a missing source file fails here rather
            // than inside copyFile.
            if (fontFilePath == null || !new File(fontFilePath).exists()) {
                LogUtil2.warn(TAG, "copyFontToDataSkin via PluginThemeApply: fontFilePath not exists");
                return ApplyResult.failure("copyFontToDataSkin via PluginThemeApply: fontFilePath not exists");
            }

            // 将原始字体文件复制到 fonts 目录，供 fileCopy 取到
            File fontsDir = new File(ThemeManagerApp.getApp().getCacheDir(), "fonts");
            // The staging directory is cleared first so files from an earlier apply cannot be
            // picked up by the plugin. It is deleted again after the plugin calls.
            FileUtil2.deleteDir(fontsDir.getAbsolutePath());
            if (!fontsDir.exists()) {
                fontsDir.mkdirs();
            }
            // Whatever the source is called, the staged copy is always named DroidSansChinese.ttf.
            File ttfDest = new File(fontsDir, "DroidSansChinese.ttf");
            FileUtil2.copyFile(fontFilePath, ttfDest.getAbsolutePath());

            String iconPicPath = fontInfo.getFontIconPath();
            // The icon is staged only when its path is set and the file exists. Otherwise no
            // picture is written and picOk stays true.
            boolean hasIcon = !TextUtils.isEmpty(iconPicPath) && FileUtil2.isFileExists(new File(iconPicPath));
            if (hasIcon) {
                FileUtil2.copyFile(iconPicPath, new File(fontsDir, "pic_font_default.jpg").getAbsolutePath());
            }

            // The ttf goes through fileCopy and the icon through writeFile, and both must succeed.
            // For example, ttfOk true with picOk false gives a failure that names both flags.
            boolean ttfOk = pluginThemeApply.fileCopy(ttfDest.getAbsolutePath(), null, "font", null);
            boolean picOk = true;
            if (hasIcon) {
                String picDestPath = new File(fontsDir, "pic_font_default.jpg").getAbsolutePath();
                picOk = pluginThemeApply.writeFile(picDestPath, "pic_font_default.jpg", "font", null);
            }
            boolean success = ttfOk && picOk;
            LogUtil2.info(TAG, "copyFontToDataSkin writeFile fonts result: " + success
                    + ", ttf=" + ttfOk + ", icon=" + picOk);
            // Staging is removed whether or not the plugin calls succeeded. The root rm of cached
            // ttf files runs only when a download record was found, which is the only case where
            // decryption was attempted.
            FileUtil2.deleteDir(fontsDir.getAbsolutePath());
            if (downloadInfo != null) {
                ShellUtils.rm("root", ThemeManagerApp.getApp().getCacheDir().getCanonicalPath()
                        + File.separator + FONT_FORMAT);
            }
            if (!success) {
                return ApplyResult.failure("writeFile失败, ttf=" + ttfOk + ", icon=" + picOk);
            }
            return ApplyResult.success();
        } catch (IOException e) {
            String msg = "copyFontToDataSkin via PluginThemeApply IOException: " + e.getMessage();
            LogUtil2.error(TAG, msg);
            return ApplyResult.failure(msg);
        }
    }

    /**
     * Chooses the lookup by audit state: audited items must also match resId against hitop_id. A
     * null fontInfo gives null without a query.
     */
    public static FontInfo getFontInfoByDb(Context context, FontInfo fontInfo) {
        if (fontInfo == null) {
            return null;
        }
        if (fontInfo.isAudit()) {
            return getFontInfoByDb(fontInfo.getTitle(),
                    fontInfo.getDesigner(), fontInfo.getServiceId(), fontInfo.resId);
        }
        return getFontInfoByDb(fontInfo.getTitle(),
                fontInfo.getDesigner(), fontInfo.getServiceId());
    }

    /**
     * Same as the two-argument form with isLocalList false.
     */
    public static String isNeedUpdateFontInfo(String currentUsedFont) {
        return isNeedUpdateFontInfo(currentUsedFont, false);
    }

    /**
     * Appends to the current list rather than replacing it; parseSingleFontInfo and getThemeFont
     * rely on this.
     */
    public void setFontPreviewPath(String fontPreviewPath) {
        mFontPreviewPath.add(fontPreviewPath);
    }

    /**
     * Builds the filter from what is known. With serviceId 12 and designer "X", the filter is "(
     * title = ? AND designer = ? ) OR service_id = ?" with args [title, "X", "12"], so a row that
     * matches either the name pair or the id is accepted. An empty designer drops the designer
     * term in both branches. Only the first matching row is returned.
     */
    public static FontInfo getFontInfoByDb(String title, String designer, int hitopServiceId) {
        String selection = "title = ? AND designer = ? ";
        String[] selectionArgs = { title, designer };
        if (hitopServiceId > 0){
            selection = "( title = ? AND designer = ? ) OR service_id = ? ";
            selectionArgs = new String[] {title, designer, String.valueOf(hitopServiceId)};
            if (TextUtils.isEmpty(designer)){
                selection = "( title = ? ) OR service_id = ? ";
                selectionArgs = new String[] {title, String.valueOf(hitopServiceId)};
            }
        } else {
            if (TextUtils.isEmpty(designer)){
                selection = "title = ?";
                selectionArgs = new String[] {title};
            }
        }
        return queryFontInfoByDb(selection, selectionArgs);
    }

    /**
     * Reconciles the font name kept in the app's table with the one stored in system settings, and
     * only when the theme plugin is installed. When the settings value is non-null and differs
     * from currentUsedFont, the font module row is rewritten from settings and the settings name
     * is returned. Otherwise the passed name comes back unchanged.
     */
    public static String isNeedUpdateFontInfo(String currentUsedFont, boolean isLocalList) {
        LogUtil2.info(TAG, "isNeedUpdateFontInfo begin, currentUsedFont is " + currentUsedFont);
        if (ElfSupportChecker.checkThemePluginInstall()) {
            String currentUsedFontFromSettingsDb = ThemeTool
                    .readThemeInfoFromSettings("fonts");
            if (currentUsedFontFromSettingsDb != null
                    && !currentUsedFontFromSettingsDb.equals(currentUsedFont)) {
                LogUtil2.info(TAG,
                        "The SQL database is not consistent with SettingsDb, currentUsedFontFromSettingsDb is"
                                + currentUsedFontFromSettingsDb);
                // "Default" writes the built-in preview marker and passes isLocalList on.
                // "Android" clears the path and uses the three-argument updateFontModuleInfo. Both
                // return early.
                if (currentUsedFontFromSettingsDb.equals("Default")) {
                    ModuleInfoHelper.updateFontModuleInfo("default_system_fontpaper",
                            "Default", null, isLocalList);
                    LogUtil2.info(TAG, "current is default font, update SQL database!");
                    return currentUsedFontFromSettingsDb;
                }
                if (currentUsedFontFromSettingsDb.equals("Android")) {
                    ModuleInfoHelper.updateFontModuleInfo("",
                            "Android", null);
                    LogUtil2.info(TAG, "current is default font, update SQL database!");
                    return currentUsedFontFromSettingsDb;
                }
                // 主题里的字体，直接更新字体相关属性
                ThemeInfo info = ThemeInfo.getThemeInfoByName(ThemeManagerApp.getApp(),
                        currentUsedFontFromSettingsDb);
                // Any other settings value is treated as a theme name. When that theme is found,
                // its installed font icon and titles are written. When it is not found, nothing is
                // written, but the settings name still replaces currentUsedFont.
                if (info != null) {
                    LogUtil2.info(TAG, "current is present font, update SQL database!");
                    ModuleInfoHelper.updateFontModuleInfo(info.getFontInstalledPath()
                            + "pic_font_default.jpg", info.getTitle(null), info.getCNTitle(),
                            isLocalList);
                }
                currentUsedFont = currentUsedFontFromSettingsDb;
            }
            LogUtil2.info(TAG, "The SQL database is consistent with SettingsDb, no need to updates !");
        }
        return currentUsedFont;
    }

    /**
     * Replaces the list reference, so the caller's list and this object share later changes.
     */
    public void setFontPreviewPath(List<String> fontPreviewPath) {
        mFontPreviewPath = fontPreviewPath;
    }

    /**
     * Same filter as the three-argument form, narrowed by resId when one is given. For example,
     * "title = ?" with resId "r1" becomes "( title = ? ) AND hitop_id = ?" with args [title,
     * "r1"].
     */
    public static FontInfo getFontInfoByDb(String title, String designer, int hitopServiceId, String resId) {
        String selection = "title = ? AND designer = ? ";
        String[] selectionArgs = { title, designer };
        if (hitopServiceId > 0){
            selection = "( title = ? AND designer = ? ) OR service_id = ? ";
            selectionArgs = new String[] {title, designer, String.valueOf(hitopServiceId)};
            if (TextUtils.isEmpty(designer)){
                selection = "( title = ? ) OR service_id = ? ";
                selectionArgs = new String[] {title, String.valueOf(hitopServiceId)};
            }
        } else {
            if (TextUtils.isEmpty(designer)){
                selection = "title = ?";
                selectionArgs = new String[] {title};
            }
        }
        if (!TextUtils.isEmpty(resId)) {
            selection = CommonUtils2.concatThree("( ", selection, " ) AND hitop_id = ?");
            // The argument array grows by one, and resId goes last to match the placeholder
            // appended at the end of the filter.
            selectionArgs = Arrays.copyOf(selectionArgs, selectionArgs.length + 1);
            selectionArgs[selectionArgs.length - 1] = resId;
        }
        return queryFontInfoByDb(selection, selectionArgs);
    }

    /**
     * Writes the font straight into the data skin directory. Failures are logged and give false,
     * and linkSlimFont still runs at the end because it checks for the ttf itself.
     */
    public static boolean copyFontToDataSkin(@NonNull FontInfo fontInfo) {
        boolean copied = true;
        try {
            String targetDir = ThemeConstants.PATH_DATA_SKIN;
            File parentDir = new File(targetDir);
            // The skin directory is created as root when it is missing, because the later copies
            // write beneath it.
            if (!parentDir.exists()) {
                ShellUtils.mkdir("root", targetDir);
            }

            // For theme packages, only the "fonts" selection is unzipped from the package, through
            // ThemeInfo.unZipSelectedResources.
            if (!TextUtils.isEmpty(fontInfo.getFilePath()) && Arrays.stream(ThemeConstants.THEME_RES_SUFFIX)
                    .anyMatch(fontInfo.getFilePath()::endsWith)) {
                ThemeInfo.unZipSelectedResources(null, fontInfo.serviceId,
                        fontInfo.getFilePath(), "fonts");
            } else {
                // For the built-in font, nothing is copied and the whole skin font directory is
                // deleted instead.
                if (!CollectionUtils.isEmpty(fontInfo.mFontPreviewPath) &&
                        "default_system_fontpaper".equals(fontInfo.mFontPreviewPath.get(0))) {
                    FileUtil2.deleteAll(new File(ThemeConstants.PATH_DATA_SKIN_FONT));
                } else {
                    // targetDir is reused from here on as the destination file path, ending in
                    // fonts/DroidSansChinese.ttf under the skin directory.
                    targetDir = targetDir + "fonts"
                            + File.separator + "DroidSansChinese.ttf";
                    File file = new File(ThemeConstants.PATH_DATA_SKIN_FONT);
                    // The font directory is created and given its permissions only when it does
                    // not already exist as a directory.
                    if (!file.isDirectory()) {
                        FileUtil2.mkdirs(file);
                        FileUtilsEx.setPermissions(file.getCanonicalPath(), ThemeConstants.FILE_RULE,
                                                Process.myUid(), 1023);
                    }

                    File fontFile = new File(targetDir);
                    String sourcePath = fontInfo.getFontPath();
                    // The source is resolved as in the plugin path: the download path when it
                    // exists, otherwise the recorded file path, then the decrypted copy when a
                    // download record exists and decryption succeeds.
                    if (sourcePath == null || !FileUtil2.isFileExists(new File(sourcePath))) {
                        sourcePath = fontInfo.getFilePath();
                    }
                    DownloadInfo downloadInfo = DownloadInfo.queryDownloadItem(fontInfo.serviceId);
                    if (downloadInfo != null) {
                        File decryptFontFile = DecryptFileHelper.getDecryptFontFile(sourcePath,
                                String.valueOf(downloadInfo.serviceId));
                        if (decryptFontFile != null) {
                            sourcePath = decryptFontFile.getCanonicalPath();
                            LogUtil2.info(TAG, "copyFontToDataSkin font:" + downloadInfo.cnTitle);
                        }
                    }

                    // The copy replaces the file at the fixed name, and the same permissions as
                    // the directory are applied to it.
                    String targetPath = fontFile.getCanonicalPath();
                    FileUtil2.copyFile(sourcePath, targetPath);
                    FileUtilsEx.setPermissions(targetPath, ThemeConstants.FILE_RULE,
                                            Process.myUid(), 1023);

                    // Here the cache ttf cleanup runs even when there is no download record,
                    // unlike the plugin path.
                    ShellUtils.rm("root", ThemeManagerApp.getApp().getCacheDir()
                            .getCanonicalPath() + File.separator + FONT_FORMAT);
                }
            }

        } catch (IOException e) {
            LogUtil2.error(TAG, "copyFontToDataSkin IOException");
            // Any IOException in the steps above, including a canonical-path lookup or a
            // permission call, makes the method return false.
            copied = false;
        }

        linkSlimFont();
        return copied;
    }

    /**
     * Deletes rows matching the title and designer pair, or, when serviceId > 0, also any row with
     * that service_id. Returns the number of rows deleted, and 0 for null input or any caught
     * error.
     */
    public static int deleteFontInfo(Context context, FontInfo fontInfo) {
        if (fontInfo == null || context == null) {
            return 0;
        }
        Uri uri = CONTENT_URI;
        ErrorLogger4.appendAndLog(new StringBuilder("deleteFontInfo : title  = ").append(fontInfo.getTitle())
                .append(" hitopId = "), TAG, fontInfo.serviceId);
        String selection = "title = ? AND designer = ? ";
        String[] selectionArgs = { fontInfo.getTitle(), fontInfo.getDesigner() };
        int hitopServiceId = fontInfo.serviceId;
        if (hitopServiceId > 0){
            selection = "service_id = ? OR ( title = ? AND designer = ? )";
            selectionArgs = new String[]{String.valueOf(hitopServiceId), fontInfo.getTitle(), fontInfo.getDesigner()};
        }
        try {
            return context.getContentResolver().delete(uri, selection, selectionArgs);
        } catch (SQLiteException e) {
            LogUtil2.error(TAG, "deleteFontInfo SQLiteException");
        } catch (SQLException e) {
            LogUtil2.error(TAG, "deleteFontInfo SQLException");
        } catch (IllegalStateException e) {
            LogUtil2.error(TAG, "deleteFontInfo IllegalStateException");
        } catch (OperationCanceledException e) {
            LogUtil2.error(TAG, "deleteFontInfo OperationCanceledException");
        } catch (Exception e) {
            LogUtil2.error(TAG, "deleteFontInfo Exception");
        }
        return 0;
    }

    /**
     * Query the needed info by service id
     *
     * @param serviceId
     *            serviceId.
     * @return FontInfo.
     */
    public static FontInfo getFontInfoById(String serviceId) {
        // Matches on service_id only and returns the first row, or null when there is no row or
        // the query fails.
        String selection = "service_id = ?";
        String[] args = { String.valueOf(serviceId) };
        return queryFontInfoByDb(selection, args);
    }

    /**
     * Query the needed info by title
     *
     * @param title
     *            title.
     * @return FontInfo.
     */
    public static FontInfo getFontInfoByTitle(String title) {
        // An empty title gives null without a query.
        if (TextUtils.isEmpty(title)) {
            return null;
        }
        String selection = "title = ?";
        String[] args = new String[] { title };
        return queryFontInfoByDb(selection, args);
    }

    /**
     * True only when a stored row is found and both sides carry the same positive service id and
     * non-empty but different resIds. For example, incoming id 7 with resId "b" against a stored
     * id 7 with "a" gives true; equal resIds or an id of 0 give false. The lookup itself ignores
     * resId, so the id comparison here decides.
     */
    public static Boolean getFontInfoIsUpdate(String title, String designer,
        int hitopServiceId, String resId) {
        FontInfo info = getFontInfoByDb(title, designer, hitopServiceId);
        if (info == null) {
            return false;
        }
        return hitopServiceId > 0 && info.serviceId > 0
            && hitopServiceId == info.serviceId
            && !TextUtils.isEmpty(resId)
            && !TextUtils.isEmpty(info.resId)
            && !resId.equals(info.resId);
    }

    /**
     * Builds an in-memory FontInfo for the font bundled in a theme; nothing is written to the
     * table. Icon and preview paths are the theme's installed font and preview directories plus
     * fixed file names. The file path is the theme package, so copyFontToDataSkin takes its
     * theme-resource branch when that path ends in a theme suffix. A null theme gives null.
     */
    public static FontInfo getThemeFont(ThemeInfo info) {
        if (info == null) {
            return null;
        }
        FontInfo fontInfo = new FontInfo();
        fontInfo.mFontIconPath = info.getFontInstalledPath() + "pic_font_default.jpg";
        String fontPreviewPath = info.getPreviewInstalledPath() + "preview_fonts_0_50.png";
        fontInfo.setFontPreviewPath(fontPreviewPath);
        fontInfo.setFilePath(info.packagePath);
        fontInfo.overwriteType(16);
        fontInfo.setTitle(info.font);
        fontInfo.setCNTitle(info.fontCN);
        fontInfo.designer = info.getDesigner();
        return fontInfo;
    }

    /**
     * get Updatable FontInfo List
     *
     * @param context
     *            context
     * @param localFontList
     *            localFontList
     * @return FontInfo list need update
     */
    public static List<FontInfo> getUpdatableFontInfoList(@NonNull Context context,
            @NonNull List<FontInfo> localFontList) {
        // If the canonical path cannot be resolved, the cloud list stays empty: no local item
        // changes and a count of 0 is still recorded.
        File themeUpdateJsonFile = UpdateCheck.INSTANCE.getUpdateThemeJsonFile(context);
        List<FontInfo> cloudFontList = new ArrayList<>(ARRAY_LIST_SIZE);
        try {
            cloudFontList = UpdateCacheParser.parseUpdateCacheFile(themeUpdateJsonFile.getCanonicalPath());
        } catch (IOException e) {
            LogUtil2.warn(TAG, "themeUpdateJsonFile.getCanonicalPath() IOException");
        }
        int count = 0;
        int cloudFontListSize = cloudFontList.size();
        // Each cloud item is matched against the local items with equals: same positive service
        // id, or else the title and designer pair, or else the same icon path. The current font
        // module is queried again for every cloud item.
        for (int i = 0; i < cloudFontListSize; i++) {
            FontInfo item =  cloudFontList.get(i);
            ModuleInfo moduleInfo = FontHelper.queryCurrentFontModule(ThemeManagerApp.getApp());
            for (FontInfo localFontInfo : localFontList) {
                if (item.equals(localFontInfo)) {

                    // A negative comparison means the local version is older. The local item then
                    // takes the cloud data but keeps its own preview paths, and is marked current
                    // again when it is the applied font.
                    if (ResInitHelper.INSTANCE.prepareInfoVersion(localFontInfo, item, FONT_INFO_LENGTH) < 0) {
                        List<String> fontPreviewPath = localFontInfo.getFontPreviewPath();
                        localFontInfo.copy(item);
                        localFontInfo.setFontPreviewPath(fontPreviewPath);
                        if (FontHelper.isCurrentAppliedFont(localFontInfo, moduleInfo)) {
                            localFontInfo.setCurrent();
                        }
                        count += 1;
                    }
                    // The inner loop stops at the first equal local item, so each cloud item
                    // updates at most one local item.
                    break;
                }
            }
        }
        // The number of updated items is recorded through ThemeConfigDao. The same local list
        // object is returned, modified in place.
        ThemeConfigDao.updateConfigInfo(4, count, 0);
        return localFontList;
    }

    /**
     * Calls ShellUtils.link as "system" with the skin DroidSansChinese.ttf path and a slim.ttf
     * path beside it. This happens only when the ttf exists; otherwise false is returned and no
     * link is attempted.
     */
    public static boolean linkSlimFont() {
        boolean ret = false;
        StringBuilder sb = new StringBuilder(1024);
        sb.append("/data/themes/skin/fonts/DroidSansChinese.ttf");
        File file = new File(sb.toString());
        if (file.exists()) {
            ret = ShellUtils.link("system", "/data/themes/skin/fonts/DroidSansChinese.ttf",
                    "/data/themes/skin/fonts/slim.ttf");
        }
        return ret;
    }

    /**
     * parse font info list
     *
     * @param themeInfos
     *            GetFontRspBean
     * @return List<FontInfo>
     */
    public static List<FontInfo> parseFontInfoList(GetFontRspBean themeInfos, Bundle parseLan) {
        // A null response or an empty resource list gives an empty list, never null.
        List<FontInfo> list = new ArrayList<>();
        if (themeInfos == null) {
            return list;
        }
        List<GetFontRspBean.FontBean> responseBeanList = themeInfos.getResourceList();
        String symbol = themeInfos.getSymbol();
        String currency = themeInfos.getCurrency();
        String algoId = themeInfos.getAlgoId();
        int cursor = themeInfos.getCursor();
        if (CollectionUtils.isEmpty(responseBeanList)) {
            return list;
        }
        FontInfo item;
        int themeListSize = responseBeanList.size();
        // The applied font module is queried once, before the loop, and every parsed item is
        // compared against it.
        ModuleInfo moduleInfo = FontHelper.queryCurrentFontModule(ThemeManagerApp.getApp());
        for (int i = 0; i < themeListSize; i++) {
            // Each item is stamped with the page-level symbol, currency, cursor and algoId, and
            // gets the icon path FontHelper derives from its service id.
            item = parseSingleFontInfo(responseBeanList.get(i));
            item.setSymbol(symbol);
            item.setCurrency(currency);
            item.setCursor(cursor);
            item.setAlgoId(algoId);
            item.setFontIconPath(FontHelper.getFontIconPath(item.serviceId));
            if (FontHelper.isCurrentAppliedFont(item, moduleInfo)) {
                item.setCurrent();
            }
            list.add(item);
        }
        return list;
    }

    /**
     * parse Single font
     *
     * @param bean
     *            FontBean
     * @return FontInfo
     */
    public static FontInfo parseSingleFontInfo(@NonNull GetFontRspBean.FontBean bean) {
        FontInfo fontInfo = new FontInfo();
        // Prices that do not parse become 0, and a price of 0 later selects the non-paid download
        // path.
        fontInfo.setPrice(MathUtils3.parseDouble(bean.getPrice(), 0));
        fontInfo.setActualPrice(MathUtils3.parseDouble(bean.getActualPrice(), 0));

        fontInfo.setDesigner(bean.getDesignerName());
        fontInfo.setDesignerId(bean.getDesignerId());

        fontInfo.setBriefInfo(bean.getBriefInfo());
        fontInfo.setDownloadCount(bean.getDownloadCount());
        fontInfo.setOrderStatus(bean.getStatus());
        fontInfo.onlineResType = bean.getResType();
        fontInfo.briefInfo = bean.getBriefInfo();

        fontInfo.setDownloadUrl(bean.getFileUrl());
        // The bean's firmware version is used as the preview type, with "4" when it is empty.
        String previewImageType = bean.getFirmwareVersion();
        if (TextUtils.isEmpty(previewImageType)) {
            previewImageType = "4";
        }
        fontInfo.setPreviewImageType(previewImageType);
        // The package file name is the last segment of the download URL. For example, a URL ending
        // in "/fonts/b.ttf" gives "b.ttf". An empty URL, or one with no '/' after the first
        // character, gives resId plus ".ttf", such as "r9.ttf".
        String packageName = fontInfo.getDownloadUrl();
        packageName = TextUtils.isEmpty(packageName) || packageName.lastIndexOf("/") <= 0 ? bean.getResId() + ".ttf"
                : fontInfo.getDownloadUrl().substring(packageName.lastIndexOf("/") + 1);
        // 赋值榜单信息
        HotRankVo rankBean = bean.getHotRankVo();
        if (rankBean != null) {
            fontInfo.setRankId(rankBean.getRankId());
            fontInfo.setRanking(rankBean.getRanking());
            fontInfo.setRankType(rankBean.getRankType() != null ? rankBean.getRankType() : 0);
            fontInfo.setRankName(rankBean.getRankName());
            fontInfo.setRankNum(rankBean.getRankNum());
            fontInfo.setRankView(rankBean.getRankView());
        }
        // The package name gets a fixed directory prefix. The file path derived from it is the
        // paid path when price > 0 and the non-paid path otherwise.
        fontInfo.setPackageName(
                "HNFonts" + File.separator + packageName);
        fontInfo.setFilePath(ThemeHelper.generateDownloadItemPath(fontInfo.getPackageName(),
                fontInfo.getPrice() > 0 ? true : false));
        // 字体的CN名称和EN名称取字体名称
        fontInfo.setTitle(bean.getTitle());
        fontInfo.setCNTitle(bean.getTitle());
        fontInfo.setSize(bean.getSize());
        fontInfo.setAppId(bean.getResId());
        fontInfo.setPreviewFilesUrl(bean.getPreviewFilesUrl());
        fontInfo.setVersion(bean.getVersion());
        fontInfo.setDefaulItem();
        fontInfo.setHashCodeValue(bean.getHash());

        // Hit ids that do not parse give serviceId 0, which equals and the lookups then treat as
        // having no id.
        fontInfo.serviceId = MathUtils3.parseInt(bean.getHitopId(), 0);
        fontInfo.setFontPreviewPath(FontHelper.getFontPreviewPathList(fontInfo));
        // The preview path list is computed only after serviceId has been assigned.
        fontInfo.setRescType(4);

        fontInfo.setVipOnly(bean.getVipOnly());
        fontInfo.setTagList(bean.getTagList());
        fontInfo.setResRecommendType(HitopHelper.getResRecommendType(bean.isAlgoRecommend()));

        return fontInfo;
    }

    /**
     * Reads display_name_en from the "fonts" module row. A null context gives null. When no row is
     * found or the query fails, null is passed on to isNeedUpdateFontInfo, so the settings value
     * can still replace it.
     */
    public static String queryCurrentFontName(Context context) {
        if (context == null) {
            return null;
        }
        String currentNameUsedFont = null;
        String[] projection = { "display_name_en" };
        String[] selectionArgs = { "fonts" };
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(ModuleInfo.CONTENT_URI, projection,
                    "module_name" + "=?", selectionArgs, null);

            if (cursor != null && cursor.moveToFirst()) {
                currentNameUsedFont = cursor.getString(0);
            }
        } catch (SQLiteException e) {
            LogUtil2.error(TAG, "queryCurrentFontName SQLiteException");
        } catch (SQLException e) {
            LogUtil2.error(TAG, "queryCurrentFontName SQLException");
        } catch (IllegalStateException e) {
            LogUtil2.error(TAG, "queryCurrentFontName IllegalStateException");
        } catch (OperationCanceledException e) {
            LogUtil2.error(TAG, "queryCurrentFontName OperationCanceledException");
        } catch (Exception e) {
            LogUtil2.error(TAG, "queryCurrentFontName Exception");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return isNeedUpdateFontInfo(currentNameUsedFont);
    }

    /**
     * Selects rows whose package_path contains ".ttf" anywhere. Returns null when the provider
     * gives no cursor, but an empty or partly filled list when an error is caught while reading.
     */
    public static ArrayList<FontInfo> queryDownloadedFont() {
        StringBuffer selection = new StringBuffer(1024);
        selection.append("package_path").append(" LIKE '%").append(".ttf").append("%'");
        ArrayList<FontInfo> list = new ArrayList<>(ARRAY_LIST_SIZE);
        Cursor cursor = null;
        try {
            cursor = sContentResolver.query(CONTENT_URI, null, selection.toString(), null, null);
            if (cursor == null) {
                return null;
            }
            while (cursor.moveToNext()) {
                FontInfo localInfo = new FontInfo(cursor);
                list.add(localInfo);
            }
        } catch (SQLiteException e) {
            LogUtil2.error(TAG, "queryDownloadedFont SQLiteException");
        } catch (SQLException e) {
            LogUtil2.error(TAG, "queryDownloadedFont SQLException");
        } catch (IllegalStateException e) {
            LogUtil2.error(TAG, "queryDownloadedFont IllegalStateException");
        } catch (OperationCanceledException e) {
            LogUtil2.error(TAG, "queryDownloadedFont OperationCanceledException");
        } catch (Exception e) {
            LogUtil2.error(TAG, "queryDownloadedFont Exception");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Shared by the single-row lookups. Only the first row is turned into a FontInfo, null is
     * returned for no cursor, no row or a caught error, and the cursor is always closed in
     * finally.
     */
    private static FontInfo queryFontInfoByDb(String selection, String[] selectionArgs) {
        FontInfo info = null;
        Cursor cursor = null;
        try {
            cursor = sContentResolver.query(CONTENT_URI, null, selection, selectionArgs, null);
            if(cursor == null) {
                return null;
            }
            if (cursor.moveToNext()) {
                info = new FontInfo(cursor);
            }
        } catch (SQLiteException e) {
            LogUtil2.error(TAG, "getFontInfoByDb SQLiteException");
        } catch (SQLException e) {
            LogUtil2.error(TAG, "getFontInfoByDb SQLException");
        } catch (IllegalStateException e) {
            LogUtil2.error(TAG, "getFontInfoByDb IllegalStateException");
        } catch (OperationCanceledException e) {
            LogUtil2.error(TAG, "getFontInfoByDb OperationCanceledException");
        } catch (Exception e) {
            LogUtil2.error(TAG, "deleteFontInfo Exception");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return info;
    }

    /**
     * Normalises a directory of files. Names ending in .ttf, in any letter case, are renamed to
     * DroidSansChinese.ttf. Names ending in .jpg or .png are renamed to pic_font_default.jpg. Any
     * other regular file is deleted. Subdirectories are left alone. A null listing, as when dir is
     * not a directory, returns without changes.
     */
    private static void renameFontFiles(@NonNull File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile()) {
                String lowerName = file.getName().toLowerCase();
                if (lowerName.endsWith(".ttf")) {
                    File dest = new File(dir, "DroidSansChinese.ttf");
                    FileUtil2.renameFile(file, dest);
                    LogUtil2.info(TAG, "renameFontFiles: " + file.getName() + " -> DroidSansChinese.ttf");
                } else if (lowerName.endsWith(".jpg") || lowerName.endsWith(".png")) {
                    File dest = new File(dir, "pic_font_default.jpg");
                    FileUtil2.renameFile(file, dest);
                    LogUtil2.info(TAG, "renameFontFiles: " + file.getName() + " -> pic_font_default.jpg");
                } else {
                    FileUtil2.deleteFile(file);
                    LogUtil2.info(TAG, "renameFontFiles: delete non-font file " + file.getName());
                }
            }
        }
    }

    /**
     * Updates rows by the title and designer pair only; the service id is not part of the filter.
     * Errors are logged and the number of updated rows is not returned.
     */
    public static void updateFontInfoData(FontInfo fontInfo, ContentValues values) {
        if (fontInfo == null) {
            return;
        }
        Uri uri = FontInfo.CONTENT_URI;
        String where = "title = ? AND designer = ? ";
        String[] selectionArgs = { fontInfo.getTitle(), fontInfo.getDesigner() };
        try {
            sContentResolver.update(uri, values, where, selectionArgs);
        } catch (SQLiteException e) {
            LogUtil2.error(TAG, "updateFontInfoData SQLiteException");
        } catch (SQLException e) {
            LogUtil2.error(TAG, "updateFontInfoData SQLException");
        } catch (IllegalStateException e) {
            LogUtil2.error(TAG, "updateFontInfoData IllegalStateException");
        } catch (OperationCanceledException e) {
            LogUtil2.error(TAG, "updateFontInfoData OperationCanceledException");
        } catch (Exception e) {
            LogUtil2.error(TAG, "updateFontInfoData Exception");
        }
    }

    @Override
    public ContentValues convertToValues() {
        ContentValues values = super.convertToValues();
        values.put(FONT_ICON_PATH, mFontIconPath);
        values.put(FONT_PREVIEW_PATH, String.join("|", mFontPreviewPath));
        values.put(SERVICE_ID, serviceId);
        values.put("time_limit_incentive_info", GsonUtils.toJson(timeLimitIncentiveInfo));
        return values;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof FontInfo)) {
            return false;
        }
        FontInfo info = (FontInfo) object;
        if (serviceId > 0) {
            // service_id 存在的，只需要service_id相等即可
            return serviceId == info.serviceId;
        }
        // 没有 serviceId 的系统字体、本地字体等，title 和 designer 相等或者 fontIcon 路径相等
        if (!TextUtils.isEmpty(title) && isEqualsString(title, info.title) && !TextUtils.isEmpty(designer)
                && isEqualsString(designer, info.designer)) {
            return true;
        }
        return !TextUtils.isEmpty(mFontIconPath) && isEqualsString(mFontIconPath, info.mFontIconPath);
    }

    public String getBriefInfo() {
        return briefInfo;
    }

    public String getCNTitle() {
        return cnTitle;
    }

    public String getDesigner() {
        return designer;
    }

    public List<String> getDetailPreviewUrl() {
        return detailPreviewUrlList;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getFileName() {
        return mFileName;
    }

    public String getFontIconPath() {
        return mFontIconPath;
    }

    /**
     * Returns the non-paid download path when that file exists. Otherwise it returns the paid
     * path, using the trial variant when isTrialItem is true or isTrail was already set. That
     * second path is not checked, so copyFontToDataSkin falls back to the recorded file path when
     * it is missing.
     */
    public String getFontPath() {
        String fontPath = ThemeHelper.generateDownloadItemPath(packageName, false);
        if (fontPath != null && FileUtil2.isFileExists(new File(fontPath))) {
            return fontPath;
        }
        if (isTrialItem()) {
            isTrail = true;
        }
        fontPath = ThemeHelper.generateDownloadItemPath(packageName, true, this.isTrail);
        return fontPath;
    }

    public List<String> getFontPreviewPath() {
        return mFontPreviewPath;
    }

    public String getPackageName() {
        return packageName;
    }

    public List<String> getPreviewFilesUrl() {
        return previewFilesUrl;
    }

    public String getPreviewImageType() {
        return previewImageType;
    }

    @Override
    public List<String> getPreviewPathList() {
        return super.getPreviewPathList();
    }

    @Override
    public int getServiceId() {
        return serviceId;
    }

    public int getSize() {
        return size;
    }

    public String getSquareIconUrl() {
        return squareIconUrl;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getVersion() {
        return version;
    }

    public String getVerticalIconUrl() {
        return verticalIconUrl;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    /**
     * Always inserts a new row, even for an item that already has an id. Returns the new row's
     * URI, or null on a caught error.
     */
    public Uri insertFontInfoToDb(@NonNull Context context) {
        Uri newUri = null;
        ContentValues values = convertToValues();
        try {
            newUri = context.getContentResolver().insert(CONTENT_URI, values);
        } catch (SQLiteException e) {
            LogUtil2.error(TAG, "insertFontInfoToDb SQLiteException");
        } catch (SQLException e) {
            LogUtil2.error(TAG, "insertFontInfoToDb SQLException");
        } catch (IllegalStateException e) {
            LogUtil2.error(TAG, "insertFontInfoToDb IllegalStateException");
        } catch (OperationCanceledException e) {
            LogUtil2.error(TAG, "insertFontInfoToDb OperationCanceledException");
        } catch (Exception e) {
            LogUtil2.error(TAG, "insertFontInfoToDb Exception");
        }
        return newUri;
    }

    public boolean isAudit() {
        return isAudit;
    }

    /**
     * The built-in font marker as first preview path, with no package path; a theme-sourced item
     * carrying the same marker is therefore not counted.
     */
    public boolean isDefaultFont() {
        return !CollectionUtils.isEmpty(mFontPreviewPath)
                && "default_system_fontpaper".equals(mFontPreviewPath.get(0)) && packagePath == null;
    }

    public boolean isFirmware4() {
        return "4".equals(previewImageType);
    }

    /**
     * Compares the icon path field itself with the marker string, unlike isDefaultFont, which
     * checks the first preview path.
     */
    public boolean isHonorFont() {
        return "default_system_fontpaper".equals(getFontIconPath());
    }

    @Override
    public boolean isPresetItem() {
        return super.isPresetItem();
    }

    /**
     * True when the package path ends in "hwt", so a null path gives false.
     */
    public boolean isThemeFont() {
        return packagePath != null && packagePath.endsWith("hwt");
    }

    /**
     * Simple save FontInfo to db.
     *
     * @param context
     *            View context.
     * @return The uri of the new content value item. null if insert error.
     */
    public Uri saveFontInfoToDb(@NonNull Context context) {
        // An id of 0 means the item has no row yet, so it is inserted. Otherwise the row at
        // CONTENT_URI/id is updated with package_path added. The update URI is returned only when
        // at least one row changed, and null otherwise or on any caught error.
        Uri newUri = null;
        ContentValues values = convertToValues();
        try {
            if (id == 0) {
                newUri = context.getContentResolver().insert(CONTENT_URI, values);
            } else {
                newUri = ContentUris.withAppendedId(CONTENT_URI, id);
                values.put("package_path", packagePath);
                int count = context.getContentResolver().update(newUri, values, null, null);
                if (count <= 0) {
                    newUri = null;
                }
            }
        } catch (SQLiteException e) {
            LogUtil2.error(TAG, "saveFontInfoToDb SQLiteException");
        } catch (SQLException e) {
            LogUtil2.error(TAG, "saveFontInfoToDb SQLException");
        } catch (IllegalStateException e) {
            LogUtil2.error(TAG, "saveFontInfoToDb IllegalStateException");
        } catch (OperationCanceledException e) {
            LogUtil2.error(TAG, "saveFontInfoToDb OperationCanceledException");
        } catch (Exception e) {
            LogUtil2.error(TAG, "saveFontInfoToDb Exception");
        }
        return newUri;
    }

    public void setAudit(boolean isAudit) {
        this.isAudit = isAudit;
    }

    public void setBriefInfo(String briefInfo) {
        this.briefInfo = briefInfo;
    }

    public void setCNTitle(String cnTitle) {
        this.cnTitle = cnTitle;
    }

    public void setDesigner(String designer) {
        this.designer = designer;
    }

    public void setDesignerId(String designerId) {
        this.designerId = designerId;
    }

    public void setDetailPreviewUrl(List<String> detailPreviewUrl) {
        detailPreviewUrlList = detailPreviewUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setFileName(String fileName) {
        mFileName = fileName;
    }

    public void setFontIconPath(String fontIconPath) {
        mFontIconPath = fontIconPath;
    }

    /**
     * Marks the item as a trial when a file named name exists in the trial directory on the outer
     * storage and its canonical path equals zipPath. It never clears the flag, and every Throwable
     * is logged and ignored.
     */
    public void setIsTrail(String zipPath, String name) {
        try {
            String path = ThemeConstants.DIR_HWTHEMES + File.separator + ThemeConstants.TRIAL_PATH
                + File.separator + name;
            File file  = new File(ThemeHelper.getOuterSdcardPath(ThemeManagerApp.getApp()), path);
            if (file.exists() && file.getCanonicalPath() != null && file.getCanonicalPath().equals(zipPath)) {
                isTrail = true;
            }
        } catch (Throwable e) {
            LogUtil2.error(TAG, "setIsTrail e = " + e.getMessage());
        }

    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * Besides storing the list, this passes it to FontHelper.shareFontPreview, so calling the
     * setter is not free of side effects.
     */
    public void setPreviewFilesUrl(List<String> previewFilesUrl) {
        this.previewFilesUrl = previewFilesUrl;
        FontHelper.shareFontPreview(this, previewFilesUrl);
    }

    public void setPreviewImageType(String type) {
        previewImageType = type;
    }

    @Override
    public void setServiceId(int serviceId) {
        this.serviceId = serviceId;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setSquareIconUrl(String squareIconUrl) {
        this.squareIconUrl = squareIconUrl;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    public void setTrail(boolean trail) {
        isTrail = trail;
    }

    @Override
    public void setVersion(String version) {
        this.version = version;
    }

    public void setVerticalIconUrl(String verticalIconUrl) {
        this.verticalIconUrl = verticalIconUrl;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        if (parcel == null) {
            return;
        }
        parcel.writeString(previewImageType);
        parcel.writeList(mFontPreviewPath);
        parcel.writeString(mFileName);
        parcel.writeString(mFontIconPath);
        parcel.writeList(detailPreviewUrlList);
        parcel.writeParcelable(timeLimitIncentiveInfo, flags);
    }
}
