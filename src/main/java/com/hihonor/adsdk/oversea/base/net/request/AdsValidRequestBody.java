/*
 * Builds a validity request body from per-unit data and turns it into JSON through JsonUtils,
 * caching the string after the first getJsonCache call.
 */
package com.hihonor.adsdk.oversea.base.net.request;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.hihonor.adsdk.oversea.aptprocess.GsonTypeAdapter;
import com.hihonor.adsdk.oversea.base.utils.JsonUtils;

import java.util.List;

@GsonTypeAdapter
@Keep
public class AdsValidRequestBody {

    @Expose
    @SerializedName(value = "adUnitIds")
    @Keep
    private List<AdUnitValidData> adUnitIds;

    @Expose(serialize = false, deserialize = false)
    private String jsonCache;

    public List<AdUnitValidData> getAdUnitIds() {
        return adUnitIds;
    }

    public String getJsonCache() {
        // The cache is filled only when empty, so a setAdUnitIds call after the first fill leaves
        // the old JSON in place. An empty toJson result is recomputed on every call.
        if (TextUtils.isEmpty(jsonCache)) {
            jsonCache = toJson();
        }
        return jsonCache;
    }

    public void setAdUnitIds(
            List<AdUnitValidData> adUnitIds) {
        this.adUnitIds = adUnitIds;
    }

    public String toJson() {
        return JsonUtils.toJson(this);
    }
}
