/*
 * Static helpers for app file work: they create, copy, delete, size and hash local files, read
 * text and bitmaps from either disk paths or packaged assets, and move images into and out of the
 * shared MediaStore image collection. Several helpers route a path by whether it contains the
 * app's package name: such paths go to the file system, all others go to the asset manager. Image
 * downloads chain Glide's cached download into saveFileToDirectory, then saveToFilePath, then
 * copyFile, so that copy routine writes the final file. The MediaStore helpers all match rows on
 * display name plus relative path. Most methods log failures through the shared logger and return
 * false, null or 0, while a few log and then rethrow.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.misadex.modulecomponent.ModuleSharedComponents;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Comparator;

import org.jetbrains.annotations.NotNull;

/**
 * Holds only static members and one constant, with NewestFirstComparator as its only nested type,
 * so nothing here keeps state between calls.
 */
@NBSInstrumented
public class FileUtils6 {
    /**
     * Pattern used by getFileLastModifiedTime: year first with slashes and a 24-hour clock, so
     * sorting these strings as text sorts them by time.
     */
    public static final String FORMAT_TYPE = "yyyy/MM/dd HH:mm:ss";

    /**
     * @param filePath      需要从哪里开始保存是绝对路径
     * @param saveFilePath  需要保存的目录路径是绝对路径
     * @param saveFileName
     */
    static void saveFileToDirectory(String filePath, String saveFilePath, String saveFileName) {
        // Only delegates; the copy result is logged inside saveToFilePath and is not passed back,
        // so callers cannot tell whether the save worked.
        saveToFilePath(filePath, saveFilePath, saveFileName);
    }

    @NonNull
    public static File[] concatFileArrays(@NonNull File[] array1, @NonNull File[] array2) {
        // The result length is the sum of both lengths; for example, arrays of 2 and 3 files give
        // 5 slots, with the second array copied in starting at index 2.
        File[] result = new File[array1.length + array2.length];
        System.arraycopy(array1, 0, result, 0, array1.length);
        System.arraycopy(array2, 0, result, array1.length, array2.length);
        return result;
    }

    public static void copy(InputStream input, OutputStream output) throws IOException {
        // Copies in 512-byte chunks and writes only the count actually read, so a short final read
        // does not write stale buffer bytes.
        final byte[] buffer = new byte[512];
        int bytecount;
        while ((bytecount = input.read(buffer)) != -1)
            output.write(buffer, 0, bytecount);
        // Both streams are closed here once input reaches its end, so this method takes ownership
        // of them and callers must not use either stream afterwards.
        input.close();
        output.close();
    }

    public static boolean copyFile(File src, File dest) throws IOException {
        // A null source or destination is refused with false rather than an exception, so callers
        // can treat false as covering both bad arguments and copy failure.
        if (src == null || dest == null) {
            ModuleSharedComponents.logger.e("FileUtils", "copyFile src == null || dest == null return ");
            return false;
        }
        // getCanonicalPath sits outside the try and can throw IOException, which is why the method
        // still declares it even though copy errors below are caught.
        ModuleSharedComponents.logger.i("FileUtils", "copyFile src " + src.getCanonicalPath() + " ,dest : " + dest.getCanonicalPath());
        try (BufferedInputStream bin = new BufferedInputStream(new FileInputStream(src));
             BufferedOutputStream bout = new BufferedOutputStream(new FileOutputStream(dest))) {
            final byte[] buffer = new byte[1024 * 4];
            int actualReadLen = 0;
            while ((actualReadLen = bin.read(buffer)) != -1) {
                bout.write(buffer, 0, actualReadLen);
            }
            // The explicit flush pushes buffered bytes out before the success log and the true
            // result; the try-with-resources then closes both streams.
            bout.flush();
            ModuleSharedComponents.logger.i("FileUtils", "copyFile " + dest.getCanonicalPath() + " OK !");
            return true;
        } catch (Throwable throwable) {
            ModuleSharedComponents.logger.e("FileUtils", "copyFile : src:" + src + ",dest=" + dest, throwable);
            return false;
        }
    }

