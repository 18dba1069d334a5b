/*
 * Tracks units between start codes in a video stream and, for units with start code 182, writes
 * sample metadata with size, time and a key-frame flag to the output. Callers announce each start
 * code with onStartCode, feed the bytes that follow through onData, and close the unit with
 * onDataEnd at its stream position; reset clears the per-unit flags.
 */
package unnamed;

final class VideoFrameTracker {
    private boolean readingSample;
    private boolean lookingForCodingType;
    private boolean isKeyframe;
    private int startCode;
    private int bytesRead;
    private long samplePosition;
    private long sampleTimeUs;
    private final SampleOutput output;

    public VideoFrameTracker(SampleOutput output) {
        this.output = output;
    }

    public final void reset() {
        readingSample = false;
        lookingForCodingType = false;
        isKeyframe = false;
        startCode = -1;
    }

    public final void onStartCode(int startCode, long timeUs) {
        this.startCode = startCode;
        isKeyframe = false;
        readingSample = startCode == 182 || startCode == 179;
        // only start code 182 is followed by the coding type
        lookingForCodingType = startCode == 182;
        bytesRead = 0;
        sampleTimeUs = timeUs;
    }

    public final void onData(byte[] data, int offset, int limit) {
        if (lookingForCodingType) {
            // bytesRead counts the bytes already seen since the start code, so the coding-type
            // byte is the second one; e.g. a call at offset 10 that ends at limit 11 sets
            // bytesRead to 1, and the next call at offset 0 reads index 0.
            int headerOffset = offset + 1 - bytesRead;
            if (headerOffset < limit) {
                // coding type 0 in the top two bits marks a key frame
                isKeyframe = (data[headerOffset] & 0xc0) >> 6 == 0;
                lookingForCodingType = false;
                return;
            }
            bytesRead = limit - offset + bytesRead;
        }
    }

    public final void onDataEnd(long position, int offset, boolean shouldOutput) {
        // -9223372036854775807L means the sample time was never set
        Checks.checkState(sampleTimeUs != -9223372036854775807L);
        if (startCode == 182 && shouldOutput && readingSample) {
            long size = position - samplePosition;
            int flags = isKeyframe ? 1 : 0;
            output.writeSampleMetadata(sampleTimeUs, flags, (int) size, offset, null);
        }
        // A 179 unit leaves samplePosition where it was, so its bytes count toward the next 182
        // sample; e.g. units ending at 100, then 130 for a 179 unit, then 500 for a 182 unit give
        // that sample a size of 400.
        if (startCode != 179) {
            samplePosition = position;
        }
    }
}
