/*
 * Relays Custom Tabs service connect and disconnect events to a TabSessionListener that is held
 * only weakly.
 */
package unnamed;

import android.content.ComponentName;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsServiceConnection;

import java.lang.ref.WeakReference;

public final class CustomTabsConnection extends CustomTabsServiceConnection {

    /**
     * A weak reference lets the listener be garbage collected while the service binding still
     * exists; once it is gone, both callbacks do nothing.
     */
    private final WeakReference listenerRef;

    public CustomTabsConnection(TabSessionListener queryCallback) {
        this.listenerRef = new WeakReference<>(queryCallback);
    }

    @Override
    public final void onCustomTabsServiceConnected(ComponentName componentName, CustomTabsClient client) {
        // Read the reference once into a local, so the null check and the call use the same
        // object.
        TabSessionListener queryCallback = (TabSessionListener) this.listenerRef.get();
        if (queryCallback != null) {
            queryCallback.onClientConnected(client);
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        TabSessionListener queryCallback = (TabSessionListener) this.listenerRef.get();
        if (queryCallback != null) {
            queryCallback.onClientDisconnected();
        }
    }
}
