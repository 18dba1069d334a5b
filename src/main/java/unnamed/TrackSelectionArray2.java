/*
 * Wraps an array of track selections with element-wise equality and a hash that is computed lazily
 * and then cached.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.exoplayer.trackselection.TrackSelection;

import java.util.Arrays;

@UnstableApi
public final class TrackSelectionArray2 {
    private int cachedHash;
    private final TrackSelection[] selections;

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || TrackSelectionArray2.class != obj.getClass()) {
            return false;
        }
        // Arrays.equals compares entries pairwise with equals and treats two null entries as
        // equal.
        return Arrays.equals(this.selections, ((TrackSelectionArray2) obj).selections);
    }

    @Nullable
    public TrackSelection get(int index) {
        // Entries may be null, and an index outside the array throws.
        return this.selections[index];
    }

    public TrackSelection[] getAll() {
        // Returns a copy, so callers cannot change the stored array through it.
        return this.selections.clone();
    }

    @Override
    public int hashCode() {
        // Zero means the hash has not been computed yet; a real hash of 0 is simply recomputed on
        // each call.
        if (this.cachedHash == 0) {
            // Adding 527 (17 × 31) offsets the array hash, so an empty array gives 1 + 527 = 528.
            this.cachedHash = Arrays.hashCode(this.selections) + 527;
        }
        return this.cachedHash;
    }

    public TrackSelectionArray2(TrackSelection... trackSelectionArr) {
        this.selections = trackSelectionArr;
        int unused = trackSelectionArr.length;
    }
}
