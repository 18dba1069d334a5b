/*
 * Abstract accessor set in which each method returns one ad-related collaborator, so callers reach
 * the controller, broadcasters, module, settings and two SDK ads components through one object.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzepv;
import com.google.android.gms.internal.ads.zzeqb;

public abstract class AdComponents {
    public abstract AdController getAdController();

    public abstract AdEventBroadcaster getAdEventBroadcaster();

    public abstract AdModule getAdModule();

    public abstract AdSettings getAdSettings();

    public abstract AdListenerBroadcaster getAdListenerBroadcaster();

    public abstract zzeqb getPrimaryAdsComponent();

    public abstract zzepv getSecondaryAdsComponent();
}
