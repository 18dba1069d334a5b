/*
 * Enumerates risk-control business types, each bound to a fixed int code from 1 to 9 that getCode
 * returns; VisionGenSecInfo takes these codes in its businessType field.
 */
package com.hihonor.mcs.intelligence.visionkit.data.visionriskcontrol;

/**
 * 风控类型
 *
 */
public enum VisionRiskControlType {
    PERFECT_PHOTO(1),

    YOYOBYSIDE(2),

    /**
     * 证件照
     */
    ID_PHOTO(3),

    /**
     * 长焦增强
     */
    TELEPHOTO_ENHANCE(4),

    /**
     * 图像增强
     */
    IMAGE_ENHANCE(5),

    /**
     * 图像擦除(上传)
     */
    IMAGE_ERASER_UPLOAD(6),

    /**
     * 视频生成(输出)
     */
    VIDEO_GEN_OUTPUT(7),

    /**
     * 图像擦除(生成)
     */
    IMAGE_ERASER_GENERATE(8),

    /**
     * 图像高清化
     */
    IMAGE_COMMON_UPSCALE(9),
    ;

    private final int code;

    /**
     * Codes are passed explicitly, so reordering the constants does not change them.
     */
    VisionRiskControlType(int code) {
        this.code = code;
    }

    /**
     * 获取风控类型
     *
     * @return 返回风控类型int值
     */
    public int getCode() {
        return code;
    }
}
