/*
 * Produces a little-endian byte array sized by ApiDelegate.sumOffsets over fixed constants, then
 * writes into it a short and an int computed from fixed integer expressions.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class PacketEncoder {
    // Builds a little-endian buffer holding a short followed by an int, all values computed at run time.
    public static byte[] encode() {
        int n = 1037127828 % 1034949299;
        int n2 = (~1070575321 & 0x335e857 | 0x2c3293b0) + (0x3fcfaed9 & 0x63476a4f | 0x68d20698) - 1358657052
                ^ 1555319301 % 382697713;
        int[] array = {350322227, 1077471394, 1759186290, 18931840, 769005128, 1847857001, 24413078, 1982275856, 1275373743};
        // The allocated size must be at least six bytes, two for the short and four for the int,
        // or the puts below throw BufferOverflowException.
        ByteBuffer buffer = ByteBuffer.allocate(ApiDelegate.sumOffsets(array[1] & ~array[0] | array[2], array[0] & array[3] | array[4], array[5], array[6]) ^ array[7] % 1275373743);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.putShort((short) ((~1529195746 & 0x70a0790 | 0x330b0e) + (0x5b25ace2 & 0x27280493 | 0x30f56b4f) - 940522761 ^ n));
        buffer.putInt(n2);
        // array() returns the whole backing array, so any bytes past the six written stay zero.
        return buffer.array();
    }
}
