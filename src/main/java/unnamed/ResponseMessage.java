/*
 * Holds the ad collaborators taken from a service bundle and exposes them through getters. start
 * tracks and then dispatches this object, and lifecycle events trigger a render. reportImpressions
 * sends one report per event filter that lists type 1, but only when a flag is on and a reporter
 * is present.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.zzdbp;
import com.google.android.gms.internal.ads.zzgvm;

import java.util.Iterator;

public class ResponseMessage implements ModuleLifecycle {
    protected final ViewBinding adContext;
    protected final AdConfig5 adConfig;
    private final AdController adController;
    private final AdTracker adTracker;
    @Nullable
    private final AdOverlay adOverlay;
    private final zzdbp adSettings;
    private final AdSessionHolder adSession;
    private final AdEventDispatcher2 adEventDispatcher;
    private final AdRenderer adRenderer;
    private final SequenceCounter adFeedback;
    private final ImpressionReporter impressionReporter;

    protected ResponseMessage(ServiceBundle4 container) {
        // Each field is read once from the bundle and never reassigned; the bundle's getter names
        // differ from the field names.
        this.adContext = container.getConfig();
        this.adConfig = container.getStorage();
        this.adController = container.getNetworkClient();
        this.adTracker = container.getScheduler();
        this.adOverlay = container.getAdContext();
        this.adSettings = container.getSettings();
        this.adSession = container.getEventLogger();
        this.adEventDispatcher = container.getReporter();
        this.adRenderer = container.getTracker();
        this.adFeedback = container.getValidator();
        this.impressionReporter = container.getClock();
    }

    public void resetState() {
        // Clears the controller's target by passing null.
        this.adController.setTarget(null);
    }

    public void start() {
        // Tracking runs before the dispatcher receives this object.
        this.adTracker.track();
        this.adEventDispatcher.dispatch(this);
    }

    public final AdController getController() {
        return this.adController;
    }

    @Override
    public final void onLifecycleEvent() {
        this.adRenderer.render();
    }

    public final zzdbp getSettings() {
        return this.adSettings;
    }

    public final SequenceCounter getTracker() {
        return this.adFeedback;
    }

    @Nullable
    public final AdOverlay getOverlay() {
        return this.adOverlay;
    }

    public final AdSessionState getSession() {
        return this.adSession.getSessionState();
    }

    public final ViewBinding getContainer() {
        return this.adContext;
    }

    public final boolean isEnabled() {
        return this.adConfig.enabled;
    }

    // Reports once for every filter whose event types include type 1.
    public final void reportImpressions() {
        zzgvm eventFilters = this.adConfig.eventTypeFilters;
        // A null or empty filter list returns before the flag is read.
        if (eventFilters == null || eventFilters.isEmpty()) {
            return;
        }
        ImpressionReporter impressionReporter = this.impressionReporter;
        // The flag is cast to Boolean and unboxed, so a null flag value throws a
        // NullPointerException. Without a reporter, nothing is sent.
        if (impressionReporter != null
                && (Boolean) FlagRegistry.getInstance().getValue(ConfigKeys.REPORT_IMPRESSIONS)
                && !eventFilters.isEmpty()) {
            Iterator<EventTypeFilter> iterator = eventFilters.listIterator(0);
            while (iterator.hasNext()) {
                EventTypeFilter filter = iterator.next();
                int[] eventTypes = filter.eventTypes;
                for (int eventType : eventTypes) {
                    if (eventType == 1) {
                        // The time is read for each report, so each filter gets its own timestamp.
                        long currentTime = ServiceLocator4.getSettingsHolder().currentTimeMillis();
                        impressionReporter.report(filter.id, 1, currentTime);
                        // Stops scanning this filter after the first match: eventTypes {3, 1, 1}
                        // yields one report, and {2, 4} yields none.
                        break;
                    }
                }
            }
        }
    }
}
