/*
 * Power-of-two helpers; the constructor throws to block instances.
 */
package unnamed;

public final class MathUtils {
    private MathUtils() {
        throw new IllegalStateException("No instances!");
    }

    public static boolean isPowerOfTwo(int num) {
        return (num & (num - 1)) == 0;
    }

    public static int roundToPowerOfTwo(int value) {
        // For 5, the value 4 has 29 leading zeros, so 1 << 3 gives 8; an input of 8 stays 8.
        return 1 << (32 - Integer.numberOfLeadingZeros(value - 1));
    }
}
