/*
 * Records one request's metrics into a MetricsHolder. recordStart stamps the URL and start times,
 * and the byte setters fill in the counts. finishTiming or recordFailure stamps the end times;
 * recordFailure also keeps the exception. The normal clock and the real-time clock are both
 * stamped at each point.
 */
package unnamed;

public class RequestMetricsRecorder {
    private MetricsHolder requestInfo;

    public RequestMetricsRecorder() {
        this.requestInfo = new MetricsHolder();
    }

    final void finishTiming() {
        MetricsHolder metricsHolder = this.requestInfo;
        metricsHolder.getMetricsTime().setCallEndTime();
        metricsHolder.getMetricsRealTime().setCallEndTime();
    }

    /**
     * Returns the live holder, not a copy, so later recorder calls change what callers see.
     */
    public RequestFinishedInfo getRequestFinishedInfo() {
        return this.requestInfo;
    }

    final void recordFailure(Exception metricsException) {
        MetricsHolder metricsHolder = this.requestInfo;
        metricsHolder.setException(metricsException);
        metricsHolder.getMetricsTime().setCallEndTime();
        metricsHolder.getMetricsRealTime().setCallEndTime();
    }

    final void recordStart(String url) {
        MetricsHolder metricsHolder = this.requestInfo;
        metricsHolder.setUrl(url);
        metricsHolder.getMetricsTime().setCallStartTime();
        metricsHolder.getMetricsRealTime().setCallStartTime();
    }

    final void setRequestBytes(long requestByteCount) {
        this.requestInfo.getMetrics().setRequestByteCount(requestByteCount);
    }

    final void setResponseBytes(long responseByteCount) {
        this.requestInfo.getMetrics().setResponseByteCount(responseByteCount);
    }
}
