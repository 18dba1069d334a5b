package unnamed;

import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils4 {
    //Copies data from an InputStream object to an OutputStream object.
    public static void copy(InputStream in, OutputStream out) throws IOException {
        // Streams are closed only after read returns -1; if read or write throws, both stay open
        // and the caller must close them.
        byte[] buffer = new byte[512];
        while (true) {
            int n = in.read(buffer);
            if (n != -1) {
                out.write(buffer, 0, n);
            } else {
                //Closes the input and output streams.
                in.close();
                out.close();
                return;
            }
        }
    }

    //delete files under directory;delete directory if deletefolder is true;

    public static void deleteDirs(String path, boolean deletefolder) {
        if (!TextUtils.isEmpty(path)) {
            File dir = new File(path);
            if (dir.exists()) {
                File[] tmp = dir.listFiles();
                // listFiles() returns null for a plain file or on an I/O error
                if (tmp != null) {
                    for (File file : tmp) {
                        if (file.isDirectory()) {
                            // The same flag is passed down, so with deletefolder false nested
                            // directories are emptied but kept; failed deletes are ignored.
                            deleteDirs(file.getAbsolutePath(), deletefolder);
                        } else {
                            file.delete();
                        }
                    }
                }
                if (deletefolder) {
                    dir.delete();
                }
            }
        }
    }
}
