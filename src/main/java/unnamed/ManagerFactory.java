/*
 * Static factory that builds an AdManager from ten dependencies, passed through in order;
 * adWebView2 may be null. The Provider2 get method throws NullPointerException on every call, so
 * AdManager instances come from create.
 */
package unnamed;

import android.content.Context;

import javax.annotation.Nullable;

public final class ManagerFactory implements Provider2 {

    @Override
    public final Object get() {
        throw null;
    }

    public static AdManager create(ServiceBundle4 serviceBundle4, Context context, @Nullable AdWebView2 adWebView2, GivenEventDispatcher givenEventDispatcher, AdOverlayLauncher adOverlayLauncher, OneShotCallback oneShotCallback, AdRequestContext requestContext, AdEvent adEvent, AdEventTracker eventTracker, Listener listener) {
        return new AdManager(serviceBundle4, context, adWebView2, givenEventDispatcher, adOverlayLauncher, oneShotCallback, requestContext, adEvent, eventTracker, listener);
    }
}
