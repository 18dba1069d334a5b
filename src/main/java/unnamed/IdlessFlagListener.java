/*
 * Reads the "gad_idless" entry of a parameter map, stores it as the settings' debug flag, and
 * calls the idless handler with the stored context when it is true.
 */
package unnamed;

import android.content.Context;

import java.util.Map;

public final class IdlessFlagListener implements MapCallback {
    private final Context context;
    private final SettingsStore settings = ServiceLocator4.services().settings();

    public IdlessFlagListener(Context context) {
        this.context = context;
    }

    @Override
    public final void handleParams(Map map) {
        // An empty map or a missing key leaves the settings untouched.
        if (map.isEmpty()) {
            return;
        }
        String str = (String) map.get("gad_idless");
        if (str == null) {
            return;
        }
        // parseBoolean gives true only for "true" in any case, so other text such as "1" turns the
        // flag off.
        boolean parseBoolean = Boolean.parseBoolean(str);
        this.settings.setDebugMode(parseBoolean);
        if (parseBoolean) {
            IdlessContextHandler.onIdlessEnabled(this.context);
        }
    }
}
