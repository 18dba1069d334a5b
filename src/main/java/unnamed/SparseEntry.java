/*
 * Holds final start, end and SparseArray fields; the constructor's first int argument is not
 * stored.
 */
package unnamed;

import android.util.SparseArray;

final class SparseEntry {
    public final int start;
    public final int end;
    public final SparseArray values;

    public SparseEntry(int i, int start, int end, SparseArray values) {
        this.start = start;
        this.end = end;
        this.values = values;
    }
}
