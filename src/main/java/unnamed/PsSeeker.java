/*
 * Finds a seek position near a target time by scanning up to 20000 bytes ahead of the current
 * input position for pack headers and reading each one's SCR timestamp. Each timestamp is mapped
 * through the TimestampAdjuster and compared with the target. The result is exact when a pack lies
 * less than 100000 before the target, or when the target falls between two packs. It is "between"
 * when the first timestamp is already past the target, "after" when every timestamp found is
 * earlier, and UNSET when none is readable. One buffer is reused across calls, and release empties
 * it.
 */
package unnamed;

import java.io.IOException;

final class PsSeeker implements Extractor3 {

    private final TimestampAdjuster timestampAdjuster;
    private final ByteBuffer2 packetBuffer;

    PsSeeker(TimestampAdjuster timestampAdjuster) {
        this.timestampAdjuster = timestampAdjuster;
        packetBuffer = new ByteBuffer2();
    }

    @Override
    public final SeekResult create(ExtractorInput input, long seekTarget) throws IOException {
        long inputPosition = input.getPosition();
        // Caps the scan at 20000 bytes or whatever remains before the input's length, whichever is
        // smaller. Buffer offsets are relative to inputPosition, which every returned position
        // adds back.
        int bytesToSearch = (int) Math.min(20000L, input.getLength() - inputPosition);

        ByteBuffer2 packetBuffer = this.packetBuffer;
        packetBuffer.reset(bytesToSearch);
        input.peekFully(packetBuffer.getData(), 0, bytesToSearch);

        // Both positions start at -1 and the time starts at a sentinel that means no usable
        // timestamp has been seen before the target yet.
        int lastPacketEndPosition = -1;
        int positionLastPacketBegin = -1;
        long timeUsAtPositionBeforeSeekTarget = -9223372036854775807L;
        // Four bytes are needed to peek a start code, so a shorter tail ends the scan.
        while (packetBuffer.bytesLeft() >= 4) {
            byte[] data = packetBuffer.getData();
            int startCode = PsHeaders.peekInt(packetBuffer.getPosition(), data);
            // pack start code
            if (startCode != 442) {
                // Moves one byte at a time to resynchronise onto the next start code.
                packetBuffer.skipBytes(1);
                continue;
            }
            packetBuffer.skipBytes(4);
            long scrValue = PsTimestampReader.readScrTimestamp(packetBuffer);
            // The sentinel means this pack had no readable SCR, so it is skipped without changing
            // the candidate.
            if (scrValue != -9223372036854775807L) {
                long timeUs = timestampAdjuster.adjustTimestampNearest(scrValue);
                if (timeUs > seekTarget) {
                    if (timeUsAtPositionBeforeSeekTarget == -9223372036854775807L) {
                        // The very first timestamp already overshoots, so the target lies before
                        // this window; the caller gets that time and the window start.
                        return SeekResult.between(timeUs, inputPosition);
                    } else {
                        // Overshooting after an earlier pack means the target lies between them,
                        // so the seek goes to the earlier pack's recorded position.
                        return SeekResult.exact(inputPosition + positionLastPacketBegin);

                    }
                } else if (timeUs + 100000L > seekTarget) {
                    // close enough before the target to seek here directly
                    return SeekResult.exact(inputPosition + packetBuffer.getPosition());
                }
                // Example: with target 5,000,000, a pack at 4,800,000 gets here because 4,900,000
                // is not above the target, and it becomes the best candidate so far.
                timeUsAtPositionBeforeSeekTarget = timeUs;
                positionLastPacketBegin = packetBuffer.getPosition();
            }
            // This holds the buffer limit. Every incomplete-structure branch below jumps there,
            // which leaves zero bytes and ends the outer loop.
            int startOfPESPacket = packetBuffer.limit();
            // skip the rest of the current pack; on incomplete data jump to the buffer limit
            skipPack:
            {
                // Ten bytes cover the nine skipped pack-header bytes plus the byte carrying the
                // stuffing length.
                if (packetBuffer.bytesLeft() < 10) {
                    packetBuffer.setPosition(startOfPESPacket);
                    break skipPack;
                }
                packetBuffer.skipBytes(9);
                // Only the low three bits count, so stuffing is 0 to 7 bytes.
                int stuffingLength = packetBuffer.readUnsignedByte() & 0x07;
                if (packetBuffer.bytesLeft() < stuffingLength) {
                    packetBuffer.setPosition(startOfPESPacket);
                    break skipPack;
                }
                packetBuffer.skipBytes(stuffingLength);
                if (packetBuffer.bytesLeft() < 4) {
                    packetBuffer.setPosition(startOfPESPacket);
                    break skipPack;
                }
                byte[] headerData = packetBuffer.getData();
                startCode = PsHeaders.peekInt(packetBuffer.getPosition(), headerData);
                // system header start code
                if (startCode == 443) {
                    packetBuffer.skipBytes(4);
                    // The two-byte length field counts the header body that follows it, which is
                    // skipped whole.
                    int systemHeaderLength = packetBuffer.readUnsignedShort();
                    if (packetBuffer.bytesLeft() < systemHeaderLength) {
                        packetBuffer.setPosition(startOfPESPacket);
                        break skipPack;
                    }
                    packetBuffer.skipBytes(systemHeaderLength);
                }
                // Walks the packets that follow the pack header, each starting with a three-byte
                // prefix, a stream byte and a two-byte length.
                while (packetBuffer.bytesLeft() >= 4) {
                    byte[] pesData = packetBuffer.getData();
                    startCode = PsHeaders.peekInt(packetBuffer.getPosition(), pesData);
                    // stop at the next pack or the program end code
                    if (startCode == 442 || startCode == 441) {
                        // Leaves the position on that start code so the outer loop handles it
                        // next.
                        break;
                    }
                    // Shifting out the stream byte checks that the first three bytes form the
                    // 0x000001 prefix; anything else stops the walk.
                    if (startCode >>> 8 != 1) {
                        break;
                    }
                    packetBuffer.skipBytes(4);
                    if (packetBuffer.bytesLeft() < 2) {
                        packetBuffer.setPosition(startOfPESPacket);
                        break;
                    }
                    int pesPacketLength = packetBuffer.readUnsignedShort();
                    int endOfPesPacket = packetBuffer.getPosition() + pesPacketLength;
                    // A packet running past the buffered data cannot be skipped reliably, so the
                    // scan jumps to the limit.
                    if (endOfPesPacket > packetBuffer.limit()) {
                        packetBuffer.setPosition(startOfPESPacket);
                        break;
                    }
                    packetBuffer.setPosition(endOfPesPacket);
                }
            }
            // Records where the scan of this pack stopped, which the "after" result reports.
            lastPacketEndPosition = packetBuffer.getPosition();
        }
        if (timeUsAtPositionBeforeSeekTarget != -9223372036854775807L) {
            // Every timestamp was at least 100000 before the target; reports the latest one and
            // where scanning ended so the caller can continue from there.
            return SeekResult.after(timeUsAtPositionBeforeSeekTarget, inputPosition + lastPacketEndPosition);
        } else {
            return SeekResult.UNSET;
        }
    }

    @Override
    public final void release() {
        // Replaces the buffer's contents with an empty array so the scanned bytes are no longer
        // held.
        packetBuffer.setData(Util.EMPTY_BYTE_ARRAY, 0);
    }
}
