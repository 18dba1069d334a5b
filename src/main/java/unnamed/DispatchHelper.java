package unnamed;

import com.hihonor.adsdk.oversea.base.agg.ErrorFormatter;
import com.hihonor.adsdk.oversea.base.api.ExceptionFormatter;
import com.hihonor.hianalytics.util.SystemUtils;

/**
 * One class implements several callback interfaces. The kind selects the behaviour in each one, so
 * an instance is only valid for the kinds its creator expects. The tree builds it as the bandwidth
 * listener (kind 9); the other callbacks, and the statics that call library internals, stand in
 * DispatchHelperOtherCases.
 */
public final class DispatchHelper implements com.google.android.exoplayer2.upstream.BandwidthMeter.EventListener {
    public final int kind;

    public DispatchHelper(int i) {
        this.kind = i;
    }

    /**
     * Builds a message from the prefix and the exception.
     */
    public static String describeException(String prefix, Exception exc) {
        StringBuilder sb = new StringBuilder(prefix);
        return ExceptionFormatter.formatException(exc, sb);
    }

    public static String describeThrowable(String prefix, Throwable th) {
        return ErrorFormatter.formatThrowable(th, new StringBuilder(prefix));
    }

    public static String appendDesensitized(Throwable th, StringBuilder sb) {
        sb.append(SystemUtils.getDesensitizedException(th));
        return sb.toString();
    }

    public static void logThrowable(Throwable th, StringBuilder sb, com.networkbench.agent.impl.logging.e logger) {
        // A throwable with no message appends "null".
        sb.append(th.getMessage());
        logger.d(sb.toString());
    }

    public static String concatException(String prefix, Throwable exc) {
        // Uses the exception's toString(); a null exception yields the prefix followed by "null".
        return prefix + exc;
    }

    @Override // BandwidthMeter.EventListener
    public final void onBandwidthSample(int elapsed, long bytes, long bitrate) {
        com.hihonor.adsdk.common.video.cache.source.CachedVideoSourceFactory.logTransfer(elapsed, bytes, bitrate);
    }
}
