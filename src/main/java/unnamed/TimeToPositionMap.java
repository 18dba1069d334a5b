/*
 * Maps playback time to byte positions in data made of fixed-size blocks, for seeking. The
 * constructor counts whole blocks between the data start and end and derives the total duration
 * from that count. getSnapshot turns a time into a block index, clamps it, and returns that
 * block's start plus the next block when the time falls past it. The map always reports itself
 * ready.
 */
package unnamed;

import java.math.RoundingMode;

final class TimeToPositionMap implements TimedSnapshotSource {

    private final WavHeader header;
    /**
     * Holds framesPerBlock, the number of frames in each block.
     */
    private final int bitrate;
    private final long dataStart;
    private final long blockCount;
    private final long durationUs;

    public TimeToPositionMap(
            WavHeader header,
            int framesPerBlock,
            long dataStartPosition,
            long dataEndPosition) {
        this.header = header;
        this.bitrate = framesPerBlock;
        this.dataStart = dataStartPosition;

        // Integer division drops a trailing partial block: 1000 bytes with blockSize 256 gives 3
        // blocks.
        blockCount = (dataEndPosition - dataStartPosition) / (long) header.blockSize;
        durationUs = timeToPosition(blockCount);
    }

    private final long timeToPosition(long blockIndex) {
        // Rounds down: block 3 with 1024 frames per block at frameRate 44100 gives 3072 * 1000000
        // / 44100 = 69659 µs.
        return ArrayUtil2.scaleValue(blockIndex * bitrate, 1000000L, header.frameRate, RoundingMode.DOWN);
    }

    @Override
    public final long getDuration() {
        return this.durationUs;
    }

    @Override
    public final boolean isReady() {
        return true;
    }

    @Override
    public final SeekPoints getSnapshot(long timeUs) {
        // Inverse of timeToPosition: 70000 µs at 44100 with 1024 frames per block gives 3087000000
        // / 1024000000 = block 3.
        long targetBlockIdx = timeUs * header.frameRate / (1000000L * (long) bitrate);
        // Clamps to the last block; with zero blocks, min gives -1 and max lifts it to 0.
        long blockIdx = Math.max(0L, Math.min(targetBlockIdx, blockCount - 1));
        long seekPosition = dataStart + blockIdx * (long) header.blockSize;
        long timeUs2 = timeToPosition(blockIdx);
        SeekPoint seekPoint = new SeekPoint(timeUs2, seekPosition);
        if (timeUs2 < timeUs && blockIdx != blockCount - 1) {
            long nextBlockIdx = blockIdx + 1;
            return new SeekPoints(
                    seekPoint, new SeekPoint(timeToPosition(nextBlockIdx), dataStart + nextBlockIdx * (long) header.blockSize));
        }
        return new SeekPoints(seekPoint, seekPoint);
    }
}
