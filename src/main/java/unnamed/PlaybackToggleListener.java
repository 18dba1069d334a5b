/*
 * Toggles an ad web view's loaded flag from event keys: "start" sets it and "stop" clears it. When
 * both keys are present, stop runs last, so the flag ends false.
 */
package unnamed;

import java.util.Map;

final class PlaybackToggleListener implements EventListener3 {
    @Override
    public final void handle(Object obj, Map map) {
        AdWebView2 adWebView = (AdWebView2) obj;
        if (map.containsKey("start")) {
            adWebView.setLoaded(true);
        }
        if (map.containsKey("stop")) {
            adWebView.setLoaded(false);
        }
    }

    public PlaybackToggleListener() {
    }
}
