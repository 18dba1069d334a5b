/*
 * A track selection that holds exactly one track of a group, so its selected index is fixed at 0
 * and updates never change it.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.media3.common.util.UnstableApi;

import java.util.List;

@UnstableApi
public final class FixedTrackSelection2 extends TrackSelectionBase {
    private final int selectionReason;
    @Nullable
    private final Object selectionData;

    public FixedTrackSelection2(TrackGroupInfo group, int i) {
        this(group, i, 0);
    }

    /**
     * Defaults the selection reason to 0 and the selection data to null, passing i2 on to the base
     * class.
     */
    public FixedTrackSelection2(TrackGroupInfo group, int i, int i2) {
        this(group, i, i2, 0, null);
    }

    public FixedTrackSelection2(TrackGroupInfo group, int i, int i2, int i3, @Nullable Object obj) {
        // Wraps the single track index i in a one-element array, so index 0 of this selection
        // always maps to it.
        super(group, new int[]{i}, i2);
        this.selectionReason = i3;
        this.selectionData = obj;
    }

    @Override
    public int getSelectedIndex() {
        return 0;
    }

    @Override
    @Nullable
    public Object getSelectionData() {
        return this.selectionData;
    }

    @Override
    public int getSelectionReason() {
        return this.selectionReason;
    }

    /**
     * Left empty: with one track there is nothing to switch to, whatever the buffered chunks or
     * iterators show.
     */
    @Override
    public void updateSelectedTrack(long j, long j2, long j3, List<? extends IndexedMediaChunk> list, ChunkIterator[] iterators) {
    }
}
