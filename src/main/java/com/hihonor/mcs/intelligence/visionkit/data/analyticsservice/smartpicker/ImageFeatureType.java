/*
 * Maps each image feature's string name to its detection type, and looks up a type by name. One
 * entry's type combines two others by bitwise OR.
 */
package com.hihonor.mcs.intelligence.visionkit.data.analyticsservice.smartpicker;

/**
 * 图片特征类型
 */
public enum ImageFeatureType {
    IMAGE_CURATION("feature_image_curation", ImageFeatureConstant.FEATURE_IMAGECURATION),

    FACE_ATTITUDE("feature_face_attitude", ImageFeatureConstant.FEATURE_FACE_ATTITUDE),

    FACE_MULTI_EMOTION("feature_face_multi_emotion", ImageFeatureConstant.FEATURE_FACE_MULTI_EMOTION),

    /**
     * FACE_MULTI_EMOTION 与 FACE_ATTITUDE 的组合
     */
    FACE_SOLUTION(
        "feature_face_solution",
        ImageFeatureConstant.FEATURE_FACE_MULTI_EMOTION | ImageFeatureConstant.FEATURE_FACE_ATTITUDE);

    /**
     * 特征名称
     */
    private String featureName;

    /**
     * 检测类型
     */
    private int detectType;

    ImageFeatureType(String featureName, int detectType) {
        this.featureName = featureName;
        this.detectType = detectType;
    }

    /**
     * Scans the constants in declaration order and returns the type of the first whose name equals
     * the argument. An unknown or null name returns -1.
     */
    public static int getDetectType(String name) {
        for (ImageFeatureType type : ImageFeatureType.values()) {
            if (type.getFeatureName().equals(name)) {
                return type.getDetectType();
            }
        }
        return -1;
    }

    public int getDetectType() {
        return detectType;
    }

    public String getFeatureName() {
        return featureName;
    }
}
