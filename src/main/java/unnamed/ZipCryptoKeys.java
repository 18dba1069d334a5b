/*
 * Holds the three-key state of the traditional PKWARE ZIP encryption. initKeys seeds the keys from
 * a password, updateKeys advances them by one byte, and decryptByte derives the keystream byte
 * from the third key. initKeys must run before the other two for the output to match the password.
 */
package unnamed;

public class ZipCryptoKeys {
    private static final int[] CRC_TABLE = new int[256];
    private final int[] keys = new int[3];

    // CRC-32 lookup table for the reflected polynomial 0xEDB88320
    static {
        for (int i = 0; i < 256; i++) {
            int r = i;
            for (int j = 0; j < 8; j++) {
                if ((r & 1) == 1) {
                    r = (r >>> 1) ^ (-306674912);
                } else {
                    r >>>= 1;
                }
            }
            CRC_TABLE[i] = r;
        }
    }

    private int crc32(int oldCrc, byte b) {
        // Table-driven CRC-32 step; & 255 keeps a negative byte, after sign extension, from
        // indexing outside the 256-entry table.
        return (oldCrc >>> 8) ^ CRC_TABLE[(oldCrc ^ b) & 255];
    }

    public byte decryptByte() {
        // Setting bit 1 and multiplying by temp ^ 1 spreads the key bits, and the byte cast keeps
        // bits 8 to 15 of the product.
        int temp = this.keys[2] | 2;
        return (byte) ((temp ^ 1) * temp >>> 8);
    }

    public void initKeys(char[] password, boolean utf8) {
        // fixed initial key values, then mixed with every password byte
        int[] keys = this.keys;
        keys[0] = 305419896;
        keys[1] = 591751049;
        keys[2] = 878082192;
        // utf8 chooses how ZipUtil turns the password chars into bytes; each byte then advances
        // the keys in order.
        for (byte b : ZipUtil.convertCharArrayToByteArray(password, utf8)) {
            updateKeys((byte) (b & 255));
        }
    }

    public void updateKeys(byte symbol) {
        int[] keys = this.keys;
        keys[0] = crc32(keys[0], symbol);
        // The multiply overflows int on purpose in effect: Java wraps modulo 2^32, which the
        // algorithm needs, and it uses the keys[0] value just updated above.
        keys[1] = (keys[1] + (keys[0] & 255)) * 134775813;
        keys[1] = keys[1] + 1;
        // The top byte of the new keys[1] feeds the CRC of keys[2], so the three updates must keep
        // this order.
        keys[2] = crc32(keys[2], (byte) (keys[1] >> 24));
    }
}
