package unnamed;

import android.text.TextUtils;

import java.io.File;

/**
 * Size limits of a theme package, the same as the unzip limits of ZipUtils: 200 MiB for one
 * entry, 1 GiB for a whole package.
 */
public final class ThemeSizeChecker {
    public static final long MAX_ENTRY_SIZE = 209715200L;
    public static final long MAX_TOTAL_SIZE = 1073741824L;

    private ThemeSizeChecker() {
    }

    /** total: size is a package's (running) total, else one entry's size. */
    public static boolean validThemeSize(long size, boolean total) {
        return size >= 0 && size <= (total ? MAX_TOTAL_SIZE : MAX_ENTRY_SIZE);
    }

    /** The package file exists and is within the total limit. */
    public static boolean validThemeSize(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && validThemeSize(file.length(), true);
    }
}
