/*
 * Static helpers that convert ints to and from four-byte big-endian arrays, bytes to and from
 * lowercase hex text, and strings to and from Base64 in URL-safe unwrapped or default form. The
 * Base64 methods return an empty string for empty input, and on any exception they log it and also
 * return an empty string.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Base64;

import com.misadex.modulecomponent.ModuleSharedComponents;

import java.nio.charset.StandardCharsets;

public class ByteCodecUtils {

    /**
     * int转byte数组
     */
    public static byte[] intToBytes(int value) {
        // Unsigned shifts take the bytes from most to least significant; for example 0x01020304
        // gives {1, 2, 3, 4}.
        return new byte[]{(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value};
    }

    /**
     * byte数组转int
     */
    public static int byteArrayToInt(byte[] bytes) {
        // big-endian: bytes[0] is the most significant byte
        return (bytes[3] & 0xFF) | ((bytes[2] & 0xFF) << 8) | ((bytes[1] & 0xFF) << 16) | ((bytes[0] & 0xFF) << 24);
    }

    public static byte[] hexStringToBytes(String s) {
        // Empty text gives an empty array; an odd-length string throws
        // StringIndexOutOfBoundsException at charAt(i + 1) on its last, unpaired character.
        if (s.length() == 0) {
            return new byte[0];
        }
        int len = s.length();
        byte[] data = new byte[len / 2];
        int temp;
        for (int i = 0; i < len; i += 2) {
            // Each pair of characters forms one byte, high digit first: "0aff" gives {0x0a, (byte)
            // 0xff}, that is {10, -1}.
            temp = (Character.digit(s.charAt(i), 16) << 4)
                    + Character.digit(s.charAt(i + 1), 16);
            data[i / 2] = (byte) temp;
        }
        return data;
    }

    public static String bytesToHexString(byte[] data) {
        if (data == null) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder(data.length * 2);
        for (byte byteChar : data) {
            // Masking with 0xFF keeps negative bytes unsigned, so -1 prints as "ff" instead of a
            // sign-extended value.
            stringBuilder.append(String.format("%02x", byteChar & 0xFF));
        }
        return stringBuilder.toString();
    }

    public static String base64EncodeSafe(String data) {
        try {
            if (TextUtils.isEmpty(data)) {
                return "";
            }
            // The input bytes come from the platform default charset, while the encoded ASCII
            // output is read back as UTF-8.
            return new String(Base64.encode(data.getBytes(), Base64.NO_WRAP | Base64.URL_SAFE), StandardCharsets.UTF_8);
        } catch (Exception e) {
            ModuleSharedComponents.logger.e("DataUtil", "base64EncodeSafe: ", e);
            return "";
        }
    }

    public static String base64DecodeSafe(String data) {
        try {
            if (TextUtils.isEmpty(data)) {
                return "";
            }
            // Decoded bytes are read as UTF-8; malformed Base64 throws IllegalArgumentException,
            // which the catch turns into an empty string.
            return new String(Base64.decode(data, Base64.NO_WRAP | Base64.URL_SAFE), StandardCharsets.UTF_8);
        } catch (Exception e) {
            ModuleSharedComponents.logger.e("DataUtil", "base64EncodeSafe: ", e);
            return "";
        }
    }

    public static String base64Encode(String data) {
        try {
            if (TextUtils.isEmpty(data)) {
                return "";
            }
            return new String(Base64.encode(data.getBytes(), Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (Exception e) {
            ModuleSharedComponents.logger.e("DataUtil", "base64EncodeSafe: ", e);
            return "";
        }
    }

    public static String base64Decode(String data) {
        try {
            if (!TextUtils.isEmpty(data)) {
                return new String(Base64.decode(data, Base64.DEFAULT), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            ModuleSharedComponents.logger.e("DataUtil", "base64EncodeSafe: ", e);
        }
        // Reached both for empty input and after a logged decode failure.
        return "";
    }
}
