package com.hihonor.mcs.intelligence.visionkit.data.visionlayout;

/**
 * 图像类型: the category the layout engine gives an image, sent as its int code.
 */
public enum VisionLayoutCategory {
    /**
     * 原图: no category given yet
     */
    ORIGINAL(0),

    /**
     * 无效类型: a code the kit does not know
     */
    INVALID_CATEGORY(-1);

    private final int imageCategory;

    VisionLayoutCategory(int imageCategory) {
        this.imageCategory = imageCategory;
    }

    public int getImageCategory() {
        return imageCategory;
    }

    /**
     * Maps a code to its category; an unknown code gives INVALID_CATEGORY.
     */
    public static VisionLayoutCategory getVisionLayoutCategory(int imageCategory) {
        for (VisionLayoutCategory category : values()) {
            if (category.imageCategory == imageCategory) {
                return category;
            }
        }
        return INVALID_CATEGORY;
    }
}
