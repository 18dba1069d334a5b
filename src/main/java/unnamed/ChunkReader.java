/*
 * Builds a TimestampSeeker from one ConfigType, taking sample numbers from getSampleNumber and
 * seek points from a SeekPointFinder; every other argument comes from the config or is passed
 * straight through.
 */
package unnamed;

final class ChunkReader extends TimestampSeeker {

    public ChunkReader(
            ConfigType configType,
            int minInputSize,
            long firstFrameOffset,
            long streamLength) {
        // With maxFrameSize 0, equal block sizes of 4096, 2 channels and 16 bits, the estimate is
        // 4096*2*16/8+64 = 16448; the last argument is never below 6.
        super(
            configType::getSampleNumber,
                new SeekPointFinder(configType, minInputSize),
            configType.getDurationUs(),
                configType.totalSamples,
                firstFrameOffset,
                streamLength,
                // Average frame size when known, otherwise estimated from the block size
                (configType.maxFrameSize > 0)
                        ? ((long) configType.maxFrameSize + configType.minFrameSize) / 2L + 1L
                        : ((configType.minBlockSize == configType.maxBlockSize && configType.minBlockSize > 0)
                        ? configType.minBlockSize
                        : 4096L)
                        * configType.channels * configType.bitsPerSample / 8L + 64L,
                Math.max(6, configType.minFrameSize));
    }

}
