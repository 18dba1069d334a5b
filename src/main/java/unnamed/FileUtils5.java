package unnamed;

import android.content.Context;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Comparator;

/**
 * The file helpers of the theme engine (lock screen, live wallpaper, widgets). None of them throws:
 * a failure is logged and reported as false, or as null for a path or stream.
 */
public class FileUtils5 {
    private static final String TAG = "FileUtils";

    private FileUtils5() {
    }

    public static void close(Closeable closeable) {
        StreamUtils.closeQuietly(closeable);
    }

    public static boolean mkdirs(File dir) {
        return dir != null && (dir.isDirectory() || dir.mkdirs());
    }

    /**
     * Creates the file and its parent folders when it does not exist yet; an existing file is kept.
     */
    public static boolean createNewFile(File file) {
        if (file == null) {
            return false;
        }
        if (file.exists()) {
            return true;
        }
        try {
            File parent = file.getParentFile();
            if (parent != null) {
                mkdirs(parent);
            }
            return file.createNewFile();
        } catch (Throwable th) {
            AbstractLogger.getInstance().e(TAG, "createNewFile error: " + th.getMessage());
            return false;
        }
    }

    /**
     * Like createNewFile, but leaves the file's permissions as the system gives them.
     */
    public static boolean createNewFileWithNoPermission(File file) {
        return createNewFile(file);
    }

    /**
     * Replaces whatever stands at the path (a file or a folder) with a new empty file.
     */
    public static boolean createDestFileForce(File file) {
        if (file == null) {
            return false;
        }
        if (file.exists()) {
            deleteFile(file);
        }
        return createNewFile(file);
    }

    /**
     * Deletes a file, or a folder with everything in it.
     */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        if (file.isDirectory()) {
            deleteDirSubFile(file);
        }
        return file.delete();
    }

    /**
     * Empties the folder and keeps the folder itself.
     */
    public static void deleteDirSubFile(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            deleteFile(file);
        }
    }

    /**
     * Unpacks a zip stream into the folder; an entry that would land outside the folder fails the
     * whole unpack. The stream is closed at the end.
     */
    public static boolean unzipFile(InputStream inputStream, File destDir) {
        if (inputStream == null || destDir == null || !mkdirs(destDir)) {
            return false;
        }
        try (java.util.zip.ZipInputStream zip = new java.util.zip.ZipInputStream(inputStream)) {
            String destPath = destDir.getCanonicalPath() + File.separator;
            byte[] buffer = new byte[8192];
            java.util.zip.ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File out = new File(destDir, entry.getName());
                if (!out.getCanonicalPath().startsWith(destPath)) {
                    AbstractLogger.getInstance().e(TAG, "unzipFile: entry outside the folder " + entry.getName());
                    return false;
                }
                if (entry.isDirectory()) {
                    mkdirs(out);
                    continue;
                }
                File parent = out.getParentFile();
                if (parent != null) {
                    mkdirs(parent);
                }
                try (OutputStream os = new FileOutputStream(out)) {
                    int len;
                    while ((len = zip.read(buffer)) > 0) {
                        os.write(buffer, 0, len);
                    }
                }
            }
            return true;
        } catch (Throwable th) {
            AbstractLogger.getInstance().e(TAG, "unzipFile error: " + th.getMessage());
            return false;
        }
    }

    public static boolean copyFile(File src, File dst) {
        if (src == null || !src.isFile() || dst == null) {
            return false;
        }
        try {
            return copy(new FileInputStream(src), dst);
        } catch (Throwable th) {
            AbstractLogger.getInstance().e(TAG, "copyFile error: " + th.getMessage());
            return false;
        }
    }

    /**
     * Copies the file src into dir under the name fileName. With overwrite false an existing target
     * is kept (and counts as copied).
     */
    public static boolean copyFile2Dir(File src, File dir, String fileName, boolean overwrite, boolean recursive) {
        if (src == null || !src.exists() || !mkdirs(dir)) {
            return false;
        }
        File dst = new File(dir, fileName);
        if (src.isDirectory()) {
            return recursive && copyFile2Dir(src, dst, overwrite, true);
        }
        if (dst.exists() && !overwrite) {
            return true;
        }
        return copyFile(src, dst);
    }

    /**
     * Copies what the folder src holds into the folder dir; sub-folders only when recursive.
     */
    public static boolean copyFile2Dir(File src, File dir, boolean overwrite, boolean recursive) {
        if (src == null || !src.isDirectory() || !mkdirs(dir)) {
            return false;
        }
        File[] files = src.listFiles();
        boolean success = true;
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory() && !recursive) {
                    continue;
                }
                success &= copyFile2Dir(file, dir, file.getName(), overwrite, recursive);
            }
        }
        return success;
    }

    /**
     * Copies a file that the engine reads through a FileWrapper (local or from the theme provider).
     */
    public static boolean copyFile2Dir(FileWrapper src, File dir, String fileName, boolean overwrite, boolean recursive) {
        if (src == null || !src.exists() || !mkdirs(dir)) {
            return false;
        }
        File dst = new File(dir, fileName);
        if (dst.exists() && !overwrite) {
            return true;
        }
        InputStream in = src.getInputStream();
        if (in == null) {
            return false;
        }
        return copy(in, dst);
    }

    private static boolean copy(InputStream in, File dst) {
        OutputStream out = null;
        try {
            out = new FileOutputStream(dst);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
            return true;
        } catch (Throwable th) {
            AbstractLogger.getInstance().e(TAG, "copy error: " + th.getMessage());
            return false;
        } finally {
            close(in);
            close(out);
        }
    }

    /**
     * The MD5 of the file's content in hex, or null when it can't be read.
     */
    public static String getFileMD5Digest(File file) {
        return file == null ? null : FileUtils6.fileMd5(file);
    }

    /**
     * The path of the folder name under the app's files folder, created when missing; null when it
     * can't be had.
     */
    public static String getAppFilesDir(Context context, String name) {
        if (context == null || context.getFilesDir() == null) {
            return null;
        }
        File dir = new File(context.getFilesDir(), name);
        return mkdirs(dir) ? dir.getPath() : null;
    }

    /**
     * Opens a theme file for reading; null when it is missing. The file is read as it is stored.
     */
    public static InputStream decryptFile(String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        try {
            return new FileInputStream(file);
        } catch (Throwable th) {
            AbstractLogger.getInstance().e(TAG, "decryptFile error: " + th.getMessage());
            return null;
        }
    }

    /**
     * Orders files by name.
     */
    public static class FileNameComparator implements Comparator<File> {
        @Override
        public int compare(File f1, File f2) {
            return f1.getName().compareTo(f2.getName());
        }
    }
}
