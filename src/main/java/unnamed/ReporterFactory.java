package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out one HiAnalyticsReporter per service tag. A collect URL set later is passed on to every
 * reporter made so far and used for the next ones.
 */
public final class ReporterFactory {
    private static final Map<String, HiAnalyticsReporter> REPORTERS = new HashMap<>();
    private static String collectUrl = "";

    private ReporterFactory() {
    }

    public static synchronized HiAnalyticsReporter obtain(Context context, String serviceTag) {
        HiAnalyticsReporter reporter = REPORTERS.get(serviceTag);
        if (reporter == null) {
            reporter = new HiAnalyticsReporter(context, serviceTag, collectUrl);
            REPORTERS.put(serviceTag, reporter);
        }
        return reporter;
    }

    public static synchronized void updateCollectUrl(String url) {
        collectUrl = url;
        for (HiAnalyticsReporter reporter : REPORTERS.values()) {
            reporter.updateCollectUrl(url);
        }
    }
}
