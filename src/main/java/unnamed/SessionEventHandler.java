package unnamed;

import java.util.Map;

final class SessionEventHandler implements EventListener3 {
    @Override
    public final void handleEvent(Object o, Map map) {
        // the cast checks the type of the event source
        AdWebView2 adWebView2 = (AdWebView2) o;
        // Every event refreshes the clock source; the map is never read.
        ServiceLocator4.getClockSource().refresh();
    }

    public SessionEventHandler() {}
}
