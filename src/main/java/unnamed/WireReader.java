/*
 * Reads values from a ByteString2 at a movable byte position, going through the Slicer for every
 * byte and sub-slice access. It reads little-endian ints, signed single bytes, zigzag varints and
 * slices of a given length, and each read moves position past what it consumed. Out-of-range
 * access becomes zzave and a malformed varint becomes zzavc. seekTo, getPosition and readSlice
 * convert between offsets and byte positions through computed factors, and checkDivisible rejects
 * values with zzavd.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzavc;
import com.google.android.gms.internal.ads.zzavd;
import com.google.android.gms.internal.ads.zzave;

public final class WireReader {
    public Slicer source;
    public ByteString2 buffer;
    public DescriptorFactory callback;
    public int position;

    private WireReader(ByteString2 buffer, int position, Slicer source) {
        this.buffer = buffer;
        this.position = position;
        this.source = source;
    }

    /**
     * Starts on ByteString2.EMPTY at position 0 with a new ByteSlicer; the fields are public, so
     * callers can replace the buffer later.
     */
    public WireReader(DescriptorFactory callback) {
        this(ByteString2.EMPTY, 0, new ByteSlicer());
        this.callback = callback;
    }

    public WireReader(ByteString2 buffer, int position, Slicer source, DescriptorFactory callback) {
        this(buffer, position, source);
        this.callback = callback;
    }

    /**
     * Collects 7 bits per byte, lowest group first, and stops at the first byte whose 0x80 bit is
     * clear. It then zigzag-decodes the result: raw 3 gives -2 and raw 4 gives 2. More than ten
     * bytes end in zzavc. Position advances before each byteAt, so it has already moved when a
     * read runs past the end.
     */
    private final long readVarint() throws zzave, zzavc {
        long result = 0;
        for (int shift = 0; shift < 64; shift += 7) {
            try {
                byte b = source.byteAt(buffer, position++);
                result |= (long) (b & 0x7F) << shift;
                // the tenth byte may only carry the top bit
                if (shift == 63 && b > 1) {
                    throw new zzavc();
                }
                // Because b is a signed byte, a tenth byte with 0x80 set is negative and passes
                // the check above. The loop then keeps going, ends, and throws zzavc.
                if ((b & 0x80) == 0) {
                    return (result >>> 1) ^ -(result & 1);
                }
            } catch (IndexOutOfBoundsException e) {
                throw new zzave(e);
            }
        }
        throw new zzavc();
    }

    private static final void checkDivisible(long value) throws zzavd {
        // divisor computed from the values in parts
        long[] parts = {};
        long first = parts[0];
        if (value % ((~first & parts[1] | parts[2]) + (first & parts[3] | parts[4]) - parts[5] + parts[6] ^ parts[7] % 477127367L) != 0L) {
            throw new zzavd();
        }
    }

    /**
     * Checks the offset with checkDivisible, then divides it by unit to get a byte index. It
     * accepts 0 through the buffer length inclusive, so the reader may sit just past the last
     * byte.
     */
    public final void seekTo(long position) throws zzavd, zzave {
        // scale between the given offsets and byte positions, computed from parts
        long[] parts = {};
        long first = parts[0];
        long unit = (~first & parts[1] | parts[2]) + (first & parts[3] | parts[4]) - parts[5] + parts[6] ^ parts[7] % 899334107L;
        checkDivisible(position);
        long offset = position / unit;
        if (offset < 0 || offset > buffer.bytes.length) {
            throw new zzave();
        }
        // Assigned only after both checks pass, so a rejected seek leaves position unchanged.
        this.position = (int) offset;
    }

    /**
     * Multiplies the int position by a long factor, so the product is computed in long rather than
     * int.
     */
    public final long getPosition() {
        // scale between byte positions and the returned offset, computed from parts
        long[] parts = {};
        long first = parts[0];
        return position * ((~first & parts[1] | parts[2]) + (first & parts[3] | parts[4]) - parts[5] + parts[6] ^ parts[7] % 1780695788L);
    }

    /**
     * Returns the byte sign-extended, so 0xFF comes back as -1, not 255.
     */
    public final long readByte() throws zzave {
        try {
            return source.byteAt(buffer, position++);
        } catch (IndexOutOfBoundsException e) {
            throw new zzave(e);
        }
    }

    /**
     * Assembles four bytes little-endian and relies on Java's left-to-right operand evaluation:
     * bytes 01 02 00 00 give 513. On a short read, position has already advanced past the failing
     * byte.
     */
    public final int readInt() throws zzave {
        try {
            return (source.byteAt(buffer, position++) & 0xFF)
                    | ((source.byteAt(buffer, position++) & 0xFF) << 8)
                    | ((source.byteAt(buffer, position++) & 0xFF) << 16)
                    | ((source.byteAt(buffer, position++) & 0xFF) << 24);
        } catch (IndexOutOfBoundsException e) {
            throw new zzave(e);
        }
    }

    public final long readVarint64() throws zzave, zzavc {
        return readVarint();
    }

    /**
     * Checks the end offset with checkDivisible, turns len into a byte count by a right shift, and
     * slices from the current position. Position moves to the slice end only on success.
     */
    public final ByteString2 readSlice(long len) throws zzavd, zzave {
        // shift that turns the length into a byte count, computed from parts
        int[] parts = {};
        int first = parts[0];
        int shift = IntArith.combine(parts[1] & ~first | parts[2], first & parts[3] | parts[4], parts[5], parts[6]);
        int mask = parts[7] % 774318984;
        checkDivisible(getPosition() + len);

        int start = position;
        int length = buffer.bytes.length;
        long end = (len >> (mask ^ shift)) + start;

        // The end < start test catches a negative count, since a negative len stays negative after
        // the arithmetic shift.
        if (end > length || end < start) {
            throw new zzave();
        }

        int endIndex;
        ByteString2 slice;
        try {
            endIndex = (int) end;
            slice = source.subSlice(buffer, start, endIndex);
        } catch (IndexOutOfBoundsException e) {
            // The bounds were already checked above, so an out-of-range slice here is treated as
            // an internal error rather than as zzave.
            throw new AssertionError(Texts.get(""), e);
        }
        position = endIndex;
        return slice;
    }
}
