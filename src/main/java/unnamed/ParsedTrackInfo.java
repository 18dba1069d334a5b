/*
 * Reads a flags word, then optional fields that individual flag bits select, then an optional
 * 24-byte tail holding color info and a packed version. These are kept together with the given
 * MpegFrameHeader. getDurationUs turns the stored count into a duration using that header's
 * samples per frame and sample rate.
 */
package unnamed;

import androidx.media3.common.util.ParsableByteArray;

import androidx.annotation.Nullable;

final class ParsedTrackInfo {
    public final long durationUs;
    public final long position;
    @Nullable
    public final long[] seekPoints;
    @Nullable
    public final ColorInfo colorInfo;
    public final int majorVersion;
    public final int minorVersion;
    public final MpegFrameHeader format;

    private ParsedTrackInfo(MpegFrameHeader format, long durationUs, long position, @Nullable long[] seekPoints, @Nullable ColorInfo colorInfo, int majorVersion, int minorVersion) {
        this.format = new MpegFrameHeader(format);
        this.durationUs = durationUs;
        this.position = position;
        this.seekPoints = seekPoints;
        this.colorInfo = colorInfo;
        this.majorVersion = majorVersion;
        this.minorVersion = minorVersion;
    }

    public static ParsedTrackInfo parse(MpegFrameHeader format, ParsableByteArray data) {
        int flags = data.readInt();
        int durationUs = -1;
        // Bit 1 gives a 32-bit count, kept as -1 when absent. getDurationUs multiplies it by
        // samplesPerFrame, so it counts frames.
        if ((flags & 1) != 0) {
            durationUs = data.readUnsignedIntToInt();
        }

        long position = -1L;
        if ((flags & 2) != 0) {
            position = data.readUnsignedInt();
        }

        long[] seekPoints = null;
        if ((flags & 4) == 4) {
            // Bit 4 gives exactly 100 entries, each an unsigned byte from 0 to 255.
            seekPoints = new long[100];

            for (int index = 0; index < 100; ++index) {
                seekPoints[index] = data.readUnsignedByte();
            }
        }

        if ((flags & 8) != 0) {
            data.skipBytes(4);
        }

        int minorVersion;
        int majorVersion;
        ColorInfo colorInfo;
        // The tail consumes exactly 24 bytes: 11 skipped, a float, two shorts, 2 skipped and a
        // 24-bit version.
        if (data.bytesLeft() >= 24) {
            data.skipBytes(11);
            float frameRate = Float.intBitsToFloat(data.readInt());
            int bitdepthLuma = data.readUnsignedShort();
            int bitdepthChroma = data.readUnsignedShort();
            colorInfo = ColorInfo.create(frameRate, bitdepthLuma, bitdepthChroma);
            data.skipBytes(2);
            int version = data.readUnsignedInt24();
            // The top 12 bits are the major version and the low 12 bits the minor: 0x00A00B gives
            // 10 and 11.
            majorVersion = version >> 12;
            minorVersion = version & 4095;
        } else {
            minorVersion = -1;
            majorVersion = -1;
            colorInfo = null;
        }

        return new ParsedTrackInfo(format, durationUs, position, seekPoints, colorInfo, majorVersion, minorVersion);
    }

    public final long getDurationUs() {
        // A count of -1 or 0 yields Long.MIN_VALUE + 1. Otherwise, e.g. 100 frames at 1152 samples
        // per frame and 44100 Hz pass 115199 samples and 44100 to sampleCountToDurationUs.
        return this.durationUs != -1L && this.durationUs != 0L ? ArrayUtil2.sampleCountToDurationUs(this.durationUs * this.format.samplesPerFrame - 1L, this.format.sampleRate) : -9223372036854775807L;
    }

}
