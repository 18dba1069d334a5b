/*
 * Abstract component that adds accessors for an overlay host, an event sink, a request store and
 * an action handler to AdComponents.
 */
package unnamed;

public abstract class ServiceComponents extends AdComponents {
    public abstract AdOverlayHost getConfigProvider();

    public abstract EventSink getEventSink();

    public abstract RequestStore getRequestStore();

    public abstract ActionHandler getTaskScheduler();
}
