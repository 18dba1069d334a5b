/*
 * Seek map built from a fixed duration and an array of tracks; it is always ready. getSnapshot
 * lets the primary track named by segmentIndex, if there is one, set the seek time and offset from
 * the sample HeicTrackReader.zzl picks, and a later sample may add a second point. Every other
 * track then adjusts the offsets through adjustSeekOffset. With no tracks, or when zzl finds no
 * sample, it returns the zza point twice.
 */
package unnamed;

final class SegmentSeekMap implements TimedSnapshotSource {
    private final long durationUs;
    private final AudioTrackInfo[] segments;
    /**
     * -1 means there is no primary track; the requested time is then kept, and only the other
     * tracks shape the offset.
     */
    private final int segmentIndex;

    public SegmentSeekMap(long durationUs, AudioTrackInfo[] segments, int segmentIndex) {
        this.durationUs = durationUs;
        this.segments = segments;
        this.segmentIndex = segmentIndex;
    }

    @Override // unnamed.TimedSnapshotSource
    public final long getDuration() {
        return this.durationUs;
    }

    @Override // unnamed.TimedSnapshotSource
    public final boolean isReady() {
        return true;
    }

    @Override // unnamed.TimedSnapshotSource
    public final SeekPoints getSnapshot(long timeUs) {
        SeekPoints seekPoints;
        int i;
        int ceilingIndex;
        AudioTrackInfo[] audioTrackInfoArr = this.segments;
        if (audioTrackInfoArr.length == 0) {
            SeekPoint seekPoint = SeekPoint.zza;
            seekPoints = new SeekPoints(seekPoint, seekPoint);
        } else {
            int index = this.segmentIndex;
            // -9223372036854775807L marks an unset time
            long nextTimeUs = -9223372036854775807L;
            long nextOffset = -1;
            // The offset starts at Long.MAX_VALUE and changes only through the primary sample or
            // adjustSeekOffset.
            long offset = Long.MAX_VALUE;
            if (index != -1) {
                SeekPointIndex seekPointIndex = audioTrackInfoArr[index].sampleQueue;
                int sampleIndex = HeicTrackReader.zzl(seekPointIndex, timeUs);
                // With no sample, the zza pair returns at once and the other tracks are skipped.
                if (sampleIndex == -1) {
                    SeekPoint seekPoint2 = SeekPoint.zza;
                    return new SeekPoints(seekPoint2, seekPoint2);
                }
                long sampleTimeUs = seekPointIndex.timestamps[sampleIndex];
                long sampleOffset = seekPointIndex.offsets[sampleIndex];
                // A second point needs the chosen sample to be earlier than the request, not to be
                // the last sample, and ceilingIndex to return a different valid index. For
                // example, with samples at 0 and 1000, a request for 400 picks sample 0, and the
                // point at 1000 is added if ceilingIndex returns 1.
                if (sampleTimeUs < timeUs && sampleIndex < seekPointIndex.count - 1 && (ceilingIndex = seekPointIndex.ceilingIndex(timeUs)) != -1 && ceilingIndex != sampleIndex) {
                    offset = seekPointIndex.timestamps[ceilingIndex];
                    nextTimeUs = offset;
                    nextOffset = seekPointIndex.offsets[ceilingIndex];
                }
                offset = sampleOffset;
                // The seek time moves to the sample's own time, so the other tracks are adjusted
                // against that time rather than the requested one.
                timeUs = sampleTimeUs;
            }
            for (i = 0; i < audioTrackInfoArr.length; i = i + 1) {
                if (i != index) {
                    SeekPointIndex seekPointIndex2 = audioTrackInfoArr[i].sampleQueue;
                    offset = HeicTrackReader.adjustSeekOffset(seekPointIndex2, timeUs, offset);
                    // The second offset is adjusted only when the primary track supplied a second
                    // point.
                    if (nextTimeUs != -9223372036854775807L) {
                        nextOffset = HeicTrackReader.adjustSeekOffset(seekPointIndex2, nextTimeUs, nextOffset);
                    }
                }
            }
            SeekPoint seekPoint3 = new SeekPoint(timeUs, offset);
            // Without a second point, both entries are the same SeekPoint.
            if (nextTimeUs == -9223372036854775807L) {
                seekPoints = new SeekPoints(seekPoint3, seekPoint3);
            } else {
                seekPoints = new SeekPoints(seekPoint3, new SeekPoint(nextTimeUs, nextOffset));
            }
        }
        return seekPoints;
    }
}
