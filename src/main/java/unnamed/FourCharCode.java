package unnamed;

/**
 * Represents a four character code. To specify one, use the equivalent int value (most significant byte first).
 */
public class FourCharCode {

    public final int value;

    FourCharCode(int value) {
        this.value = value;
    }

    /**
     * Returns the four-char-code int as a string.
     *
     * @param code the four-char-code int constant.
     * @return String the four-letter-code
     */
    public static String fourCcToString(int code) {
        // Bytes are taken most significant first, and each becomes one char in 0..255. 0x41424344
        // yields "ABCD"; bytes above 0x7F become chars U+0080 to U+00FF.
        char byte2 = (char) ((code >> 24) & 0xFF);
        int length2 = String.valueOf(byte2).length();
        char byte1 = (char) ((code >> 16) & 0xFF);
        int length1 = String.valueOf(byte1).length();
        char byte0 = (char) ((code >> 8) & 0xFF);
        int length0 = String.valueOf(byte0).length();
        char byte3 = (char) (code & 0xFF);
        int length3 = String.valueOf(byte3).length();
        return new StringBuilder(LengthUtil.sum(length2, length1, length0, length3))
                .append(byte2).append(byte1).append(byte0).append(byte3).toString();
    }

    @Override
    public String toString() {
        return fourCcToString(value);
    }
}
