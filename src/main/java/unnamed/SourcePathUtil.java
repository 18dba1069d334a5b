/*
 * Rewrites resource paths against a theme root and the external storage root, which the static
 * block canonicalizes once at class load. The normalizePath pair strips a root prefix. The
 * checkSourcePath and filteSourcePath variants canonicalize a path, map sys/kernel/debug to d, and
 * drop the leading slash, except where the input climbs five levels into external storage.
 */
package unnamed;

import android.os.Environment;
import android.text.TextUtils;

import com.quadetia.engine.EngineUtil;

import java.io.File;
import java.io.IOException;

public class SourcePathUtil {
    /**
     * Stays null if resolving the storage directory throws in the static block.
     */
    private static String externalRoot = null;

    /**
     * Strips prefix rootPath and trailing fileName from path, ending with "/": ("/a/b/c/x.xml", "/a",
     * "x.xml") gives "b/c/".
     */
    public static String normalizePath(String path, String rootPath, String fileName) {
        // Strips rootPath first, then cuts fileName's length off the end, so path must end with
        // fileName.
        String aSourcePath = normalizePath(rootPath, path);
        String substring = aSourcePath.substring(0, aSourcePath.length() - fileName.length());
        if (substring.endsWith("/")) {
            return substring;
        }
        return substring + "/";
    }

    public static String checkSourcePath(String sourcePath) {
        try {
            if (!(sourcePath == null || sourcePath.isEmpty())) {
                // Canonicalization resolves the .. segments against the working directory, giving
                // an absolute path.
                String canonicalPathStr = new File(sourcePath).getCanonicalPath();
                if (canonicalPathStr.contains("sys/kernel/debug")) {
                    canonicalPathStr = canonicalPathStr.replace("sys/kernel/debug", "d");
                }
                // Unless the result lies in external storage and the input began with five ../
                // segments, the leading slash is dropped: "/system/a" becomes "system/a".
                if (!canonicalPathStr.startsWith(externalRoot) || !sourcePath.startsWith("../../../../../")) {
                    return canonicalPathStr.substring(1);
                }
                if (sourcePath.startsWith("../../../../../")) {
                    return canonicalPathStr.replace("../../../../../", "");
                }
            }
        } catch (Throwable e) {
            AbstractLogger instance = AbstractLogger.getInstance();
            LogHelper.logError(e, new StringBuilder("checkSourcePath error: "), instance, "SrcPathUtil");
        }
        return sourcePath;
    }

    public static String changeToRelativePath(String path, String s1, String s2) {
        // With ("b/x.png", "/t/a/", "/t") the prefix becomes "a/", giving "a/b/x.png".
        if (path == null || s1.equals(s2)) {
            return path;
        }
        return normalizePath(s2, s1) + path;
    }

    public static String checkFullResPath(EngineUtil engineUtil, String path) {
        // Paths already under external storage are kept. Other paths get xmlPath prepended with no
        // separator added.
        if (engineUtil == null || TextUtils.isEmpty(path) || isUserDefinedPath(path)) {
            return path;
        }
        return engineUtil.xmlPath + path;
    }

    public static boolean isUserDefinedPath(String path) {
        return !TextUtils.isEmpty(path) && path.startsWith(externalRoot);
    }

    public static String normalizePath(String path, String path2) {
        // Drops path.length() characters unchecked, so path2 must start with path. ("/a", "/a/b")
        // gives "b".
        String substring = path2.substring(path.length());
        if (substring.startsWith("/")) {
            substring = substring.substring(1);
        }
        return substring;
    }

    public static String checkSourcePath(String sourcePath, String s2) throws IOException {
        if (!(sourcePath == null || sourcePath.isEmpty())) {
            String canonicalPathStr = new File(sourcePath).getCanonicalPath();
            if (canonicalPathStr.contains("sys/kernel/debug")) {
                canonicalPathStr = canonicalPathStr.replace("sys/kernel/debug", "d");
            }
            // The external-storage case joins s2 with the absolute canonical path. An IOException
            // reaches the caller.
            return (!canonicalPathStr.startsWith(externalRoot) || !sourcePath.startsWith("../../../../../")) ? canonicalPathStr.substring(1) : CommonHelper.concat(s2, canonicalPathStr);
        }
        return sourcePath;
    }

    public static String filteSourcePath(String sourcePath) throws IOException {
        if (!(sourcePath == null || sourcePath.isEmpty())) {
            String canonicalPathStr = new File(sourcePath).getCanonicalPath();
            if (canonicalPathStr.contains("sys/kernel/debug")) {
                canonicalPathStr = canonicalPathStr.replace("sys/kernel/debug", "d");
            }
            // Drops the leading slash wherever the path points.
            return canonicalPathStr.substring(1);
        }
        return sourcePath;
    }

    static {
        try {
            externalRoot = Environment.getExternalStorageDirectory().getCanonicalPath();
        } catch (IOException e) {
            AbstractLogger.getInstance().e("get sdCard path fail " + e.toString());
        }
    }
}
