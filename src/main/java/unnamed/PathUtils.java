package unnamed;

import java.io.File;

/** Small path and string-joining helpers. */
public final class PathUtils {
    private PathUtils() {
    }

    public static boolean isFileExists(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean isFile(String path) {
        return path != null && new File(path).isFile();
    }

    /** The folder part of the path, ending with the separator; "" when there is none. */
    public static String getDirName(String path) {
        if (path == null) {
            return "";
        }
        int i = path.lastIndexOf(File.separator);
        return i == -1 ? "" : path.substring(0, i + 1);
    }

    public static String getFileName(String path) {
        if (path == null) {
            return "";
        }
        int i = path.lastIndexOf(File.separator);
        return i == -1 ? path : path.substring(i + 1);
    }

    /** The file name of the path, for short log lines. */
    public static String getSimplePath(String path) {
        return getFileName(path);
    }

    public static String buildString(StringBuilder sb, String first, String second) {
        return sb.append(first).append(second).toString();
    }

    public static String appendStrings(StringBuilder sb, String first, String second) {
        return sb.append(first).append(second).toString();
    }

    public static String appendLongAndString(long value, String suffix, StringBuilder sb) {
        return sb.append(value).append(suffix).toString();
    }
}
