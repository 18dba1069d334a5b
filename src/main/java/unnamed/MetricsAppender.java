/*
 * Hook that adds data for one OkHttp Call to an HttpMetrics record.
 */
package unnamed;

import androidx.annotation.NonNull;

import okhttp3.Call;

public interface MetricsAppender {
    void appendMetrics(@NonNull Call call, @NonNull HttpMetrics httpMetrics);
}
