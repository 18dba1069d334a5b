/*
 * Track selection that holds exactly one track of a group, so the selected index is fixed at 0 and
 * nothing changes after construction. The shorter constructors chain to the five-argument form,
 * which sets type and selectionReason to 0 and selectionData to null.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.util.List;

public final class SingleTrackSelection extends TrackSelectionBase {
    private final int selectionReason;
    @Nullable
    private final Object selectionData;

    public SingleTrackSelection(TrackGroupInfo trackGroup, int track) {
        this(trackGroup, track, 0);
    }

    public SingleTrackSelection(TrackGroupInfo trackGroup, int track, int type) {
        this(trackGroup, track, type, 0, null);
    }

    public SingleTrackSelection(TrackGroupInfo trackGroup, int track, int type, int selectionReason, @Nullable Object selectionData) {
        // The single track is wrapped in a one-element array for the base class, which is why
        // index 0 is the only valid selection.
        super(trackGroup, new int[]{track}, type);
        this.selectionReason = selectionReason;
        this.selectionData = selectionData;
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

    @Override
    public void updateSelectedTrack(long timeUs, long bufferedUs, long availableDurationUs, List<? extends MediaChunkItem> immutableList, ChunkIteratorItem[] chunkIterators) {
    }
}
