/*
 * Groups incoming units into samples by type code and commits each finished sample to a
 * TrackOutputSink. For each unit a caller first calls setSampleInfo with its type and times, then
 * calls writeSample. Type 9 closes the pending sample and opens a new one, while types 5 and, when
 * allowed, 1 mark it as a key frame. reset clears started, so the next type 9 commits nothing.
 */
package unnamed;

import android.util.SparseArray;

final class FragmentWriter {

    public FragmentWriter(TrackOutputSink trackOutput, boolean firstOption, boolean secondOption) {
        source = trackOutput;
        videoTracks = new SparseArray();
        audioTracks = new SparseArray();
        final byte[] bytes = new byte[128];
        new NalBitReader(bytes, 0, 0);
        started = false;
    }

    public final void addAudioTrack(ValueHolder5 track) {
        // SparseArray.append is fastest when keys arrive in ascending order.
        audioTracks.append(track.value, track);
    }

    public final void addVideoTrack(SpsData track) {
        videoTracks.append(track.id, track);
    }

    public final void reset() {
        started = false;
    }

    public final void setSampleInfo(long time, int type, long base, boolean allowKeyFrame) {
        sampleType = type;
        baseTime = base;
        sampleTime = time;
        keyFrameAllowed = allowKeyFrame;
    }

    public final boolean writeSample(long time, int offset, boolean flush) {
        // The pending sample is committed only when flush is set, a type 9 has been seen since
        // reset, and a key time has been recorded.
        if (sampleType == 9) {
            if (flush && started) {
                int elapsed = (int) (time - sampleTime);
                long keyTime = lastKeyTime;
                // -9223372036854775807L marks an unset time
                if (keyTime != -9223372036854775807L) {
                    long currentTime = sampleTime;
                    // A zero-length span is skipped; for example, sampleTime 5000 after 2000
                    // passes 3000, and time 5100 with offset 40 passes 40 + 100 = 140.
                    if (currentTime != lastSampleTime) {
                        boolean keyFrame = pendingKeyFrame;
                        source.commitSample(keyTime, keyFrame ? 1 : 0, (int) (currentTime - lastSampleTime), offset + elapsed, null);
                    }
                }
            }
            lastSampleTime = sampleTime;
            lastKeyTime = baseTime;
            pendingKeyFrame = false;
            started = true;
        }
        boolean allowed = keyFrameAllowed;
        boolean isKeyFrame = sampleType == 5 || allowed && sampleType == 1;
        // Key status accumulates across units until the next type 9 clears it.
        pendingKeyFrame = pendingKeyFrame | isKeyFrame;
        // Type 24 is none of the codes checked above, so a repeated writeSample without a new
        // setSampleInfo neither opens a sample nor marks a key frame.
        sampleType = 24;
        return pendingKeyFrame;
    }

    private final TrackOutputSink source;
    private final SparseArray videoTracks;
    private final SparseArray audioTracks;
    private boolean keyFrameAllowed;
    private int sampleType;
    private long sampleTime;
    private long baseTime;
    private long lastKeyTime;
    private long lastSampleTime;
    private boolean pendingKeyFrame;
    private boolean started;
}
