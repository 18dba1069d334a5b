/*
 * Callback that receives a non-null HttpMetrics object once metrics are obtained.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface MetricsListener {
    void onMetricsObtained(@NonNull HttpMetrics metrics);
}
