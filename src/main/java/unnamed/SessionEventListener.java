/*
 * Event listener whose onEvent refreshes the clock source from ServiceLocator4 and ignores the
 * map; the event source must be an AdWebView2 or the cast throws.
 */
package unnamed;

import java.util.Map;

final class SessionEventListener implements EventListener3 {
    @Override // unnamed.EventListener3
    public final void onEvent(Object obj, Map map) {
        AdWebView2 adWebView2 = (AdWebView2) obj;
        ServiceLocator4.getClockSource().refresh();
    }

    public SessionEventListener() {
    }
}
