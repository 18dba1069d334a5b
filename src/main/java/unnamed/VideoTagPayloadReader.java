/*
 * Reads the video payloads of FLV tags carrying AVC and writes them to a track output. parseHeader
 * takes the frame type and codec from the tag's first byte. parseTagPayload then either sets the
 * track format from a decoder configuration record, or converts a frame's length-prefixed NAL
 * units to start-code form and emits them as one sample. Samples are held back until a
 * configuration has been read and a key frame has arrived.
 */
package unnamed;

import androidx.media3.common.util.ParsableByteArray;

import com.google.android.gms.internal.ads.zzahw;
import com.google.android.gms.internal.ads.zzat;

final class VideoTagPayloadReader extends TagPayloadReader {
    /**
     * Frame type from the latest header; 1 marks the next sample as a key frame.
     */
    private int frameType;
    private boolean initialized;
    private final ParsableByteArray nalLength;
    /**
     * Byte width of each NAL length prefix, taken from the decoder configuration.
     */
    private int nalLengthSize;
    private final ParsableByteArray nalStartCode;
    private boolean seenKeyFrame;

    public VideoTagPayloadReader(TrackOutputSink trackOutputSink) {
        super(trackOutputSink);
        this.nalStartCode = new ParsableByteArray(NalUnitUtil.NAL_START_CODE);
        this.nalLength = new ParsableByteArray(4);
    }

    @Override
    protected final boolean parseHeader(ParsableByteArray parsableByteArray) throws zzahw {
        int header = parsableByteArray.readUnsignedByte();
        // For example, header 0x17 gives frame type 1 and codec 7 and returns true, 0x57 gives
        // frame type 5 and returns false, and 0x12 throws "Video format not supported: 2".
        int i = header >> 4;
        int i2 = header & 15;
        if (i2 == 7) {
            this.frameType = i;
            return i != 5;
        }
        StringBuilder sb = new StringBuilder(String.valueOf(i2).length() + 28);
        throw new zzahw(LogHelper2.concat(sb, "Video format not supported: ", i2));
    }

    @Override
    protected final boolean parseTagPayload(long j, ParsableByteArray parsableByteArray) throws zzat {
        int packetType = parsableByteArray.readUnsignedByte();
        // The 24-bit composition offset is in milliseconds, e.g. a tag time of 1,000,000 us with
        // an offset of 40 gives 1,040,000 us.
        long timeUs = j + (((long) parsableByteArray.readInt24()) * 1000);
        TrackOutputSink trackOutputSink = this.output;
        if (packetType == 0) {
            // Only the first configuration record sets the format and produces no sample; later
            // ones are left unread and return false.
            if (!this.initialized) {
                // The rest of the payload is copied into its own array so that AvcConfig parses
                // exactly the record bytes.
                ParsableByteArray parsableByteArray2 = new ParsableByteArray(new byte[parsableByteArray.bytesLeft()]);
                parsableByteArray.readBytes(parsableByteArray2.getData(), 0, parsableByteArray.bytesLeft());
                AvcConfig avcConfig = AvcConfig.parse(parsableByteArray2);
                this.nalLengthSize = avcConfig.nalUnitLengthFieldLength;
                FormatBuilder formatBuilder = new FormatBuilder();
                formatBuilder.setContainerMimeType("video/x-flv");
                formatBuilder.setSampleMimeType("video/avc");
                formatBuilder.setCodecs(avcConfig.codecs);
                formatBuilder.setWidth(avcConfig.width);
                formatBuilder.setHeight(avcConfig.height);
                formatBuilder.setPixelWidthHeightRatio(avcConfig.pixelWidthHeightRatio);
                formatBuilder.setInitializationData(avcConfig.initializationData);
                trackOutputSink.setFormat(formatBuilder.build());
                this.initialized = true;
                return false;
            }
        } else if (packetType == 1 && this.initialized) {
            boolean z;
            if (this.frameType == 1) {
                z = true;
            } else {
                z = false;
            }
            // Samples are dropped until the first key frame arrives.
            if (!this.seenKeyFrame) {
                if (!z) {
                    return false;
                }
            }
            byte[] nalLengthData = this.nalLength.getData();
            // Zeroing the three leading bytes lets shorter prefixes be right-aligned in the 4-byte
            // buffer, e.g. with nalLengthSize 2 the bytes go to offsets 2 and 3, and 01 2C reads
            // as 300.
            nalLengthData[0] = (byte) 0;
            nalLengthData[1] = (byte) 0;
            nalLengthData[2] = (byte) 0;
            int i = 4 - this.nalLengthSize;
            int bytesWritten = 0;
            while (parsableByteArray.bytesLeft() > 0) {
                parsableByteArray.readBytes(this.nalLength.getData(), i, this.nalLengthSize);
                this.nalLength.setPosition(0);
                int nalUnitLength = this.nalLength.readUnsignedIntToInt();
                // The shared start-code buffer is rewound because each sampleData call consumes
                // it.
                this.nalStartCode.setPosition(0);
                trackOutputSink.sampleData(this.nalStartCode, 4);
                trackOutputSink.sampleData(parsableByteArray, nalUnitLength);
                // Each NAL unit adds 4 start-code bytes plus its length, e.g. 304 for a 300-byte
                // unit.
                bytesWritten += 4 + nalUnitLength;
            }
            // Flag 1 marks a key frame, and the sample spans every byte written above, starting at
            // offset 0.
            trackOutputSink.sampleMetadata(timeUs, z ? 1 : 0, bytesWritten, 0, null);
            // Once the first sample, always a key frame, has been emitted, non-key frames pass
            // too.
            this.seenKeyFrame = true;
            return true;
        }
        return false;
    }
}
