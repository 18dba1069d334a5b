package unnamed;

import com.hihonor.framework.network.grs.GrsBaseInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Which request URLs GrsStrategy rewrites: each binding names a URL prefix and the GRS service and
 * key whose address replaces it. From JSON: {"appName": .., "bindingConfigs": [{"url", "serverName",
 * "key", "countryCode"}]}.
 */
public class GrsConfig {

    private String appName;

    private final List<GrsBindingConfig> bindingConfigs = new ArrayList<>();

    public GrsConfig() {
    }

    public GrsConfig(JSONObject json) {
        if (json == null) {
            return;
        }
        appName = json.optString("appName", null);
        JSONArray array = json.optJSONArray("bindingConfigs");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                GrsBindingConfig binding = new GrsBindingConfig(item.optString("url"),
                        item.optString("serverName"), item.optString("key"), null);
                binding.countryCode = item.optString("countryCode", null);
                bindingConfigs.add(binding);
            }
        }
    }

    public GrsConfig addBindingConfig(String url, String serverName, String key, GrsBaseInfo grsBaseInfo) {
        bindingConfigs.add(new GrsBindingConfig(url, serverName, key, grsBaseInfo));
        return this;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public List<GrsBindingConfig> getBindingConfigs() {
        return bindingConfigs;
    }

    public static class GrsBindingConfig {
        private final String url;

        private final String serverName;

        private final String key;

        private final GrsBaseInfo grsBaseInfo;

        private String countryCode;

        public GrsBindingConfig(String url, String serverName, String key, GrsBaseInfo grsBaseInfo) {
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

        public GrsBaseInfo getGrsBaseInfo() {
            return grsBaseInfo;
        }

        /**
         * Used when no GrsBaseInfo is given; empty means the device's issue country.
         */
        public String getCountryCode() {
            return countryCode;
        }
    }
}
