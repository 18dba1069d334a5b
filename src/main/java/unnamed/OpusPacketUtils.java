/*
 * Opus audio helpers on a 48 kHz sample clock. They read a packet's TOC byte to work out its
 * duration, and find the first audio packet past the Ogg header pages. They also read the pre-skip
 * from the identification header. buildCodecSpecificData returns three buffers: the header itself,
 * then the pre-skip and a fixed 3840-sample seek pre-roll, each in nanoseconds as native-order
 * longs.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

public final class OpusPacketUtils {
    public static List buildCodecSpecificData(byte[] packet) {
        // A pre-skip of 312 samples gives 312 * 1e9 / 48000 = 6,500,000 ns; the pre-roll of 3840
        // samples gives 80,000,000 ns.
        long preSkipNanos = samplesToNanos(getPreSkip(packet));
        long seekPreRollNanos = samplesToNanos(3840);

        List codecSpecificData = new ArrayList(3);
        codecSpecificData.add(packet);
        codecSpecificData.add(toNativeByteArray(preSkipNanos));
        codecSpecificData.add(toNativeByteArray(seekPreRollNanos));

        return codecSpecificData;
    }

    // Returns the number of samples at 48 kHz in the first packet after the Ogg headers.
    public static int getPacketDurationMicros(ByteBuffer buffer) {
        int headerOffset = 0;
        // Bit 0x02 of the Ogg header-type byte at offset 5 marks a beginning-of-stream page; then
        // two header pages are skipped using the segment count at offset 26 and the lacing values
        // that follow it.
        if ((buffer.get(5) & 2) != 0) {
            int segmentCount = buffer.get(26);
            headerOffset = 28;
            for (int i = 0; i < segmentCount; i++) {
                headerOffset += buffer.get(27 + i);
            }

            int trimmingDataSize = buffer.get(26 + headerOffset);
            int secondPageSize = 28;
            for (int i = 0; i < trimmingDataSize; i++) {
                secondPageSize += buffer.get(27 + headerOffset + i);
            }
            headerOffset += secondPageSize;
        }

        int segmentCount2 = buffer.get(26 + headerOffset);
        // An Ogg page header is 27 fixed bytes plus one lacing byte per segment, so the first
        // packet's TOC byte comes right after it.
        int tocOffset = headerOffset + segmentCount2 + 27;
        byte tocByte = buffer.get(tocOffset);
        // Only frame-count code 3 reads this byte; 0 is used when the buffer ends at the TOC byte.
        byte nextFrameByte = buffer.limit() - tocOffset > 1 ? buffer.get(tocOffset + 1) : 0;
        long durationMicros = computePacketSamples(tocByte, nextFrameByte);
        // computePacketSamples yields microseconds; 20,000 µs becomes 20000 * 48000 / 1e6 = 960
        // samples.
        return (int) ((durationMicros * 48000L) / 1000000L);
    }

    // Returns the number of samples at 48 kHz in the given packet.
    public static int getFirstPacketDurationMicros(ByteBuffer data) {
        // Here the buffer starts directly with the TOC byte, with no Ogg framing.
        byte tocByte = data.get(0);
        byte nextFrameByte = data.limit() > 1 ? data.get(1) : 0;
        long durationMicros = computePacketSamples(tocByte, nextFrameByte);

        return (int) ((durationMicros * 48000L) / 1000000L);
    }

    public static long getPacketDurationMicrosFromBytes(byte[] data) {
        // Unlike the two methods above, this returns microseconds, not samples.
        byte tocByte = data[0];
        byte nextFrameByte = data.length > 1 ? data[1] : 0;
        return computePacketSamples(tocByte, nextFrameByte);
    }

    public static int getPreSkip(byte[] codecSpecificData) {
        // Unsigned 16-bit little-endian value at bytes 10 and 11; masking stops sign extension, so
        // bytes 0x38, 0x01 give 312.
        return (codecSpecificData[10] & 0xFF) | ((codecSpecificData[11] & 0xFF) << 8);
    }

    public static boolean isWithinSeekPreroll(long codecTimeTargetMicros, long requestedTimeMicros) {
        long prerollDurationNanos = samplesToNanos(3840);
        // The pre-roll is 80,000,000 ns / 1000 = 80,000 µs; any gap up to that, including a
        // negative one, counts as within pre-roll.
        return (codecTimeTargetMicros - requestedTimeMicros) <= (prerollDurationNanos / 1000L);
    }

    // Returns the packet duration in microseconds.
    private static long computePacketSamples(byte tocByte, byte nextFrameByte) {
        int frameCount;
        int toc = tocByte & 255;
        int frameCodeRaw = toc & 3;
        // Code 0 is one frame, codes 1 and 2 are two frames, and code 3 takes the count from the
        // low six bits of the next byte.
        switch (frameCodeRaw) {
            case 0:
                frameCount = 1;
                break;
            case 1:
            case 2:
                frameCount = 2;
                break;
            default:
                frameCount = nextFrameByte & 63;
                break;
        }
        int configCode = toc >> 3;
        int frameDurationCodeRaw = configCode & 3;

        long uncompressedFrameDurationMicros;
        // Configs 16–31 give 2.5/5/10/20 ms frames, 12–15 give 10/20 ms, and 0–11 give 10/20/40/60
        // ms. For example, TOC 0xFC has config 31 and code 0, giving 1 * (2500 << 3) = 20,000 µs.
        if (configCode >= 16) {
            uncompressedFrameDurationMicros = 2500 << frameDurationCodeRaw;
        } else if (configCode >= 12) {
            uncompressedFrameDurationMicros = 10000 << (configCode & 1);
        } else if (frameDurationCodeRaw == 3) {
            uncompressedFrameDurationMicros = 60000;
        } else {
            uncompressedFrameDurationMicros = 10000 << frameDurationCodeRaw;
        }
        return frameCount * uncompressedFrameDurationMicros;
    }

    private static byte[] toNativeByteArray(long l) {
        // Eight bytes in the platform's native byte order.
        ByteBuffer buffer = ByteBuffer.allocate(8).order(ByteOrder.nativeOrder());
        buffer.putLong(l);
        return buffer.array();
    }

    private static long samplesToNanos(long samples) {
        return (1000000000 * samples) / 48000;
    }
}
