/*
 * Hashes strings with MD5 and renders the 16-byte digest as hex. getMD5 encodes the text with the
 * platform default charset and formats it through bytesToHex, uppercase by default, returning an
 * empty string when hashing fails. md5Hex encodes the text as UTF-8, formats it with okio's
 * lowercase hex and returns null for null input.
 */
package unnamed;

import com.misadex.modulecomponent.ModuleSharedComponents;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import okio.ByteString;

public class Md5Utils {
    public static String getMD5(String data) {
        return getMD5(data, true);
    }

    public static String getMD5(String data, boolean upperCase) {
        String hash = "";
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // A null data throws here and lands in the catch, so the method returns an empty
            // string.
            byte[] bytes = md5.digest(data.getBytes());
            hash = bytesToHex(bytes, upperCase);
        } catch (Exception e) {
            ModuleSharedComponents.logger.e(Md5Utils.class.getSimpleName(), e.getMessage());
        }
        return hash;
    }

    public static String bytesToHex(byte[] bytes, boolean upperCase) {
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < bytes.length; i++) {
            int y = bytes[i];
            // Java bytes are signed, and adding 256 maps them into 0..255, so -1 becomes 255 and
            // prints "ff".
            if (y < 0) {
                y += 256;
            }
            // Pads values below 16 so that each byte gives exactly two characters, so 10 gives
            // "0a".
            if (y < 16) {
                sb.append("0");
            }
            sb.append(Integer.toHexString(y));
        }

        if (upperCase) {
            return sb.toString().toUpperCase();
        } else {
            return sb.toString().toLowerCase();
        }
    }

    /**
     * 计算 md5 摘要值.
     *
     * @param str 将要计算摘要值的字符串
     * @return 计算后的字符串.
     */
    public static String md5Hex(String str) {
        if (str == null) {
            ModuleSharedComponents.logger.e("MD5Util", "md5Hex s is null");
            return null;
        }
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            byte[] md5 = messageDigest.digest(str.getBytes("UTF-8"));
            return md5 != null && md5.length > 0 ? ByteString.of(md5).hex() : null;
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must support both MD5 and UTF-8, so these exceptions are treated
            // as impossible.
            throw new AssertionError(e);
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }
}
