package com.hihonor.mcs.intelligence.visionkit.data.imageextenddata;

import android.graphics.Bitmap;

import com.hihonor.mcs.intelligence.visionkit.data.VisionImage;

/**
 * 扩图结果类
 */
public class ImageExtendResult {
    VisionImage extendImage;
    Bitmap bitmap;
    int resultCode;

    /**
     * Starts at 101, the same fallback used by convertCloudErrorCode. A result whose code is never
     * set therefore never reads as success (0).
     */
    public ImageExtendResult() {
        resultCode = 101;
    }

    /**
     * 获取扩图结果图像
     *
     * @return 扩图结果图像
     */
    public VisionImage getExtendImage() {
        return extendImage;
    }

    /**
     * get ImageExtend result code
     *
     * @return ImageExtend result code
     */
    public int getResultCode() {
        return resultCode;
    }

    /**
     * set ImageExtend result image
     *
     * @param extendImage ImageExtend result image
     */
    public void setExtendImage(VisionImage extendImage) {
        this.extendImage = extendImage;
    }

    /**
     * set ImageExtend result code
     *
     * @param resultCode ImageExtend result code
     */
    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

}
