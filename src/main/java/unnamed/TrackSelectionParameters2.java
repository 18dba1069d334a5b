/*
 * Immutable set of track-selection options built from a builder: bitrate and adaptiveness flags,
 * per-renderer disabled flags and per-renderer maps from a track group set to an override. The
 * constructor reads every value from the builder after the base class reads its own, buildUpon
 * goes back to a builder, and DEFAULT comes from a builder's initial values. equals compares the
 * flags, the disabled renderer keys and the override maps entry by entry, while hashCode uses only
 * the base hash and the flags, so equal objects still hash alike.
 */
package unnamed;

import android.util.SparseArray;
import android.util.SparseBooleanArray;

import androidx.annotation.Nullable;

import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class TrackSelectionParameters2 extends BaseTrackSelectionParameters {
    /**
     * Keyed by renderer index; each value is a Map from TrackGroupSet to TrackOverride, read
     * through raw casts.
     */
    private final SparseArray trackOverrides;
    /**
     * Keyed by renderer index, with the value saying whether that renderer is disabled.
     */
    private final SparseBooleanArray rendererDisabledFlags;
    public final boolean forceHighestSupportedBitrate;
    public final boolean forceLowestBitrate;
    public final boolean allowMultipleAdaptiveSelection;
    public final boolean allowVideoMixedMimeTypeAdaptiveness;
    public final boolean allowAudioMixedMimeTypeAdaptiveness;
    public final boolean allowVideoNonSeamlessAdaptiveness;
    public final boolean allowAudioNonSeamlessAdaptiveness;

    public static final TrackSelectionParameters2 DEFAULT;

     static {
        // DEFAULT takes all its values from a builder created with no arguments.
        TrackSelectionParameters2Builder builder = new TrackSelectionParameters2Builder();
        DEFAULT = new TrackSelectionParameters2(builder);

        String ignored = ArrayUtil2.emptyString;

        Integer.toString(1000, 36);
        Integer.toString(1001, 36);
        Integer.toString(1002, 36);
        Integer.toString(1003, 36);
        Integer.toString(1004, 36);
        Integer.toString(1005, 36);
        Integer.toString(1006, 36);
        Integer.toString(1007, 36);
        Integer.toString(1008, 36);
        Integer.toString(1009, 36);
        Integer.toString(1010, 36);
        Integer.toString(1011, 36);
        Integer.toString(1012, 36);
        Integer.toString(1013, 36);
        Integer.toString(1014, 36);
        Integer.toString(1015, 36);
        Integer.toString(1016, 36);
        Integer.toString(1017, 36);
        Integer.toString(1018, 36);
    }

    /**
     * Lets code in the package build an instance; only the builder is passed on.
     */
    TrackSelectionParameters2(TrackSelectionParameters2Builder builder, int unused) {
        this(builder);
    }

    private TrackSelectionParameters2(TrackSelectionParameters2Builder builder) {
        // The base constructor runs first and reads its own share of the builder.
        super(builder);
        this.forceLowestBitrate = builder.getForceLowestBitrate();
        this.forceHighestSupportedBitrate = builder.getForceHighestSupportedBitrate();
        this.allowMultipleAdaptiveSelection = builder.getAllowMultipleAdaptiveSelection();
        this.allowVideoMixedMimeTypeAdaptiveness = builder.getAllowVideoMixedMimeTypeAdaptiveness();
        this.allowAudioMixedMimeTypeAdaptiveness = builder.getAllowAudioMixedMimeTypeAdaptiveness();
        this.allowVideoNonSeamlessAdaptiveness = builder.getAllowVideoNonSeamlessAdaptiveness();
        this.allowAudioNonSeamlessAdaptiveness = builder.getAllowAudioNonSeamlessAdaptiveness();
        // Both sparse arrays are stored as the builder returns them, and the getters below return
        // these same objects.
        this.trackOverrides = builder.getTrackOverrides();
        this.rendererDisabledFlags = builder.getRendererDisabledFlags();
    }

    final SparseArray getTrackOverrides() {
        return this.trackOverrides;
    }

    final SparseBooleanArray getRendererDisabledFlags() {
        return this.rendererDisabledFlags;
    }

    @Override
    public final boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (other != null && TrackSelectionParameters2.class == other.getClass()) {
            TrackSelectionParameters2 that = (TrackSelectionParameters2) other;
            if (super.equals(that) && this.forceLowestBitrate == that.forceLowestBitrate && this.forceHighestSupportedBitrate == that.forceHighestSupportedBitrate && this.allowMultipleAdaptiveSelection == that.allowMultipleAdaptiveSelection && this.allowVideoMixedMimeTypeAdaptiveness == that.allowVideoMixedMimeTypeAdaptiveness && this.allowAudioMixedMimeTypeAdaptiveness == that.allowAudioMixedMimeTypeAdaptiveness && this.allowVideoNonSeamlessAdaptiveness == that.allowVideoNonSeamlessAdaptiveness && this.allowAudioNonSeamlessAdaptiveness == that.allowAudioNonSeamlessAdaptiveness) {
                int size = this.rendererDisabledFlags.size();
                // Different sizes mean different key sets; with equal sizes, finding each of this
                // object's keys in the other proves the key sets match.
                if (that.rendererDisabledFlags.size() != size) {
                    return false;
                } else {
                    int i;
                    // Only the set of disabled renderer keys is compared.
                    for (i = 0; i < size; ++i) {
                        int key = this.rendererDisabledFlags.keyAt(i);
                        if (that.rendererDisabledFlags.indexOfKey(key) < 0) {
                            return false;
                        }
                    }

                    size = this.trackOverrides.size();
                    if (that.trackOverrides.size() != size) {
                        return false;
                    } else {
                        for (i = 0; i < size; ++i) {
                            int rendererIndex = this.trackOverrides.keyAt(i);
                            // The other array's slot is found by looking up the renderer key, and
                            // valueAt then reads that slot.
                            int otherIndex = that.trackOverrides.indexOfKey(rendererIndex);
                            if (otherIndex < 0) {
                                return false;
                            }

                            Map overrides = (Map) this.trackOverrides.valueAt(i);
                            Map otherOverrides = (Map) that.trackOverrides.valueAt(otherIndex);
                            // With equal sizes, finding every key of this map in the other with an
                            // Objects.equals value proves the maps equal; a null value matches
                            // only null.
                            if (otherOverrides.size() != overrides.size()) {
                                return false;
                            }

                            for (Map.Entry entry : (Set<Map.Entry>) overrides.entrySet()) {
                                TrackGroupSet groups = (TrackGroupSet) entry.getKey();
                                if (!otherOverrides.containsKey(groups) || !Objects.equals(entry.getValue(), otherOverrides.get(groups))) {
                                    return false;
                                }
                            }
                        }

                        return true;
                    }
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // 961 and 28629151 are 31 squared and 31 to the fifth, so the flags are mixed as in a
        // 31-based hash; leaving out both sparse arrays keeps it consistent with equals, since
        // equal objects share every input used here.
        return ((((((((super.hashCode() + 31) * 31 + (this.forceLowestBitrate ? 1 : 0)) * 961 + (this.forceHighestSupportedBitrate ? 1 : 0)) * 961 + (this.allowMultipleAdaptiveSelection ? 1 : 0)) * 28629151 + (this.allowVideoMixedMimeTypeAdaptiveness ? 1 : 0)) * 31 + (this.allowAudioMixedMimeTypeAdaptiveness ? 1 : 0)) * 31 + (this.allowVideoNonSeamlessAdaptiveness ? 1 : 0)) * 961 + (this.allowAudioNonSeamlessAdaptiveness ? 1 : 0)) * 31;
    }

    public final boolean isRendererDisabled(int rendererIndex) {
        // SparseBooleanArray.get returns false for a renderer index that has no entry.
        return this.rendererDisabledFlags.get(rendererIndex);
    }

    @Deprecated
    public final boolean hasOverride(int rendererIndex, TrackGroupSet groups) {
        // A renderer with no overrides gives null from the sparse array, so the result is false
        // rather than an exception.
        Map overrides = (Map) this.trackOverrides.get(rendererIndex);
        return overrides != null && overrides.containsKey(groups);
    }

    @Deprecated
    @Nullable
    public final TrackOverride getOverride(int rendererIndex, TrackGroupSet groups) {
        Map overrides = (Map) this.trackOverrides.get(rendererIndex);
        // Null both when the renderer has no override map and when the group has no entry in it.
        return overrides != null ? (TrackOverride) overrides.get(groups) : null;
    }

    public final TrackSelectionParameters2Builder buildUpon() {
        // Hands this instance to a new builder, which starts from its values.
        return new TrackSelectionParameters2Builder(this);
    }
}
