/*
 * Collects value tables keyed by their first key, keeping insertion order and the first table seen
 * for each key. It then concatenates every collected table, column by column, into one table.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

public final class TableMerger {
    private final LinkedHashMap entries = new LinkedHashMap();

    public final void addEntry(ValueTable table) {
        long[] keys = table.keys;
        // A table with no keys is ignored. A table whose first key is already present is dropped,
        // so adding tables starting with keys 5, 7 and 5 keeps two.
        if (keys.length > 0) {
            LinkedHashMap map = this.entries;
            if (map.containsKey(Long.valueOf(keys[0]))) {
                return;
            }
            map.put(Long.valueOf(keys[0]), table);
        }
    }

    public final ValueTable merge() {
        ArrayList intArrays = new ArrayList();
        ArrayList firstArrays = new ArrayList();
        ArrayList secondArrays = new ArrayList();
        ArrayList keyArrays = new ArrayList();
        Iterator it = this.entries.values().iterator();
        while (it.hasNext()) {
            ValueTable table = (ValueTable) it.next();
            intArrays.add(table.intValues);
            firstArrays.add(table.firstValues);
            secondArrays.add(table.secondValues);
            keyArrays.add(table.keys);
        }
        int[][] groups = (int[][]) intArrays.toArray(new int[intArrays.size()][]);
        long total = 0;
        for (int[] group : groups) {
            total += group.length;
        }
        // The length sum is kept as a long and compared against its int cast, so a total beyond
        // the int range fails the check instead of wrapping.
        int size = (int) total;
        ArgumentChecks.checkArgument(total == ((long) size), "the total number of elements (%s) in the arrays must fit in an int", total);
        int[] merged = new int[size];
        int offset = 0;
        for (int[] group : groups) {
            int length = group.length;
            System.arraycopy(group, 0, merged, offset, length);
            offset += length;
        }
        // All four columns are joined in the same map order, so positions stay aligned across
        // columns whenever each input table's columns are aligned.
        return new ValueTable(merged, LongArrays.concat((long[][]) firstArrays.toArray(new long[firstArrays.size()][])), LongArrays.concat((long[][]) secondArrays.toArray(new long[secondArrays.size()][])), LongArrays.concat((long[][]) keyArrays.toArray(new long[keyArrays.size()][])));
    }
}
