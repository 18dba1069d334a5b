package unnamed;

import android.text.TextUtils;

import java.io.File;

/**
 * Whether a path names something on disk.
 */
public final class FileCheckUtil {
    private FileCheckUtil() {
    }

    /** A file or a folder stands at the path; false for an empty path. */
    public static boolean isExist(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /** A plain file (not a folder) stands at the path; false for an empty path. */
    public static boolean isFileExist(String path) {
        return !TextUtils.isEmpty(path) && new File(path).isFile();
    }
}
