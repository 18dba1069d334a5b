/*
 * Holds a list of floats that Gson reads and writes under the JSON key "data". The no-argument
 * constructor leaves the list null.
 */
package com.hihonor.mcs.intelligence.visionkit.data.imagelabel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Feature {
    @SerializedName(value = "data")
    private List<Float> mList;

    public Feature(List<Float> list) {
        this.mList = list;
    }

    public Feature() {
        this.mList = null;
    }

    public List<Float> getData() {
        return mList;
    }

    public void setData(List<Float> list) {
        mList = list;
    }

    /**
     * Shares the other Feature's list reference instead of copying its elements. A null argument
     * throws NullPointerException.
     */
    public void setFeatures(Feature feature) {
        this.setData(feature.getData());
    }
}
