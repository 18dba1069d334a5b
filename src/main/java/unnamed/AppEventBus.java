package unnamed;

import org.greenrobot.eventbus.EventBus;

/**
 * The app-wide event bus: the default greenrobot EventBus, whose @Subscribe methods the
 * registered screens declare.
 */
public final class AppEventBus {
    private AppEventBus() {
    }

    public static EventBus getDefault() {
        return EventBus.getDefault();
    }
}
