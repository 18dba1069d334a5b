/*
 * Hands out File objects and file streams from paths in one place, with a null path turned into an
 * empty one instead of reaching the File constructor.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

/** File handles from paths: one place where files are opened. */
public final class FileUtils2 {
    private FileUtils2() {
    }

    public static File getFile(String path) {
        return new File(path == null ? "" : path);
    }

    public static FileInputStream getFileInputStream(File file) throws FileNotFoundException {
        return new FileInputStream(file);
    }

    public static FileOutputStream getFileOutputStream(File file, boolean isAppend) throws FileNotFoundException {
        // isAppend true writes after the existing content; false truncates the file first.
        return new FileOutputStream(file, isAppend);
    }
}
