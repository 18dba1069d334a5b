package unnamed;

/**
 * ZigZag decoding helpers.
 */
public class ZigZag {
    public static final int ZERO = 0;

    /**
     *
     * @param n A ZigZag-encoded int32
     *
     * @return The decoded signed int32
     */
    public static int decodeInt(final int n) {
        // Unsigned shift, then flip every bit when the low bit is set: 3 gives -2, 4 gives 2.
        return (n >>> 1) ^ -(n & 1);
    }

    /**
     *
     * @param n A ZigZag-encoded int64
     *
     * @return The decoded signed int64
     */
    public static long decodeLong(final long n) {
        return (n >>> 1) ^ -(n & 1);
    }
}
