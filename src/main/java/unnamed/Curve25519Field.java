/*
 * Arithmetic on integers modulo p = 2^255 - 19, each held as ten signed long limbs whose widths
 * alternate 26 and 25 bits, so limb i starts at bit ceil(25.5 * i) and the ten cover 255 bits. add
 * and subtract work limb by limb with no carry, leaving limbs that may grow or go negative.
 * multiply and square form the nineteen column sums of a product and hand them to reduce, which
 * folds columns 10 to 18 back by 19 and calls carry to bring limbs back to about their widths.
 * toBytes turns such limbs into the unique value below p as 32 little-endian bytes; unpack reads
 * 32 bytes back into limbs.
 */
package unnamed;

import java.util.Arrays;

public final class Curve25519Field {
    /**
     * out may be the same array as a or a2, since each limb is read before it is written.
     */
    static void add(long[] out, long[] a, long[] a2) {
        for (int i = 0; i < 10; i++) {
            out[i] = a[i] + a2[i];
        }
    }

    static void subtract(long[] out, long[] a, long[] a2) {
        for (int i = 0; i < 10; i++) {
            out[i] = a[i] - a2[i];
        }
    }

    /**
     * Byte index at which each limb starts in the 32-byte encoding; with BIT_SHIFTS it gives the
     * limb's bit position, e.g. limb 1 at bit 26 is byte 3, bit 2.
     */
    private static final int[] BIT_OFFSETS = {0, 3, 6, 9, 12, 16, 19, 22, 25, 28};
    private static final int[] BIT_SHIFTS = {0, 2, 3, 5, 6, 0, 1, 3, 4, 6};
    /**
     * Indexed by limb parity: even limbs hold 26 bits, odd limbs 25.
     */
    private static final int[] MASKS = {(1 << 26) - 1, (1 << 25) - 1};
    private static final int[] LIMB_BITS = {26, 25};

