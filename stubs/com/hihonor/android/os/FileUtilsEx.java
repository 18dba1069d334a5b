// Stand-in for the vendor framework's FileUtilsEx (com.hihonor.android.os): file modes and helpers of
// the hidden android.os.FileUtils, done with java.io / android.system.Os.
package com.hihonor.android.os;

import android.system.ErrnoException;
import android.system.Os;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

public final class FileUtilsEx {
    public static final int S_IRWXU = 0700;
    public static final int S_IRWXG = 070;
    public static final int S_IROTH = 04;
    public static final int S_IXOTH = 01;

    private FileUtilsEx() {
    }

    public static int getSIRWXU() {
        return S_IRWXU;
    }

    public static int getSIRWXG() {
        return S_IRWXG;
    }

    public static int getSIROTH() {
        return S_IROTH;
    }

    public static int getSIXOTH() {
        return S_IXOTH;
    }

    /** Sets mode (and owner when uid/gid are not -1); returns 0 or the errno. */
    public static int setPermissions(String path, int mode, int uid, int gid) {
        try {
            Os.chmod(path, mode);
        } catch (ErrnoException e) {
            return e.errno;
        }
        if (uid >= 0 || gid >= 0) {
            try {
                Os.chown(path, uid, gid);
            } catch (ErrnoException e) {
                return e.errno;
            }
        }
        return 0;
    }

    public static int setPermissions(File file, int mode, int uid, int gid) {
        return setPermissions(file.getAbsolutePath(), mode, uid, gid);
    }

    /** Writes the string to the file, replacing its content. */
    public static void stringToFile(String fileName, String content) throws IOException {
        try (Writer w = new OutputStreamWriter(new FileOutputStream(fileName), StandardCharsets.UTF_8)) {
            w.write(content);
        }
    }

    public static void stringToFile(File file, String content) throws IOException {
        stringToFile(file.getAbsolutePath(), content);
    }
}
