/*
 * Stores interleaved 16-bit PCM for a time-stretch processor whose frame counts and rates come
 * from TimeStretchState. samples holds input frames, output holds produced frames, scratch holds
 * pitch frames, and downsampled holds averaged values for the period search. readInto appends
 * input, setFormat averages it, and readSamples or writeSamples search for the period with the
 * least summed difference. isReady then judges that period against the previous one, which reset
 * stores. copyRange cross-fades input into output, writeRange interpolates scratch frames into
 * output, and writeFrom drains output to a ByteBuffer. The set* methods grow an array before each
 * write.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Objects;

final class SampleBuffer implements BufferSink {

    /**
     * Filled by setFormat, one averaged value per group of frames.
     */
    private short[] downsampled;

    final TimeStretchState config;
    private short[] output;
    /**
     * Smallest summed difference per sample from the last search; altPeriodEstimate holds the
     * largest and lastPeriodEstimate the value saved by reset.
     */
    private int periodEstimate;
    private int altPeriodEstimate;
    private int lastPeriodEstimate;
    private short[] samples;
    private short[] scratch;

    SampleBuffer(TimeStretchState config) {
        Objects.requireNonNull(config);
        this.config = config;
        // Every interleaved array starts at maxRequiredFrames frames times the channel count;
        // downsampled holds one value per frame.
        this.downsampled = new short[config.maxRequiredFrames()];
        this.samples = new short[config.maxRequiredFrames() * config.channelCount()];
        this.output = new short[config.maxRequiredFrames() * config.channelCount()];
        this.scratch = new short[config.maxRequiredFrames() * config.channelCount()];
    }

    // Returns the period with the smallest normalized difference and records the min/max differences.
    private final int findPeriod(short[] buffer, int channelIndex, int minPeriod, int maxPeriod) {
        int diff;
        // Starting from 1 over period 0 makes the first candidate with a positive period win the
        // comparison below.
        int bestDiff = 1;
        int bestDiffPeriod = 0;
        int altBestDiff = 0;
        int altBestDiffPeriod = 255;

        for (int period = minPeriod; period <= maxPeriod; period++) {
            diff = 0;
            // Sums |x[i] - x[i+period]| over one period, starting at channelIndex times the
            // channel count.
            for (int i = 0; i < period; i++) {
                int sample1 = buffer[i + channelIndex * config.channelCount()];
                int sample2 = buffer[i + period + channelIndex * config.channelCount()];
                diff += Math.abs(sample1 - sample2);
            }
            // Compares diff/period with bestDiff/bestDiffPeriod by cross-multiplying, with no
            // division, e.g. 40 over 10 beats 60 over 12 because 40*12=480 < 60*10=600.
            if (diff * bestDiffPeriod < bestDiff * period) {
                bestDiff = diff;
                bestDiffPeriod = period;
            }
            if (diff * altBestDiffPeriod > altBestDiff * period) {
                altBestDiff = diff;
                altBestDiffPeriod = period;
            }
        }
        // Per-sample averages truncated by integer division, e.g. 40/10 gives 4.
        this.periodEstimate = bestDiff / bestDiffPeriod;
        this.altPeriodEstimate = altBestDiff / altBestDiffPeriod;
        return bestDiffPeriod;
    }

    private final short[] ensureCapacity(short[] array, int currentFrames, int additionalFrames) {
        // The array's capacity in frames, not in shorts.
        int capacity = array.length / config.channelCount();
        if (currentFrames + additionalFrames <= capacity) {
            return array;
        }
        // The new frame count comes from ErrorMessageFormatter.scaleAndAdd; copyOf keeps the
        // existing samples and fills the rest with zeros.
        int newCapacity = ErrorMessageFormatter.scaleAndAdd(capacity, 3, 2, additionalFrames);
        return Arrays.copyOf(array, newCapacity * config.channelCount());
    }

    @Override
    public final int getSize() {
        return 2;
    }

    // Linearly interpolates one output frame between two neighbouring frames of the scratch buffer.
    @Override
    public final void writeRange(int channelIndex, long startFrame, long endFrame) {
        // Writes one sample per channel at output frame outputFrameCount, taken from scratch
        // frames channelIndex and channelIndex+1.
        for (int i = 0; i < config.channelCount(); i++) {
            short[] source = this.output;
            int sourceStride = config.channelCount();
            int sourceStart = config.outputFrameCount();
            short[] input = this.scratch;
            int sourceBase = channelIndex * config.channelCount() + i;
            short startSample = input[sourceBase];
            short endSample = input[sourceBase + config.channelCount()];
            long weightStart = config.newRatePosition() * startFrame;
            // Equals endFrame; with weightEnd 2 and total 4, the result is the plain average of
            // the two samples.
            long totalFrames = (config.oldRatePosition() + 1) * endFrame - (config.oldRatePosition() * endFrame);
            long weightEnd = (config.oldRatePosition() + 1) * endFrame - weightStart;
            source[(sourceStride * sourceStart) + i] = (short) ((((totalFrames - weightEnd) * endSample) + (weightEnd * startSample)) / totalFrames);
        }
    }

    @Override
    public final boolean isReady() {
        int periodEstimate = this.periodEstimate;
        // With no estimate or zero quality, the buffer is never ready.
        if (periodEstimate != 0 && config.quality() != 0) {
            // Needs max ≤ 3×min and 2×min > 3×last, e.g. min 10, max 25, last 6 passes: 25 ≤ 30
            // and 20 > 18.
            return altPeriodEstimate <= periodEstimate * 3 && periodEstimate + periodEstimate > lastPeriodEstimate * 3;
        }
        return false;
    }

    @Override
    public final void setFormat(int targetIndex, int step) {
        short[] source = this.samples;
        // Averages channelCount×step consecutive samples into each downsampled entry, e.g. stereo
        // with step 2 averages 4 samples, giving maxRequiredFrames/step entries.
        for (int i = 0; i < config.maxRequiredFrames() / step; i++) {
            int sum = 0;
            for (int j = 0; j < config.channelCount() * step; j++) {
                sum += source[IndexMath.linearIndex(i, step * config.channelCount(), targetIndex * config.channelCount(), j)];
            }
            this.downsampled[i] = (short) (sum / (config.channelCount() * step));
        }
    }

    @Override
    public final int readSamples(int offset, int minPeriod, int maxPeriod) {
        // offset is ignored; the downsampled data has one value per position, so the channel
        // offset is 0.
        return findPeriod(downsampled, 0, minPeriod, maxPeriod);
    }

    @Override
    public final int writeSamples(int channelIndex, int minPeriod, int maxPeriod) {
        return findPeriod(samples, channelIndex, minPeriod, maxPeriod);
    }

    @Override
    public final void flush() {
        // Clears every estimate, so isReady returns false until the next search.
        this.lastPeriodEstimate = 0;
        this.periodEstimate = 0;
        this.altPeriodEstimate = 0;
    }

    @Override
    public final void copyRange(int length, int channelIndex, int targetIndex, int sourceIndex, int fadeIndex) {
        short[] input = this.output;
        short[] source = this.samples;

        // Here channelIndex acts as the interleave stride. For each channel, length frames are
        // mixed from sourceIndex, fading out, and fadeIndex, fading in, and written to output at
        // targetIndex.
        for (int i = 0; i < channelIndex; i++) {
            int inputIndex = targetIndex * channelIndex + i;
            int sourceIndexOffset = sourceIndex * channelIndex + i;
            int fadeIndexOffset = fadeIndex * channelIndex + i;
            for (int j = 0; j < length; j++) {
                // j=0 copies the source sample alone; j=length/2 gives an equal mix.
                input[inputIndex] = (short) (((length - j) * source[sourceIndexOffset] + j * source[fadeIndexOffset]) / length);
                inputIndex += channelIndex;
                sourceIndexOffset += channelIndex;
                fadeIndexOffset += channelIndex;
            }
        }
    }

    @Override
    public final void reset() {
        // Keeps the current estimate as the reference for the next isReady check.
        this.lastPeriodEstimate = this.periodEstimate;
    }

    @Override
    public final void setMode(int frames) {
        // Makes room for frames more input frames after the inputFrameCount already held;
        // setPriority and setLimit do the same for output and scratch.
        this.samples = ensureCapacity(this.samples, config.inputFrameCount(), frames);
    }

    @Override
    public final void setPriority(int priority) {
        this.output = ensureCapacity(this.output, config.outputFrameCount(), priority);
    }

    @Override
    public final void setLimit(int limit) {
        this.scratch = ensureCapacity(this.scratch, config.pitchFrameCount(), limit);
    }

    @Override
    public final void setRange(int start, int count) {
        // start is an index into the array, not a frame; channelCount×count shorts are zeroed.
        for (int i = 0; i < config.channelCount() * count; i++) {
            this.samples[start + i] = 0;
        }
    }

    @Override
    public final void readInto(ByteBuffer buffer, int sizeBytes) {
        int destinationStart = config.inputFrameCount() * config.channelCount();
        // Appends sizeBytes/2 shorts after the input frames already held; the short view has its
        // own position, so the byte buffer is then advanced by sizeBytes.
        buffer.asShortBuffer().get(this.samples, destinationStart, sizeBytes / 2);
        ((Buffer) buffer).position(buffer.position() + sizeBytes);
    }

    @Override
    public final void writeFrom(ByteBuffer buffer, int bytes) {
        // bytes counts frames here: e.g. 100 stereo frames copy 200 shorts from the start of
        // output and advance the buffer 400 bytes.
        int totalSamples = config.channelCount() * bytes;
        buffer.asShortBuffer().put(this.output, 0, totalSamples);
        ((Buffer) buffer).position(buffer.position() + (bytes * config.channelCount() * 2));
    }

    @Override
    public final Object getBuffer() {
        // The getters return the live arrays, so callers see later writes, and an array replaced
        // by growth is not tracked.
        return this.scratch;
    }

    @Override
    public final Object getSnapshot() {
        return this.output;
    }

    @Override
    public final Object getHandle() {
        return this.samples;
    }
}
