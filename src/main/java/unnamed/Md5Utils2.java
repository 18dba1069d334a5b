/*
 * MD5 helpers: two hash a string to hex, differing in letter case and byte encoding, and one
 * compares a file's digest from FileUtils6 with an expected hex string.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.misadex.modulecomponent.ModuleSharedComponents;

import java.io.File;
import java.security.MessageDigest;

public class Md5Utils2 {
    public static String getMd5(String text) {
        try {
            MessageDigest instance = MessageDigest.getInstance("MD5");
            instance.reset();
            // Unlike md5Hex, this encodes with the platform default charset and upper-cases the
            // hex result.
            instance.update(text.getBytes());
            return ByteCodecUtils.bytesToHexString(instance.digest()).toUpperCase();
        } catch (Exception e) {
            // Checked failures, such as a missing MD5 algorithm, surface as an unchecked
            // RuntimeException.
            throw new RuntimeException(e);
        }
    }

    public static boolean isFileMD5Matched(@NonNull String path, @NonNull String md5) {
        File file = new File(path);
        // A missing file is logged and reported as a mismatch rather than thrown.
        if (!file.exists()) {
            ModuleSharedComponents.logger.e("MD5Utils", "file not found");
            return false;
        }
        ModuleSharedComponents.logger.d("MD5Utils", "md5Str:" + md5);
        // Comparison ignores case, so an expected digest in upper or lower case matches.
        return md5.equalsIgnoreCase(FileUtils6.fileMd5(file));
    }

    public static String md5Hex(@NonNull String text) {
        try {
            MessageDigest instance = MessageDigest.getInstance("MD5");
            instance.reset();
            instance.update(text.getBytes("UTF-8"));
            // Returns the hex as ByteCodecUtils produces it, without changing case.
            return ByteCodecUtils.bytesToHexString(instance.digest());
        } catch (Exception e) {
            throw new RuntimeException(CommonHelper.appendExceptionMessage(e, new StringBuilder("md5Hex error")));
        }
    }
}
