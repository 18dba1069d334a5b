/*
 * Exposes the k, t and j flags and the slot of a wrapped AdConfig5 through getters, while getJson,
 * isAllowed and getEmptyText return the fixed values null, false and an empty string.
 */
package unnamed;

import org.json.JSONObject;

public class AdConfigHolder {
    protected final AdConfig5 config;

    /**
     * The config is not null-checked, so a null config makes the flag and slot getters throw
     * NullPointerException.
     */
    public AdConfigHolder(AdConfig5 config) {
        this.config = config;
    }

    public JSONObject getJson() {
        return null;
    }

    public boolean isAllowed() {
        return false;
    }

    public boolean isKEnabled() {
        return this.config.kEnabled;
    }

    public boolean isTEnabled() {
        return this.config.tEnabled;
    }

    public boolean isJEnabled() {
        return this.config.jEnabled;
    }

    public String getEmptyText() {
        return "";
    }

    public AdSlot2 getSlot() {
        return this.config.slot;
    }
}
