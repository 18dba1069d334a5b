/*
 * Immutable pairing of a raw JSONObject with its ParsedConfig. Both are read only through
 * package-private getters, so classes outside this package cannot reach them.
 */
package unnamed;

import org.json.JSONObject;

public final class JsonConfigHolder {

    private final JSONObject json;

    private final ParsedConfig config;

    public JsonConfigHolder(JSONObject json, ParsedConfig config) {
        this.json = json;
        this.config = config;
    }

    final JSONObject getJson() {
        return json;
    }

    final ParsedConfig getConfig() {
        return config;
    }
}
