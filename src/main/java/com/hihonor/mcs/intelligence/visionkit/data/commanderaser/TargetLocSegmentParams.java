/*
 * Holds the inputs for a target location and segmentation request: image size, an in-memory bitmap
 * or an image URL, lists of objects to keep and to remove, an image security type and a rate
 * value. A Builder collects the values, and build passes the Builder to the public constructor,
 * which copies each field over. Plain setters can change the values afterwards. toString renders
 * the lists through GsonUtil and leaves out the bitmap and the URL.
 */
package com.hihonor.mcs.intelligence.visionkit.data.commanderaser;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;

import com.hihonor.mcs.intelligence.visionkit.utils.GsonUtil;

import java.util.List;

/**
 * aigc target location params. 视觉物体分割结构体
 *
 */
public class TargetLocSegmentParams {
    private List<Integer> imageSize;

    /**
     * Transient, so serializers that honor the modifier leave the bitmap out; the Builder's
     * matching field has no such marker.
     */
    private transient Bitmap inputBitmap;

    private String imageUrl;

    private List<ImageObject> objectsToKeep;

    private List<ImageObject> objectsToRemove;

    private int imageSecType;

    private float sexLabelRate;

    public int getImageSecType() {
        return imageSecType;
    }

    public List<Integer> getImageSize() {
        return imageSize;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Bitmap getInputBitmap() {
        return inputBitmap;
    }

    public List<ImageObject> getObjectsToKeep() {
        return objectsToKeep;
    }

    public List<ImageObject> getObjectsToRemove() {
        return objectsToRemove;
    }

    public float getSexLabelRate() {
        return sexLabelRate;
    }

    /**
     * References are copied as they are, so lists passed to the Builder stay shared with this
     * object and later changes to them show up here. Nothing is validated, and numeric fields that
     * were never set stay 0.
     */
    public TargetLocSegmentParams(Builder builder) {
        imageUrl = builder.imageUrl;
        inputBitmap = builder.inputBitmap;
        imageSize = builder.imageSize;
        objectsToKeep = builder.objectsToKeep;
        objectsToRemove = builder.objectsToRemove;
        imageSecType = builder.imageSecType;
        sexLabelRate = builder.sexLabelRate;
    }

    public void setImageSecType(int imageSecType) {
        this.imageSecType = imageSecType;
    }

    public void setImageSize(List<Integer> imageSize) {
        this.imageSize = imageSize;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setInputBitmap(Bitmap inputBitmap) {
        this.inputBitmap = inputBitmap;
    }

    public void setObjectsToKeep(List<ImageObject> objectsToKeep) {
        this.objectsToKeep = objectsToKeep;
    }

    public void setObjectsToRemove(List<ImageObject> objectsToRemove) {
        this.objectsToRemove = objectsToRemove;
    }

    public void setSexLabelRate(float sexLabelRate) {
        this.sexLabelRate = sexLabelRate;
    }

    /**
     * Suppresses the lint check for restricted APIs on this method, which calls GsonUtil.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public String toString() {
        // imageUrl and inputBitmap are not included, so the text shows only the size, the two
        // object lists and the two numbers.
        return "TargetLocSegmentParams{" +
                "imageSize=" + GsonUtil.toJson(imageSize) +
                ", objectsToKeep=" + GsonUtil.toJson(objectsToKeep) +
                ", objectsToRemove=" + GsonUtil.toJson(objectsToRemove) +
                ", imageSecType=" + imageSecType +
                ", sexLabelRate=" + sexLabelRate +
                '}';
    }

    /**
     * Builder.
     *
     */
    public static class Builder {
        private List<Integer> imageSize;

        private Bitmap inputBitmap;

        private String imageUrl;

        private List<ImageObject> objectsToKeep;

        private List<ImageObject> objectsToRemove;

        private int imageSecType;

        private float sexLabelRate;

        public Builder setImageSecType(int imageSecType) {
            this.imageSecType = imageSecType;
            return this;
        }

        public Builder setImageSize(List<Integer> imageSize) {
            this.imageSize = imageSize;
            return this;
        }

        public Builder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public Builder setInputBitmap(Bitmap inputBitmap) {
            this.inputBitmap = inputBitmap;
            return this;
        }

        /**
         * Named in the singular, unlike setObjectsToKeep on the outer class, though both take the
         * whole list.
         */
        public Builder setObjectToKeep(List<ImageObject> objectsToKeep) {
            this.objectsToKeep = objectsToKeep;
            return this;
        }

        public Builder setObjectToRemove(List<ImageObject> objectsToRemove) {
            this.objectsToRemove = objectsToRemove;
            return this;
        }

        public Builder setSexLabelRate(float sexLabelRate) {
            this.sexLabelRate = sexLabelRate;
            return this;
        }

        /**
         * Each call makes a new instance from the Builder's current values, so one Builder can
         * produce several objects that share the same list references.
         */
        public TargetLocSegmentParams build() {
            return new TargetLocSegmentParams(this);
        }
    }
}
