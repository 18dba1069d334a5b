/*
 * Holds the input for an image-extend request: the source image, four per-side extension ratios, a
 * rotation angle and a call-chain string. Callers fill a Builder, whose values start at zero, and
 * build() copies them into a new parameter object. Setters can still change each value after
 * building. isInputValid, required by CheckAble, accepts the object only when every ratio lies in
 * [0, 3], the angle lies in [0, 359] and an image is present. Neither the constructor nor build()
 * validates, so isInputValid must be called to reject bad input.
 */
package com.hihonor.mcs.intelligence.visionkit.data.imageextenddata;

import com.hihonor.mcs.intelligence.visionkit.data.CheckAble;
import com.hihonor.mcs.intelligence.visionkit.data.VisionImage;

public class ImageExtendParameter implements CheckAble {
    /**
     * Package-private. A null image alone is enough to make isInputValid return false.
     */
    VisionImage visionImage;
    /**
     * 扩图上边的加长比例
     */
    float top;
    /**
     * 扩图下边的加长比例
     */
    float bottom;
    /**
     * 扩图左边的加长比例
     */
    float left;
    /**
     * 扩图右边的加长比例
     */
    float right;
    /**
     * 旋转角度
     */
    int rotateAngle;

    /**
     * The Builder does not carry this value, so it stays null until setCallChainInfo is called.
     * isInputValid does not check it.
     */
    private String callChainInfo;

    /**
     * Copies the values as given, without range checks. Out-of-range values are only caught later
     * by isInputValid.
     */
    protected ImageExtendParameter(Builder builder) {
        this.visionImage = builder.visionImage;
        this.top = builder.top;
        this.bottom = builder.bottom;
        this.left = builder.left;
        this.right = builder.right;
        this.rotateAngle = builder.rotateAngle;
    }

    public float getBottom() {
        return bottom;
    }

    public String getCallChainInfo() {
        return callChainInfo;
    }

    public float getLeft() {
        return left;
    }

    public float getRight() {
        return right;
    }

    public int getRotateAngle() {
        return rotateAngle;
    }

    public float getTop() {
        return top;
    }

    public VisionImage getVisionImage() {
        return visionImage;
    }

    /**
     * Each check sets a flag, and the result is true only if no flag is set. For example, top 1.5
     * with the other ratios 0, angle 90 and an image passes. Changing top to 3.5 or the angle to
     * 360, or leaving the image null, makes it fail.
     */
    @Override
    public boolean isInputValid() {
        boolean isVisionImageEmpty = false;
        boolean isTopInvalid = false;
        boolean isBottomInvalid = false;
        boolean isLeftInvalid = false;
        boolean isRightInvalid = false;
        boolean isRotateAngleInvalid = false;
        // each side may be extended by at most 3 times
        if ((top < 0 || top > 3.0F)) {
            isTopInvalid = true;
        }

        if ((bottom < 0
        || bottom > 3.0F)) {
            isBottomInvalid = true;
        }

        if ((left < 0
        || left > 3.0F)) {
            isLeftInvalid = true;
        }

        if ((right < 0
        || right > 3.0F)) {
            isRightInvalid = true;
        }

        // Whole degrees from 0 to 359 inclusive. 360 and negative angles such as -90 are rejected
        // rather than wrapped into range.
        if ((rotateAngle < 0 || rotateAngle > 359)) {
            isRotateAngleInvalid = true;
        }

        if (visionImage == null) {
            isVisionImageEmpty = true;
        }

        return !(isTopInvalid || isBottomInvalid || isLeftInvalid || isRightInvalid || isRotateAngleInvalid)
        && !isVisionImageEmpty;
    }
    /**
     * The setters below store values without any range check, so an object that passed
     * isInputValid can become invalid afterwards.
     */
    public void setBottom(float bottom) {
        this.bottom = bottom;
    }

    public void setCallChainInfo(String callChainInfo) {
        this.callChainInfo = callChainInfo;
    }

    public void setLeft(float left) {
        this.left = left;
    }

    public void setRight(float right) {
        this.right = right;
    }

    public void setRotateAngle(int rotateAngle) {
        this.rotateAngle = rotateAngle;
    }

    public void setTop(float top) {
        this.top = top;
    }

    public void setVisionImage(VisionImage visionImage) {
        this.visionImage = visionImage;
    }

    /**
     *  Builder
     */
    public static class Builder {
        /**
         * All ratio and angle defaults lie inside the valid ranges. The image has no default, so a
         * Builder that never gets setVisionImage produces an object that fails isInputValid.
         */
        private float top = 0.0F;
        private float bottom = 0.0F;
        private float left = 0.0F;
        private float right = 0.0F;
        private VisionImage visionImage;
        private int rotateAngle = 0;

        /**
         * Always creates a new object, and no validation happens here.
         */
        public ImageExtendParameter build() {
            return new ImageExtendParameter(this);
        }

        public Builder setBottom(float bottom) {
            this.bottom = bottom;
            return this;
        }

        public Builder setLeft(float left) {
            this.left = left;
            return this;
        }

        public Builder setRight(float right) {
            this.right = right;
            return this;
        }

        public Builder setRotateAngle(int rotateAngle) {
            this.rotateAngle = rotateAngle;
            return this;
        }

        public Builder setTop(float top) {
            this.top = top;
            return this;
        }

        public Builder setVisionImage(VisionImage visionImage) {
            this.visionImage = visionImage;
            return this;
        }
    }
}
