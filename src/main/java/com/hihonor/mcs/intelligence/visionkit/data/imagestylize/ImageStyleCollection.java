/*
 * Wraps the list of image style categories for a style query, and turns the Bundle returned by a
 * call into a VisionResult holding such a collection.
 */
package com.hihonor.mcs.intelligence.visionkit.data.imagestylize;

import android.os.Bundle;

import com.hihonor.mcs.intelligence.visionkit.data.VisionResult;

import java.util.ArrayList;

import unnamed.CommonHelper;

public class ImageStyleCollection {
    private static final String TAG = "ImageStyleCollection";
    private ArrayList<ImageStyleCategory> category;

    /**
     * Builds a fresh collection and leaves this one unchanged; a missing, null or empty
     * "imageStyleDescriptResult" list yields the CommonHelper error result with code 101,
     * otherwise the result carries code 0.
     */
    public VisionResult<ImageStyleCollection> convertToVisionResult(Bundle data) {
        ArrayList<ImageStyleCategory> category =
                data.getParcelableArrayList("imageStyleDescriptResult");
        if (category == null || category.isEmpty()) {
            return CommonHelper.errorResult(TAG, "image style category is empty",
                    101, null);
        }

        ImageStyleCollection result = new ImageStyleCollection();
        result.setCategory(category);

        return new VisionResult<>(0, result);
    }

    public ArrayList<ImageStyleCategory> getCategory() {
        return category;
    }

    public void setCategory(ArrayList<ImageStyleCategory> category) {
        this.category = category;
    }
}
