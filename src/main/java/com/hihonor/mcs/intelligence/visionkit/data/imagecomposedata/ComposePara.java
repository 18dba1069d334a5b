/*
 * Bundles the input for an image composition request: a VisionImage, a call-chain string, and
 * options for rotation correction, extending, new-type support and a list of aspect ratios.
 * Builder's defaults carry over into the built object: rotateCorrection starts true, the other
 * flags false, and the list and strings null. Setters can still change any field afterwards.
 * isInputValid passes only when the VisionImage exists and its bitmap is non-null and not
 * recycled, and it logs the reason for each failure. visionImage and callChainInfo are transient,
 * so Java serialization and Gson skip them.
 */
package com.hihonor.mcs.intelligence.visionkit.data.imagecomposedata;

import android.graphics.Bitmap;

import com.hihonor.mcs.intelligence.visionkit.data.CheckAble;
import com.hihonor.mcs.intelligence.visionkit.data.VisionImage;
import com.hihonor.mcs.intelligence.visionkit.log.VisionLog;

import java.util.List;

public class ComposePara implements CheckAble {
    private static final String TAG = "ComposePara";

    private transient VisionImage visionImage;

    private transient String callChainInfo;

    /**
     * The true initializer is overwritten by the constructor, so the builder's own default of true
     * is what decides the value.
     */
    private boolean rotateCorrection = true;

    private boolean isExtend;

    private boolean supportNewType;

    private List<String> aspectRatio;

    /**
     * Assigns builder values as they are; the aspect-ratio list is shared with the builder and the
     * caller, not copied.
     */
    public ComposePara(Builder builder) {
        this.callChainInfo = builder.callChainInfo;
        this.visionImage = builder.visionImage;
        this.rotateCorrection = builder.rotateCorrection;
        this.isExtend = builder.isExtend;
        this.aspectRatio = builder.aspectRatio;
        this.supportNewType = builder.supportNewType;
    }

    /**
     * The null check comes first so that isRecycled is never called on a null bitmap.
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

    public List<String> getAspectRatio() {
        return aspectRatio;
    }

    public String getCallChainInfo() {
        return callChainInfo;
    }

    public VisionImage getVisionImage() {
        return visionImage;
    }

    public boolean isExtend() {
        return isExtend;
    }

    /**
     * Example: a VisionImage whose bitmap was recycled logs "bitmap is recycled." and returns
     * false; a missing VisionImage fails before any bitmap is looked at.
     */
    @Override
    public boolean isInputValid() {
        if (visionImage == null) {
            VisionLog.error(TAG, "visionImage is null.");
            return false;
        }

        return isBitmapValid(visionImage.getBitmap());
    }

    public boolean isRotateCorrection() {
        return rotateCorrection;
    }

    public boolean isSupportNewType() {
        return supportNewType;
    }

    public void setAspectRatio(List<String> aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public void setCallChainInfo(String callChainInfo) {
        this.callChainInfo = callChainInfo;
    }

    public void setExtend(boolean extend) {
        isExtend = extend;
    }

    public void setRotateCorrection(boolean rotateCorrection) {
        this.rotateCorrection = rotateCorrection;
    }

    public void setSupportNewType(boolean supportNewType) {
        this.supportNewType = supportNewType;
    }

    public void setVisionImage(VisionImage visionImage) {
        this.visionImage = visionImage;
    }

    public static class Builder {
        private transient VisionImage visionImage;

        private transient String callChainInfo;

        private boolean isExtend;

        private List<String> aspectRatio;

        private boolean rotateCorrection = true;

        private boolean supportNewType;

        public ComposePara build() {
            return new ComposePara(this);
        }

        public Builder isExtend(boolean extend) {
            isExtend = extend;
            return this;
        }

        public Builder isSupportNewType(boolean supportNewType) {
            this.supportNewType = supportNewType;
            return this;
        }

        public Builder setAspectRatio(List<String> aspectRatio) {
            this.aspectRatio = aspectRatio;
            return this;
        }

        public Builder setCallChainInfo(String callChainInfo) {
            this.callChainInfo = callChainInfo;
            return this;
        }

        /**
         * 设置是否旋转矫正
         *
         * @param rotateCorrection 是否旋转矫正
         * @return 构建器实例
         */
        public Builder setRotateCorrection(boolean rotateCorrection) {
            this.rotateCorrection = rotateCorrection;
            return this;
        }

        public Builder setVisionImage(VisionImage visionImage) {
            this.visionImage = visionImage;
            return this;
        }
    }
}
