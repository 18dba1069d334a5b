/*
 * Holds the list of AdUnitValidData sent as a request body, serialized by JsonUtils, with a lazily
 * built JSON string kept in a field that is left out of serialization. getJsonCache builds the
 * string on first use and returns that same string on later calls.
 */
package com.hihonor.adsdk.base.net.request;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.hihonor.adsdk.aptprocess.GsonTypeAdapter;
import com.hihonor.adsdk.base.util.JsonUtils;

import java.util.List;

@Keep
@GsonTypeAdapter
public class AdsValidRequestBody {

    /**
     * valid adUnitIds.
     */
    @Expose
    @SerializedName("adUnitIds")
    @Keep
    private List<AdUnitValidData> adUnitIds;

    /**
     * Both Expose flags are false, so when Gson honours Expose annotations this field never enters
     * or leaves the JSON and the cache cannot serialize itself.
     */
    @Expose(serialize = false, deserialize = false)
    private String jsonCache;

    /**
     * Obtain AdUnitValidData.
     *
     * @return AdUnitValidData.
     */
    public List<AdUnitValidData> getAdUnitIds() {
        return adUnitIds;
    }

    /**
     * getJsonCache.
     * @return String.
    */
    public String getJsonCache() {
        // TextUtils.isEmpty is true for null or "", so the first call builds the string; if toJson
        // ever yields "", it is rebuilt on every call.
        if (TextUtils.isEmpty(jsonCache)) {
            jsonCache = toJson();
        }
        return jsonCache;
    }

    /**
     * setAdUnitIds.
     * @param adUnitIds List.
    */
    public void setAdUnitIds(List<AdUnitValidData> adUnitIds) {
        this.adUnitIds = adUnitIds;
    }

    /**
     * toJson.
     * @return String.
    */
    public String toJson() {
        return JsonUtils.toJson(this);
    }

}
