/*
 * Static helpers that copy files or downscaled JPEG copies from paths or content URIs, read and
 * write whole text files, reach per-user secure settings, and keep a JSON list of AvatarVideo
 * records in a fixed file. Each copy helper calls createDirsAndFilesSuccess before opening its
 * output stream, so missing parent directories and the target file are made and given permissions
 * first. The JSON helpers read the whole file with readFileToString, parse it with Gson into a
 * list, change that list in memory and then overwrite the file in one write. Per-user settings
 * calls look up the user with getCurrentUser on every call.
 */
package com.hihonor.wallpaperkit;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.FileUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.hihonor.android.os.FileUtilsEx;
import com.hihonor.android.provider.SettingsEx;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import unnamed.CompositeCallbacks;

@NBSInstrumented
public class KitUtils {
    private static final String TAG = "KitUtils";

    /**
     * Copies the bytes at source to dest and returns true only when the copy completes. It returns
     * false for a missing source, a failed directory or file creation, or an IOException during
     * the copy.
     */
    public static boolean copyFileByPath(String source, String dest) {
        File sourceFile = new File(source);
        if (!sourceFile.exists()) {
            Log.i(TAG, "sourceFile not exist");
            return false;
        }
        File destFile = new File(dest);
        // The destination file is created, and its permissions set, before any bytes are read, so
        // a later copy failure can leave an empty or partial file at dest.
        if (!createDirsAndFilesSuccess(dest)) {
            Log.i(TAG, "createDirsOrFilesSucceed return false");
            return false;
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = Files.newInputStream(sourceFile.toPath());
            // Files.newOutputStream with no options truncates an existing destination, so an older
            // file is fully replaced rather than appended to.
            out = Files.newOutputStream(destFile.toPath());
            FileUtils.copy(in, out);
            return true;
        } catch (IOException e) {
            Log.e(TAG, "copyFileByPath IOException");
            return false;
        } finally {
            // A failure while closing is rethrown unchecked, so the caller gets an exception
            // instead of a boolean, even after the try block has already chosen to return true.
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Same contract as copyFileByPath, except the source is read through the ContentResolver. The
     * source is not checked for existence up front; a null stream from openInputStream makes the
     * method return false.
     */
    public static boolean copyFileByUri(Context context, Uri sourceUri, String dest) {
        // The destination is created before the URI is opened, so a null stream or a read failure
        // still leaves an empty file at dest.
        if (!createDirsAndFilesSuccess(dest)) {
            Log.i(TAG, "createDirsOrFilesSucceed return false");
            return false;
        }
        File destFile = new File(dest);
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(sourceUri);
            if (in == null) {
                Log.i(TAG, "copyFileByUri inputStream is null ");
                return false;
            }
            out = Files.newOutputStream(destFile.toPath());
            FileUtils.copy(in, out);
        } catch (IOException e) {
            Log.e(TAG, "copyFileByUri err");
            return false;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        return true;
    }

    /**
     * Writes a downscaled JPEG of the image at sourcePath to destPath. It returns true only when a
     * reduced copy was written. A source that is too small to scale, fails to decode, or is
     * missing returns false, and no output file is made in those cases.
     */
    public static boolean copyScaledFileByPath(
            String sourcePath, String destPath, int scaleX, int scaleY) {
        File sourceFile = new File(sourcePath);
        if (!sourceFile.exists()) {
            Log.e(TAG, "sourceFile not exist");
            return false;
        }
        InputStream inputStream = null;
        OutputStream outputStream = null;
        Bitmap originalBitmap = null;
        Bitmap scaledBitmap = null;
        try {
            inputStream = Files.newInputStream(sourceFile.toPath());
            originalBitmap = NBSBitmapFactoryInstrumentation.decodeStream(inputStream);
            // 检查是否成功解码Bitmap
            if (originalBitmap == null) {
                Log.e(TAG, "Failed to decode bitmap");
                return false;
            }
            // Both ratios use integer division, so scaling happens only when the source is at
            // least twice the target on each side. Both sides are divided by the smaller ratio to
            // keep the aspect ratio. For example, a 4000x3000 source with scaleX 1000 and scaleY
            // 1000 gives ratios 4 and 3 and a 1333x1000 output, while a height of 1999 gives
            // ratio 1 and returns false without writing. scaleX and scaleY must be nonzero,
            // because zero throws ArithmeticException, which is not caught.
            int scaleXRatio = originalBitmap.getHeight() / scaleX;
            int scaleYRatio = originalBitmap.getWidth() / scaleY;
            if (scaleXRatio > 1 && scaleYRatio > 1) {
                int ratio = Math.min(scaleXRatio, scaleYRatio);
                int newWidth = originalBitmap.getWidth() / ratio;
                int newHeight = originalBitmap.getHeight() / ratio;
                scaledBitmap = Bitmap.createScaledBitmap(originalBitmap, newWidth, newHeight, true);
                File destFile = new File(destPath);
                if (!createDirsAndFilesSuccess(destPath)) {
                    Log.e(TAG, "createDirsOrFilesSucceed return false");
                    return false;
                }
                outputStream = Files.newOutputStream(destFile.toPath());
                // The output is always JPEG at quality 80, whatever format the source had, and the
                // compress result is not checked before the method returns true.
                scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
            } else {
                Log.i(TAG, "No scaling needed");
                return false;
            }
        } catch (IOException e) {
            Log.e(TAG, "copyFileByPath IOException");
            return false;
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
                // Both bitmaps are recycled on every exit path, including the early false returns
                // inside the try, because finally runs before each return.
                if (scaledBitmap != null && !scaledBitmap.isRecycled()) {
                    scaledBitmap.recycle();
                }
                if (originalBitmap != null && !originalBitmap.isRecycled()) {
                    originalBitmap.recycle();
                }
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        return true;
    }

    /**
     * URI variant of copyScaledFileByPath. Here the ratio check happens before the destination is
     * created, so a source too small to scale returns false without touching destPath.
     */
    public static boolean copyScaledFileByUri(
            Context context, Uri sourceUri, String destPath, int scaleX, int scaleY) {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        Bitmap originalBitmap = null;
        Bitmap scaledBitmap = null;
        try {
            inputStream = context.getContentResolver().openInputStream(sourceUri);
            if (inputStream == null) {
                Log.e(TAG, "copyFileByUri inputStream is null ");
                return false;
            }
            originalBitmap = NBSBitmapFactoryInstrumentation.decodeStream(inputStream);
            // 检查是否成功解码Bitmap
            if (originalBitmap == null) {
                Log.e(TAG, "Failed to decode bitmap");
                return false;
            }
            // Same integer-ratio rule as the path variant: height is divided by scaleX and width
            // by scaleY. Both results must be at least 2, and a zero scale argument throws an
            // uncaught ArithmeticException.
            int scaleXRatio = originalBitmap.getHeight() / scaleX;
            int scaleYRatio = originalBitmap.getWidth() / scaleY;
            if (scaleXRatio > 1 && scaleYRatio > 1) {
                int ratio = Math.min(scaleXRatio, scaleYRatio);
                int newWidth = originalBitmap.getWidth() / ratio;
                int newHeight = originalBitmap.getHeight() / ratio;
                scaledBitmap = Bitmap.createScaledBitmap(originalBitmap, newWidth, newHeight, true);
            } else {
                Log.i(TAG, "No scaling needed");
                return false;
            }
            File destFile = new File(destPath);
            if (!createDirsAndFilesSuccess(destPath)) {
                Log.e(TAG, "createDirsOrFilesSucceed return false");
                return false;
            }
            outputStream = Files.newOutputStream(destFile.toPath());
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
        } catch (IOException e) {
            Log.e(TAG, "copyFileByUri err");
            return false;
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
                if (scaledBitmap != null && !scaledBitmap.isRecycled()) {
                    scaledBitmap.recycle();
                }
                if (originalBitmap != null && !originalBitmap.isRecycled()) {
                    originalBitmap.recycle();
                }
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        return true;
    }

    /**
     * Makes sure path can be written by creating any missing parent directories and then the file
     * itself. A path with no parent, such as a bare file name, skips the directory step.
     */
    private static boolean createDirsAndFilesSuccess(String path) {
        File dir = new File(path).getParentFile();
        if (dir != null && !dir.exists()) {
            if (!dir.mkdirs()) {
                Log.e(TAG, "createParentDir err");
                return false;
            }
            // Permissions are applied only to the deepest directory. Intermediate directories that
            // mkdirs created along the way keep their default permissions.
            FileUtilsEx.setPermissions(
                    dir.getPath(), Constant.FILE_RULE, android.os.Process.myUid(), 1023);
            return createFileSuccess(path);
        } else {
            return createFileSuccess(path);
        }
    }

    /**
     * Creates the file and sets its permissions only when it does not exist yet. An existing file
     * returns true untouched, and its permissions are not reapplied.
     */
    private static boolean createFileSuccess(String path) {
        File targetFile = new File(path);
        if (!targetFile.exists()) {
            try {
                // createNewFile returns false when the file appeared between the exists check and
                // this call, and that case is reported as failure.
                if (!targetFile.createNewFile()) {
                    Log.e(TAG, "createNewFile err");
                    return false;
                }
                FileUtilsEx.setPermissions(
                        path, Constant.FILE_RULE, android.os.Process.myUid(), 1023);
            } catch (IOException e) {
                Log.e(TAG, "createNewFile IOException");
                return false;
            }
        }
        return true;
    }

    /**
     * Reads the current user id by calling the static ActivityManager.getCurrentUser through
     * reflection. Any reflective failure is logged and the method returns 0, so settings calls
     * then act on user 0.
     */
    public static int getCurrentUser() {
        int result = 0; // 初始化返回值
        try {
            // 获取 ActivityManager 类的 getCurrentUser 方法 获取当前用户ID
            Method getCurrentUserMethod = ActivityManager.class.getMethod("getCurrentUser");
            if (getCurrentUserMethod != null) {
                // 调用 static 方法时，第一个参数（实例）为 null
                Object currentUserObj = getCurrentUserMethod.invoke(null);
                if (currentUserObj != null) {
                    // The reflective call returns a boxed Integer, which this cast unboxes.
                    result = (int) currentUserObj; // 将返回值转换为 int 类型
                }
            }
        } catch (NoSuchMethodException e) {
            Log.e(TAG, "getCurrentUser No such Method err");
        } catch (IllegalAccessException e) {
            Log.e(TAG, "getCurrentUser illegal param err");
        } catch (InvocationTargetException e) {
            Log.e(TAG, "getCurrentUser invocation err");
        }
        return result; // 返回当前用户ID或默认值 0
    }

    // 获取文件后缀名
    public static String getFileExtension(String fileName) {
        if (fileName == null || fileName.isEmpty()) {
            return "";
        }
        // Only the text after the last dot counts: "archive.tar.gz" gives "gz", "name." and
        // "noext" give "", and ".hidden" gives "hidden" because the dot sits at index 0 rather
        // than at the end.
        int lastDotIndex = fileName.lastIndexOf('.');
        if (lastDotIndex == -1 || lastDotIndex == fileName.length() - 1) {
            return "";
        }
        return fileName.substring(lastDotIndex + 1);
    }

    // 获取字符串
    public static String getStringForUser(Context context, String key) {
        // 获取 key对应的值，查询当前用户
        return SettingsEx.Secure.getStringForUser(
                context.getContentResolver(), key, getCurrentUser());
    }

    // 设置字符串
    public static void putStringForUser(Context context, String key, String value) {
        // 设置 Key为 value，针对当前用户
        SettingsEx.Secure.putStringForUser(context.getContentResolver(), key, value, getCurrentUser());
    }

    /**
     * trim removes leading and trailing characters up to and including the space character, so
     * strings made only of spaces, tabs or newlines count as blank.
     */
    public static boolean isNullOrBlank(String value) {
        // 检查字符串是否为 null 或空白字符串
        return value == null || value.trim().isEmpty();
    }

    /**
     * Returns the whole file as a String. Unlike the boolean helpers, an IOException here is
     * rethrown unchecked, so the JSON methods that call it throw, rather than return false, when
     * the file cannot be read.
     */
    public static String readFileToString(String path) {
        try {
            // 读取文件内容为字节数组
            byte[] bytes = Files.readAllBytes(Paths.get(path));
            // Bytes are decoded with the platform default charset, matching the getBytes() calls
            // used by the writers in this class.
            String jsonStr = new String(bytes);
            Log.i(TAG, "readFileToString: " + jsonStr);
            return jsonStr;
        } catch (IOException e) {
            Log.e(TAG, "readFileToString err");
            throw new RuntimeException(e);
        }
    }

    /**
     * Overwrites jsonPath with jsonStr and returns true on success. A null string writes an empty
     * file.
     */
    public static boolean saveStringToFile(String jsonStr, String jsonPath) {
        Log.i(TAG, "savePriorityConfigToJson: " + jsonStr);
        File jsonFile = new File(jsonPath);
        // Directories and the file are created only when the file is missing; an existing file is
        // opened directly and truncated by FileOutputStream.
        if (!jsonFile.exists() && !createDirsAndFilesSuccess(jsonPath)) {
            Log.i(TAG, "createDirsOrFilesSucceed return false");
            return false;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(jsonFile);
            if (jsonStr == null) {
                jsonStr = "";
            }
            out.write(jsonStr.getBytes());
            out.flush();
            return true;
        } catch (IOException e) {
            Log.e(TAG, "saveVideoInfoToJson IOException");
            return false;
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Inserts or replaces videoInfo in the JSON list at the fixed avatar path by reading, changing
     * and rewriting the whole file. It returns false on a creation, parse or write failure.
     */
    public static boolean saveVideoInfoToJson(AvatarVideo videoInfo) {
        Log.i(TAG, "saveVideoInfoToJson start");
        Gson gson = new Gson();
        List<AvatarVideo> videoList = null;
        File jsonFile = new File("/data/themes/avatar/avatar.json");
        if (!jsonFile.exists()) {
            if (!createDirsAndFilesSuccess("/data/themes/avatar/avatar.json")) {
                Log.i(TAG, "createDirsOrFilesSucceed return false");
                return false;
            }
            videoList = new ArrayList<>();
        } else {
            String jsonStr = readFileToString("/data/themes/avatar/avatar.json");
            Type listType = new TypeToken<List<AvatarVideo>>() {}.getType();
            try {
                // Gson returns null for empty input, as in a freshly created file, so the null
                // case below starts a new list instead of failing.
                videoList = gson.fromJson(jsonStr, listType);
            } catch (JsonParseException e) {
                Log.e(TAG, "saveVideoInfoToJson parse err");
                return false;
            }
            if (videoList == null) {
                videoList = new ArrayList<>();
            }
        }
        // Matching uses AvatarVideo.equals through List.indexOf, so only the first equal entry is
        // replaced.
        int index = videoList.indexOf(videoInfo);
        if (index >= 0) {
            AvatarVideo priVideoInfo = videoList.get(index);
            // The stored ignore flag wins over the incoming one. When the old entry has an Extern,
            // the caller's videoInfo is changed in place to carry the old flag. When the old entry
            // has none, the incoming Extern is kept as given.
            if (priVideoInfo.getExtern() != null) {
                if (videoInfo.getExtern() == null) {
                    videoInfo.setExtern(videoInfo.new Extern());
                }
                videoInfo.getExtern().setIgnore(priVideoInfo.getExtern().getIgnore());
            }
            videoList.set(index, videoInfo);
        } else {
            videoList.add(videoInfo);
        }
        String jsonResult = gson.toJson(videoList);
        CompositeCallbacks.logInfo("saveVideoInfoToJsonResult: ", jsonResult, TAG);
        FileOutputStream out = null;
        try {
            // FileOutputStream truncates the file, and the whole serialized list is written in one
            // go.
            out = new FileOutputStream(jsonFile);
            out.write(jsonResult.getBytes());
            out.flush();
        } catch (IOException e) {
            Log.e(TAG, "saveVideoInfoToJson IOException");
            return false;
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        Log.i(TAG, "saveVideoInfoToJson end");
        return true;
    }

    /**
     * Sets the ignore flag on every stored video whose key matches keyId. It returns false when
     * keyId is null, the file is missing, empty or unparsable, no entry matches, or the write
     * fails. Unlike saveVideoInfoToJson, it never creates the file.
     */
    public static boolean updateVideoInfoToJson(String keyId, boolean isIgnore) {
        Log.i(TAG, "updateVideoInfoToJson start");
        if (keyId == null) {
            Log.i(TAG, "updateVideoInfoToJson input videoId is null");
            return false;
        }
        Gson gson = new Gson();
        List<AvatarVideo> videoList = null;
        File jsonFile = new File("/data/themes/avatar/avatar.json");
        if (!jsonFile.exists()) {
            Log.i(TAG, "updateVideoInfoToJson json file not exist");
            return false;
        }
        String jsonStr = readFileToString("/data/themes/avatar/avatar.json");
        Type listType = new TypeToken<List<AvatarVideo>>() {}.getType();
        try {
            videoList = gson.fromJson(jsonStr, listType);
        } catch (JsonParseException e) {
            Log.e(TAG, "updateVideoInfoToJson parse err");
            return false;
        }
        if (videoList == null) {
            Log.i(TAG, "updateVideoInfoToJson jsonStr is null");
            return false;
        }

        boolean foundFlag = false;
        for (AvatarVideo video : videoList) {
            // Keys are built as mainScene, subScene and index joined by underscores. For example,
            // mainScene "home", subScene "lock" and index 3 give "home_lock_3".
            String videoId = video.getMainScene() + "_" + video.getSubScene() + "_" + video.getIndex();
            if (keyId.equals(videoId)) {
                foundFlag = true;
                // The loop does not stop at the first match, so duplicate keys all get the same
                // flag, and an entry without an Extern gets a new one first.
                if (video.getExtern() == null) {
                    video.setExtern(video.new Extern());
                }
                video.getExtern().setIgnore(isIgnore);
            }
        }
        // When nothing matches, the file is left unchanged and is not rewritten.
        if (!foundFlag) {
            Log.i(TAG, "updateVideoInfoToJson not found video: " + keyId);
            return false;
        }
        String jsonResult = gson.toJson(videoList);
        CompositeCallbacks.logInfo("updateVideoInfoToJson Result: ", jsonResult, TAG);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(jsonFile);
            out.write(jsonResult.getBytes());
            out.flush();
        } catch (IOException e) {
            Log.e(TAG, "updateVideoInfoToJson call IOException");
            return false;
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                // Unlike the other writers here, a failure to close is only logged, so the method
                // still returns true after a successful write.
                Log.e(TAG, "updateVideoInfoToJson call IOException");
            }
        }
        Log.i(TAG, "updateVideoInfoToJson end");
        return true;
    }
}
