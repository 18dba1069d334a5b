/*
 * Holds the output of a packaging request: a list of ClipLabelResult, a list of image feature
 * vectors and an image label result. convertToBundle puts each non-null part under its own key.
 * convertToVisionResult reads the parts back into this instance only when the bundle's
 * "resultCode" is 0.
 */
package com.hihonor.mcs.intelligence.visionkit.data.clippackager;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.hihonor.mcs.intelligence.visionkit.data.IDataProcessor;
import com.hihonor.mcs.intelligence.visionkit.data.ImageFeatureVector;
import com.hihonor.mcs.intelligence.visionkit.data.VisionResult;
import com.hihonor.mcs.intelligence.visionkit.data.clipLabel.ClipLabelResult;
import com.hihonor.mcs.intelligence.visionkit.data.imagelabel.LabelResult;

import java.util.ArrayList;

/**
 * CLIP打包结果
 */
public class ClipPackageResult implements IDataProcessor<ClipPackageResult> {
    private static final String BUNDLE_KEY_CLIP_LABEL_RESULT = "key_clip_label_result";

    private static final String BUNDLE_KEY_IMAGE_FEATURE_VECTOR = "key_image_feature_vector";

    private static final String BUNDLE_KEY_LABEL_RESULT = "key_label_result";

    /**
     * 标签结果和多个图片特征向量
     */
    private ArrayList<ClipLabelResult> clipLabelResultList;
    private ArrayList<ImageFeatureVector> imageFeatureVectorList;

    private LabelResult labelResult;

    public ClipPackageResult() {

    }

    /**
     * 构造方法
     *
     * @param imageFeatureVectorList imageFeatureVectorList
     * @param clipLabelResultList      clipLabelResult
     * @param labelResult              classLabelResult
     */
    public ClipPackageResult(ArrayList<ImageFeatureVector> imageFeatureVectorList,
                             ArrayList<ClipLabelResult> clipLabelResultList,
                             LabelResult labelResult) {
        this.clipLabelResultList = clipLabelResultList;
        this.imageFeatureVectorList = imageFeatureVectorList;
        this.labelResult = labelResult;
    }

    @Override
    public Bundle convertToBundle() {
        final Bundle bundle = new Bundle();
        if (clipLabelResultList != null) {
            // Both lists are stored directly as Parcelable lists, while the label result below is
            // first turned into a nested Bundle.
            bundle.putParcelableArrayList(BUNDLE_KEY_CLIP_LABEL_RESULT, clipLabelResultList);
        }
        if (imageFeatureVectorList != null) {
            bundle.putParcelableArrayList(BUNDLE_KEY_IMAGE_FEATURE_VECTOR, imageFeatureVectorList);
        }
        if (labelResult != null) {
            bundle.putParcelable(BUNDLE_KEY_LABEL_RESULT, labelResult.convertToBundle());
        }
        return bundle;
    }

    @Override
    public VisionResult<ClipPackageResult> convertToVisionResult(Bundle bundle) {
        if (bundle == null) {
            // A null bundle still returns this instance as the data, unlike the non-zero code path
            // below, which returns null data.
            return new VisionResult<>(101, this);
        }
        // A missing "resultCode" key counts as 101, so a bundle without it is treated as a
        // failure.
        int resultCode = bundle.getInt("resultCode", 101);
        if (resultCode == 0) {
            // The class loader is set first so that getParcelableArrayList can resolve
            // ClipLabelResult and ImageFeatureVector.
            bundle.setClassLoader(ClipPackageResult.class.getClassLoader());
            // Each key is optional; a missing key leaves that field with its earlier value.
            if (bundle.containsKey(BUNDLE_KEY_CLIP_LABEL_RESULT)) {
                clipLabelResultList = bundle.getParcelableArrayList(BUNDLE_KEY_CLIP_LABEL_RESULT);
            }
            if (bundle.containsKey(BUNDLE_KEY_IMAGE_FEATURE_VECTOR)) {
                imageFeatureVectorList = bundle.getParcelableArrayList(BUNDLE_KEY_IMAGE_FEATURE_VECTOR);
            }
            if (bundle.containsKey(BUNDLE_KEY_LABEL_RESULT)) {
                Bundle labelBundle = bundle.getParcelable(BUNDLE_KEY_LABEL_RESULT);
                labelResult = LabelResult.fromBundle(labelBundle);
            }
            return new VisionResult<>(resultCode, this);
        } else {
            // Any non-zero code returns no data and leaves all three fields unchanged; for
            // example, code 101 gives a result with code 101 and null data.
            return new VisionResult<>(resultCode, null);
        }
    }

    public ArrayList<ClipLabelResult> getClipLabelResult() {
        return clipLabelResultList;
    }

    public ArrayList<ImageFeatureVector> getImageFeatureVectorList() {
        return imageFeatureVectorList;
    }

    public LabelResult getLabelResult() {
        return labelResult;
    }

    public void setClipLabelResult(ArrayList<ClipLabelResult> clipLabelResultList) {
        this.clipLabelResultList = clipLabelResultList;
    }

    public void setImageFeatureVectorList(ArrayList<ImageFeatureVector> imageFeatureVectorList) {
        this.imageFeatureVectorList = imageFeatureVectorList;
    }

    public void setLabelResult(LabelResult labelResult) {
        this.labelResult = labelResult;
    }

    @NonNull
    @Override
    public String toString() {
        // Returns the default Object text, the class name and hash code, not the field values.
        return super.toString();
    }

}
