/*
 * Maps a playback time to a byte offset using a table of chunks held in four parallel arrays that
 * share one index. The constructor works out the total duration from the last chunk. getSeekPoints
 * uses getChunkIndex to find a chunk. It returns that chunk's start, and the next chunk's start
 * when the time falls between them.
 */
package unnamed;

import androidx.media3.common.util.UnstableApi;

import java.util.Arrays;

@UnstableApi
public final class ChunkIndex implements SeekMap2 {
    /**
     * End of the last chunk, or 0 when there are no chunks.
     */
    private final long durationUs;
    public final int length;
    public final long[] durationsUs;
    public final int[] sizes;
    public final long[] offsets;
    public final long[] timesUs;

    public ChunkIndex(int[] sizes, long[] offsets, long[] durationsUs, long[] timesUs) {
        this.sizes = sizes;
        this.offsets = offsets;
        this.durationsUs = durationsUs;
        this.timesUs = timesUs;
        int length = sizes.length;
        this.length = length;
        if (length > 0) {
            // The last chunk's start time plus its duration. For example, a chunk starting at
            // 9,000,000 µs that lasts 1,000,000 µs gives 10,000,000 µs.
            this.durationUs = durationsUs[length - 1] + timesUs[length - 1];
        } else {
            this.durationUs = 0L;
        }
    }

    public int getChunkIndex(long j) {
        // getSeekPoints indexes every array with this result, so the search over timesUs must
        // return a value from 0 to length-1.
        return MediaUtil.binarySearchFloor(this.timesUs, j, true, true);
    }

    @Override
    public long getDurationUs() {
        return this.durationUs;
    }

    @Override
    public SeekMap2.SeekPoints getSeekPoints(long j) {
        int chunkIndex = getChunkIndex(j);
        SeekPoint2 seekPoint2 = new SeekPoint2(this.timesUs[chunkIndex], this.offsets[chunkIndex]);
        // A second point is added only when the chunk starts strictly before j and a later chunk
        // exists. With times {0, 2000000}, j=1000000 gives points at 0 and 2000000, while j=0
        // gives one point.
        if (seekPoint2.timeUs < j && chunkIndex != this.length - 1) {
            int nextIndex = chunkIndex + 1;
            return new SeekMap2.SeekPoints(seekPoint2, new SeekPoint2(this.timesUs[nextIndex], this.offsets[nextIndex]));
        }
        return new SeekMap2.SeekPoints(seekPoint2);
    }

    @Override
    public boolean isSeekable() {
        return true;
    }

    @Override
    public String toString() {
        int chunkCount = this.length;
        String sizesText = Arrays.toString(this.sizes);
        String offsetsText = Arrays.toString(this.offsets);
        String timesText = Arrays.toString(this.timesUs);
        String durationsText = Arrays.toString(this.durationsUs);
        StringBuilder sb = new StringBuilder();
        sb.append("ChunkIndex(length=");
        sb.append(chunkCount);
        sb.append(", sizes=");
        sb.append(sizesText);
        sb.append(", offsets=");
        sb.append(offsetsText);
        sb.append(", timeUs=");
        sb.append(timesText);
        sb.append(", durationsUs=");
        sb.append(durationsText);
        sb.append(")");
        return sb.toString();
    }
}
