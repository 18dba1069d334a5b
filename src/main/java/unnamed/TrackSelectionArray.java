/*
 * Holds an array of track selections, compares holders element by element and caches the hash
 * after the first computation.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.trackselection.TrackSelection;

import java.util.Arrays;

/**
 * {@link TrackSelection}的一个数组。
 */
public final class TrackSelectionArray {
    private int hashCache;
    private final TrackSelection[] tracks;

    public TrackSelectionArray(TrackSelection... trackSelections) {
        // The varargs array is stored as given, not copied.
        this.tracks = trackSelections;
        int length = trackSelections.length;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        } else if (o != null && TrackSelectionArray.class == o.getClass()) {
            TrackSelectionArray other = (TrackSelectionArray)o;
            return Arrays.equals(this.tracks, other.tracks);
        } else {
            return false;
        }
    }

    @Nullable
    public TrackSelection get(int index) {
        // An out-of-range index throws ArrayIndexOutOfBoundsException, and null entries are
        // returned as they are.
        return this.tracks[index];
    }

    public TrackSelection[] getAll() {
        // Returns a shallow copy, so callers cannot replace entries in the held array.
        return this.tracks.clone();
    }

    @Override
    public int hashCode() {
        // Zero marks an unset cache, so a hash that happens to compute to 0 is recomputed on every
        // call.
        if (this.hashCache == 0) {
            this.hashCache = Arrays.hashCode(this.tracks) + 527;
        }

        return this.hashCache;
    }
}
