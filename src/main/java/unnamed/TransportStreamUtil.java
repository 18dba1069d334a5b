package unnamed;

import androidx.media3.common.util.ParsableByteArray;

public final class TransportStreamUtil {
    /**
     * Returns the index of the first sync byte (0x47) at or after {@code start} and before {@code end},
     * or the position reached if none is found.
     */
    public static int findSyncByte(byte[] viewport, int start, int end) {
        int i = start;
        // Returns end when no sync byte occurs in the range.
        while (i < end && viewport[i] != 71) {
            i++;
        }
        return i;
    }

    public static long findPcrTimestamp(ParsableByteArray packetBuffer, int limit, int pid) {
        packetBuffer.setPosition(limit);
        // At least the 4-byte header plus the adaptation-length byte are needed. Long.MIN_VALUE +
        // 1 signals that there is no timestamp.
        if (packetBuffer.bytesLeft() < 5) {
            return -9223372036854775807L;
        }
        int headerBytes = packetBuffer.readInt();
        // Rejected when the error bit is set, the 13-bit PID differs, there is no adaptation
        // field, its length is under 7, or the PCR flag is clear.
        if ((8388608 & headerBytes) != 0 || ((headerBytes >> 8) & 0x1fff) != pid || (headerBytes & 32) == 0 || packetBuffer.readUnsignedByte() < 7 || packetBuffer.bytesLeft() < 7 || (packetBuffer.readUnsignedByte() & 16) != 16) {
            return -9223372036854775807L;
        }
        byte[] pcrBytes = new byte[6];
        packetBuffer.readBytes(pcrBytes, 0, 6);
        // Takes the 33-bit PCR base: 32 bits from bytes 0–3 plus the top bit of byte 4. For
        // example, 00 00 00 01 80 gives 3.
        long pcrBaseLsb = ((pcrBytes[0] & 0xFFL) << 25) | ((pcrBytes[1] & 0xFFL) << 17) | ((pcrBytes[2] & 0xFFL) << 9) | ((pcrBytes[3] & 0xFFL) << 1) | ((pcrBytes[4] & 0xFFL) >> 7);
        return pcrBaseLsb;
    }
}
