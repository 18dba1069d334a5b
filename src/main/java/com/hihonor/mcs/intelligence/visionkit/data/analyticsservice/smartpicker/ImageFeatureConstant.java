package com.hihonor.mcs.intelligence.visionkit.data.analyticsservice.smartpicker;

/**
 * Detect-type flags of the smart picker features; they are single bits so they can be combined.
 */
public final class ImageFeatureConstant {
    public static final int FEATURE_IMAGECURATION = 1;

    public static final int FEATURE_FACE_ATTITUDE = 1 << 1;

    public static final int FEATURE_FACE_MULTI_EMOTION = 1 << 2;

    private ImageFeatureConstant() {
    }
}
