/*
 * Holds image-label output: a list of label entries, a list of category entries and an optional
 * image feature vector. convertToVisionResult is the entry point. It reads the result code from an
 * incoming Bundle and, depending on a flag, builds a temporary LabelResult either by parsing a
 * JSON string with Gson or by unpacking a nested Bundle through fromBundle. setDetectResult then
 * copies the non-empty parts of that temporary result into this instance, which is returned with
 * the code. convertToBundle writes the layout that fromBundle reads. Parts that are absent or
 * empty stay null throughout.
 */
package com.hihonor.mcs.intelligence.visionkit.data.imagelabel;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.hihonor.mcs.intelligence.visionkit.data.IDataProcessor;
import com.hihonor.mcs.intelligence.visionkit.data.VisionResult;
import com.hihonor.mcs.intelligence.visionkit.log.VisionLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Label result
 */
public class LabelResult implements IDataProcessor<LabelResult> {
    /**
     * Log tag used with VisionLog.
     */
    private static final String TAG = "LabelResult";

    /**
     * The serialized names are the JSON keys Gson uses when the result arrives as a string. All
     * three fields stay null until filled.
     */
    @SerializedName("labelContent")
    private List<LabelDetectInfo> mLabelContents = null;

    @SerializedName("category")
    private List<LabelDetectInfo> mCategorys = null;

    @SerializedName("imageFeature")
    private List<Float> mImageFeature = null;

    public LabelResult() {
    }

    /**
     * Builds new LabelDetectInfo objects instead of reusing the source entries, so later changes
     * to the temporary result do not reach this one. It replaces the current list rather than
     * appending to it.
     */
    private void addCategories(LabelResult labelResult) {
        List<LabelDetectInfo> labelDetectInfoList = new ArrayList<>();
        for (LabelDetectInfo labelDetectInfo : labelResult.getCategories()) {
            LabelDetectInfo detectInfo = new LabelDetectInfo();
            detectInfo.setConfidence(labelDetectInfo.getConfidence());
            detectInfo.setIdentification(labelDetectInfo.getIdentification());
            labelDetectInfoList.add(detectInfo);
        }
        this.mCategorys = labelDetectInfoList;
    }

    /**
     * Copies the list itself but not its elements. Sharing elements is harmless here because Float
     * values cannot change.
     */
    private void addImageFeature(LabelResult labelResult) {
        this.mImageFeature = new ArrayList<>(labelResult.getImageFeature());
    }

    /**
     * Same copy as addCategories, applied to the label entries, and it also replaces any earlier
     * list.
     */
    private void addLabels(LabelResult labelResult) {
        List<LabelDetectInfo> labelDetectInfoList = new ArrayList<>();
        for (LabelDetectInfo labelDetectInfo : labelResult.getLabelContent()) {
            LabelDetectInfo detectInfo = new LabelDetectInfo();
            detectInfo.setConfidence(labelDetectInfo.getConfidence());
            detectInfo.setIdentification(labelDetectInfo.getIdentification());
            labelDetectInfoList.add(detectInfo);
        }
        this.mLabelContents = labelDetectInfoList;
    }

    /**
     * Reads the three parts under their own keys. A missing or empty part leaves the matching
     * field null rather than an empty list.
     */
    @Nullable
    public static LabelResult fromBundle(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        LabelResult result = new LabelResult();
        ArrayList<Parcelable> detectInfoList = bundle.getParcelableArrayList(
                "label_bundle_key_result_category");
        if (detectInfoList != null && !detectInfoList.isEmpty()) {
            List<LabelDetectInfo> categoryList = new ArrayList<>();
            for (Parcelable parcelable : detectInfoList) {
                LabelDetectInfo detectInfo =
                        LabelDetectInfo.fromBundle((parcelable instanceof Bundle) ? (Bundle) parcelable : null);
                if (detectInfo != null) {
                    categoryList.add(detectInfo);
                }
            }
            result.setCategories(categoryList);
        }
        ArrayList<Parcelable> labelContentList = bundle.getParcelableArrayList(
                "label_bundle_key_result_labelcontent");
        if (labelContentList != null && !labelContentList.isEmpty()) {
            List<LabelDetectInfo> labeList = new ArrayList<>();
            for (Parcelable parcelable : labelContentList) {
                LabelDetectInfo detectInfo =
                        LabelDetectInfo.fromBundle((parcelable instanceof Bundle) ? (Bundle) parcelable : null);
                if (detectInfo != null) {
                    labeList.add(detectInfo);
                }
            }
            result.setLabelContent(labeList);
        }
        // The primitive array is boxed element by element into a List<Float> for the field.
        float[] featureList = bundle.getFloatArray("label_bundle_key_result_imagefeature");
        if (featureList != null && featureList.length > 0) {
            List<Float> featureFloatList = new ArrayList<>();
            for (int i = 0; i < featureList.length; i++) {
                featureFloatList.add(featureList[i]);
            }
            result.setImageFeature(featureFloatList);
        }
        return result;
    }

