package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.framework.network.grs.GrsBaseInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * GRS settings of the network kit: which base URLs the GRS strategy replaces, and under which GRS
 * service name and key the replacement is looked up. From code (addBindingConfig) or from the
 * strategy's JSON configuration: {"appName": ..., "bindings": [{"url", "serverName", "key",
 * "countryCode"}, ...]}.
 */
public class GrsConfig {
    private String appName;
    private final List<GrsBindingConfig> bindingConfigs = new ArrayList<>();

    public GrsConfig() {
    }

    public GrsConfig(@Nullable JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        appName = jsonObject.optString("appName", null);
        JSONArray bindings = jsonObject.optJSONArray("bindings");
        if (bindings == null) {
            return;
        }
        for (int i = 0; i < bindings.length(); i++) {
            JSONObject item = bindings.optJSONObject(i);
            if (item == null || item.optString("url").isEmpty()) {
                continue;
            }
            GrsBindingConfig config = new GrsBindingConfig(item.optString("url"), item.optString("serverName"),
                item.optString("key"), null);
            config.countryCode = item.optString("countryCode", null);
            bindingConfigs.add(config);
        }
    }

    /**
     * Binds a base URL to the GRS service name and key whose address replaces it.
     */
    public GrsConfig addBindingConfig(@NonNull String url, @NonNull String serverName, @NonNull String key,
        @Nullable GrsBaseInfo grsBaseInfo) {
        bindingConfigs.add(new GrsBindingConfig(url, serverName, key, grsBaseInfo));
        return this;
    }

    public String getAppName() {
        return appName;
    }

    public List<GrsBindingConfig> getBindingConfigs() {
        return bindingConfigs;
    }

    /**
     * One base URL and the GRS service name and key it is looked up under.
     */
    public static class GrsBindingConfig {
        private final String url;
        private final String serverName;
        private final String key;
        private final GrsBaseInfo grsBaseInfo;
        private String countryCode;

        GrsBindingConfig(String url, String serverName, String key, GrsBaseInfo grsBaseInfo) {
            this.url = url;
            this.serverName = serverName;
            this.key = key;
            this.grsBaseInfo = grsBaseInfo;
        }

        public String getUrl() {
            return url;
        }

        public String getServerName() {
            return serverName;
        }

        public String getKey() {
            return key;
        }

        @Nullable
        public GrsBaseInfo getGrsBaseInfo() {
            return grsBaseInfo;
        }

        @Nullable
        public String getCountryCode() {
            return countryCode;
        }
    }
}
