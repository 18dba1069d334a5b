/*
 * Bundles the inputs of a packaging request: an image, a list of image feature vectors and an
 * image label result. isParamValid uses the task type id to decide which input matters: CLIP tasks
 * need a valid image, and all other tasks need a non-empty vector list. convertToBundle flattens
 * each part into Bundle entries, and convertToVisionResult rebuilds them into this instance, so
 * both methods must use the same three keys.
 */
package com.hihonor.mcs.intelligence.visionkit.data.clippackager;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.hihonor.mcs.intelligence.visionkit.data.IDataProcessor;
import com.hihonor.mcs.intelligence.visionkit.data.ImageFeatureVector;
import com.hihonor.mcs.intelligence.visionkit.data.VisionImage;
import com.hihonor.mcs.intelligence.visionkit.data.VisionResult;
import com.hihonor.mcs.intelligence.visionkit.data.imagelabel.LabelResult;
import com.hihonor.mcs.intelligence.visionkit.log.VisionLog;
import com.hihonor.mcs.intelligence.visionkit.utils.BitmapUtils;

import java.util.ArrayList;

/**
 * CLIP打包参数
 */
@SuppressLint("RestrictedApi")
public class ClipPackageParam implements IDataProcessor<ClipPackageParam> {
    private static final String TAG = "ClipPackageParam";

    private static final String BUNDLE_KEY_CLIP_PARAM_VISION_IMAGE = "key_vision_image";

    private static final String BUNDLE_KEY_CLIP_PARAM_VECTOR = "key_clip_label_result";

    private static final String BUNDLE_KEY_CLIP_PARAM_LABEL_RESULT = "key_label_result";

    /**
     * 输入图片
     */
    private VisionImage image;

    private ArrayList<ImageFeatureVector> imageFeatureVectorList;

    private LabelResult labelResult;

    public ClipPackageParam() {

    }

    /**
     * 构造方法
     *
     * @param image             VisionImage
     * @param imageFeatureVectorList 图片特征向量列表
     * @param labelResult         LabelResult
     */
    public ClipPackageParam(VisionImage image, ArrayList<ImageFeatureVector> imageFeatureVectorList, LabelResult labelResult) {
        this.image = image;
        this.imageFeatureVectorList = imageFeatureVectorList;
        this.labelResult = labelResult;
    }

    /**
     * 判断当前活动的输入数据是否合理
     *
     * @param param      输入数据对象
     * @param taskTypeId 当前活动的任务id
     * @return 数据合理
     */
    public static boolean isParamValid(ClipPackageParam param, long taskTypeId) {
        if (param == null) {
            VisionLog.error(TAG, "param is null");
            return false;
        }
        if (ClipPackageTask.isTaskNeeded(taskTypeId, ClipPackageTask.CLIP)) {
            return BitmapUtils.checkImageAllValid(param.getImage());
        }
        return isVectorValid(param.getImageFeatureVectorList());
    }

    /**
     * 判断当前活动的输入图片特征向量列表数据是否合理
     *
     * @param list 图片特征向量列表
     * @return 图片特征向量列表合理
     */
    public static boolean isVectorValid(ArrayList<ImageFeatureVector> list) {
        // Null and empty lists both count as invalid; null entries inside the list are not
        // checked.
        return list != null && !list.isEmpty();
    }

    @Override
    public Bundle convertToBundle() {
        Bundle bundle = new Bundle();
        // Only the Bitmap is stored, not the VisionImage, so the receiving side rebuilds it with
        // VisionImage.fromBitmap.
        if (BitmapUtils.checkImageValid(image)) {
            bundle.putParcelable(BUNDLE_KEY_CLIP_PARAM_VISION_IMAGE, image.getBitmap());
        }
        if (imageFeatureVectorList != null) {
            ArrayList<Bundle> vectorResult = new ArrayList<>();
            // Each vector becomes its own Bundle. A null element is kept as a null entry, so the
            // stored list has the same size as the source list.
            for (ImageFeatureVector i : imageFeatureVectorList) {
                if (i != null) {
                    vectorResult.add(i.convertToBundle());
                } else {
                    vectorResult.add(null);
                }
            }
            bundle.putParcelableArrayList(BUNDLE_KEY_CLIP_PARAM_VECTOR, vectorResult);
        }
        if (labelResult != null) {
            // The label result goes in as a nested Bundle made by its own convertToBundle and is
            // read back with LabelResult.fromBundle.
            bundle.putParcelable(BUNDLE_KEY_CLIP_PARAM_LABEL_RESULT, labelResult.convertToBundle());
        }
        return bundle;
    }

    @Override
    public VisionResult<ClipPackageParam> convertToVisionResult(Bundle bundle) {
        int resultCode = 101;
        if (bundle != null) {
            // Any non-null bundle yields code 0, even one that holds none of the three keys. An
            // absent key leaves the matching field as it was.
            resultCode = 0;
            // The class loader is set before any getParcelable call so that the Bitmap and the
            // nested Bundles can be unparcelled.
            bundle.setClassLoader(ClipPackageParam.class.getClassLoader());

            if (bundle.containsKey(BUNDLE_KEY_CLIP_PARAM_VISION_IMAGE)) {
                Bitmap renameBitmap = bundle.getParcelable(BUNDLE_KEY_CLIP_PARAM_VISION_IMAGE);
                image = VisionImage.fromBitmap(renameBitmap);
            }
            if (bundle.containsKey(BUNDLE_KEY_CLIP_PARAM_VECTOR)) {
                // The field is replaced as soon as the key is present, so a stored list that is
                // null or empty resets the field to an empty list.
                imageFeatureVectorList = new ArrayList<>();
                ArrayList<Bundle> vectorResult = bundle.getParcelableArrayList(BUNDLE_KEY_CLIP_PARAM_VECTOR);
                if (vectorResult != null && !vectorResult.isEmpty()) {
                    for (Bundle b : vectorResult) {
                        // Null entries written by convertToBundle are dropped here, so a list of
                        // [v1, null, v2] comes back as [v1, v2].
                        if (b != null) {
                            ImageFeatureVector im = new ImageFeatureVector();
                            // The code returned by each vector's own conversion is ignored; the
                            // vector is added whatever that code is.
                            im.convertToVisionResult(b);
                            imageFeatureVectorList.add(im);
                        }
                    }
                }
            }
            if (bundle.containsKey(BUNDLE_KEY_CLIP_PARAM_LABEL_RESULT)) {
                Bundle labelBundle = bundle.getParcelable(BUNDLE_KEY_CLIP_PARAM_LABEL_RESULT);
                labelResult = LabelResult.fromBundle(labelBundle);
            }
        }
        return new VisionResult<>(resultCode, this);
    }

    public VisionImage getImage() {
        return image;
    }

    public ArrayList<ImageFeatureVector> getImageFeatureVectorList() {
        return imageFeatureVectorList;
    }

    public LabelResult getLabelResult() {
        return labelResult;
    }

    public void setImage(VisionImage image) {
        this.image = image;
    }

    public void setImageFeatureVectorList(ArrayList<ImageFeatureVector> imageFeatureVectorList) {
        this.imageFeatureVectorList = imageFeatureVectorList;
    }

    public void setLabelResult(LabelResult labelResult) {
        this.labelResult = labelResult;
    }
}