    /**
     * A null result changes nothing. Each part is copied only if it is non-empty, so an empty
     * incoming part leaves this instance's existing value in place.
     */
    private void setDetectResult(LabelResult result) {
        if (result != null && result.getLabelContent() != null && result.getLabelContent().size() > 0) {
            addLabels(result);
        }
        if (result != null && result.getCategories() != null && result.getCategories().size() > 0) {
            addCategories(result);
        }
        if (result != null && result.getImageFeature() != null && result.getImageFeature().size() > 0) {
            addImageFeature(result);
        }
    }

    /**
     * Null or empty parts are left out of the Bundle, which fromBundle treats the same way as a
     * missing part. The result code is not written here.
     */
    @Override
    public Bundle convertToBundle() {
        Bundle bundle = new Bundle();
        if (mCategorys != null && !mCategorys.isEmpty()) {
            ArrayList<Bundle> detectInfoList = new ArrayList<>();
            for (LabelDetectInfo labelDetectInfo : mCategorys) {
                detectInfoList.add(labelDetectInfo.toBundle());
            }
            bundle.putParcelableArrayList("label_bundle_key_result_category", detectInfoList);
        }
        if (mLabelContents != null && !mLabelContents.isEmpty()) {
            ArrayList<Bundle> detectInfoList = new ArrayList<>();
            for (LabelDetectInfo labelDetectInfo : mLabelContents) {
                detectInfoList.add(labelDetectInfo.toBundle());
            }
            bundle.putParcelableArrayList("label_bundle_key_result_labelcontent", detectInfoList);
        }
        if (mImageFeature != null && !mImageFeature.isEmpty()) {
            // Unboxing each element means a null entry in mImageFeature would throw
            // NullPointerException.
            float[] featureList = new float[mImageFeature.size()];
            for (int i = 0; i < mImageFeature.size(); i++) {
                featureList[i] = mImageFeature.get(i);
            }
            bundle.putFloatArray("label_bundle_key_result_imagefeature", featureList);
        }
        return bundle;
    }

    /**
     * The result code falls back to 101 when the bundle is null or lacks the "resultCode" key.
     * This instance is returned whether or not any data was filled in.
     */
    @Override
    public VisionResult<LabelResult> convertToVisionResult(@Nullable Bundle bundle) {
        int resultCode = 101;
        if (bundle != null) {
            // Gives the bundle this class's loader so the nested Bundles and Parcelable lists read
            // below can be unparcelled.
            bundle.setClassLoader(LabelResult.class.getClassLoader());
            resultCode = bundle.getInt("resultCode", 101);
            boolean isReturnFeatures = bundle.getBoolean("key_image_label_detect_is_return_feature",
                    false);
            VisionLog.info(TAG, "labelResult isReturnFeatures: " + isReturnFeatures);
            // When features were requested, the data arrives as a JSON string under
            // "image_label_detect". Otherwise it arrives as a nested Bundle under the same key.
            if (isReturnFeatures) {
                String labelString = bundle.getString("image_label_detect");
                if (labelString != null && !TextUtils.isEmpty(labelString)) {
                    Gson gson = new Gson();
                    // Gson fills the fields by their serialized names. A malformed string makes
                    // fromJson throw JsonSyntaxException out of this method.
                    LabelResult labelResult = gson.fromJson(labelString, LabelResult.class);
                    setDetectResult(labelResult);
                }
            } else {
                // If the nested bundle is missing, getBundle returns null, fromBundle returns null
                // and setDetectResult leaves this instance unchanged.
                LabelResult result = LabelResult.fromBundle(bundle.getBundle("image_label_detect"));
                setDetectResult(result);
            }
        }
        // Because the data is merged into this object, calling the method again on the same
        // instance replaces only the parts the new bundle supplies.
        return new VisionResult<>(resultCode, this);
    }

    /**
     * Get categories
     *
     * @return value
     */
    public List<LabelDetectInfo> getCategories() {
        // Returns the internal list itself, so a caller's changes to it alter this result.
        return mCategorys;
    }

    /**
     * Get imageFeatures
     *
     * @return value
     */
    public List<Float> getImageFeature() {
        return mImageFeature;
    }

    /**
     * Get labelContent
     *
     * @return value
     */
    public List<LabelDetectInfo> getLabelContent() {
        return mLabelContents;
    }

    /**
     * Set categories
     *
     * @param list categories
     */
    public void setCategories(List<LabelDetectInfo> list) {
        // Stores the caller's list reference without copying it.
        mCategorys = list;
    }

    public void setImageFeature(List<Float> imageFeature) {
        this.mImageFeature = imageFeature;
    }

    public void setLabelContent(List<LabelDetectInfo> labelContent) {
        this.mLabelContents = labelContent;
    }

    /**
     * Prints the three fields in the order categories, labels, feature, with "null" for any part
     * that was never filled.
     */
    @Override
    public String toString() {
        return new StringBuilder("LabelResult{mCategorys=")
                .append(mCategorys)
                .append(", mLabelContents=")
                .append(mLabelContents)
                .append(", mImageFeature=")
                .append(mImageFeature)
                .append('}')
                .toString();
    }
}
