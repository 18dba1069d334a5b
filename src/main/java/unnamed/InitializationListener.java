/*
 * Single-method callback that receives a non-null InitializationStatus when initialization
 * completes.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface InitializationListener {
    void onInitializationComplete(@NonNull InitializationStatus status);
}
