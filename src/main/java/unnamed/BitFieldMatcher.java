/*
 * Tests whether a fixed-width bit field at a given offset inside an int of flags equals an
 * expected value. A matcher is built either from raw offset, width and value or from a KotlinFlags
 * field description.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import kotlin.jvm.internal.Intrinsics;

public final class BitFieldMatcher {
    private final int bitWidth;
    private final int offset;
    private final int value;

    public BitFieldMatcher(int offset, int bitWidth, int value) {
        this.offset = offset;
        this.bitWidth = bitWidth;
        this.value = value;
    }

    public final int getBitWidth$kotlin_metadata() {
        return this.bitWidth;
    }

    public final int getOffset$kotlin_metadata() {
        return this.offset;
    }

    public final int getValue$kotlin_metadata() {
        return this.value;
    }

    // True when the bits of this field inside the given flags hold the expected value
    public final boolean invoke(int flags) {
        // The flags are shifted so the field starts at bit 0, then masked to its width; for
        // example, offset 2, width 3 and flags 0b110100 give 0b1101 & 0b111 = 5.
        return ((flags >>> this.offset) & ((1 << this.bitWidth) - 1)) == this.value;
    }

    public BitFieldMatcher(@NotNull KotlinFlags.FlagField<?> field, int expectedValue) {
        Intrinsics.checkNotNullParameter(field, "field");
        this(field.offset, field.bitWidth, expectedValue);
    }

    public BitFieldMatcher(@NotNull KotlinFlags.BooleanFlagField field) {
        Intrinsics.checkNotNullParameter(field, "field");
        // The field's own offset and width are reused and the expected value is 1, so the matcher
        // holds when those bits read 1.
        this(field, 1);
    }
}
