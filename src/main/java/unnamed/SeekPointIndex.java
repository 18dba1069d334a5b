/*
 * Per-sample table for one track: parallel arrays of offsets, sizes, timestamps and flags, plus an
 * index list in timestamp order for use when timestamps are out of order. The constructor requires
 * the four arrays to have equal length. The two lookups find the sample nearest a time from below
 * or from above, delegating to a plain array search when timestamps are sorted and otherwise
 * binary-searching through sortedIndices.
 */
package unnamed;

public final class SeekPointIndex {
    public final long[] offsets;
    public final int[] sizes;
    public final int maximumSize;
    public final long[] timestampsUs;
    public final int[] flags;
    // Sample indices ordered by timestamp, used when the timestamps are not sorted.
    public final int[] sortedIndices;
    public final boolean timestampsSorted;
    public final TrackInfo trackInfo;
    public final int trackType;
    public final long durationUs;

    public SeekPointIndex(TrackInfo track, long[] offsets, int[] sizes, int maximumSize, long[] timestamps, int[] flags, int[] sortedIndices, boolean timestampsSorted, long duration, int track1) {
        int n = sizes.length;
        int n1 = timestamps.length;
        // All four arrays must have the sample count; a mismatch fails the check before any field
        // is assigned.
        Assertions.checkArgument(n == n1);
        Assertions.checkArgument(offsets.length == n1);
        n = flags.length;
        Assertions.checkArgument(n == n1);
        trackInfo = track;
        this.offsets = offsets;
        this.sizes = sizes;
        this.maximumSize = maximumSize;
        timestampsUs = timestamps;
        this.flags = flags;
        this.sortedIndices = sortedIndices;
        this.timestampsSorted = timestampsSorted;
        durationUs = duration;
        trackType = track1;
        // Mark the last sample with flag 0x20000000.
        if(n > 0) {
            // This writes into the caller's own flags array, which is the array stored above; an
            // empty table is left untouched.
            flags[n - 1] = flags[n - 1] | 0x20000000;
        }
    }

    /**
     * Returns the original index of the last sample whose timestamp is not after time, or -1 when
     * every timestamp is later.
     */
    public final int findIndexAtOrBefore(long time) {
        int result = -1;
        if(timestampsSorted) {
            return ArrayUtil2.binarySearchFloor(timestampsUs, time, true, false);
        }
        int low = 0;
        int high = sortedIndices.length - 1;
        while(true) {
            if(low > high) {
                break;
            }
            // Written this way rather than (low + high) / 2 so the sum cannot overflow int.
            int mid = low + ((high - low) / 2);
            // Keeps the last position at or before time; for sorted timestamps 0, 10, 10, 20 and
            // time 10 the loop ends at position 2.
            if(timestampsUs[sortedIndices[mid]] <= time) {
                result = mid;
                low = mid + 1;
            } else {
                high = mid - 1;
            }
        }
        if(result == -1) {
            return -1;
        }
        long scaled = timestampsUs[sortedIndices[result]];
        if(scaled == time) {
            // On an exact hit, steps back over equal timestamps so the first duplicate wins; in
            // the example, position 2 moves to 1.
            while(result > 0) {
                int previous = result - 1;
                if(timestampsUs[sortedIndices[previous]] != scaled) {
                    break;
                }
                result = previous;
            }
        }
        // Translates the position in timestamp order back to the sample's index in the parallel
        // arrays.
        return sortedIndices[result];
    }

    /**
     * Mirror of the floor search: the first sample whose timestamp is not before time, -1 when all
     * are earlier, and on an exact hit the last of the equal timestamps.
     */
    public final int findIndexAtOrAfter(long time) {
        int result = -1;
        if(timestampsSorted) {
            return ArrayUtil2.binarySearchCeil(timestampsUs, time, true, false);
        }
        int high = sortedIndices.length - 1;
        int low = 0;
        while(true) {
            if(low > high) {
                break;
            }
            int mid = low + ((high - low) / 2);
            if(timestampsUs[sortedIndices[mid]] >= time) {
                result = mid;
                high = mid - 1;
            } else {
                low = mid + 1;
            }
        }
        if(result == -1) {
            return -1;
        }
        long scaled = timestampsUs[sortedIndices[result]];
        if(scaled == time) {
            while(result < sortedIndices.length - 1) {
                int next = result + 1;
                if(timestampsUs[sortedIndices[next]] != scaled) {
                    break;
                }
                result = next;
            }
        }
        return sortedIndices[result];
    }
}
