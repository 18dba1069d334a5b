/*
 * Tracks NAL units one at a time and decides when to commit a sample to a TrackOutputSink.
 * startUnit records the unit's time, buffer position and type flags. readFirstSliceFlag, fed one
 * or more data chunks, reads the top bit of the byte two past the unit start. endUnit then either
 * records keyframe state or makes the current unit the pending sample, and outputSample commits
 * that pending sample. Calls must come in the order startUnit, readFirstSliceFlag, endUnit for
 * each unit, and reset clears the per-stream flags.
 */
package unnamed;

/**
 * 跟踪NAL单元并向输出提交样本元数据。
 */
final class NalUnitTracker {
    private final TrackOutputSink trackOutput;
    private boolean isKeyframeOut;
    private boolean isIdr;
    private boolean awaitingHeader;
    private boolean firstSliceFlag;
    private boolean hasPrefix;
    private boolean inSample;
    private boolean seenVclOrAud;
    private long sampleTimeUs;
    private long prevSampleTimeUs;
    private long pendingTimeUs;
    private long bufferPosition;
    private int offset;

    public NalUnitTracker(TrackOutputSink trackOutput) {
        this.trackOutput = trackOutput;
    }

    private void outputSample(int offset) {
        // Nothing is committed while pendingTimeUs holds this sentinel or while the two times are
        // equal. The time difference is cast to int, so gaps beyond the int range are truncated.
        if (pendingTimeUs != -9223372036854775807L) {
            if (sampleTimeUs != prevSampleTimeUs)
                trackOutput.commitSample(pendingTimeUs, isKeyframeOut ? 1 : 0,
                        (int) (sampleTimeUs - prevSampleTimeUs), offset, null);
        }
    }

    public void reset() {
        awaitingHeader = false;
        firstSliceFlag = false;
        hasPrefix = false;
        inSample = false;
        seenVclOrAud = false;
    }

    public void startUnit(
            long sampleTimeUs,
            int offset,
            int nalUnitType,
            long bufferPosition,
            boolean outputSample) {
        this.firstSliceFlag = false;
        this.hasPrefix = false;
        this.bufferPosition = bufferPosition;
        this.offset = 0;
        this.sampleTimeUs = sampleTimeUs;

        // Types 32 and above, except 40, close any open sample that has not yet seen a type 32–35
        // or 39 unit. Of those types, 32–35 and 39 set hasPrefix only for the first such unit in a
        // run.
        if (nalUnitType >= 32 && nalUnitType != 40) {
            if (inSample && !seenVclOrAud) {
                if (outputSample)
                    outputSample(offset);
                inSample = false;
            }
            if (nalUnitType <= 35 || nalUnitType == 39) {
                hasPrefix = !seenVclOrAud;
                seenVclOrAud = true;
            }
        }

        // Types 16–21 set isIdr. Those types and types 0–9 make readFirstSliceFlag look for the
        // flag byte.
        isIdr = nalUnitType >= 16 && nalUnitType <= 21;
        awaitingHeader = isIdr || nalUnitType <= 9;
    }

    public void readFirstSliceFlag(byte[] data, int offset, int limit) {
        if (!awaitingHeader)
            return;
        // this.offset counts bytes already passed in earlier chunks. Example: a chunk with offset
        // 10 and limit 11 has present 12, which is not below 11, so this.offset becomes 1. The
        // next chunk with offset 0 then has present 1, which reads the third byte of the unit.
        int present = offset + 2 - this.offset;
        if (present < limit) {
            firstSliceFlag = (data[present] & 128) != 0;
            awaitingHeader = false;
        } else
            this.offset += limit - offset;
    }

    public void endUnit(long sampleTimeUs, int offset, boolean isEndOfSequence) {
        // A first slice after a type 32–35 or 39 unit only records keyframe state and clears
        // seenVclOrAud, with no commit. A unit that is neither a prefix nor a first slice is
        // ignored.
        if (seenVclOrAud && firstSliceFlag) {
            isKeyframeOut = isIdr;
            seenVclOrAud = false;
            return;
        } else if (!hasPrefix && !firstSliceFlag)
            return;
        // When isEndOfSequence is set and a sample is open, it is committed with offset extended
        // by the time since this unit started. The current unit's time and buffer position then
        // become the pending sample for the next commit.
        if (isEndOfSequence && inSample)
            outputSample(offset + (int) (sampleTimeUs - this.sampleTimeUs));
        prevSampleTimeUs = this.sampleTimeUs;
        this.pendingTimeUs = bufferPosition;
        isKeyframeOut = isIdr;
        inSample = true;
    }
}
