/*
 * Lets a backup or clone client save and restore the current static wallpaper through this content
 * provider. call() answers "backup_query" with the readable URIs and a status, and
 * "backup_recover_start" with the writable URI and a permit flag. The client then opens those URIs
 * through openFile. A read saves the wallpaper bitmap as a JPEG under a clone_backup folder and
 * returns a descriptor to it. A write creates a new empty timestamped file under clone_backup_new
 * for the client to fill. ThemeConstants.IS_MAGIC_7_1 switches extra_data between a plain status
 * string and a JSON object that also carries the themed-icon setting.
 */
package com.hihonor.android.thememanager;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.Settings;
import android.text.TextUtils;

import com.hihonor.android.thememanager.analytics.helper.AppStartupStatics;
import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.android.thememanager.common.FileUtil2;
import com.hihonor.android.thememanager.common.ThemeConstants;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.KindDispatcher;
import unnamed.LogHelper;
import unnamed.LogUtil2;
import unnamed.BitmapUtils3;
import unnamed.ExceptionLogger2;
import unnamed.ScreenUtils2;
import unnamed.WallpaperUtils2;

@NBSInstrumented
public class HwThemeBackupContentProvider extends ContentProvider {
    /**
     * Must stay equal to the authority inside both content URI strings below, or uriMatcher will
     * not match them in openFile.
     */
    public static final String AUTHORITY = "com.hihonor.android.thememanager.WallpaperBackupProvider";
    /**
     * Bundle key for the wallpaper status in both directions: backupQuery writes it, and
     * backupRecoverStart reads it from extras and echoes it back.
     */
    public static final String KEY_BACKUP_RESULT_WALLPAPER_STATUS = "extra_data";
    /**
     * The "#" wildcard matches any numeric segment, so both /wallpaper/1 and /wallpaper/2 map to
     * WALLPAPER_CODE; openFile chooses read or write from the mode, not from the number.
     */
    public static final String WALLPAPER = "wallpaper/#";
    public static final int WALLPAPER_CODE = 1001;
    public static final String WALLPAPER_CONTENT_URI_STRING_READ = "content://com.hihonor.android.thememanager.WallpaperBackupProvider/wallpaper/1";
    public static final String WALLPAPER_CONTENT_URI_STRING_WRITE = "content://com.hihonor.android.thememanager.WallpaperBackupProvider/wallpaper/2";
    public static final String WALLPAPER_BACKUP_ATTACHMENT_ZIP_NAME = "wallpaper_backup.jpg";
    /**
     * Joined with System.currentTimeMillis() and the suffix, giving names like
     * wallpaper_backup_12345.jpg, so each write gets its own file.
     */
    public static final String WALLPAPER_BACKUP_FILE_NAME = "wallpaper_backup_";
    public static final String WALLPAPER_BACKUP_FILE_SUFFIX = ".jpg";
    private static final String TAG = "HwThemeBackup";
    public static final String ISSCROLLWALLPAPER = "is_scroll";
    /**
     * Sent as "version" in every bundle that call() returns.
     */
    public static final int DATA_VERSION = 1;
    /**
     * -1 is the code match() returns for any URI that was not added, so only WALLPAPER_CODE is
     * ever returned for a match.
     */
    private static final UriMatcher uriMatcher = new UriMatcher(-1);

    static {
        uriMatcher.addURI(AUTHORITY, WALLPAPER, WALLPAPER_CODE);
    }

