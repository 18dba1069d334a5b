package unnamed;

import com.hihonor.android.os.FileUtilsEx;

/**
 * Sets a file's mode (and owner, -1 to keep it) through the framework's FileUtils wrapper.
 */
public final class FilePermissions {
    private FilePermissions() {
    }

    public static int FileUtils_setPermissions(String path, int mode, int uid, int gid) {
        return FileUtilsEx.setPermissions(path, mode, uid, gid);
    }
}
