/*
 * Builds the keyframe index for one stream and writes that stream's chunks to a track output.
 * addSample records keyframe times and frame numbers, finish trims these arrays, then writeChunk
 * streams each chunk and marks keyframes, while seekToTime and getSeekPoints map times onto
 * recorded keyframes. Chunk times are durationUs times chunk number over timescale.
 */
package unnamed;

import java.io.IOException;
import java.util.Arrays;

final class SeekIndexBuilder {
    private final int tagValue;
    private final int altTagValue;
    private final long durationUs;
    private final TrackOutputSink output;
    private final StreamHeader format;
    private int currentIndex;
    private int frameCounter;
    private int timescale;
    private long firstTimeUs;
    private int sampleCount;
    private long[] timesUs;
    private int[] frameIndices;
    private int chunkSize;
    private int remainingBytes;

    public SeekIndexBuilder(int tag, StreamHeader format, TrackOutputSink output) {
        this.format = format;
        int version = format.getTrackType();
        boolean valid = true;
        // Only track types 1 and 2 pass checkArgument; type 2 also gets the alternative tag, while
        // type 1 leaves altTagValue at -1.
        if (version != 1) {
            if (version == 2) {
                version = 2;
            } else {
                valid = false;
            }
        }
        Assertions.checkArgument(valid);
        tagValue = encodeTag(tag, version == 2 ? 1667497984 : 1651965952);
        durationUs = format.getDurationUs();
        this.output = output;
        altTagValue = version == 2 ? encodeTag(tag, 1650720768) : -1;
        firstTimeUs = -1L;
        timesUs = new long[512];
        frameIndices = new int[512];
        timescale = format.rate;
    }

    // Puts the two ASCII digits of the stream index into the low bytes of the chunk id.
    private static int encodeTag(int tag, int flags) {
        int tens = tag / 10;
        // Tens digit goes in the lowest byte and units digit in the next, e.g. tag 3 gives (51 <<
        // 8) | 48 = 13104 before the flags are ORed in.
        return tag % 10 + 48 << 8 | tens + 48 | flags;
    }

    private SeekPoint seekPoint(int index) {
        return new SeekPoint(frameIndices[index] * sampleTimeUs(1), timesUs[index]);
    }

    private long sampleTimeUs(int index) {
        long timescaleValue = timescale;
        // E.g. durationUs 10,000,000 over timescale 250 gives 40,000 per chunk, so chunk 25 starts
        // at 1,000,000 us.
        return durationUs * index / timescaleValue;
    }

    public final void addSample(long timeUs, boolean keyframe) {
        if (this.firstTimeUs == -1L) {
            this.firstTimeUs = timeUs;
        }

        if (keyframe) {
            if (this.sampleCount == this.frameIndices.length) {
                long[] times = this.timesUs;
                this.timesUs = Arrays.copyOf(times, times.length * 3 / 2);
                int[] indices = this.frameIndices;
                this.frameIndices = Arrays.copyOf(indices, indices.length * 3 / 2);
            }
            long[] times = this.timesUs;
            int index = this.sampleCount;
            times[index] = timeUs;
            this.frameIndices[index] = frameCounter;
            this.sampleCount = index + 1;
        }
        frameCounter++;
    }

    public final void finish() {
        // Trimming to sampleCount leaves sorted arrays with no unused tail, which the binary
        // searches in writeChunk and seekToTime and the length check in getSeekPoints rely on, so
        // finish must run first.
        timesUs = Arrays.copyOf(timesUs, sampleCount);
        frameIndices = Arrays.copyOf(frameIndices, sampleCount);
        // Audio chunks with a non-zero sample size use the index size as timescale.
        if ((tagValue & 0x62770000) == 1651965952 && format.sampleSize != 0) {
            int count = sampleCount;
            if (count > 0) {
                timescale = count;
            }
        }
    }

    public final boolean hasTag(int tag) {
        return tagValue == tag || altTagValue == tag;
    }

    public final void setChunkSize(int chunkSize) {
        this.chunkSize = chunkSize;
        remainingBytes = chunkSize;
    }

    public final boolean writeChunk(ExtractorInput input) throws IOException {
        int remaining = remainingBytes;
        TrackOutputSink output = this.output;
        boolean finished;
        // sampleData may copy less than asked, so the chunk is finished only when remainingBytes
        // reaches 0; callers repeat writeChunk until it returns true.
        if ((remainingBytes = remaining - output.sampleData(input, remaining, false)) == 0) {
            finished = true;
        } else {
            finished = false;
        }
        if (finished) {
            // Empty chunks write no sample but still advance currentIndex, keeping chunk numbers
            // aligned with frameIndices.
            if (chunkSize > 0) {
                output.commitSample(sampleTimeUs(currentIndex), Arrays.binarySearch(frameIndices, currentIndex) >= 0 ? 1 : 0, chunkSize, 0, null);
            }
            currentIndex++;
        }
        return finished;
    }

    public final void seekToTime(long timeUs) {
        if (sampleCount == 0) {
            currentIndex = 0;
            return;
        }
        int index = ArrayUtil2.binarySearchFloorInLongs(timesUs, timeUs, true, true);
        // Resumes writing at the chunk number of the keyframe entry found for timeUs, so output
        // restarts on a keyframe.
        currentIndex = frameIndices[index];
    }

    public final SeekPoints getSeekPoints(long timeUs) {
        if (sampleCount != 0) {
            // Converts time to a chunk number, e.g. 1,000,000 us at 40,000 per chunk is chunk 25;
            // an exact keyframe hit returns one point, otherwise the found keyframe and the next
            // one.
            int frameIndex = (int) (timeUs / sampleTimeUs(1));
            int index = ArrayUtil2.binarySearchFloorInInts(frameIndices, frameIndex, true, true);
            if (frameIndices[index] == frameIndex) {
                SeekPoint point;
                return new SeekPoints(point = seekPoint(index), point);
            }
            SeekPoint point = seekPoint(index);
            int nextIndex = index + 1;
            if (nextIndex < timesUs.length) {
                return new SeekPoints(point, seekPoint(nextIndex));
            }
            return new SeekPoints(point, point);
        }
        SeekPoint point;
        // Without keyframes the only point is time 0 at firstTimeUs, which stays -1 if addSample
        // never ran.
        return new SeekPoints(point = new SeekPoint(0L, firstTimeUs), point);
    }
}
