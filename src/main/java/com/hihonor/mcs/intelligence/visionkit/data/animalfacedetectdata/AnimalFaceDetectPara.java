/*
 * Packs the input for an animal-face detection call, a call-chain string and an image, which the
 * nested Builder collects and the constructor copies in. isInputValid passes only when the image
 * exists and its Bitmap is neither null nor recycled, logging the first failure. Both fields are
 * transient, so Java serialization and Gson by default leave them out.
 */
package com.hihonor.mcs.intelligence.visionkit.data.animalfacedetectdata;

import android.graphics.Bitmap;

import com.hihonor.mcs.intelligence.visionkit.data.CheckAble;
import com.hihonor.mcs.intelligence.visionkit.data.VisionImage;
import com.hihonor.mcs.intelligence.visionkit.log.VisionLog;

/**
 * 动物脸检测输入参数
 *
 */
public class AnimalFaceDetectPara implements CheckAble {
    private static final String TAG = "AnimalFaceDetectPara";

    /**
     * 调用链信息
     */
    public transient String callChainInfo;

    /**
     * 待检测图片
     */
    public transient VisionImage visionImage;

    /**
     * 构造器
     */
    public AnimalFaceDetectPara(Builder builder) {
        // The builder is read once here; later setter calls on the same builder do not change this
        // object.
        callChainInfo = builder.callChainInfo;
        visionImage = builder.visionImage;
    }

    /**
     * Null is tested first because isRecycled cannot be called on null; a recycled Bitmap no
     * longer has pixel data to read.
     */
    private boolean isBitmapValid(Bitmap bitmap) {
        if (bitmap == null) {
            VisionLog.error(TAG, "bitmap is null.");
            return false;
        }
        if (bitmap.isRecycled()) {
            VisionLog.error(TAG, "bitmap is recycled.");
            return false;
        }
        return true;
    }

    /**
     * 检验参数是否合法
     */
    @Override
    public boolean isInputValid() {
        if (visionImage == null) {
            VisionLog.error(TAG, "visionImage is null.");
            return false;
        }
        // A VisionImage whose getBitmap returns null fails here just like a missing image.
        return isBitmapValid(visionImage.getBitmap());
    }

    /**
     * Builder
     *
     */
    public static class Builder {
        private transient String callChainInfo;

        private transient VisionImage visionImage;

        /**
         * 设置调用接口
         *
         */
        public Builder setCallChainInfo(String callChainInfo) {
            this.callChainInfo = callChainInfo;
            return this;
        }

        /**
         * 设置输入图像
         *
         */
        public Builder setVisionImage(VisionImage visionImage) {
            this.visionImage = visionImage;
            return this;
        }

        /**
         * 创建参数
         *
         */
        public AnimalFaceDetectPara build() {
            return new AnimalFaceDetectPara(this);
        }
    }
}