    public static void copyToDCIM(Context context, String localPath, String filename, CompletionCallback2 completionCallback) {
        // Target folder is the DCIM directory plus a subfolder named after the app's package, and
        // this same string is used both in the delete selection and in the RELATIVE_PATH value so
        // the two match.
        final String relativeLocation = Environment.DIRECTORY_DCIM + "/" + context.getPackageName();

        final ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, filename);
        values.put(MediaStore.Images.Media.TITLE, filename);
        // The MIME type is fixed to PNG whatever the bytes in localPath are, so this method
        // expects callers to pass PNG images.
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        values.put(MediaStore.Images.Media.TITLE, filename);
        values.put(MediaStore.Images.Media.RELATIVE_PATH, relativeLocation);
        final Uri externalContentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        final ContentResolver resolver = context.getContentResolver();
        try {
            // check if existed & delete
            int deleted = resolver.delete(externalContentUri,
                    MediaStore.Images.Media.DISPLAY_NAME + " = ?" + " AND " + MediaStore.Images.Media.RELATIVE_PATH + " = ?",
                    new String[]{filename, relativeLocation});
            if (deleted > 0)
                ModuleSharedComponents.logger.i("FileUtils", "copyToDCIM: existed file deleted.");
        } catch (Throwable throwable) {
            ModuleSharedComponents.logger.w("FileUtils", "copyToDCIM: ", throwable);
        }

        Uri uri;
        try {
            // Inserting creates the MediaStore row and returns its content uri; a null uri or a
            // thrown error ends the call with onFailed before any bytes are read from localPath.
            uri = resolver.insert(externalContentUri, values);
            if (uri == null) {
                completionCallback.onFailed();
                return;
            }
        } catch (Throwable throwable) {
            ModuleSharedComponents.logger.e("FileUtils", "copyToDCIM: insert error", throwable);
            completionCallback.onFailed();
            return;
        }

