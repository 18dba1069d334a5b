package com.hihonor.mcs.intelligence.visionkit.data.imagestylizesegment;

/**
 * 风格化分割后处理结果
 */
public class StylizeSegmentPostProcResult {
    /**
     * 掩模数组
     */
    private StylizeMaskResult[] mMaskArray;

    /**
     * 错误码
     */
    private int mErrorCode;

    /**
     * 图像与掩模的面积比
     */
    private float maskRatio;

    /**
     * 构造函数
     *
     * @param maskArray mMaskArray
     * @param errorCode mErrorCode
     * @param maskRatio maskRatio
     */
    public StylizeSegmentPostProcResult(StylizeMaskResult[] maskArray,
                                        int errorCode,
                                        float maskRatio) {
        // The array is stored by reference. getMaskArray returns this same array, and no range is
        // enforced on maskRatio.
        this.mMaskArray = maskArray;
        this.mErrorCode = errorCode;
        this.maskRatio = maskRatio;
    }

    /**
     * 获取错误码
     *
     * @return errorCode
     */
    public int getErrorCode() {
        return mErrorCode;
    }

    /**
     * 获取掩模数组
     *
     * @return 掩模数组
     */
    public StylizeMaskResult[] getMaskArray() {
        // May be null when constructed or set with null.
        return mMaskArray;
    }

    /**
     * 获取面积比
     *
     * @return float
     */
    public float getMaskRatio() {
        return maskRatio;
    }

    /**
     * 设置错误码
     */
    public void setErrorCode(int mErrorCode) {
        this.mErrorCode = mErrorCode;
    }

    /**
     * 设置mask 列表
     *
     * @param mMaskArray mMaskArray
     */
    public void setMaskArray(StylizeMaskResult[] mMaskArray) {
        this.mMaskArray = mMaskArray;
    }

    /**
     * 设置 maskRatio
     *
     * @param maskRatio maskRatio
     */
    public void setMaskRatio(float maskRatio) {
        this.maskRatio = maskRatio;
    }
}
