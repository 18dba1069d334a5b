/*
 * Holds a width and a height read as two consecutive ints from a byte array.
 */
package unnamed;

import androidx.media3.common.util.ParsableByteArray;

final class IntPair2 {
    public int height;
    public int width;

    private IntPair2() {
        throw null;
    }

    public final void readFrom(ParsableByteArray parsableByteArray) {
        // Order matters: the width comes first, then the height.
        this.width = parsableByteArray.readInt();
        this.height = parsableByteArray.readInt();
    }

    public IntPair2(int i) {}
}
