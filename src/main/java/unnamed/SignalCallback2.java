/*
 * Receives either a SignalRequest result or an error message, each possibly null.
 */
package unnamed;

import androidx.annotation.Nullable;

public interface SignalCallback2 {
    void setResult(@Nullable SignalRequest request);

    void setError(@Nullable String error);
}
