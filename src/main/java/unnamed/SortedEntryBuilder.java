/*
 * Keeps three parallel lists of labels and keys ordered by primary key, then secondary key. build
 * hands this builder to SortedEntries, which reads it through the package accessors.
 */
package unnamed;

import java.util.ArrayList;

public final class SortedEntryBuilder {
    private final ArrayList<String> labels;
    private final ArrayList<Double> secondaryKeys;
    private final ArrayList<Double> primaryKeys;

    final ArrayList<String> labelList() {
        return this.labels;
    }

    final ArrayList<Double> secondaryKeyList() {
        return this.secondaryKeys;
    }

    final ArrayList<Double> primaryKeyList() {
        return this.primaryKeys;
    }

    public SortedEntryBuilder() {
        this.labels = new ArrayList();
        this.secondaryKeys = new ArrayList();
        this.primaryKeys = new ArrayList();
    }

    /**
     * A linear scan finds the first entry with strictly larger keys, so equal keys go after
     * existing ones and keep insertion order. Example: with (1,5),(2,0), adding (1,7) passes index
     * 0 because 7 is not less than 5, then stops at index 1 because 1 < 2.
     */
    public final SortedEntryBuilder addSorted(String label, double primaryKey, double secondaryKey) {
        int index;
        for (index = 0; index < this.labels.size(); ++index) {
            double primary = (Double) this.primaryKeys.get(index);
            double secondary = (Double) this.secondaryKeys.get(index);
            if (primaryKey < primary || (primary == primaryKey && secondaryKey < secondary)) {
                break;
            }
        }
        this.labels.add(index, label);
        this.primaryKeys.add(index, primaryKey);
        this.secondaryKeys.add(index, secondaryKey);
        return this;
    }

    public final SortedEntries build() {
        return new SortedEntries(this);
    }
}
