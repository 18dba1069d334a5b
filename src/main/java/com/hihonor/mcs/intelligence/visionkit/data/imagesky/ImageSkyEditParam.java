/*
 * Holds the inputs for one sky edit request: a bitmap, a query text, an optional negative prompt,
 * tuning parameters, a download flag and a cpId. Values are gathered on the nested Builder and
 * copied into the object once by build(), after which the object offers only getters. isInputValid
 * decides whether the request may proceed.
 */
package com.hihonor.mcs.intelligence.visionkit.data.imagesky;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.hihonor.mcs.intelligence.visionkit.data.CheckAble;
import com.hihonor.mcs.intelligence.visionkit.data.common.TuningParam;

public class ImageSkyEditParam implements CheckAble {
    private Bitmap bitmap;
    private String queryText;
    private String negativePrompt = "";
    private TuningParam tuningParam;
    private boolean isNeedDownloadImg = false;
    private String cpId;

    /**
     * Copies each builder field once, so later setter calls on the same Builder do not change an
     * already built object, though the Bitmap and TuningParam are shared references rather than
     * copies.
     */
    public ImageSkyEditParam(Builder builder) {
        bitmap = builder.bitmap;
        queryText = builder.queryText;
        negativePrompt = builder.negativePrompt;
        tuningParam = builder.tuningParam;
        isNeedDownloadImg = builder.isNeedDownloadImg;
        cpId = builder.cpId;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getCpId() {
        return cpId;
    }

    public String getNegativePrompt() {
        return negativePrompt;
    }

    public String getQueryText() {
        return queryText;
    }

    public TuningParam getTuningParam() {
        return tuningParam;
    }

    /**
     * The primitive field is boxed on return, so the result is never null.
     */
    public Boolean isNeedDownloadImg() {
        return isNeedDownloadImg;
    }

    @Override
    public boolean isInputValid() {
        // Only the bitmap and the query text are checked: a null or recycled bitmap, or a null or
        // empty query, fails, while negative prompt, tuning parameters and cpId may hold anything.
        return bitmap != null && !bitmap.isRecycled()
                && !TextUtils.isEmpty(queryText);
    }

    public static class Builder {
        private Bitmap bitmap;
        private String queryText;
        /**
         * Defaults to the empty string, but setNegativePrompt(null) replaces it with null.
         */
        private String negativePrompt = "";
        private TuningParam tuningParam;
        private boolean isNeedDownloadImg = false;
        private String cpId;

        public Builder setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        public Builder setCpId(String cpId) {
            this.cpId = cpId;
            return this;
        }

        public Builder setNegativePrompt(String negativePrompt) {
            this.negativePrompt = negativePrompt;
            return this;
        }

        public Builder setQueryText(String queryText) {
            this.queryText = queryText;
            return this;
        }

        public Builder setTuningParam(TuningParam tuningParam) {
            this.tuningParam = tuningParam;
            return this;
        }

        /**
         * The Boolean argument is unboxed into a primitive field, so it must not be null.
         */
        public Builder setIsNeedDownloadImg(Boolean isNeedDownloadImg) {
            this.isNeedDownloadImg = isNeedDownloadImg;
            return this;
        }

        public ImageSkyEditParam build() {
            return new ImageSkyEditParam(this);
        }
    }
}
