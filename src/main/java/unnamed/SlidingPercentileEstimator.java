/*
 * Keeps a weighted window of float samples whose total weight is capped at 2000 and reports a
 * value from it. The samples list is re-sorted lazily, with ageComparator before adding so that
 * trimming at index 0 removes the first entry in that order, and with weightComparator before
 * querying; sortMode records which order is current. Removed sample objects go into a pool of up
 * to five for reuse.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public final class SlidingPercentileEstimator {
    private static final Comparator ageComparator = ByFieldComparator.INSTANCE;
    private static final Comparator weightComparator = FloatFieldComparator.INSTANCE;
    private int sequence;
    private int totalWeight;
    private int poolSize;
    /**
     * Spare PositionState objects; only the first poolSize slots hold reusable entries, and there
     * are at most five.
     */
    private final PositionState[] samplePool;
    private final ArrayList samples;
    /**
     * -1 after construction or clear, 1 after sorting with ageComparator, 0 after sorting with
     * weightComparator; each method sorts only when the mode differs.
     */
    private int sortMode;

    // The argument is not used.
    public SlidingPercentileEstimator(int i) {
        PositionState[] samplePool = new PositionState[5];

        this.samplePool = samplePool;
        this.samples = new ArrayList();
        this.sortMode = -1;
    }

    /**
     * Cleared samples are not returned to the pool, and poolSize keeps its value.
     */
    public final void clear() {
        this.samples.clear();
        this.sortMode = -1;
        this.sequence = 0;
        this.totalWeight = 0;
    }

    public final void addSample(int weight, float value) {
        int sortMode = this.sortMode;
        ArrayList samples = this.samples;
        PositionState sample;
        if (sortMode != 1) {
            Collections.sort(samples, ageComparator);
            this.sortMode = 1;
        }

        // Reuses the most recently pooled object when one exists, otherwise allocates a new one.
        if (this.poolSize > 0) {
            PositionState[] samplePool = this.samplePool;
            int index = this.poolSize - 1;
            this.poolSize = index;
            sample = samplePool[index];
        } else {
            sample = new PositionState(0);
        }

        sample.position = this.sequence++;
        sample.count = weight;
        sample.scale = value;
        samples.add(sample);
        this.totalWeight += weight;
        int totalWeight;
        // Trims from the front until the total is at most 2000. Example: a total of 2150 gives an
        // excess of 150, so a front count of 100 is removed and the total becomes 2050; a next
        // front count of 80 exceeds the new excess of 50, so it becomes 30 and the total becomes
        // 2000.
        while (true) {
            totalWeight = this.totalWeight;
            if (totalWeight <= 2000) {
                break;
            }
            int excess = totalWeight - 2000;
            sample = (PositionState) samples.get(0);
            totalWeight = sample.count;
            if (totalWeight <= excess) {
                this.totalWeight -= totalWeight;
                samples.remove(0);
                if (this.poolSize < 5) {
                    PositionState[] samplePool = this.samplePool;
                    totalWeight = this.poolSize++;
                    samplePool[totalWeight] = sample;
                }
            } else {
                sample.count = totalWeight - excess;
                this.totalWeight -= excess;
            }
        }

    }

    // Always returns the median; the argument is not used.
    public final float percentile(float percent) {
        if (this.sortMode != 0) {
            Collections.sort(this.samples, weightComparator);
            this.sortMode = 0;
        }

        float threshold = (float) this.totalWeight;
        int i = 0;

        int cumulativeWeight = 0;
        while (i < this.samples.size()) {
            PositionState sample = (PositionState) this.samples.get(i);
            cumulativeWeight += sample.count;
            // Returns the first sample at which the cumulative count reaches half the total;
            // counts 3, 4, 5 (total 12) stop at the second sample, since 7 is at least 6.
            if ((float) cumulativeWeight >= 0.5F * threshold) {
                return sample.scale;
            }
            ++i;
        }

        // An empty list gives NaN; otherwise the last sample's value is the fallback.
        return this.samples.isEmpty() ? Float.NaN : ((PositionState) this.samples.get(this.samples.size() - 1)).scale;
    }
}