    public static byte[] toBytes(long[] h) {
        // Works on a copy so the caller's limbs are left unchanged.
        long[] h2 = Arrays.copyOf(h, 10);

        // Bring negative limbs into range by borrowing from the next limb
        for (int repeats = 0; repeats < 2; repeats++) {
            for (int shift = 0; shift < 9; shift++) {
                long a = h2[shift];
                // For a negative limb this gives how many whole limb units to borrow: limb 0 = -5
                // gives -5 >> 26 = -1, so correction 1 makes the limb 2^26 - 5 and takes 1 from
                // limb 1; a non-negative limb gives 0.
                int correction = -(int) ((a >> 31 & a) >> LIMB_BITS[shift & 1]);
                h2[shift] = a + (correction << LIMB_BITS[shift & 1]);
                h2[shift + 1] = h2[shift + 1] - correction;
            }

            long hi = h2[9];
            int correction = -(int) ((hi >> 31 & hi) >> LIMB_BITS[9 & 1]);
            h2[9] = hi + (correction << LIMB_BITS[9 & 1]);
            // Limb 9's borrow is taken from limb 0 as 19 times as much, since one unit above limb
            // 9 is 2^255, which equals 19 mod p.
            h2[0] = h2[0] - 19L * correction;
        }

        // Limb 0 may have gone negative from subtracting 19 times a borrow, so it gets one more
        // borrow pass into limb 1.
        long hi = h2[0];
        int correction = -(int) ((hi >> 31 & hi) >> LIMB_BITS[0]);
        h2[0] = hi + (correction << LIMB_BITS[0]);
        h2[1] = h2[1] - correction;

        for (int repeats = 0; repeats < 2; repeats++) {
            for (int shift = 0; shift < 9; shift++) {
                long a = h2[shift];
                int idx = shift & 1;
                // Arithmetic shift and mask split each limb into its own bits and a carry for the
                // next limb; the loop stops at limb 8, whose carry lands in limb 9, and limb 9's
                // overflow is handled below.
                long carry = a >> LIMB_BITS[idx];
                h2[shift] = a & MASKS[idx];
                h2[shift + 1] += (int) carry;
            }
        }


        long hi1 = h2[9];
        h2[9] = hi1 & 0x1ffffff;
        // Bits of limb 9 above its 25 stand for multiples of 2^255, so they are added to limb 0
        // times 19.
        h2[0] += 19L * (int) (hi1 >> 25);
        // All ones when the value is at least p, i.e. limb 0 is at least 2^26 - 19 and all other limbs are full
        int mask = ~(((int) h2[0] - 67108845) >> 31);
        for (int shift = 1; shift < 10; shift++) {
            // x ^ MASK is zero only when the limb equals its mask; after ~ that is all ones, and
            // the shift-and-AND chain leaves bit 31 set only if all 32 bits were set, so a >> 31
            // is -1 for a full limb and 0 otherwise.
            int a = (int) h2[shift] ^ MASKS[shift & 1];
            a = ~a;
            a &= a << 16;
            a &= a << 8;
            a &= a << 4;
            a &= a << 2;
            a &= a << 1;
            mask &= a >> 31;
        }
        // Subtracts p limb by limb when mask is all ones: p's limbs are 2^26 - 19 for limb 0 and
        // full 26- or 25-bit masks for the rest; with mask zero nothing changes, and no branch
        // depends on the value.
        h2[0] = h2[0] - (0x3ffffed & mask);
        h2[1] = h2[1] - (0x1ffffff & mask);

        for (int shift = 2; shift < 10; shift = shift + 2) {
            h2[shift] = h2[shift] - (0x3ffffff & mask);
            h2[shift + 1] = h2[shift + 1] - (0x1ffffff & mask);
        }

        // Shift each limb to its bit position within the output bytes
        for (int shift = 0; shift < 10; shift++) {
            h2[shift] = h2[shift] << BIT_SHIFTS[shift];
        }
        byte[] out = new byte[32];
        // Each shifted limb spans at most 32 bits, so four bytes hold it; neighbouring limbs share
        // a boundary byte, which is why bytes are ORed in rather than assigned.
        for (int j = 0; j < 10; j++) {
            out[BIT_OFFSETS[j]] |= h2[j] & 0xff;
            out[1 + BIT_OFFSETS[j]] |= h2[j] >> 8 & 0xff;
            out[2 + BIT_OFFSETS[j]] |= h2[j] >> 16 & 0xff;
            out[3 + BIT_OFFSETS[j]] |= h2[j] >> 24 & 0xff;
        }
        return out;
    }

    /**
     * Reverses toBytes; x must have at least 32 bytes, as limb 9 reads bytes 28 to 31. Limb 9
     * covers bits 230 to 254, so bit 255, the top bit of byte 31, is dropped.
     */
    static long[] unpack(byte[] x) {
        long[] h = new long[10];
        for (int shift = 0; shift < 10; shift++) {
            h[shift] = 0;
            for (int j = 0; j < 4; j++) {
                // Reads four bytes little-endian, starting at the limb's byte offset.
                h[shift] += ((long) x[j + BIT_OFFSETS[shift]] & 0xff) << 8 * j;
            }
            // Drop the bits that belong to the previous limb
            h[shift] = h[shift] >> BIT_SHIFTS[shift];
            // Keep only this limb's bits
            h[shift] = h[shift] & MASKS[shift & 1];
        }
        return h;
    }

