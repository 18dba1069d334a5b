/*
 * Wraps a sparse int-to-boolean map and gives value equality, lookup by key, and bounds-checked
 * access to keys by position.
 */
package unnamed;

import android.util.SparseBooleanArray;

import androidx.annotation.Nullable;

import com.google.common.base.Preconditions;

public final class SparseBoolSet {
    private final SparseBooleanArray flags;

    SparseBoolSet(SparseBooleanArray sparseBooleanArray) {
        this.flags = sparseBooleanArray;
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        SparseBoolSet sparseBoolSet;
        // Both equality and the hash delegate to the wrapped map, which keeps them consistent for
        // use in hashed collections.
        return this == obj || ((obj instanceof SparseBoolSet) && (sparseBoolSet = (SparseBoolSet) obj) != null && this.flags.equals(sparseBoolSet.flags));
    }

    @Override
    public final int hashCode() {
        return this.flags.hashCode();
    }

    public final boolean isSelected(int i) {
        // A key with no entry reads as false.
        return this.flags.get(i);
    }

    public final int size() {
        return this.flags.size();
    }

    public final int getKeyAt(int index) {
        SparseBooleanArray sparseBooleanArray = this.flags;
        // Throws IndexOutOfBoundsException unless 0 <= index < size. For example, with 3 entries
        // index 3 fails here instead of reaching keyAt.
        Preconditions.checkElementIndex(index, sparseBooleanArray.size(), "index");
        return sparseBooleanArray.keyAt(index);
    }
}
