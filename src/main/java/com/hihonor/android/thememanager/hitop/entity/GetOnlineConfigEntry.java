/*
 * Serializable Gson request body that names the config keys to fetch, along with a
 * personal-recommend flag and a sign value. Each field is written under its annotated JSON key,
 * and nothing here fills or validates the values.
 */
package com.hihonor.android.thememanager.hitop.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GetOnlineConfigEntry implements Serializable {

    @SerializedName("sign")
    private String sign;

    /**
     * Because this is a primitive int, it is always serialized, and as 0 when never set.
     */
    @SerializedName("personalRecommendFlag")
    private int personalRecommendFlag;

    @SerializedName("configKeys")
    private List<String> configKeys;

    public List<String> getConfigKeys() {
        return configKeys;
    }

    public int getPersonalRecommendFlag() {
        return personalRecommendFlag;
    }

    public String getSign() {
        return sign;
    }

    public void setConfigKeys(List<String> configKeys) {
        this.configKeys = configKeys;
    }

    public void setPersonalRecommendFlag(int personalRecommendFlag) {
        this.personalRecommendFlag = personalRecommendFlag;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
