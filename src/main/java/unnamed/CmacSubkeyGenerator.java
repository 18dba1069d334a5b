package unnamed;

/** Doubles a 16-byte block in GF(2^128), the step used to derive CMAC subkeys. */
public final class CmacSubkeyGenerator {
    public static byte[] doubleBlock(byte[] value) {
        if (value.length != 16) {
            throw new IllegalArgumentException("value must be a block.");
        }

        byte[] result = new byte[16];
        for (int i = 0; i < 16; i++) {
            result[i] = (byte) ((value[i] + value[i]) & 0xfe);
            if (i < 15) {
                result[i] |= (value[i + 1] >> 7) & 0x01;
            }
        }
        // The top bit of byte 0 is carried out, and when it was set, 0x87 reduces the result. For
        // example, 80 00..00 doubles to 00..00 87.
        result[15] ^= (byte) ((value[0] >> 7) & 0x87);
        return result;
    }
}
