/*
 * Tracks views and forwards their view events to the registered listeners. startTracking creates
 * at most one Callback11 per view and subscribes this object to it. The tracker then either starts
 * at once or is given a delay from the third store. Every event reaching onEvent is wrapped and
 * sent to the listeners, and stopTracking undoes the subscription. All three methods synchronize
 * on this object, so the map is never changed concurrently.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import java.util.Set;
import java.util.WeakHashMap;

public final class ImpressionTracker extends ListenerSet2 implements Callback9 {

    /**
     * Weak keys let a view's entry be dropped once the view itself is no longer reachable
     * elsewhere.
     */
    private final WeakHashMap viewTrackers = new WeakHashMap(1);
    private final Context context;
    private final AdConfig5 config;

    public ImpressionTracker(Context context, Set listeners, AdConfig5 config) {
        super(listeners);
        this.context = context;
        this.config = config;
    }

    public final synchronized void startTracking(View view) {
        WeakHashMap viewTrackers = this.viewTrackers;
        Callback11 tracker = (Callback11) viewTrackers.get(view);
        if (tracker == null) {
            Context context = this.context;
            tracker = new Callback11(context, view);
            tracker.addListener(this);
            viewTrackers.put(view, tracker);
        }
        AdConfig5 config = this.config;
        // The configured delay applies only when both config.enabled and the delay flag are true.
        // Otherwise tracking starts immediately.
        if ((!config.enabled || !((Boolean) ServiceRegistry.getThirdStore().get(ConfigKeys.delayEnabledKey)).booleanValue())) {
            tracker.startNow();
        } else {
            tracker.setDelay(((Long) ServiceRegistry.getThirdStore().get(ConfigKeys.delayKey)).longValue());
        }
    }

    public final synchronized void stopTracking(View view) {
        WeakHashMap viewTrackers = this.viewTrackers;
        // Untracked views are ignored, so calling this twice or before startTracking is harmless.
        if (viewTrackers.containsKey(view)) {
            ((Callback11) viewTrackers.get(view)).removeListener(this);
            viewTrackers.remove(view);
        }
    }

    @Override
    public final synchronized void onEvent(ViewEvent2 event) {
        notifyListeners(new ViewEventNotifier(event));
    }
}
