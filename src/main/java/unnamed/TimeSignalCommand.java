/*
 * Parses an SCTE-35 time_signal command and maps its splice time to a playback position via the
 * timestamp adjuster.
 */
package unnamed;

import androidx.media3.common.C;
import androidx.media3.common.util.UnstableApi;

@UnstableApi
public final class TimeSignalCommand extends Scte35SpliceCommand {
    public final long ptsTime;
    public final long playbackPositionUs;

    private TimeSignalCommand(long ptsTime, long playbackPositionUs) {
        this.ptsTime = ptsTime;
        this.playbackPositionUs = playbackPositionUs;
    }

    static TimeSignalCommand parse(ByteReader4 data, long ptsAdjustment, TimestampAdjuster timestampAdjuster) {
        long ptsTime = readPtsTime(ptsAdjustment, data);
        long playbackPositionUs = timestampAdjuster.adjustTsTimestamp(ptsTime);
        return new TimeSignalCommand(ptsTime, playbackPositionUs);
    }

    /**
     * Bit 7 of the first byte is the time-specified flag; if it is clear, only that byte is
     * consumed and TIME_UNSET is returned. Otherwise bit 0 becomes PTS bit 32 above the next
     * 32-bit value, the adjustment is added and the sum is wrapped to 33 bits. For example, 0x81
     * then 0xFFFFFFFF with adjustment 1 gives 2^33, which masks to 0.
     */
    static long readPtsTime(long ptsAdjustment, ByteReader4 data) {
        long firstByte = data.readUnsignedByte();
        if ((firstByte & 0x80) != 0) {
            long pts = (firstByte & 0x01) << 32;
            pts |= data.readUnsignedInt();
            return (ptsAdjustment + pts) & ((8589934591L));
        }
        return C.TIME_UNSET;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("SCTE-35 TimeSignalCommand { ptsTime=")
            .append(ptsTime)
            .append(", playbackPositionUs= ");
        return PathUtils.appendLongAndString(playbackPositionUs, " }", builder);
    }
}
