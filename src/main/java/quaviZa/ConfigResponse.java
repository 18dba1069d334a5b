/*
 * Gson model for the config response payload. The JSON array "list" becomes configList, which
 * stays null when the key is absent; toString is used by the debug logging.
 */
package quaviZa;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * List<KeyValueEntry>
 *
 */
public final class ConfigResponse {
    @SerializedName("list")
    private final List<KeyValueEntry> configList;

    public ConfigResponse(List<KeyValueEntry> configInfoList) {
        this.configList = configInfoList;
    }

    public List<KeyValueEntry> getConfigList() {
        return this.configList;
    }

    @Override
    public String toString() {
        return "ConfigResponseInfo{" + "configList=" + this.configList + '}';
    }
}
