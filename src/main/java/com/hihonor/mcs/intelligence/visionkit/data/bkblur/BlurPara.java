/*
 * Describes a background-blur request as an array of blur strengths plus an int light-spot type,
 * set through the Builder or left at defaults by the public no-arg constructor. Its check requires
 * only at least one strength and checks no value ranges.
 */
package com.hihonor.mcs.intelligence.visionkit.data.bkblur;

import com.hihonor.mcs.intelligence.visionkit.data.CheckAble;

import java.util.Arrays;

/**
 * BlurPara definition
 *
 */
public class BlurPara implements CheckAble {
    private static final int ZERO = 0;

    /**
     * blur strength * array
     */
    public float[] blurStrengthValue;

    /**
     * define bokeh shape type
     *
     */
    public int lightSpotType;

    public BlurPara() {
    }

    private BlurPara(Builder builder) {
        this.blurStrengthValue = builder.blurStrengthValue;
        this.lightSpotType = builder.lightSpotType;
    }

    /**
     * blurStrengthValue 值有效性校验
     *
     * @return boolean
     */
    @Override
    public boolean isInputValid() {
        // For example {0.5f} passes, while a null or empty array fails.
        return blurStrengthValue != null && blurStrengthValue.length > ZERO;
    }

    /**
     * builder class of BlurPara
     *
     */
    public static class Builder {
        private float[] blurStrengthValue;

        private int lightSpotType;

        /**
         * 输入变量自动转换
         *
         */
        public Builder blurStrengthValue(float... blurValue) {
            // Copies the varargs array so later edits to the caller's array do not reach the
            // builder; calling with no arguments stores an empty array that isInputValid rejects.
            this.blurStrengthValue = Arrays.copyOf(blurValue, blurValue.length);
            return this;
        }

        /**
         * 构造blur参数
         *
         */
        public BlurPara build() {
            return new BlurPara(this);
        }

        /**
         * 构造光斑类型参数
         *
         */
        public Builder lightSpotType(int type) {
            this.lightSpotType = type;
            return this;
        }
    }
}
