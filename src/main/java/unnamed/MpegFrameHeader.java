package unnamed;

import androidx.annotation.Nullable;

/**
 * An MPEG-X L-Y audio frame header.
 */
public final class MpegFrameHeader {

    /**
     * Version of the frame header.
     */
    public int version;

    /**
     * Taken from Id3Util.LAYER_NAMES, indexed by the layer bits rather than the version; it stays
     * null until parseHeader succeeds.
     */
    @Nullable
    public String versionName;

    /**
     * The size of the frame associated with this header, in bytes.
     */
    public int frameSize;

    /**
     * The sample rate in samples per second.
     */
    public int sampleRate;

    /**
     * The number of channels.
     */
    public int channelCount;

    /**
     * The bitrate.
     */
    public int bitrate;

    /**
     * The number of audio samples contained in the frame.
     */
    public int samplesPerFrame;

    /**
     * Creates a new instance to be populated from a frame header.
     */
    public MpegFrameHeader() {
    }

    /**
     * Creates a copy of {@code other}.
     */
    public MpegFrameHeader(MpegFrameHeader other) {
        version = other.version;
        versionName = other.versionName;
        frameSize = other.frameSize;

        sampleRate = other.sampleRate;
        channelCount = other.channelCount;
        bitrate = other.bitrate;
        samplesPerFrame = other.samplesPerFrame;
    }

    /**
     * Populates the fields from {@code header}.
     *
     * @param header 待解析的MPEG Frame头部
     * @return true if the fields were populated, false if the frame is invalid.
     */
    public final boolean parseHeader(int header) {
        if (!Id3Util.isValidFrameHeader(header)) {
            return false;
        }

        // Bits 19 to 20 hold the version, 17 to 18 the layer, 12 to 15 the bitrate index and 10 to
        // 11 the sample rate index. The values 1, 0, 0 or 15, and 3 respectively are rejected.
        int version = (header >>> 19) & 3;
        boolean x = false;
        if (version == 1) {
            return x;
        }

        int layer = (header >>> 17) & 3;
        if (layer == 0) {
            return x;
        }

        int bitrateIndex = (header >>> 12) & 15;
        if (!(bitrateIndex == 0 || bitrateIndex == 15)) {
            int sampleRateIndex = (header >>> 10) & 3;
            if (sampleRateIndex == 3) {
                return x;
            }

            // No field is written before every check passes, so a false return leaves the object
            // unchanged.
            this.version = version;
            versionName = Id3Util.LAYER_NAMES[3 - layer];
            int sampleRate = Id3Util.SAMPLE_RATES[sampleRateIndex];
            int sampleRate_adjusted = sampleRate;
            // The table rate is divided for versions 2 and 0; for example, 44100 becomes 22050 or
            // 11025.
            if (version == 2) {
                sampleRate_adjusted = sampleRate / 2;
            } else if (version == 0) {
                sampleRate_adjusted = sampleRate / 4;
            }
            this.sampleRate = sampleRate_adjusted;

            int padding = (header >>> 9) & 1;
            samplesPerFrame = Id3Util.getFrameSampleCount(version, layer);
            // Bitrate tables start at index 1 because index 0 was rejected, hence bitrateIndex -
            // 1.
            if (layer == 3) {
                bitrate = (version == 3)
                        ? Id3Util.BITRATES_V1_L1[bitrateIndex - 1]
                        : Id3Util.BITRATES_V2_L1[bitrateIndex - 1];
                // Integer division truncates before padding is added; bitrate 384000, rate 48000
                // and padding 1 give (96 + 1) * 4 = 388.
                frameSize = (((12 * bitrate) / sampleRate_adjusted) + padding) * 4;
            } else {
                if (version == 3) {
                    bitrate = (layer == 2)
                            ? Id3Util.BITRATES_V1_L2[bitrateIndex - 1]
                            : Id3Util.BITRATES_V1_L3[bitrateIndex - 1];
                    frameSize =
                            MathUtils.scaledDivideAdd(bitrate, 144, sampleRate_adjusted, padding);
                } else {
                    bitrate = Id3Util.BITRATES_V2[bitrateIndex - 1];
                    frameSize =
                            MathUtils.scaledDivideAdd(
                                    (layer == 1) ? 72 : 144, bitrate, sampleRate_adjusted,
                                    padding);
                }
            }

            // The signed shift below is harmless because the mask keeps only two bits.
            x = true;

            // Channel mode 3 means a single channel.
            int mode = (header >> 6) & 3;
            channelCount = mode == 3 ? 1 : 2;
        }

        return x;
    }

}
