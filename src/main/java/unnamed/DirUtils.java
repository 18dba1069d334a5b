package unnamed;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Files and directories: existence, creation, deletion, moving and MD5. */
public final class DirUtils {
    private static final String TAG = "DirUtils";

    private DirUtils() {
    }

    public static boolean isFileExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /** True when the directory exists afterwards. */
    public static boolean createOrExistsDir(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File dir = new File(path);
        return dir.exists() ? dir.isDirectory() : dir.mkdirs();
    }

    /** Deletes a file or a directory with everything in it; true when nothing is left. */
    public static boolean delete(File file) {
        if (file == null) {
            return false;
        }
        if (!file.exists()) {
            return true;
        }
        if (file.isDirectory() && !deleteAllInDir(file)) {
            return false;
        }
        return file.delete();
    }

    /** Deletes what the directory holds and keeps the directory. */
    public static boolean deleteAllInDir(String path) {
        return !TextUtils.isEmpty(path) && deleteAllInDir(new File(path));
    }

    private static boolean deleteAllInDir(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return dir.exists();
        }
        boolean result = true;
        for (File child : files) {
            result &= delete(child);
        }
        return result;
    }

    /** Moves (renames, or copies and deletes across file systems) src to dest, replacing dest. */
    public static void move(File src, File dest) throws IOException {
        Files.move(src.toPath(), dest.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    /** The MD5 digest of the file, or null when it can't be read. */
    public static byte[] getFileMD5(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            return digest.digest();
        } catch (IOException | NoSuchAlgorithmException e) {
            LogUtil2.error(TAG, "getFileMD5 " + e.getMessage());
            return null;
        }
    }
}
