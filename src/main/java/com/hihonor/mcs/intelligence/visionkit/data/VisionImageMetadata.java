package com.hihonor.mcs.intelligence.visionkit.data;

import android.graphics.ImageFormat;

import androidx.annotation.Keep;

import com.hihonor.mcs.intelligence.visionkit.log.VisionLog;

/**
 * A class storing information about a image's metadata.
 */
public final class VisionImageMetadata {
    /**
     * Immutable once built, since all fields are copied from the Builder. Size, rotation and
     * format are not validated on build; callers use the static check methods.
     */
    private static final String TAG = "VisionImageMetadata";

    /**
     * ROTATION_0
     */
    @Keep
    public static final int ROTATION_0 = 0;

    /**
     * ROTATION_90
     */
    @Keep
    public static final int ROTATION_90 = 1;

    /**
     * ROTATION_180
     */
    @Keep
    public static final int ROTATION_180 = 2;

    /**
     * ROTATION_270
     */
    @Keep
    public static final int ROTATION_270 = 3;
    /**
     * Marks a format that was never set. checkMetadataFormatValid rejects it.
     */
    private static final int DEFAULT_FORMAT = -1;

    /**
     * Rotation is stored as an index from 0 to 3, not degrees; for example, ROTATION_270 is 3.
     */
    private int mHeight = 0;
    private int mWidth = 0;
    private int mRotation = 0;

    /**
     * default -1
     */
    private int mFormat = DEFAULT_FORMAT;

    private VisionImageMetadata(Builder builder) {
        mHeight = builder.mHeight;
        mWidth = builder.mWidth;
        mRotation = builder.mRotation;
        mFormat = builder.mFormat;
    }

    /**
     * 检查metadata format合法性
     *
     * @param metadata metadata
     * @return VisionImageMetadata format isValue
     */
    public static boolean checkMetadataFormatValid(VisionImageMetadata metadata) {
        if (metadata == null) {
            VisionLog.warn(TAG, "metadata is null");
            return false;
        }
        int format = metadata.getFormat();
        // Only NV21 and the literal 1048594 pass. The unset default of -1 fails.
        if (format == ImageFormat.NV21 || format == 1048594) {
            return true;
        }
        VisionLog.warn(TAG, "metadata format is not support :" + metadata.getFormat());
        return false;
    }

    /**
     * 检查metadata 大小合法性
     *
     * @param metadata metadata
     * @return VisionImageMetadata size isValue
     */
    public static boolean checkMetadataSizeValid(VisionImageMetadata metadata) {
        if (metadata == null) {
            VisionLog.warn(TAG, "metadata is null");
            return false;
        }
        // Zero or negative dimensions are rejected here, unlike VisionImage's own check, which
        // only excludes zero.
        if (metadata.getWidth() <= 0 || metadata.getHeight() <= 0) {
            VisionLog.warn(TAG, "metadata size is error");
            return false;
        }
        return true;
    }

    /**
     * Gets the format of image.
     */
    @Keep
    public int getFormat() {
        return mFormat;
    }

    /**
     * Gets the input image height.
     */
    @Keep
    public int getHeight() {
        return mHeight;
    }

    /**
     * Gets the input image's rotation value, one of the ROTATION_ constants.
     */
    @Keep
    public int getRotation() {
        return mRotation;
    }

    /**
     * Gets the input image width.
     */
    @Keep
    public int getWidth() {
        return mWidth;
    }

    /**
     * Builder class for {@link VisionImageMetadata}.
     */
    @Keep
    public static class Builder {
        private int mHeight = 0;
        private int mWidth = 0;
        private int mRotation = 0;

        /**
         * default -1
         */
        private int mFormat = DEFAULT_FORMAT;

        /**
         * Build
         *
         * @return VisionImageMetadata
         */
        public VisionImageMetadata build() {
            // The values are copied at build time, so later setter calls on the same Builder do
            // not affect already built instances.
            return new VisionImageMetadata(this);
        }

        /**
         * setFormat
         *
         * @param format format
         * @return Builder
         */
        public Builder setFormat(int format) {
            mFormat = format;
            return this;
        }

        /**
         * setHeight
         *
         * @param height height
         * @return Builder
         */
        public Builder setHeight(int height) {
            mHeight = height;
            return this;
        }

        /**
         * setRotation
         *
         * @param rotation rotation
         * @return Builder
         */
        public Builder setRotation(int rotation) {
            // There is no range check. Values outside ROTATION_0..ROTATION_270 are stored as
            // given.
            mRotation = rotation;
            return this;
        }

        /**
         * setWidth
         *
         * @param width width
         * @return Builder
         */
        public Builder setWidth(int width) {
            mWidth = width;
            return this;
        }
    }
}
