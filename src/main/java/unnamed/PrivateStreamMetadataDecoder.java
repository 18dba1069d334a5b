/*
 * Reads an SCTE-35 splice information section. A bit reader walks the fixed header to get the PTS
 * adjustment, the command length and the command type. A byte reader over the same bytes is moved
 * past that header and handed to the parser for that type. Both readers and the timestamp adjuster
 * are kept between calls and are reset or reused for each buffer.
 */
package unnamed;

import androidx.media3.common.Metadata;
import androidx.media3.common.util.UnstableApi;

import java.nio.ByteBuffer;

/**
 * Decodes a splice command from a section payload into {@link Metadata}.
 */
@UnstableApi
public final class PrivateStreamMetadataDecoder extends SimpleMetadataDecoder {
    private final ByteReader4 payloadBuffer;
    private final BitReader bitReader;
    private TimestampAdjuster timestampAdjuster;

    @Override
    protected final Metadata decode(TimedInputBuffer2 inputBuffer, ByteBuffer buffer) {
        TimestampAdjuster timestampAdjuster = this.timestampAdjuster;
        // Rebuilt whenever none exists or the buffer's timeUs no longer matches the adjuster's
        // stored offset; otherwise the existing adjuster is reused.
        if (timestampAdjuster == null || inputBuffer.timeUs != timestampAdjuster.getTimestampOffsetUs()) {
            timestampAdjuster = new TimestampAdjuster(inputBuffer.sampleTimeUs);
            this.timestampAdjuster = timestampAdjuster;
            timestampAdjuster.adjustSampleTimestamp(inputBuffer.sampleTimeUs - inputBuffer.timeUs);
        }
        // array() needs a heap buffer with a backing array; both readers see bytes 0 up to limit.
        byte[] array = buffer.array();
        int limit = buffer.limit();
        ByteReader4 parsableByteArray = this.payloadBuffer;
        parsableByteArray.reset(array, limit);
        BitReader parsableBitArray = this.bitReader;
        parsableBitArray.reset(array, limit);
        // 39 bits cover the header fields before the 33-bit PTS adjustment: 8 + 1 + 1 + 2 + 12 + 8
        // + 1 + 6.
        parsableBitArray.skipBits(39);
        long ptsHighBit = parsableBitArray.readBits(1);
        // The top bit is shifted to bit 32 and joined with the low 32 bits; for example, a high
        // bit of 1 and low bits of 0 give 4294967296.
        long pts = ptsHighBit << 32 | parsableBitArray.readBits(32);
        parsableBitArray.skipBits(20);
        int length = parsableBitArray.readBits(12);
        int commandType = parsableBitArray.readBits(8);
        // 14 bytes is the 112 header bits read or skipped above (39 + 33 + 20 + 12 + 8), so the
        // byte reader starts at the command itself.
        parsableByteArray.skipBytes(14);
        Scte35SpliceCommand command;
        switch (commandType) {
            case 0: // 0x00
                command = new SpliceNullCommand();
                break;
            case 0x04:
                command = EventSchedule.parse(parsableByteArray);
                break;
            case 0x05:
                command = SpliceInsertCommand.parse(parsableByteArray, pts, timestampAdjuster);
                break;
            case 0x06:
                command = TimeSignalCommand.parse(parsableByteArray, pts, timestampAdjuster);
                break;
            case 0xff:
                command = PrivateCommand.parse(parsableByteArray, length, pts);
                break;
            default:
                command = null;
                break;
        }
        // Unknown command types yield an empty Metadata rather than null.
        return command == null ? new Metadata() : new Metadata(new Metadata.Entry[] {command});
    }

    /** Creates a new instance. */
    public PrivateStreamMetadataDecoder() {
        payloadBuffer = new ByteReader4();
        bitReader = new BitReader();
    }
}