        // The local file is streamed into the uri's output stream in 4 KB chunks, and both streams
        // are closed by the try-with-resources when the block ends.
        try (InputStream inputStream = Files.newInputStream(Paths.get(localPath));
             OutputStream outputStream = resolver.openOutputStream(uri)) {
            // openOutputStream can return null, and that case is reported through onFailed instead
            // of writing anything.
            if (outputStream != null) {
                final byte[] buffer = new byte[4096];
                int bytesRead;
                while ((bytesRead = inputStream.read(buffer)) != -1)
                    outputStream.write(buffer, 0, bytesRead);

                // onFinish runs inside the try before the streams close, so an error raised while
                // closing them also reaches the catch below and calls onFailed.
                completionCallback.onFinish();
            } else {
                ModuleSharedComponents.logger.e("FileUtils", "copyToDCIM: can't open uri");
                completionCallback.onFailed();
            }
        } catch (Exception exception) {
            ModuleSharedComponents.logger.e("FileUtils", "copyToDCIM write file error", exception);
            completionCallback.onFailed();
        }
    }

    /**
     * 创建目录
     */
    public static boolean createDir(String directoryPath) {
        // If the path already exists as a regular file it is deleted first so a directory can take
        // its place; an existing directory is kept and reported as success.
        File file = new File(directoryPath);
        if (file.exists() && file.isFile()) {
            deleteFile(directoryPath);
        }

        if (!file.exists()) {
            // mkdir creates only the last path segment, so this returns false when the parent
            // directory is missing.
            if (file.mkdir()) {
                return true;
            } else {
                ModuleSharedComponents.logger.d("FileUtils", "create dir failed!");
                return false;
            }
        }
        return true;
    }

    public static boolean createFile(String filePath) {
        try {
            File file = new File(filePath);
            // A path with no parent gives a null getParentFile, and the resulting exception is
            // caught by the Throwable handler, so such a path yields false.
            if (!file.getParentFile().exists()) {
                if (!file.getParentFile().mkdirs()) {
                    ModuleSharedComponents.logger.d("FileUtils", "create file failed!");
                    return false;
                }
            }

            // Any existing file is deleted first so createNewFile below returns true for a fresh
            // empty file; if the delete fails, createNewFile returns false because the file still
            // exists.
            if (file.exists()) {
                file.delete();
            }

            ModuleSharedComponents.logger.d("FileUtils", "create new file:" + filePath);
            return file.createNewFile();

        } catch (Throwable e) {
            ModuleSharedComponents.logger.e("FileUtils", "createFile IOException create file failed!", e);
            return false;
        }
    }

    /**
     * Creates nothing on disk: it only deletes an existing regular file at that path and hands
     * back the File object for the caller to write.
     */
    public static File createNewFile(String filename) {
        final File file = new File(filename);
        if (file.exists() && file.isFile()) {
            boolean result = file.delete();
            ModuleSharedComponents.logger.d("FileUtils", "createNewFile: " + result);
        }
        return file;
    }

    /**
     * Copies inputStream into the file at path tmp and closes inputStream in the finally block; it
     * returns null only when the stream is null, and otherwise returns the File even when the copy
     * failed part way.
     */
    private static File createTemporalFileFrom(Context context, InputStream inputStream, String tmp) {
        File file = null;
        if (inputStream != null) {
            final byte[] buffer = new byte[8 * 1024];
            file = new File(tmp);
            // A previous file at tmp is deleted so the FileOutputStream starts from an empty file.
            if (file.exists()) {
                file.delete();
            }

            try (OutputStream output = new FileOutputStream(file)) {
                int read;

                while ((read = inputStream.read(buffer)) != -1) {
                    output.write(buffer, 0, read);
                }

                output.flush();
            } catch (IOException e) {
                ModuleSharedComponents.logger.e("FileUtils", "createTemporalFileFrom IOException : ", e);
            } finally {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    ModuleSharedComponents.logger.e("FileUtils", "createTemporalFileFrom Exception", e);
                }
            }
        }
        return file;
    }

    public static InputStream decryptFileToStream(File file, String keys) {
        try {
            // keys must hold at least two comma-separated parts, such as "first,second"; only the
            // first two are used, and with no comma the index of the second part is out of bounds,
            // which is logged and rethrown.
            String[] keyArray = keys.split(",");
            ByteBuffer byteBuffer = AesUtil.decryptFileToStream(file, keyArray[0],
                    keyArray[1]);
            // Wraps the whole backing array of the returned buffer, whatever its position and
            // limit, in a fresh in-memory stream.
            byte[] byteArray = byteBuffer.array();
            return new ByteArrayInputStream(byteArray);
        } catch (Exception e) {
            ModuleSharedComponents.logger.e("FileUtils", "decryptFileToStream error = " + e.getMessage());
            throw e;
        }
    }

    /**
     * 如果dir不为文件夹，则抛出异常
     *
     * @param dir       文件夹的路径
     * @param delMyself 是否需要删除自身
     * @throws IOException
     */
    public static void deleteDirs(String dir, boolean delMyself) throws IOException {
        // An empty or null path and a path that does not exist are both silent no-ops.
        if (TextUtils.isEmpty(dir)) {
            return;
        }
        File file = new File(dir);

        if (!file.exists()) {
            return;
        }

        // Expects dir to name a directory, since listFiles is iterated directly.
        for (File files : file.listFiles()) {
            if (files.isDirectory()) {
                // delMyself is passed down the recursion, so with false every file in the tree is
                // removed but every directory, including nested ones, is kept.
                deleteDirs(files.getCanonicalPath(), delMyself);
            } else {
                files.delete();
            }
        }

        // The directory itself is removed last, after its contents, because deleting a non-empty
        // directory does not succeed.
        if (delMyself) {
            file.delete();
        }
    }

    public static boolean deleteExternalContentByFilepath(@NonNull Context context, @NonNull String displayName,
                                                          @NonNull String relativePath) {
        // Uses the same display-name plus relative-path selection as copyToDCIM, so it removes
        // exactly what copyToDCIM would have replaced for that name and folder.
        final Uri externalContentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver resolver = context.getContentResolver();
        try {
            // check if existed & delete
            int deleted = resolver.delete(externalContentUri,
                    MediaStore.Images.Media.DISPLAY_NAME + " = ?" + " AND " + MediaStore.Images.Media.RELATIVE_PATH + " = ?",
                    new String[]{displayName, relativePath});
            // Returns true only when at least one row was removed; no match and a thrown error
            // both give false.
            if (deleted > 0) {
                ModuleSharedComponents.logger.i("FileUtils", "deleteExternalContentByFilepath:  deleted.");
                return true;
            }
        } catch (Throwable throwable) {
            ModuleSharedComponents.logger.w("FileUtils", "copyPrivateToImageDir: ", throwable);
        }
        return false;
    }

    public static boolean deleteFile(String filePath) {
        ModuleSharedComponents.logger.d("FileUtils", "delete file: " + filePath);
        // checkDelete runs before the isFile test and outside the try, so a SecurityException it
        // raises reaches the caller instead of being logged.
        SecurityManager securityManager = new SecurityManager();
        if (filePath != null && !filePath.isEmpty()) {
            File file = new File(filePath);
            securityManager.checkDelete(file.toString());
            // Only regular files are deleted; directories, missing paths, null and empty strings
            // all return false.
            if (file.isFile()) {
                try {
                    ModuleSharedComponents.logger.i("deleteFile", filePath);
                    return file.delete();
                } catch (SecurityException e) {
                    ModuleSharedComponents.logger.e("FileUtils", "deleteFile", e);
                }
            }
        }
        return false;
    }

    public static void deleteFileQuietly(File file) {
        try {
            // Null and missing files are skipped, and both a failed delete and a thrown exception
            // are only logged, so this never throws.
            if (file != null && file.exists()) {
                boolean result = file.delete();
                if (!result) {
                    ModuleSharedComponents.logger.d("FileUtils", "deleteFileQuietly: delete failed: " + file.getName());
                }
            }
        } catch (Exception e) {
            ModuleSharedComponents.logger.w("FileUtils", "deleteFileQuietly: ", e);
        }
    }

    public static boolean deleteFolder(String strFolder) throws IOException {
        boolean returnResult = false;
        // A trailing separator is added so a bare folder name and one ending in a separator are
        // handled the same way.
        if (!strFolder.endsWith(File.separator))
            strFolder = strFolder + File.separator;

        File folder = new File(strFolder);
        boolean exists = folder.exists();
        boolean direction = folder.isDirectory();
        // A missing path or a path that is a plain file returns false without deleting anything.
        if (!exists || !direction) {
            return false;
        }

        File[] content = folder.listFiles();
        // When listing gives null the method returns true and leaves the folder itself in place.
        if (content == null) {
            return true;
        }

        // Files go through deleteFile and subfolders recurse; the first child that cannot be
        // removed stops the loop with false, so children listed after it stay on disk.
        for (File file : content) {
            if (file.isFile()) {
                returnResult = deleteFile(file.getCanonicalPath());
            } else {
                returnResult = deleteFolder(file.getCanonicalPath());
            }

            if (!returnResult) {
                return false;
            }
        }

        // The folder is removed only after all of its children were removed, and the result of
        // that final delete is returned.
        return folder.delete();
    }

    public static void deleteImage(Context context, String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        final Uri MEDIA_URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        // First removes the MediaStore row whose _data column equals the path; only when no row
        // matched does it fall back to deleting the file directly from disk.
        if (context.getContentResolver().delete(MEDIA_URI, "_data=?", new String[]{filePath}) == 0) {
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    public static void downloadImgRes(Context context, String url, final String savePath, final String saveFileName) {
        ModuleSharedComponents.logger.i("FileUtils", "downloadImgRes() called with: context = [" + context + "], url = [" + url + "], savePath = [" + savePath + "], saveFileName = [" + saveFileName + "]");
        // downloadOnly makes Glide fetch the image into its disk cache as a File, and preload
        // starts the request without any view to display it.
        Glide.with(context).downloadOnly().load(url).listener(new RequestListener<File>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<File> target, boolean b) {
                ModuleSharedComponents.logger.e("FileUtils", "downloadImgRes onLoadFailed url:" + url);
                // Returning false tells Glide the failure was not handled here, so its default
                // failure handling still runs.
                return false;
            }

            @Override
            public boolean onResourceReady(File file, Object o, Target<File> target, DataSource dataSource, boolean b) {
                try {
                    // Copies the cached file into savePath under saveFileName; the cached file
                    // stays owned by Glide and is not moved or deleted.
                    FileUtils6.saveFileToDirectory(file.getCanonicalPath(), savePath, saveFileName);
                    return false;
                } catch (IOException e) {
                    ModuleSharedComponents.logger.e("FileUtils", "onResourceReady " + e.getMessage());
                }
                return false;
            }
        }).preload();
    }

    public static boolean ensureFileExist(String path) {
        try {
            // An empty path gives false before any File is built; the emptiness rule comes from
            // StringUtils2.
            if (StringUtils2.isEmpty(path)) {
                return false;
            }
            File file = new File(path);
            if (!file.exists()) {
                // Missing parent directories are created first so createNewFile can succeed; the
                // mkdirs result is not checked, and a failure shows up as an exception or false
                // from createNewFile.
                if (file.getParentFile() != null && !file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                return file.createNewFile();
            }

            // An existing path returns true even when it is a directory rather than a file.
            return true;
        } catch (Exception e) {
            ModuleSharedComponents.logger.e("FileUtils",
                    "ensureFileExist失败, 错误信息：" + e.getMessage());
        }

        return false;
    }

    /**
     * Checks if external storage is available for read and write.
     *
     * @return true if available, false if not.
     */
    public static boolean externalStorageIsAvailable() {
        String state = Environment.getExternalStorageState();
        String tp = Environment.MEDIA_MOUNTED;
        // Only MEDIA_MOUNTED counts; read-only mounted storage reports a different state and gives
        // false.
        return state.equals(tp);
    }

    @Nullable
    public static String fileMd5(File file) {
        // Directories and missing files give null, which callers must handle before comparing
        // hashes.
        if (!file.isFile()) {
            return null;
        }
        MessageDigest digest;
        byte buffer[] = new byte[1024 * 10];
        int len;
        try (BufferedInputStream streamIn = new BufferedInputStream(new FileInputStream(file))) {
            digest = MessageDigest.getInstance("MD5");
            // Reads at most 1024 bytes per pass into the larger buffer and feeds exactly the count
            // read into the digest.
            while ((len = streamIn.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
            // The digest bytes are turned into a hex string by ByteCodecUtils; any failure,
            // including a missing MD5 algorithm, is logged and gives null.
            return ByteCodecUtils.bytesToHexString(digest.digest());
        } catch (Exception e) {
            ModuleSharedComponents.logger.e("FileUtils", "getFileMD5", e);
        }
        return null;
    }

    /**
     * 根据文件的字节大小转换对应的单位
     *
     * @param size 文件大小
     */
    public static String formatFileSize(long size) {
        // The "#.00" pattern always prints two decimals and drops a zero before the point, so 1536
        // bytes gives 1536 / 1024 = 1.5, printed as "1.50KB".
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        String wrongSize = "0B";
        // Zero is handled apart and returns the plain "0B".
        if (size == 0) {
            return wrongSize;
        }
        // Each threshold is a power of 1024; for example, 1023 stays in bytes as "1023.00B", and
        // 3145728 falls in the MB branch as 3145728 / 1048576 = 3, printed as "3.00MB".
        if (size < 1024) {
            fileSizeString = df.format((double) size) + "B";
        } else if (size < 1048576) {
            fileSizeString = df.format((double) size / 1024) + "KB";
        } else if (size < 1073741824) {
            fileSizeString = df.format((double) size / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) size / 1073741824) + "GB";
        }
        return fileSizeString;
    }

    public static Uri getExternalContentsUriByFilename(@NonNull Context context, @NonNull String filename,
                                                       @NonNull String relativePath) {
        final ContentResolver contentResolver = context.getContentResolver();
        final Uri queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Uri uri = null;
        // Selects by display name and relative path, the same pair copyToDCIM writes, so a file
        // saved there can be found again from its name and folder.
        String selection = MediaStore.Images.Media.DISPLAY_NAME + " = ?" + " AND " + MediaStore.Images.Media.RELATIVE_PATH + " = ?";
        String[] selectionArgs = new String[]{filename, relativePath};
        try (Cursor cursor = contentResolver.query(queryUri, new String[]{MediaStore.Images.Media._ID}, selection, selectionArgs,
                null)) {
            // Only the first matching row is used; with no match the method returns null.
            if (cursor != null && cursor.moveToFirst()) {
                int id = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
                // The content uri is built by appending the row id to the collection uri, for
                // example id 42 gives the collection uri followed by "/42".
                uri = Uri.withAppendedPath(queryUri, "" + id);
            }
            return uri;
        } catch (Throwable throwable) {
            ModuleSharedComponents.logger.e("FileUtils", "getImageUriFromFilename: ", throwable);
            // Unlike most helpers here, query failures are logged and then rethrown to the caller.
            throw throwable;
        }
    }

    public static String getExternalFilesDir(Context context) throws IOException {
        if (externalStorageIsAvailable()) {
            // An empty type string asks for the root of the app-specific external files directory;
            // when storage is not mounted the method returns null instead of a path.
            return context.getExternalFilesDir("").getCanonicalPath();
        } else {
            ModuleSharedComponents.logger.e("FileUtils", "getExternalFilesDir,sdk为挂载，无法获取路径");
            return null;
        }
    }

    public static String getFileLastModifiedTime(File file) {
        Calendar cal = Calendar.getInstance();
        // A missing file reports 0, which formats as the epoch in the device's default time zone.
        long time = file.lastModified();
        // A new formatter is built on each call, so concurrent callers do not share a
        // SimpleDateFormat instance.
        SimpleDateFormat formatter = new SimpleDateFormat(FORMAT_TYPE);
        cal.setTimeInMillis(time);
        return formatter.format(cal.getTime());
    }

    public static long getFileSize(File file) {
        // Null, missing paths and directories all report 0, so 0 cannot tell an empty file from an
        // absent one.
        if (file != null && file.exists() && file.isFile()) {
            return file.length();
        }
        return 0;
    }

    public static long getFileSizeEx(File f) throws Exception {
        if (f == null) {
            return 0;
        }
        long size = 0;
        if (f.exists()) {
            // Measures the size by opening the file and asking its channel; any open or size
            // error, including a directory path, is logged and leaves 0.
            try (FileInputStream fis = new FileInputStream(f)) {
                size = fis.getChannel().size();
            } catch (Exception e) {
                ModuleSharedComponents.logger.e("FileUtils", "getFileSize e : ", e);
            }

        }
        return size;
    }

    public static String getFileSuffix(String filename) {
        String suffix = "";
        // Returns the last extension including its dot, for example "photo.tar.gz" gives ".gz"; a
        // name whose only dot is the first character, such as ".hidden", gives an empty string.
        int i = filename.lastIndexOf(".");
        if (i > 0) {
            suffix = filename.substring(i);
        }
        return suffix;
    }

    public static String getNameWithoutExtension(File file) {
        String filename = file.getName();
        int dotIndex = filename.lastIndexOf('.');
        // Cuts at the last dot, so "photo.tar.gz" gives "photo.tar" and ".hidden" gives an empty
        // string, while a name with no dot comes back unchanged.
        return (dotIndex == -1) ? filename : filename.substring(0, dotIndex);
    }

    public static String getPathFromInputStreamUri(Context context, Uri uri, String tmp) {
        String filePath = null;

        // Only uris with an authority, such as content uris, are copied; others give null.
        if (uri.getAuthority() != null) {
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                // 从上一步获得临时文件
                File tempFile = createTemporalFileFrom(context, in, tmp);
                // 这将是我们的文件路径
                filePath = tempFile.getPath();
            } catch (Exception e) {
                ModuleSharedComponents.logger.e("FileUtils", "getPathFromInputStreamUri Exception ", e);
            }
        }
        return filePath;
    }

    public static boolean isAssetsFileExist(Context context, String path) {
        ModuleSharedComponents.logger.d("FileUtils", "asset file path:" + path);
        AssetManager am = context.getAssets();
        boolean bRet = false;
        // AssetManager.open throws when the asset is missing, so false covers both a missing asset
        // and any read error.
        try (InputStream is = am.open(path)) {
            if (is != null) {
                bRet = true;
            }
        } catch (IOException e) {
            ModuleSharedComponents.logger.e("FileUtils", "isAssetsFileExist IOException", e);
        }
        return bRet;
    }

    public static boolean isDirectory(@NotNull String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        return new File(path).isDirectory();
    }

    public static boolean isFileExist(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        try {
            File file = new File(path);
            return file.exists();
        } catch (Exception e) {
            ModuleSharedComponents.logger.e("FileUtils", "isFileExist", e);
        }
        return false;
    }

    public static boolean isFileExits(Context context, String path) {
        // A path holding the app's package name is treated as a file system path; anything else is
        // looked up as an asset path.
        if (!path.contains(context.getPackageName())) {
            return isAssetsFileExist(context, path);
        }
        return isFileExist(path);
    }

    public static File mkdirAndDeleteOldFile(Context context, String dir, String file) throws IOException {
        File externalDir;
        // Passing null gives the root of the app's external files directory, which is null when
        // that storage is not available.
        externalDir = context.getExternalFilesDir(null);
        if (externalDir == null) {
            throw new IOException("sd card not available.");
        }

        File dirFile = new File(externalDir, dir);
        // Each failing step throws IOException instead of returning a flag, so on return the
        // folder exists and no file sits at the returned path.
        if (!dirFile.exists()) {
            boolean result = dirFile.mkdirs();
            if (!result) {
                throw new IOException("unable to create folder." + dir);
            }
        }
        File oldFile = new File(dirFile, file);
        if (oldFile.exists()) {
            boolean deleted = oldFile.delete();
            if (!deleted) {
                throw new IOException("unable to delete old file." + file);
            }
        }
        // The returned File is not created on disk; the caller writes it.
        return oldFile;
    }

    public static String readAssets(Context context, String fileName) throws IOException {
        try (InputStream is = context.getResources().getAssets().open(fileName);
             ByteArrayOutputStream os = new ByteArrayOutputStream()) {
            byte[] b = new byte[1024];
            int c = 0;
            while ((c = is.read(b)) != -1) {
                os.write(b, 0, c);
            }
            // toString decodes the bytes with the platform default charset.
            return os.toString();
        } catch (IOException e) {
            ModuleSharedComponents.logger.e("FileUtils", "readAssets: fileName" + fileName + ",error=" + e.getMessage());
            throw e;
        }
    }

    public static Bitmap readAssetsBitMap(Context context, String fileName) {
        Bitmap bitmap = null;
        try (InputStream is = context.getResources().getAssets().open(fileName)) {
            bitmap = NBSBitmapFactoryInstrumentation.decodeStream(is);
        } catch (Exception e) {
            ModuleSharedComponents.logger.e("FileUtils", "readAssetsBitMap: fileName" + fileName + ",error=" + e.getMessage());
        }

        return bitmap;
    }

    public static String readText(String fileName) throws IOException {
        // Checks existence through CommonUtils first so a missing file raises
        // FileNotFoundException with the file name in the message.
        if (!CommonUtils.fileExists(fileName)) {
            throw new FileNotFoundException("fileNotFound filename=" + fileName);
        }
        StringBuilder builder = new StringBuilder();
        try (BufferedReader bufferedReader = new BufferedReader(new FileReader(fileName))) {
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                // readLine drops line endings and lines are appended with no separator, so a file
                // holding "a", a newline, then "b" returns "ab".
                builder.append(line);
            }
        } catch (IOException e) {
            ModuleSharedComponents.logger.e("FileUtils", "readText: fileName=" + fileName + ",err=" + e.getMessage());
            throw e;
        }

        return builder.toString();
    }

    public static String readTextEx(Context context, String filePath) throws IOException {
        if (context == null || TextUtils.isEmpty(filePath)) {
            ModuleSharedComponents.logger.e("FileUtils", "readTextEx context == null || TextUtils.isEmpty(fileName)");
            return null;
        }
        // Uses the same package-name routing as isFileExits, so a path without the package name is
        // read from assets and one with it from disk.
        if (!filePath.contains(context.getPackageName())) {
            return readAssets(context, filePath);
        } else {
            return readText(filePath);
        }
    }

    /**
     * @param filePath 需要从哪里开始保存是绝对路径
     * @param saveFile 需要保存的目录路径是绝对路径
     */
    private static void saveToFilePath(String filePath, String saveFile, String saveFileName) {
        // 通过路径创建保存文件
        File fileName2 = new File(saveFile);
        // mkdir creates only the final directory, so the target folder's parent must already exist
        // for the copy to succeed.
        if (!fileName2.exists()) {
            // 创建文件夹
            fileName2.mkdir();
        }
        //得到要写入的文件对象
        File fileName = new File(fileName2, saveFileName);
        //得到原始的文件
        File originFile = new File(filePath);
        boolean actual_status = false;
        try {
            // copyFile overwrites any existing file with this name; its result is only logged and
            // nothing is returned to the caller.
            actual_status = copyFile(originFile, fileName);
        } catch (IOException e) {
            ModuleSharedComponents.logger.e("FileUtils", "saveToFilePath " + e.getMessage());
        }
        if (actual_status) {
            ModuleSharedComponents.logger.i("FileUtils", "saveToFilePath 图片保存到目录成功 filename:" + saveFileName);
        } else {
            ModuleSharedComponents.logger.w("FileUtils", "saveToFilePath 图片保存到目录失败");
        }
    }

    /**
     * 根据网址分割文件名
     *
     * @param url 网址
     * @return 分割后的文件名
     */
    public static String splitFileNameByUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        int queryIndex = url.indexOf("?");
        // The last slash is searched only before the query, so a slash inside the query string is
        // ignored, for example "a/b/img.png?v=1/2" gives "img.png".
        int slashIndex = queryIndex == -1 ? url.lastIndexOf("/") : url.lastIndexOf("/", queryIndex);
        String fileName;
        if (queryIndex == -1) {
            // Without a query, everything after the last slash is kept; with no slash at all the
            // index is -1, so the whole string is returned.
            fileName = url.substring(slashIndex + 1);
        } else {
            fileName = url.substring(slashIndex + 1, queryIndex);
        }
        return fileName;
    }

    public static class NewestFirstComparator implements Comparator<File> {
        @Override
        public int compare(final File file1, final File file2) {
            // Larger modification times sort first, so sorting a file list with this comparator
            // puts the most recently modified file at index 0.
            if (file1.lastModified() < file2.lastModified()) {
                return 1;
            } else if (file1.lastModified() == file2.lastModified()) {
                return 0;
            } else {
                return -1;
            }
        }
    }
}
