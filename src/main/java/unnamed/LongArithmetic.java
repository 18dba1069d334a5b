/*
 * Provides overflow-aware arithmetic on long values. There is a multiply that clamps to
 * Long.MAX_VALUE or Long.MIN_VALUE instead of wrapping, a binary greatest common divisor for
 * non-negative inputs, and a division that rounds the quotient by a RoundingMode. Each method
 * works from shifts, signs and the truncated quotient rather than from a wider type.
 */
package unnamed;

import java.math.RoundingMode;
import java.util.Objects;

/**
 * 用于{@code long}原语的静态实用方法。
 */
public final class LongArithmetic {
    /**
     * Sums the leading zeros of both operands and their complements to bound the bit length of the
     * product. For example, 3 and 5 give 62+0+61+0 = 123, which is over 65, so 15 is returned
     * directly.
     */
    public static long saturatedMultiply(long j, long j10) {
        int numberOfLeadingZeros = Long.numberOfLeadingZeros(j);
        int numberOfLeadingZeros2 = Long.numberOfLeadingZeros(~j);
        int numberOfLeadingZeros3 = numberOfLeadingZeros2 + numberOfLeadingZeros;
        int numberOfLeadingZeros4 = Long.numberOfLeadingZeros(j10);
        int i3 = numberOfLeadingZeros3 + numberOfLeadingZeros4;
        int numberOfLeadingZeros5 = Long.numberOfLeadingZeros(~j10);
        int i4 = i3 + numberOfLeadingZeros5;
        if (i4 > 65) {
            return j * j10;
        }
        // The clamp value: adding the sign bit of j^j10 to MAX_VALUE wraps to MIN_VALUE when the
        // operand signs differ, so a negative result clamps low and a positive one clamps high.
        long j11 = Long.MAX_VALUE + ((j ^ j10) >>> 63);
        boolean z10 = false;
        boolean z11 = i4 < 64;
        if (j < 0) {
            z10 = true;
        }
        // A total under 64 always overflows. So does a negative j times MIN_VALUE: for -1 and
        // MIN_VALUE the total is exactly 65, and the signs match, so MAX_VALUE is returned.
        if (z11 | ((j10 == Long.MIN_VALUE) & z10)) {
            return j11;
        }
        long j12 = j * j10;
        // In the borderline totals of 64 and 65, the wrapped product is kept only if dividing it
        // back by j gives j10.
        return (j == 0 || j12 / j == j10) ? j12 : j11;
    }

    /**
     * Binary gcd of two non-negative values; gcd(0, 0) is 0. Example for 12 and 18: the odd parts
     * are 3 and 9, and their difference 6 is reduced to 3, which matches. Shifting back by the
     * smaller power of two, min(2, 1), gives 6.
     */
    public static long gcdOf(long j, long j10) {
        Preconditions2.checkNonNegative("a", j);
        Preconditions2.checkNonNegative("b", j10);
        if (j == 0) {
            return j10;
        }
        if (j10 == 0) {
            return j;
        }
        int numberOfTrailingZeros = Long.numberOfTrailingZeros(j);
        int numberOfTrailingZeros2 = Long.numberOfTrailingZeros(j10);
        long j11 = j >> numberOfTrailingZeros;
        long j12 = j10 >> numberOfTrailingZeros2;
        // Each pass keeps the smaller odd value in j12 and replaces j11 with the odd part of the
        // absolute difference, without branches. j14 is the difference when it is negative and 0
        // otherwise.
        while (j11 != j12) {
            long j13 = j11 - j12;
            long j14 = (j13 >> 63) & j13;
            long j15 = (j13 - j14) - j14;
            long j16 = j12 + j14;
            j11 = j15 >> Long.numberOfTrailingZeros(j15);
            j12 = j16;
        }
        // Restores the power of two that both inputs share.
        return j11 << Math.min(numberOfTrailingZeros, numberOfTrailingZeros2);
    }

    /**
     * Starts from Java's truncated quotient and remainder and moves the quotient one step away
     * from zero when the mode requires it. Example: -7 / 2 truncates to -3 with remainder -1.
     * FLOOR and UP give -4, CEILING and DOWN give -3, and the tie goes to -4 for HALF_UP and
     * HALF_EVEN and to -3 for HALF_DOWN.
     */
    public static long divideRounded(long j, long j10, RoundingMode roundingMode) {
        Objects.requireNonNull(roundingMode);
        // A zero divisor throws ArithmeticException here, before any mode is checked.
        long j11 = j / j10;
        long j12 = j - (j10 * j11);
        if (j12 == 0) {
            return j11;
        }
        // The sign of the true quotient, -1 or 1: the sign bit of j^j10 shifted out to 0 or -1,
        // then OR 1.
        int i3 = ((int) ((j ^ j10) >> 63)) | 1;
        boolean z10 = false;
        switch (roundingMode) {
            case UNNECESSARY:
                // Always passes false, because an exact division has already returned above.
                Preconditions2.checkRoundingUnnecessary(j12 == 0);
                return j11;
            case DOWN:
                return j11;
            case FLOOR:
                if (i3 >= 0) {
                    return j11;
                }
                j11 += i3;
                break;
            case CEILING:
                if (i3 <= 0) {
                    return j11;
                }
                j11 += i3;
                break;
            case UP:
                j11 += i3;
                break;
            case HALF_DOWN:
            case HALF_UP:
            case HALF_EVEN:
                long abs = Math.abs(j12);
                // Equals 2|r| - |d| without doubling r, so its sign says whether the remainder is
                // under, at or over half the divisor.
                long j13 = abs - (Math.abs(j10) - abs);
                if (j13 != 0) {
                    if (j13 > 0) {
                        z10 = true;
                    }
                    if (!z10) {
                        return j11;
                    }
                } else if (roundingMode != RoundingMode.HALF_UP && (roundingMode != RoundingMode.HALF_EVEN || (j11 & 1) == 0)) {
                    return j11;
                }
                j11 += i3;
                break;
            default:
                throw new AssertionError();
        }
        return j11;
    }
}
