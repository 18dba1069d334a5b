/*
 * Passes the render_in_browser entry of an event map to the delegate as a boolean.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Map;

public final class RenderInBrowserListener implements MapCallback {

    private final Delegate delegate;

    public RenderInBrowserListener(Delegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onEvent(Map map) {
        String str = (String) map.get("render_in_browser");
        if (TextUtils.isEmpty(str)) {
            return;
        }
        try {
            // parseBoolean gives true only for true in any letter case; an exception from the
            // delegate is rethrown as an IllegalStateException.
            this.delegate.setRenderInBrowser(Boolean.parseBoolean(str));
        } catch (Exception e) {
            throw new IllegalStateException("Invalid render_in_browser state", e);
        }
    }
}
