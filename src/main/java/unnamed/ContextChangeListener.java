/*
 * Callback contract for receiving a new, non-null Android Context.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

public interface ContextChangeListener {
    void onContextChanged(@NonNull Context context);
}
