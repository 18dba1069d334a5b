/*
 * Singleton that records when an activity-state monitor last switched from disabled to enabled,
 * and pushes that time to every active ad view session. init must run first: it registers the
 * monitor with a context, subscribes this object as its listener, starts it and seeds the enabled
 * flag from the monitor's current state, so later setEnabled calls can spot false-to-true
 * transitions.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.Collection;
import java.util.Date;

public final class ConsentTimestampTracker implements EnabledListener {
    private static final ConsentTimestampTracker INSTANCE = new ConsentTimestampTracker(new ActivityStateMonitor());
    private Date lastTime;
    private boolean initialized;
    private boolean enabled;
    private final ActivityStateMonitor provider;

    private ConsentTimestampTracker(ActivityStateMonitor provider) {
        this.provider = provider;
    }

    public static ConsentTimestampTracker getInstance() {
        return INSTANCE;
    }

    /**
     * Returns a clone so callers cannot alter the stored Date; null until the first false-to-true
     * transition.
     */
    public final Date getLastTime() {
        Date date;
        if (this.lastTime != null) {
            date = (Date) this.lastTime.clone();
        } else {
            date = null;
        }
        return date;
    }

    public final void init(@NonNull Context context) {
        if (!this.initialized) {
            ActivityStateMonitor monitor = this.provider;
            monitor.register(context);
            monitor.setListener(this);
            monitor.start();
            this.enabled = monitor.active;
            this.initialized = true;
        }
    }

    @Override
    public final void setEnabled(boolean enabled) {
        if (!this.enabled && enabled) {
            Date date = new Date();
            // The stamp only moves forward, so a clock that steps back leaves the earlier time in
            // place.
            if (this.lastTime == null || date.after(this.lastTime)) {
                this.lastTime = date;
                // Sessions are notified only after init, each with its own copy from getLastTime.
                if (this.initialized) {
                    for (AdViewSession session : (Collection<AdViewSession>) ActiveListenerRegistry.getInstance().getActiveListeners()) {
                        session.getSessionEvents().updateLastTime(getLastTime());
                    }
                }
            }
        }
        this.enabled = enabled;
    }
}