    /**
     * Wraps callMethod between the instrumentation pre and post hooks; cold startup is reported
     * only when the caller package check passes.
     */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        NBSRunnableInstrumentation.preRunMethod(this);
        super.call(method, arg, extras);
        if (AppStartupStatics.checkCallingPackage(this, getContext())) {
            AppStartupStatics.reportColdStartup(this, getCallingPackage() + "::" + method);
        }
        Bundle result = callMethod(method, arg, extras);
        NBSRunnableInstrumentation.sufRunMethod(this);
        return result;
    }

    /**
     * Any method name other than the two handled ones gets null, and so does
     * "backup_recover_complete".
     */
    private Bundle callMethod(String method, String arg, Bundle extras) {
        LogUtil2.info(TAG, "ThemeBackupContentProvider call");
        if ("backup_query".equals(method)) {
            return backupQuery(arg);
        }

        if ("backup_recover_start".equals(method)) {
            return backupRecoverStart(extras);
        }

        if ("backup_recover_complete".equals(method)) {
            return null;
        }

        LogUtil2.verbose(TAG, "else branch");
        LogUtil2.info(TAG, "Not found method match , return null");
        return null;
    }

    private Bundle backupQuery(String arg) {
        LogHelper.logConcat("ThemeBackupContentProvider backupQuery, arg = ", arg, TAG);
        boolean isMagic71 = ThemeConstants.IS_MAGIC_7_1;
        // Outside 7.1, a live wallpaper asked for with arg "backup" yields null, so the client
        // gets no URI list at all.
        if (!isMagic71 && WallpaperUtils2.isLiveWallpaper() && arg.equals("backup")) {
            return null;
        }
        Bundle bundle = new Bundle();
        Bitmap bitmap = WallpaperUtils2.getOldBitmap();
        // Status is "" without a bitmap; otherwise it is "isFixed" or "isScrolled".
        String status = setWallpaperStatus(bitmap);
        ArrayList<String> uriList = new ArrayList<>(8);
        // On 7.1 the wallpaper URI is left out only when the wallpaper is live and arg is not
        // "restore"; the icon URI is added in every case.
        if (isMagic71) {

             //  魔7.1版本 增加主题图标备份 ，其他版本保持不变
            if (!arg.equals("restore") && WallpaperUtils2.isLiveWallpaper()) {
            } else {
                uriList.add(WALLPAPER_CONTENT_URI_STRING_READ);
            }
            uriList.add("content://com.hihonor.android.thememanager.WallpaperBackupProvider/icon");
            JSONObject jsonObject = new JSONObject();

            try {
                jsonObject.put("status", status);
                // An unset themed_icon_enabled setting reads as 0.
                jsonObject.put("themeIconEnable",
                        Settings.Global.getInt(getContext().getContentResolver(), "themed_icon_enabled", 0));
            } catch (JSONException e) {
                LogUtil2.error(TAG, "backupQuery json error");
            }

            // For example, {"status":"isFixed","themeIconEnable":1}; after a JSONException,
            // whatever keys were already put are still sent.
            bundle.putString("extra_data", jsonObject.toString());
        } else {
            uriList.add(WALLPAPER_CONTENT_URI_STRING_READ);
            bundle.putString("extra_data", status);
        }

        bundle.putInt("version", DATA_VERSION);
        bundle.putStringArrayList("openfile_uri_list", uriList);
        return bundle;
    }

    /**
     * Always returns the write URI with permit true; only the echoed status and, on 7.1, the icon
     * setting depend on extras.
     */
    private Bundle backupRecoverStart(Bundle extras) {
        LogUtil2.info(TAG, "ThemeBackupContentProvider backupRecoverStart");
        ArrayList<String> arrayList = new ArrayList<>(8);
        arrayList.add(WALLPAPER_CONTENT_URI_STRING_WRITE);
        String status = "";
        if (extras != null) {
            if (ThemeConstants.IS_MAGIC_7_1) {
                //  魔7.1版本 增加主题图标备份 ，其他版本保持不变
                String backupResult = extras.getString(KEY_BACKUP_RESULT_WALLPAPER_STATUS);
                try {
                    // A plain status string such as "isFixed", as sent by the non-7.1 branch of
                    // backupQuery, is not JSON; the JSONException handler then keeps that raw
                    // string as the status.
                    JSONObject resultObject = new JSONObject(backupResult);
                    status = resultObject.optString("status");
                    int themeIconEnable = resultObject.optInt("themeIconEnable", 0);

                    // Restores the themed-icon setting from the backup, using 0 when the key is
                    // absent.
                    Settings.Global.putInt(getContext()
                            .getContentResolver(), "themed_icon_enabled", themeIconEnable);
                } catch (JSONException e) {
                    status = backupResult;
                    LogUtil2.error(TAG, "backupRecoverStart  error");
                } catch (Exception e) {
                    LogUtil2.error(TAG, "backupRecoverStart  error");
                }
            } else {
                status = extras.getString(KEY_BACKUP_RESULT_WALLPAPER_STATUS);
            }
        }
        Bundle bundle = new Bundle();
        bundle.putInt("version", DATA_VERSION);
        bundle.putBoolean("permit", true);
        bundle.putStringArrayList("openfile_uri_list", arrayList);
        bundle.putString("extra_data", status);
        return bundle;
    }

    /**
     * Only computes the status string from the bitmap's size and returns it; nothing is stored.
     */
    private String setWallpaperStatus(Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        String status = ScreenUtils2.isFixedScreen(bitmap.getWidth(), bitmap.getHeight()) ? "isFixed"
                : "isScrolled";

        return status;
    }

    /**
     * Write path: picks the folder, makes sure a .nomedia file exists, then creates a fresh empty
     * file and opens it with the caller's mode.
     */
    private ParcelFileDescriptor getParcelFileDescriptor(String mode) throws FileNotFoundException {
        String path = FileUtil2.getFileCanonicalPath(new File(Environment.getExternalStorageDirectory(),
                new StringBuilder().append(ThemeConstants.DIR_HWTHEMES)
                        .append(File.separator).append("clone_backup_new").toString()));
        File fileDir = new File(path);
        if (!fileDir.exists()) {
            boolean isMkdir = FileUtil2.mkdirs(fileDir);
            ExceptionLogger2.logResult("getParcelFileDescriptor isMkdir = ", TAG, isMkdir);

            // Falls back to the app's internal files folder only when creating the external folder
            // failed.
            if (!isMkdir) {
                path = new StringBuilder().append(FileUtil2
                        .getFileCanonicalPath(ThemeManagerApp.getApp().getFilesDir()))
                        .append(File.separator).append("clone_backup_new").toString();

                boolean isMkdirFileDir = FileUtil2.mkdirs(new File(path));
                ExceptionLogger2.logResult("getParcelFileDescriptor isMkdirFileDir = ", TAG, isMkdirFileDir);
            }

        }
        LogHelper.logConcat("Now backup's mode is write and path = ", path, TAG);
        // A .nomedia file keeps the media scanner from indexing the backup images.
        createNoMediaFile(path);

        File offspringFile = new File(path,
                new StringBuilder().append(WALLPAPER_BACKUP_FILE_NAME)
                        .append(System.currentTimeMillis()).append(WALLPAPER_BACKUP_FILE_SUFFIX).toString());
        if (offspringFile.exists()) {
            FileUtil2.deleteAll(offspringFile);
        }
        // The file is created here because getFileMode never sets MODE_CREATE, so
        // ParcelFileDescriptor.open would throw FileNotFoundException for a missing file.
        if (!offspringFile.exists()) {
            try {
                boolean createNewFile = offspringFile.createNewFile();
                LogUtil2.info(TAG, "createNewFile result = " + createNewFile);
            } catch (IOException e) {
                LogUtil2.info(TAG, "IOException");
            }
        }
        return ParcelFileDescriptor.open(offspringFile, getFileMode(mode));
    }

    /**
     * Returns true only when it created the marker just now; it returns false for an empty path,
     * an existing file or an IOException, and callers ignore the result.
     */
    private boolean createNoMediaFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path, ".nomedia");
        if (!file.exists()) {
            try {
                boolean createNewFile = file.createNewFile();
                LogUtil2.info(TAG, "create noMediaFile result = " + createNewFile);
                return createNewFile;
            } catch (IOException e) {
                LogUtil2.info(TAG, "IOException");
                return false;
            }
        }
        return false;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        return false;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        ParcelFileDescriptor parcelFileDescriptor;
        if (AppStartupStatics.checkCallingPackage(this, getContext())) {
            AppStartupStatics.reportColdStartup(this, getCallingPackage() + "::" + uri);
        }
        // Startup reporting above runs even for calls that are rejected here.
        if (uri == null || TextUtils.isEmpty(mode)) {
            LogUtil2.info(TAG, "openFile uri or mode param is null");
            return null;
        }
        parcelFileDescriptor = null;
        // URIs that do not match fall through and return null.
        if (uriMatcher.match(uri) == WALLPAPER_CODE) {
            // "r" is tested before "w", so a mode of "rw" takes the read branch and never creates
            // a write file.
            if (mode.contains("r")) {
                Bitmap bitmap = WallpaperUtils2.getOldBitmap();
                // With no wallpaper bitmap there is nothing to export, so null is returned.
                if (bitmap == null) {
                    return null;
                } else {
                    String offspringFileDir = FileUtil2.getFileCanonicalPath(new File(Environment.getExternalStorageDirectory(),
                            new StringBuilder().append(ThemeConstants.DIR_HWTHEMES)
                                    .append(File.separator).append("clone_backup").toString()));
                    File fileDir = new File(offspringFileDir);
                    if (!fileDir.exists()) {
                        boolean isMkdir = FileUtil2.mkdirs(fileDir);
                        ExceptionLogger2.logResult("openFile isMkdir = ", TAG, isMkdir);

                        // The internal files folder is used only when the external folder could
                        // not be made.
                        if (!isMkdir) {
                            offspringFileDir = new StringBuilder().append(FileUtil2
                                    .getFileCanonicalPath(ThemeManagerApp.getApp().getFilesDir()))
                                    .append(File.separator).append("clone_backup").toString();

                            boolean isMkdirFilesDir = FileUtil2.mkdirs(new File(offspringFileDir));
                            ExceptionLogger2.logResult("openFile isMkdirFilesDir = ", TAG, isMkdirFilesDir);
                        }

                    }

                    createNoMediaFile(offspringFileDir);
                    LogHelper.logConcat("Now backup's mode is read and path = ", offspringFileDir, TAG);
                    // Compresses the current wallpaper to JPEG as wallpaper_backup.jpg under the
                    // chosen folder; the descriptor below opens that same file.
                    BitmapUtils3.saveBitmapToFile(bitmap,Bitmap.CompressFormat.JPEG,
                            KindDispatcher.newBuilder(offspringFileDir)
                                    .append(ThemeConstants.SLASH)
                                    .toString(), WALLPAPER_BACKUP_ATTACHMENT_ZIP_NAME);
                    return ParcelFileDescriptor.open(new File(offspringFileDir, WALLPAPER_BACKUP_ATTACHMENT_ZIP_NAME), getFileMode(mode));
                }
            } else if (mode.contains("w")) {
                return getParcelFileDescriptor(mode);
            }
        }
        return parcelFileDescriptor;
    }

    /**
     * Maps a mode string to ParcelFileDescriptor bits. For example, "w" gives MODE_WRITE_ONLY,
     * "rw" gives MODE_WRITE_ONLY|MODE_READ_ONLY, which is MODE_READ_WRITE, and "+" adds
     * MODE_APPEND; create and truncate bits are never set.
     */
    private int getFileMode(String mode) {
        int modeBits = (mode.contains("w")) ? ParcelFileDescriptor.MODE_WRITE_ONLY : 0;

        if (mode.contains("r")) {
            modeBits |= ParcelFileDescriptor.MODE_READ_ONLY;
        }
        if (mode.contains("+")) {
            modeBits = modeBits | ParcelFileDescriptor.MODE_APPEND;
        }

        return modeBits;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Only logs; nothing is updated, and 0 is always returned.
        LogUtil2.info(TAG, "ThemeBackupContentProvider update");
        return 0;
    }
}
