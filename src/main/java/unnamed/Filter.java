/*
 * Single-method predicate that tells whether a non-null item passes.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.google.android.gms.common.annotation.KeepForSdk;

@KeepForSdk
public interface Filter<T> {
    @KeepForSdk
    boolean apply(@NonNull T t);
}
