/*
 * Pairs a text value inherited from TextValue with a byte array and compares both by content.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.util.Arrays;

public final class BinaryValue extends TextValue {

    public final byte[] bytes;

    public BinaryValue(String str, byte[] bArr) {
        super(str);
        this.bytes = bArr;
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        // Matches only an object of exactly this class whose text and byte contents are equal.
        return this == obj || (obj != null && BinaryValue.class == obj.getClass() && this.text.equals(((BinaryValue) obj).text) && Arrays.equals(this.bytes, ((BinaryValue) obj).bytes));
    }

    @Override
    public final int hashCode() {
        // Mixes the text hash, seeded with 527 (17 * 31), with the array's content hash, so
        // objects that are equal under equals hash alike.
        return Arrays.hashCode(this.bytes) + ((this.text.hashCode() + 527) * 31);
    }
}
