/*
 * Abstract component set that extends AdComponents with getters for the objects an ad service
 * uses. Subclasses supply each instance, such as the EventSink, RequestParams, zzepu and zzepa.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzepa;
import com.google.android.gms.internal.ads.zzepu;

public abstract class AdServiceComponents extends AdComponents {
    public abstract zzepu getChannelInfo();

    public abstract EventSink getEventLogger();

    public abstract RequestParams getRequestParams();

    public abstract zzepa getSignalProvider();

    public abstract ListenerBroadcaster getAdConfig();

    public abstract ActionHandler getAdInfo();

    public abstract AdOverlayHost getAdSlot();

    public abstract AppSettings getAdLoader();
}
