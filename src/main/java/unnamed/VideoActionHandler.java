/*
 * Reads the "action" entry of a video message and passes the "src" entry to the controller when
 * the action is "src". A missing action or missing src only logs a warning.
 */
package unnamed;

import java.util.Map;

public final class VideoActionHandler implements EventListener3 {
    private final StringCallback2 videoController;

    public VideoActionHandler(StringCallback2 videoController) {
        this.videoController = videoController;
    }

    @Override
    public final void onEvent(Object o, Map map) {
        AdWebView webView = (AdWebView) o;
        String action = (String) map.get("action");
        String ACTION_SRC = "src";
        if (action == null) {
            int level = AdLog.DEFAULT_VALUE;
            Log2.warn("Action missing from video GMSG.");
        } else {
            // Any other action is ignored without a log.
            if (action.equals(ACTION_SRC)) {
                String src = (String) map.get(ACTION_SRC);
                if (src == null) {
                    int level = AdLog.DEFAULT_VALUE;
                    Log2.warn("src missing from video GMSG.");
                } else {
                    this.videoController.onValue(src);
                }
            }
        }
    }
}
