/*
 * Holds a list of Feature objects that Gson reads and writes under the JSON key "data". The
 * no-argument constructor leaves the list null until setData or setFeatures fills it.
 */
package com.hihonor.mcs.intelligence.visionkit.data.imagelabel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InputFeature {
    @SerializedName(value = "data")
    private List<Feature> features;

    public InputFeature(List<Feature> list) {
        this.features = list;
    }

    public InputFeature() {
        this.features = null;
    }

    public List<Feature> getData() {
        return features;
    }

    public void setData(List<Feature> list) {
        features = list;
    }

    /**
     * Takes over the other object's list reference, so later changes through either object show in
     * both.
     */
    public void setFeatures(InputFeature feature) {
        this.setData(feature.getData());
    }
}
