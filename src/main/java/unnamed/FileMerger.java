/*
 * Concatenates input files in array order into one output file, creating missing parent
 * directories first.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileMerger {
    public static boolean mergeFiles(File[] files, File outputFile) throws IOException {
        File parentFile = outputFile.getParentFile();
        if (parentFile != null && !parentFile.exists() && !parentFile.mkdirs()) {
            throw new IOException("Failed to create parent directory for target file: " + parentFile.getAbsolutePath());
        }
        // Opened in truncate mode, so an existing output file is overwritten; an empty array
        // leaves an empty file.
        try (BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(outputFile, false))) {
            // One 1 MiB buffer is reused for every input, and each pass writes only the bytes
            // actually read.
            byte[] bArr = new byte[1048576];
            for (File file : files) {
                try (BufferedInputStream bufferedInputStream = new BufferedInputStream(new FileInputStream(file))) {
                    while (true) {
                        int read = bufferedInputStream.read(bArr);
                        if (read == -1) {
                            break;
                        }
                        bufferedOutputStream.write(bArr, 0, read);
                    }
                }
            }
        }
        // Always true; failures such as a missing input surface as IOException instead, leaving
        // whatever was already written.
        return true;
    }
}
