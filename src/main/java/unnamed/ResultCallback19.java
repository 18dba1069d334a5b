/*
 * Callback that receives one non-null result of a Result2 subtype.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface ResultCallback19<R extends Result2> {
    void onResult(@NonNull R r);
}
