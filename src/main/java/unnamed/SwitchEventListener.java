/*
 * OkHttp event listener with no overrides, plus a factory interface adding an onSwitch callback.
 */
package unnamed;

import okhttp3.EventListener;

public class SwitchEventListener extends EventListener {

    public interface SwitchListenerFactory extends EventListener.Factory {
        void onSwitch(boolean isOpen);
    }
}
