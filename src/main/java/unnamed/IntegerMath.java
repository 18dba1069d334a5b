/*
 * Computes the integer base-2 logarithm of a positive int, and int division, each rounded by an
 * explicit RoundingMode.
 */
package unnamed;

import java.math.RoundingMode;

public final class IntegerMath {
    public static int log2(int x, RoundingMode mode) {
        if (x <= 0) {
            throw new IllegalArgumentException("x (0) must be > 0");
        }
        switch (mode) {
            case UNNECESSARY:
                // Exact mode requires a power of two: x & (x-1) clears the lowest set bit, so the
                // result is zero only for powers of two, e.g. 8 & 7 = 0.
                RoundingChecks.checkNoRounding((x & (x - 1)) == 0);
                break;
            case DOWN:
            case FLOOR:
                break;
            case UP:
            case CEILING:
                // Takes the bit length of x-1; e.g. x=5: 4 has 29 leading zeros, 32-29=3, and
                // 2^3=8 is at least 5, while x=4 gives 2.
                return 32 - Integer.numberOfLeadingZeros(x - 1);
            case HALF_DOWN:
            case HALF_UP:
            case HALF_EVEN:
                // rounds up when x is above the power of two scaled by sqrt(2)
                int leadingZeros = Integer.numberOfLeadingZeros(x);
                // The subtraction goes negative when x exceeds the shifted constant, and >>> 31
                // turns that sign bit into 0 or 1 to add to the floor.
                return (31 - leadingZeros) + (((-1257966797) >>> leadingZeros) - x >>> 31);
            default:
                throw new AssertionError();
        }
        // Floor is the index of the highest set bit; e.g. x=5 has 29 leading zeros, so the result
        // is 2.
        return 31 - Integer.numberOfLeadingZeros(x);
    }

    public static int divide(int p, int q, RoundingMode mode) {
        // Throws NullPointerException for a null mode before any arithmetic is done.
        mode.getClass();
        if (q == 0) {
            throw new ArithmeticException("/ by zero");
        }
        int div = p / q;
        // Java division truncates toward zero, so rem has the sign of p; e.g. p=-7, q=2 gives
        // div=-3 and rem=-1.
        int rem = p - (q * div);
        if (rem == 0) {
            return div;
        }
        boolean increment = true;
        // (p^q)>>31 is 0 when the signs match and -1 when they differ, and ORing with 1 gives 1 or
        // -1; e.g. -7/2 gives -1, so UP yields -4.
        int signum = 1 | ((p ^ q) >> 31);
        switch(mode) {
            case UNNECESSARY:
                // Falls through to DOWN only if checkNoRounding returns without throwing.
                RoundingChecks.checkNoRounding(false);
            case DOWN:
                return div;
            case UP:
                return div + signum;
            case FLOOR:
                if (signum < 0) {
                    div += signum;
                }
                return div;
            case CEILING:
                if (signum > 0) {
                    div += signum;
                }
                return div;
            case HALF_DOWN:
            case HALF_UP:
            case HALF_EVEN:
                int absRem = Math.abs(rem);
                // Compares |rem| with |q|-|rem|, which checks the remainder against half the
                // divisor without computing 2*|rem|; e.g. 7/2: 1-(2-1)=0 is an exact tie.
                int cmpRemToHalfDivisor = absRem - (Math.abs(q) - absRem);
                if (cmpRemToHalfDivisor == 0) {
                    // On a tie, HALF_UP always moves away from zero, HALF_EVEN moves only when div
                    // is odd, and HALF_DOWN never moves; e.g. 7/2 gives 4 under HALF_EVEN, while
                    // 5/2 stays 2.
                    if (mode != RoundingMode.HALF_UP && ((mode != RoundingMode.HALF_EVEN) || ((div & 1) == 0))) {
                        increment = false;
                    }
                } else if (cmpRemToHalfDivisor <= 0) {
                    return div;
                }
                return increment ? div + signum : div;
            default:
                throw new AssertionError();
        }
    }
}
