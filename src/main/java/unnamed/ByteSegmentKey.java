/*
 * Value key made of a version, a byte array, an offset and a length, compared by content. Equality
 * and the hash use the whole array's contents rather than only the offset and length slice. The
 * array reference is stored as given, so changing its bytes later changes the key's hash.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.util.Arrays;

public final class ByteSegmentKey {
    public final byte[] data;
    public final int length;
    public final int offset;
    public final int version;

    public ByteSegmentKey(int i, byte[] bArr, int i2, int i3) {
        this.version = i;
        this.data = bArr;
        this.offset = i2;
        this.length = i3;
    }

    @Override // java.lang.Object
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || ByteSegmentKey.class != obj.getClass()) {
            return false;
        }
        ByteSegmentKey byteSegmentKey = (ByteSegmentKey) obj;
        return this.version == byteSegmentKey.version && this.offset == byteSegmentKey.offset && this.length == byteSegmentKey.length && Arrays.equals(this.data, byteSegmentKey.data);
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Combines the same four fields that equals compares, using 31 as the multiplier, so equal
        // keys hash equally.
        return (((((this.version * 31) + Arrays.hashCode(this.data)) * 31) + this.offset) * 31) + this.length;
    }
}
