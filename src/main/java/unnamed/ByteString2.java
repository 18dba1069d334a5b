/*
 * Wraps a byte array with content-based equality and hashing, so two instances holding the same
 * bytes behave as the same key. The factories copy their input into a fresh array, toByteArray
 * copies out, byteAt reads one byte after a bounds check, and concat builds a new instance from
 * both buffers.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Comparator;

public final class ByteString2 {
    /**
     * Public and stored as given, since the constructor does not copy, so anything holding this
     * array can change the contents.
     */
    public final byte[] bytes;
    public static final ByteString2 byteString = new ByteString2(new byte[0]);
    public static final Comparator comparator = new ByteStringComparator();

    public ByteString2(final byte[] bytes) {
        this.bytes = bytes;
    }

    public static int maskByte(final byte value) {
        int[] values = {};
        int v0 = values[0];
        int v1 = values[1];
        int v2 = values[2];
        int v3 = values[3];
        int v4 = values[4];
        int v5 = values[5];
        int v6 = values[6];
        int v7 = values[7];
        return value & (IntMixer.mix(v1 & ~v0 | v2, v0 & v3 | v4, v5, v6) ^ v7 % 837626799);
    }

    /**
     * Copies source, so later writes to the caller's array do not affect the result; a null source
     * throws NullPointerException when its length is read.
     */
    public static ByteString2 copyFrom(final byte[] source) {
        return new ByteString2(copyArray(source, 0, source.length));
    }

    public static ByteString2 copyFromUtf8(final String s) {
        return copyFrom(s.getBytes(Charset.forName(StringResources.get(""))));
    }

    /**
     * Returns a new array of n2 bytes taken from offset n; a zero length returns an empty array at
     * once, a negative length throws at allocation, and a range outside src makes System.arraycopy
     * throw.
     */
    public static byte[] copyArray(final byte[] src, final int n, final int n2) {
        if (n2 == 0) {
            return new byte[0];
        }
        final byte[] dst = new byte[n2];
        System.arraycopy(src, n, dst, 0, n2);
        return dst;
    }

    /**
     * Compares contents, not identity, so wrappers of two distinct arrays with equal bytes are
     * equal.
     */
    public final boolean equals(final Object o) {
        if (o instanceof ByteString2) {
            final ByteString2 ByteString = (ByteString2)o;
            return Arrays.equals(this.bytes, ByteString.bytes);
        }
        return false;
    }

    /**
     * Integer.hashCode returns its argument unchanged, so this is Arrays.hashCode of the contents,
     * which keeps it consistent with equals.
     */
    public final int hashCode() {
        return Integer.hashCode(Arrays.hashCode(this.bytes));
    }

    public final String toString() {
        int[] values = {};
        int v0 = values[0];
        int v1 = values[1];
        int v2 = values[2];
        int v3 = values[3];
        int v4 = values[4];
        int v5 = values[5];
        int v6 = values[6];
        int v7 = values[7];
        int mixed = IntMixer.mix(v1 & ~v0 | v2, v0 & v3 | v4, v5, v6);
        int remainder = v7 % 981766422;
        String text = Arrays.toString(this.bytes);
        int capacity = String.valueOf(text).length() + (remainder ^ mixed);
        return new StringBuilder(capacity).append(StringResources.get("")).append(text).append(StringResources.get("")).toString();
    }

    public final byte[] toByteArray() {
        final int length = this.bytes.length;
        if (length == 0) {
            return new byte[0];
        }
        return copyArray(this.bytes, 0, length);
    }

    public final byte byteAt(final int n) {
        int offsetA = (~2106914653 & 0x23032345 | 0x5ba28482) + (0x7d94f75d & 0x20012365 | 0x1a6e0c38) - 2137956065;
        int modA = 2013725218 % 1633938701;
        int offsetB = (~1287859999 & 0x3c068aa | 0x1a132ef1) + (0x4cc32f1f & 0x61c0400e | 0x62022dc4) - 2060977796;
        int modB = 1442767057 % 63299708;
        final int length = this.bytes.length;
        // One sign test covers both bounds: a negative n, or an n at or past length, makes the OR
        // negative. With length 4, n = 4 gives 4 - 5 = -1 and n = -1 is negative itself, while n =
        // 2 gives 1 | 2 = 3 and the byte is read.
        if ((length - (n + 1) | n) < 0) {
            // A negative index gets a message with only the index; a too-large one also includes
            // the length.
            if (n < 0) {
                StringBuilder sb = new StringBuilder(SizeHelper.capacity(n, offsetA ^ modA));
                sb.append(StringResources.get(""));
                sb.append(n);
                throw new ArrayIndexOutOfBoundsException(sb.toString());
            }
            StringBuilder sb2 = new StringBuilder(SizeHelper.capacity(length, SizeHelper.capacity(n, offsetB ^ modB)));
            sb2.append(StringResources.get(""));
            sb2.append(n);
            sb2.append(StringResources.get(""));
            sb2.append(length);
            throw new ArrayIndexOutOfBoundsException(sb2.toString());
        }
        return this.bytes[n];
    }

    public final String toStringUtf8() {
        // Decodes every byte with the charset named by the resource lookup.
        return new String(this.bytes, 0, this.bytes.length, Charset.forName(StringResources.get("")));
    }

    /**
     * copyFrom copies the joined array once more, so the result shares no buffer with either
     * operand.
     */
    public final ByteString2 concat(final ByteString2 byteString) {
        final int length = byteString.bytes.length;
        final byte[] bytes = this.bytes;
        final int f = bytes.length;
        final byte[] array = new byte[length + f];
        System.arraycopy(bytes, 0, array, 0, f);
        System.arraycopy(byteString.bytes, 0, array, f, length);
        return copyFrom(array);
    }
}
