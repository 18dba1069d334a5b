/*
 * Computes the SHA-256 of a file's contents and returns it as hex text. getFileHash and
 * getFileHashLowerCase both lead to getFileHashString. That method checks the file exists, has
 * computeFileDigest read the file in 16 KB chunks, turns the 32-byte digest into 64 hex digits
 * with bytesToHex, and then sets the letter case. Read and digest errors are logged and the result
 * becomes null.
 */
package unnamed;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;
import java.util.Locale;

public class FileHashUtil {
    private static byte[] computeFileDigest(File file) {
        // Directories and other paths that are not regular files return null before any stream is
        // opened.
        if (!file.isFile()) {
            return null;
        }
        byte[] bArr = new byte[16384];
        MessageDigest instance;
        try (FileInputStream fileInputStream = new FileInputStream(file)) {
            instance = MessageDigest.getInstance("SHA-256");
            while (true) {
                // Each pass feeds only the bytes actually read, so a short final chunk hashes no
                // stale buffer data. Reading stops when read returns -1.
                int read = fileInputStream.read(bArr, 0, 16384);
                if (read == -1) {
                    break;
                }
                instance.update(bArr, 0, read);
            }
        } catch (Exception e) {
            Logger3.errorWithThrowable("FileUtil", "getFileHash: error ", e);
            return null;
        }
        // digest() runs after try-with-resources has closed the stream.
        return instance.digest();
    }

    /**
     * Returns the 64-character hex SHA-256 of the file, lowercase when lowerCase is true. Returns null if
     * the file is missing, not a regular file or unreadable.
     */
    public static String getFileHashString(File file, boolean lowerCase) {
        if (!file.exists()) {
            return null;
        }
        String bytesToHex = null;
        try {
            bytesToHex = bytesToHex(computeFileDigest(file));
        } catch (Exception e) {
            Logger3.errorWithThrowable("FileUtil", "get file code: error ", e);
        }
        if (bytesToHex == null) {
            return null;
        }
        try {
            // Locale.ENGLISH keeps case mapping the same whatever the device locale is.
            return lowerCase ? bytesToHex.toLowerCase(Locale.ENGLISH) : bytesToHex.toUpperCase(Locale.ENGLISH);
        } catch (Exception e2) {
            Logger3.errorWithThrowable("FileUtil", "get file code: error ", e2);
            return bytesToHex;
        }
    }

    public static String getFileHash(String filePath) {
        // A null or empty path returns null before any File is built.
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        return getFileHashLowerCase(new File(filePath));
    }

    private static String bytesToHex(byte[] bArr) {
        if (bArr == null || bArr.length == 0) {
            return null;
        }
        // Each byte needs two hex characters, so the 32 digest bytes of SHA-256 become 64
        // characters.
        StringBuilder stringBuilder = new StringBuilder(bArr.length * 2);
        int length = bArr.length;
        int i = 0;
        while (i < length) {
            // Integer.toHexString widens the byte to an int first. For example, byte 10 gives "a",
            // which is padded to "0a", and byte -86 gives "ffffffaa", which is cut to "aa".
            String hexString = Integer.toHexString(bArr[i]);
            if (hexString.length() == 1) {
                stringBuilder.append("0");
            } else if (hexString.length() == 8) {
                // negative bytes are sign-extended to eight digits; keep the last two
                hexString = hexString.substring(6);
            }
            stringBuilder.append(hexString);
            i++;
        }
        return stringBuilder.toString();
    }

    public static String getFileHashLowerCase(File file) {
        return getFileHashString(file, true);
    }
}
