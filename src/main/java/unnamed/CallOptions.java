package unnamed;

import com.hihonor.android.thememanager.analytics.helper.AnalyticsEventReporter;

/**
 * A call posted for later; kind 28 is AnalyticsEventReporter's open event, reported once the
 * delay has passed (AnalyticsEventReporter.reportOpenEvent).
 */
public final class CallOptions implements Runnable {
    private final int kind;
    private final Object target;
    private final Object arg;

    public CallOptions(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public void run() {
        if (kind == 28) {
            AnalyticsEventReporter.reportOpenEvent((AnalyticsEventReporter) target, (AdReportInfo) arg);
        }
    }
}
