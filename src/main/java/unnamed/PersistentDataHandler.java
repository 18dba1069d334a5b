/*
 * Takes persistentData from an incoming map and passes it to the ConfigSource given at
 * construction. The event object is ignored, and a null map or a missing or empty value leaves the
 * source untouched.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Map;

public final class PersistentDataHandler implements EventListener3 {
    private final ConfigSource inspectorManager;

    public PersistentDataHandler(ConfigSource configSource) {
        Preconditions3.checkNotNull(configSource, "The Inspector Manager must not be null");
        this.inspectorManager = configSource;
    }

    @Override
    public final void handle(Object obj, Map map) {
        if (map == null || !map.containsKey("persistentData") || TextUtils.isEmpty((CharSequence) map.get("persistentData"))) {
            return;
        }
        this.inspectorManager.updatePersistentData((String) map.get("persistentData"));
    }
}