    /**
     * Carries between the limbs and folds the overflow limb back into limb 0.
     */
    static void carry(long[] h) {
        // h must have at least 11 slots: on the last pass, slot 10 collects the carry out of limb
        // 9.
        h[10] = 0;
        for (int i = 0; i < 10; i = i + 2) {
            long h1 = h[i];
            // Division truncates toward zero, so a negative limb keeps a negative remainder
            // instead of borrowing.
            long hr = h1 / 67108864L;
            h[i] = h1 - (hr << 26);
            h1 = h[i + 1] + hr;
            hr = h1 / 33554432L;
            h[i + 1] = h1 - (hr << 25);
            h[i + 2] += hr;
        }
        // 2^255 = 19 (mod p)
        h[0] = h[0] + 19 * h[10];
        h[10] = 0;
        long h1 = h[0];
        // One further carry from limb 0 into limb 1 absorbs the added 19 times the overflow; limb
        // 1 is not carried again.
        long hr = h1 / 67108864L;
        h[0] = h1 - (hr << 26);
        h[1] = h[1] + hr;
    }

    public static final int ZERO = 0;

    static void reduce(long[] t, long[] z) {
        // Shorter inputs are zero-padded to 19 columns; a longer one makes arraycopy throw.
        if (t.length != 19) {
            long[] t2 = new long[19];
            System.arraycopy(t, 0, t2, 0, t.length);
            t = t2;
        }

        // Adds 19 times each high limb to its low counterpart, since 2^255 = 19 (mod p)
        t[8] += t[18] << 4;
        t[8] += t[18] << 1;
        t[8] += t[18];
        t[7] += t[17] << 4;
        t[7] += t[17] << 1;
        t[7] += t[17];
        t[6] += t[16] << 4;
        t[6] += t[16] << 1;
        t[6] += t[16];
        t[5] += t[15] << 4;
        t[5] += t[15] << 1;
        t[5] += t[15];
        t[4] += t[14] << 4;
        t[4] += t[14] << 1;
        t[4] += t[14];
        t[3] += t[13] << 4;
        t[3] += t[13] << 1;
        t[3] += t[13];
        t[2] += t[12] << 4;
        t[2] += t[12] << 1;
        t[2] += t[12];
        t[1] += t[11] << 4;
        t[1] += t[11] << 1;
        t[1] += t[11];
        t[0] += t[10] << 4;
        t[0] += t[10] << 1;
        t[0] += t[10];

        carry(t);
        System.arraycopy(t, 0, z, 0, 10);
    }

    static void multiply(long[] z, long[] x, long[] y) {
        // All limbs are read into locals before reduce writes z, so z may be the same array as x
        // or y.
        long x0 = x[0], x1 = x[1], x2 = x[2], x3 = x[3], x4 = x[4], x5 = x[5], x6 = x[6], x7 = x[7], x8 = x[8], x9 = x[9];
        long y0 = y[0], y1 = y[1], y2 = y[2], y3 = y[3], y4 = y[4], y5 = y[5], y6 = y[6], y7 = y[7], y8 = y[8], y9 = y[9];
        // Products of two odd-indexed (25-bit) limbs are doubled
        long h0 = x0 * y0;
        long h1 = x0 * y1 + x1 * y0;
        // Example of the doubling: limb 1 starts at bit 26, so x1 * y1 lands at bit 52, while
        // column 2 starts at bit 51, one bit lower; hence 2 * x1 * y1.
        long h2 = 2 * x1 * y1 + x0 * y2 + x2 * y0;
        long h3 = x1 * y2 + x2 * y1 + x0 * y3 + x3 * y0;
        long h4 = 2 * (x1 * y3 + x3 * y1) + x2 * y2 + x0 * y4 + x4 * y0;
        long h5 = x2 * y3 + x3 * y2 + x1 * y4 + x4 * y1 + x0 * y5 + x5 * y0;
        long h6 = 2 * (x3 * y3 + x1 * y5 + x5 * y1) + x2 * y4 + x4 * y2 + x0 * y6 + x6 * y0;
        long h7 = x3 * y4 + x4 * y3 + x2 * y5 + x5 * y2 + x1 * y6 + x6 * y1 + x0 * y7 + x7 * y0;
        long h8 = x4 * y4 + x2 * y6 + x6 * y2 + 2 * (x5 * y3 + x3 * y5 + x1 * y7 + x7 * y1) + x0 * y8 + x8 * y0;
        long h9 = x4 * y5 + x5 * y4 + x3 * y6 + x6 * y3 + x2 * y7 + x7 * y2 + x1 * y8 + x8 * y1 + x0 * y9 + x9 * y0;
        long h10 = 2 * (x5 * y5 + x3 * y7 + x7 * y3 + x1 * y9 + x9 * y1) + x4 * y6 + x6 * y4 + x2 * y8 + x8 * y2;
        long h11 = x5 * y6 + x6 * y5 + x4 * y7 + x7 * y4 + x3 * y8 + x8 * y3 + x2 * y9 + x9 * y2;
        long h12 = 2 * (x5 * y7 + x7 * y5 + x3 * y9 + x9 * y3) + x6 * y6 + x4 * y8 + x8 * y4;
        long h13 = x7 * y6 + x6 * y7 + x5 * y8 + x8 * y5 + x4 * y9 + x9 * y4;
        long h14 = 2 * (x7 * y7 + x5 * y9 + x9 * y5) + x6 * y8 + x8 * y6;
        long h15 = x7 * y8 + x8 * y7 + x6 * y9 + x9 * y6;
        long h16 = x8 * y8 + 2 * (x9 * y7 + x7 * y9);
        long h17 = x8 * y9 + x9 * y8;
        long h18 = 2 * (x9 * y9);

        reduce(new long[]{h0, h1, h2, h3, h4, h5, h6, h7, h8, h9, h10, h11, h12, h13, h14, h15, h16, h17, h18}, z);
    }

