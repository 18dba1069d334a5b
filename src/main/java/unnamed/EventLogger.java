/*
 * Wraps a target and forwards each event to its zze, stamped with the current time from the
 * settings holder.
 */
package unnamed;

public final class EventLogger {

    private final com.google.android.gms.internal.ads.qk target;

    EventLogger(com.google.android.gms.internal.ads.qk target) {
        this.target = target;
    }

    public final void logEvent(String str, String detail, int i) {
        this.target.zze(new LogEvent(ServiceLocator.getSettingsHolder().currentTimeMillis(), detail, str, i));
    }
}
