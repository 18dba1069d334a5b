/*
 * Packs two bytes into one char, first byte high: 0x01 and (byte)0x80 give 0x0180.
 */
package unnamed;

public final class ByteUtils {
    public static char combineBytesToChar(byte b, byte b2) {
        return (char) ((b << 8) | (b2 & 255));
    }
}