    static void square(long[] z, long[] x) {
        long x0 = x[0], x1 = x[1], x2 = x[2], x3 = x[3], x4 = x[4], x5 = x[5], x6 = x[6], x7 = x[7], x8 = x[8], x9 = x[9];
        // These are multiply's columns with y = x: each pair xi * xj and xj * xi merges into 2 *
        // xi * xj, and a pair of odd limbs is doubled again, as in 4 * x1 * x3 of column 4.
        long h0 = x0 * x0;
        long h1 = 2 * x0 * x1;
        long h2 = 2 * (x0 * x2 + x1 * x1);
        long h3 = 2 * (x1 * x2 + x0 * x3);
        long h4 = x2 * x2 + 4 * x1 * x3 + 2 * x0 * x4;
        long h5 = 2 * (x2 * x3 + x1 * x4 + x0 * x5);
        long h6 = 2 * (x3 * x3 + x2 * x4 + x0 * x6 + 2 * x1 * x5);
        long h7 = 2 * (x3 * x4 + x2 * x5 + x1 * x6 + x0 * x7);
        long h8 = x4 * x4 + 2 * (x2 * x6 + x0 * x8 + 2 * (x1 * x7 + x3 * x5));
        long h9 = 2 * (x4 * x5 + x3 * x6 + x2 * x7 + x1 * x8 + x0 * x9);
        long h10 = 2 * (x5 * x5 + x4 * x6 + x2 * x8 + 2 * (x3 * x7 + x1 * x9));
        long h11 = 2 * (x5 * x6 + x4 * x7 + x3 * x8 + x2 * x9);
        long h12 = x6 * x6 + 2 * (x4 * x8 + 2 * (x5 * x7 + x3 * x9));
        long h13 = 2 * (x6 * x7 + x5 * x8 + x4 * x9);
        long h14 = 2 * (x7 * x7 + x6 * x8 + 2 * (x5 * x9));
        long h15 = 2 * (x6 * x9 + x7 * x8);
        long h16 = x8 * x8 + 4 * x7 * x[9];
        long h17 = 2 * x8 * x[9];
        long h18 = 2 * x[9] * x[9];

        reduce(new long[]{h0, h1, h2, h3, h4, h5, h6, h7, h8, h9, h10, h11, h12, h13, h14, h15, h16, h17, h18}, z);
    }
}
