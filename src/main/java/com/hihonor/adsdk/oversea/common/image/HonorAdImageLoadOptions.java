/*
 * Image-loading settings with final fields, made only through the nested Builder and passed to
 * HonorAdImageLoader calls. The Builder starts with both caches on and with zero radius, width and
 * height. Its setters clamp negative radius, width and height to zero, and build copies every
 * Builder field into a new options object. Getters return the stored values. The drawables and the
 * part-corner array are held by reference, so changing that array after build also changes what
 * getPartCornerRadius returns.
 */
package com.hihonor.adsdk.oversea.common.image;

import android.graphics.drawable.Drawable;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

@Keep
public class HonorAdImageLoadOptions {
    private final int cornerRadius;
    /**
     * Null when setPartCornerRadius was never called; its length is not checked anywhere here.
     */
    private final Boolean[] partCornerRadius;
    private final Drawable placeholderDrawable;
    private final Drawable errorDrawable;
    private final boolean useMemoryCache;
    private final boolean useDiskCache;
    private final int width;
    private final int height;
    private final String extra;

    /**
     * Private, so instances come only from Builder.build; fields are read at that moment, so later
     * Builder calls do not change an object already built.
     */
    private HonorAdImageLoadOptions(Builder builder) {
        this.cornerRadius = builder.cornerRadius;
        this.partCornerRadius = builder.partCornerRadius;
        this.placeholderDrawable = builder.placeholderDrawable;
        this.errorDrawable = builder.errorDrawable;
        this.useMemoryCache = builder.useMemoryCache;
        this.useDiskCache = builder.useDiskCache;
        this.width = builder.width;
        this.height = builder.height;
        this.extra = builder.extra;
    }

    public int getCornerRadius() {
        return this.cornerRadius;
    }

    @Nullable
    public Boolean[] getPartCornerRadius() {
        return this.partCornerRadius;
    }

    public Drawable getPlaceholderDrawable() {
        return this.placeholderDrawable;
    }

    public Drawable getErrorDrawable() {
        return this.errorDrawable;
    }

    public boolean isUseMemoryCache() {
        return this.useMemoryCache;
    }

    public boolean isUseDiskCache() {
        return this.useDiskCache;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    @Nullable
    public String getExtra() {
        return this.extra;
    }

    @Keep
    public static class Builder {
        private int cornerRadius;
        private Boolean[] partCornerRadius;
        private Drawable placeholderDrawable;
        private Drawable errorDrawable;
        /**
         * Both cache flags start true, so a Builder that never calls setUseMemoryCache or
         * setUseDiskCache asks for caching.
         */
        private boolean useMemoryCache = true;
        private boolean useDiskCache = true;
        private int width;
        private int height;
        private String extra;

        public Builder setCornerRadius(int cornerRadius) {
            // Negative input becomes 0: setCornerRadius(-8) stores 0, while 12 stays 12.
            this.cornerRadius = Math.max(0, cornerRadius);
            return this;
        }

        public Builder setPartCornerRadius(Boolean[] partCornerRadius) {
            this.partCornerRadius = partCornerRadius;
            return this;
        }

        public Builder setPlaceholderDrawable(Drawable placeholderDrawable) {
            this.placeholderDrawable = placeholderDrawable;
            return this;
        }

        public Builder setErrorDrawable(Drawable errorDrawable) {
            this.errorDrawable = errorDrawable;
            return this;
        }

        public Builder setUseMemoryCache(boolean useMemoryCache) {
            this.useMemoryCache = useMemoryCache;
            return this;
        }

        public Builder setUseDiskCache(boolean useDiskCache) {
            this.useDiskCache = useDiskCache;
            return this;
        }

        public Builder setWidth(int width) {
            // Clamped the same way as the radius, so setWidth(-1) stores 0, which is also the
            // value when the setter is never called.
            this.width = Math.max(0, width);
            return this;
        }

        public Builder setHeight(int height) {
            this.height = Math.max(0, height);
            return this;
        }

        public Builder setExtra(String extra) {
            this.extra = extra;
            return this;
        }

        /**
         * May be called more than once; each call makes a separate options object from the
         * Builder's current values.
         */
        public HonorAdImageLoadOptions build() {
            return new HonorAdImageLoadOptions(this);
        }
    }
}
