/*
 * Static helpers for deleting files and directory trees, formatting byte counts, and turning a
 * file or content URI into a local path. getFileAbsolutePath is the URI entry point. It rejects
 * URIs served by this app's own provider or tagged with another user's id. Then uriToFileApiQ uses
 * a file URI's path directly, or copies a content URI's stream into the external cache directory
 * and returns the path of that copy. No state is kept between calls.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.FileUtils;
import android.os.Process;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Objects;

public class FileUtil2 {
    /**
     * Removes writable files throughout the tree but leaves every directory in place, the target
     * included; a directory whose listing fails is skipped.
     */
    public static void delete(@NonNull File targetFile) {
        if (targetFile.isDirectory()) {
            File[] files = targetFile.listFiles();
            if (files == null) {
                return;
            }

            for (File file : files) {
                delete(file);
            }
        } else if (targetFile.canWrite()) {
            targetFile.delete();
        }
    }

    /**
     * Children are removed depth-first so that a directory is empty when its own delete runs.
     * Their results are ignored, so the return value only reports the top-level entry, and a
     * missing path gives false.
     */
    public static boolean deleteRecursively(File file) {
        if (!file.exists()) {
            return false;
        }

        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    deleteRecursively(f);
                }
            }
        }
        return file.delete();
    }

    /**
     * Unlike delete, also removes directories after their contents; an entry that is not writable
     * is kept, and a failed delete is logged instead of reported.
     */
    public static void deleteWithDir(@NonNull File targetFile) {
        if (targetFile.isDirectory()) {
            File[] files = targetFile.listFiles();
            if (files != null) {
                for (File file : files) {
                    deleteWithDir(file);
                }
            }
        }
        if (targetFile.canWrite()) {
            if (!targetFile.delete()) {
                CommonLog.w("FileUtil", "Delete file failure: " + targetFile.getAbsolutePath());
            }
        }
    }

    /**
     * Returns the _data column of the first row, or null for a null or empty cursor;
     * getColumnIndexOrThrow throws if the column is absent, and the finally block closes the
     * cursor on every path.
     */
    private static String getDataColumn(Context context, Uri uri,
                                        String selection, String[] selectionArgs) {
        Cursor cursor = null;
        String column = "_data";
        String[] projection = {column};
        try {
            cursor = context.getContentResolver().query(uri, projection,
                selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(columnIndex);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * get absolute file path by {@link Uri}
     *
     * @param context {@link Context}
     * @param uri file path in {@link Uri} style
     * @return file path in {@link String} style
     */
    public static String getFileAbsolutePath(Context context, Uri uri) {
        if (context == null || uri == null) {
            return null;
        }
        // A missing authority or an unresolved provider yields an empty string, which never equals
        // the app's package name, so only URIs served by this app's own provider stop here.
        if (Objects.equals(getPackageNameByAuthority(context, uri), context.getPackageName())) {
            return null;
        }
        if (!isUserIdMatchInUri(uri)) {
            return null;
        }
        return uriToFileApiQ(context, uri);
    }

    private static String getPackageNameByAuthority(Context context, Uri uri) {
        String authority = uri.getAuthority();
        if (TextUtils.isEmpty(authority)) {
            return "";
        }

        PackageManager packageManager = context.getPackageManager();
        ProviderInfo providerInfo = packageManager.resolveContentProvider(authority,
            PackageManager.MATCH_DEFAULT_ONLY);
        return providerInfo != null ? providerInfo.packageName : "";
    }

    @NonNull
    public static String getPath(@NonNull File targetFile) {
        try {
            return targetFile.getCanonicalPath();
        } catch (IOException e) {
            return targetFile.getAbsolutePath();
        }
    }

    /**
     * get printable file size for {@link String} style
     *
     * @param size file size for long style
     * @return printable file size for {@link String} style
     */
    public static String getPrintSize(long size) {
        // Each unit step divides the already truncated value by 1024 and cuts it to two decimals
        // with RoundingMode.DOWN. So 500 gives 500.0B and 1536 gives 1.5KB. 1048576 first becomes
        // 1024.0 KB, which is not below 1024, so it ends as 1.0MB. Sizes of 1024 GB and above stay
        // in GB.
        if (size < 1024) {
            return String.valueOf((double) size) + "B";
        } else {
            double value = BigDecimal.valueOf(size / 1024.0).setScale(2, RoundingMode.DOWN)
                .doubleValue();
            if (value < 1024) {
                return String.valueOf(value) + "KB";
            } else {
                value = BigDecimal.valueOf(value / 1024.0).setScale(2, RoundingMode.DOWN)
                    .doubleValue();
                if (value < 1024) {
                    return String.valueOf(value) + "MB";
                } else {
                    value = BigDecimal.valueOf(value / 1024.0).setScale(2, RoundingMode.DOWN)
                        .doubleValue();
                    return String.valueOf(value) + "GB";
                }
            }
        }
    }

    /**
     * A URI with no scheme or the file scheme yields its path, and a content URI yields the first
     * row's _data column when that column exists. Any other scheme gives null.
     */
    private static String getRealFilePath(final Context context, final Uri uri) {
        if (null == uri) {
            return null;
        }
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            String column = "_data";
            final String[] projection = {column};
            final Cursor cursor =
                context.getContentResolver()
                    .query(uri, projection, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(column);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return data;
    }

    /**
     * Each of these four checks compares only the URI authority with a fixed provider authority
     * string.
     */
    private static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    private static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    private static boolean isGooglePhotosUri(Uri uri) {
        return "com.google.android.apps.photos.content".equals(uri.getAuthority());
    }

    private static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    private static boolean isUserIdMatchInUri(Uri uri) {
        if (uri.getUserInfo() == null) {
            return true;
        }
        // Android allots each user a block of 100000 uids, so dividing the app's uid gives its
        // user id; uid 1010123 maps to user 10.
        int currentUserId = Process.myUid() / 100000;
        try {
            // User info that is not a number rejects the URI; a number equal to the current user
            // id accepts it.
            int userId = Integer.parseInt(uri.getUserInfo());
            if (userId == currentUserId) {
                return true;
            }
        } catch (NumberFormatException e) {
            CommonLog.e("FileUtil", "uri userId parse error");
            return false;
        }
        return false;
    }

    @Nullable
    @RequiresApi(Build.VERSION_CODES.Q)
    private static String uriToFileApiQ(Context context, Uri uri) {
        File file = null;

        // 通过uri的scheme获取该uri所代表的文件
        if (Objects.equals(uri.getScheme(), ContentResolver.SCHEME_FILE)) {
            file = new File(uri.getPath());
        } else if (Objects.equals(uri.getScheme(), ContentResolver.SCHEME_CONTENT)) {
            // 把文件复制到沙盒目录
            ContentResolver contentResolver = context.getContentResolver();
            Cursor cursor = contentResolver.query(uri, null, null, null, null);
            if (cursor == null || !cursor.moveToFirst()) {
                if (cursor != null) {
                    cursor.close();
                }
                return null;
            }

            String displayName;
            try {
                // Only the display name of the first row is read, and the cursor is closed before
                // the stream is opened.
                displayName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
            } finally {
                cursor.close();
            }
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                is = contentResolver.openInputStream(uri);
                File cache = new File(context.getExternalCacheDir().getAbsolutePath());
                // The copy's name is Math.round((random + 1) * 1000), a number from 1000 to 2000,
                // followed by the display name; photo.jpg might become 1437photo.jpg.
                file = new File(context.getExternalCacheDir().getAbsolutePath(), Math.round(
                    (Math.random() + 1) * 1000) + displayName);
                // Comparing canonical paths rejects a display name such as ../x that would place
                // the copy outside the cache directory.
                if (!file.getCanonicalPath().startsWith(cache.getCanonicalPath())) {
                    return null;
                }
                fos = new FileOutputStream(file);
                FileUtils.copy(is, fos);
            } catch (IOException e) {
                CommonLog.e("FileUtil", e.getMessage());
                return null;
            } finally {
                // The output stream is closed before the input; an error while closing is only
                // logged and does not change the result.
                try {
                    if (fos != null) {
                        fos.close();
                    }
                    if (is != null) {
                        is.close();
                    }
                } catch (IOException e) {
                    CommonLog.e("FileUtil", e.getMessage());
                }
            }
        }
        // Reached with file still null when the scheme is neither file nor content.
        if (file == null) {
            return null;
        }
        try {
            return file.getCanonicalPath();
        } catch (IOException io) {
            CommonLog.e("FileUtil", io.getMessage());
            return file.getAbsolutePath();
        }
    }
}
