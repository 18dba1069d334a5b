/*
 * Implements SliceStrategy over ByteBlock. byteAt reads straight through, subSlice builds a new
 * ByteBlock from a range of the source's bytes, and newSlicer hands out a fresh instance.
 */
package unnamed;

public final class ByteSlicer implements SliceStrategy {
    @Override // unnamed.SliceStrategy
    public final byte byteAt(ByteBlock byteStringSlice, int i) {
        return byteStringSlice.byteAt(i);
    }

    @Override // unnamed.SliceStrategy
    public final ByteBlock subSlice(ByteBlock byteStringSlice, int start, int end) {
        // Valid ranges are start >= 0, start <= end <= bytes.length, end exclusive; e.g. start 2,
        // end 5 passes length 3 to copyArray. Any other range throws IndexOutOfBoundsException.
        if (start >= 0 && start <= end) {
            byte[] source = byteStringSlice.bytes;
            int length = source.length;
            if (end <= length && start <= end && end <= length) {
                byte[] copied = ByteBlock.copyArray(source, start, end - start);
                return new ByteBlock(copied);
            }
        }
        throw new IndexOutOfBoundsException();
    }

    @Override // unnamed.SliceStrategy
    public final SliceStrategy newSlicer() {
        return new ByteSlicer();
    }
}
