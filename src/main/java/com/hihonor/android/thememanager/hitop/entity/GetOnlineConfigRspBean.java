package com.hihonor.android.thememanager.hitop.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Online config response: one entry for each key that GetOnlineConfigEntry.configKeys asked for
 * (for example "bottom_tab_config"), its value a JSON text that the caller parses.
 */
public class GetOnlineConfigRspBean extends BaseResponse {

    @SerializedName("list")
    private List<OnlineConfig> list;

    public List<OnlineConfig> getList() {
        return list;
    }

    public void setList(List<OnlineConfig> list) {
        this.list = list;
    }

    public static class OnlineConfig {

        @SerializedName(value = "configKey", alternate = {"key"})
        private String key;

        @SerializedName(value = "configValue", alternate = {"value"})
        private String value;

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
