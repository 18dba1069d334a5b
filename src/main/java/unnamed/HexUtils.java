/*
 * Converts a hexadecimal string to bytes, two characters per byte, and accepts both upper and
 * lower case digits.
 */
package unnamed;

public final class HexUtils {
    public static byte[] decode(String src) {
        if ((src.length() & 1) != 0) {
            throw new IllegalArgumentException("Expected a string of even length");
        }
        int length = src.length() >> 1;
        byte[] bArr = new byte[length];
        for (int i = 0; i < length; i++) {
            int c = i + i;
            int d = Character.digit(src.charAt(c), 16);
            int d2 = Character.digit(src.charAt(c + 1), 16);
            if (d == -1 || d2 == -1) {
                throw new IllegalArgumentException("input is not hexadecimal");
            }
            // For example "7f" gives 7*16+15 = 127, and "ff" gives 255, which the byte cast stores
            // as -1.
            bArr[i] = (byte) ((d * 16) + d2);
        }
        return bArr;
    }
}
