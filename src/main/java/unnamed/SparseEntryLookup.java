package unnamed;

import android.util.SparseArray;

import androidx.annotation.Nullable;

/**
 * Pairs direct SparseArray access with a keyed lookup that can return null.
 */
public interface SparseEntryLookup {

    // Return the underlying SparseArray.
    SparseArray getSparseArray();

    // Look up the entry for the given id; may return null.
    @Nullable LoadCallback2 lookupEntry(int predicate, LookupParams obj);
}
