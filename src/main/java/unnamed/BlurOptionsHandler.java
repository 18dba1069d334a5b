/*
 * Handles an event that carries string options for an AdWebView2. transparentBackground and blur
 * count as on only when their value is exactly "1", so any other value or a missing key means off.
 * blurRadius is parsed as a float. The results go to the PlaybackSettings and to the view's
 * display mode.
 */
package unnamed;

import java.util.Map;

public final class BlurOptionsHandler implements EventListener3 {
    private final PlaybackSettings blurController;

    public BlurOptionsHandler(PlaybackSettings playbackSettings) {
        this.blurController = playbackSettings;
    }

    @Override
    public final void onEvent(Object webView, Map map) {
        AdWebView2 adWebView2 = (AdWebView2) webView;
        boolean equals = "1".equals(map.get("transparentBackground"));
        boolean equals2 = "1".equals(map.get("blur"));
        // A missing blurRadius, or one that fails to parse, leaves the radius at 0.
        float f = 0.0f;
        try {
            if (map.get("blurRadius") != null) {
                f = Float.parseFloat((String) map.get("blurRadius"));
            }
        } catch (NumberFormatException e) {
            int i = AdLog.DEFAULT_VALUE;
            Log2.warn("Fail to parse float", e);
        }
        this.blurController.setFlag(equals);
        this.blurController.setEnabledAndVolume(equals2, f);
        adWebView2.setDisplayMode(equals);
    }
}
