package com.hihonor.mcs.intelligence.visionkit.data.imagebackground;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.hihonor.mcs.intelligence.visionkit.data.CheckAble;
import com.hihonor.mcs.intelligence.visionkit.data.common.TuningParam;

/**
 * Image Bg Edit Parameter
 */
public class ImageBgEditParam implements CheckAble {
    /**
     * need check
     */
    private Bitmap bitmap;

    private String queryText;

    /**
     * Defaults to an empty string, the same as the Builder default. It becomes null only if
     * setNegativePrompt(null) is called.
     */
    private String negativePrompt = "";

    private TuningParam tuningParam;

    private boolean isNeedDownloadImg = false;

    private String cpId;

    /**
     * Values are read once from the builder, so later builder calls do not change this instance.
     * The bitmap reference is shared with the builder, not copied.
     */
    public ImageBgEditParam(Builder builder) {
        super();
        this.bitmap = builder.bitmap;
        this.queryText = builder.queryText;
        this.negativePrompt = builder.negativePrompt;
        this.tuningParam = builder.tuningParam;
        this.isNeedDownloadImg = builder.isNeedDownloadImg;
        this.cpId = builder.cpId;
    }

    /**
     * get Bitmap
     *
     * @return bitmap
     */
    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getCpId() {
        return cpId;
    }

    /**
     * get NegativePrompt
     *
     * @return negativePrompt
     */
    public String getNegativePrompt() {
        return negativePrompt;
    }

    /**
     * get QueryText
     *
     * @return queryText
     */
    public String getQueryText() {
        return queryText;
    }

    /**
     * get TuningParam
     *
     * @return tuningParam
     */
    public TuningParam getTuningParam() {
        return tuningParam;
    }

    /**
     * check that the bitmap is usable and the query text is not empty
     *
     * @return whether the input is valid
     */
    @Override
    public boolean isInputValid() {
        // A non-null bitmap that was recycled still fails the check. A whitespace-only queryText
        // passes, because TextUtils.isEmpty only rejects null and zero length. Negative prompt,
        // tuning parameters, cpId and the download flag are optional and never checked.
        return bitmap != null && !bitmap.isRecycled() && !TextUtils.isEmpty(queryText);
    }

    public boolean isNeedDownloadImg() {
        return isNeedDownloadImg;
    }

    /**
     * Image Bg Edit Parameter Builder
     */
    public static class Builder {

        private Bitmap bitmap;

        private String queryText;

        /**
         * Must match the default on the outer field, since the constructor always overwrites that
         * field with this value.
         */
        private String negativePrompt = "";

        private TuningParam tuningParam;

        /**
         * Stays false unless setIsNeedDownloadImg is called.
         */
        private boolean isNeedDownloadImg = false;

        private String cpId;

        /**
         * build
         *
         * @return ImageBgEditParam
         */
        public ImageBgEditParam build() {
            return new ImageBgEditParam(this);
        }

        /**
         * set bitmap
         *
         * @param bitmap bitmap
         * @return this
         */
        public Builder setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        public Builder setCpId(String cpId) {
            this.cpId = cpId;
            return this;
        }

        /**
         * set isNeedDownloadImg
         *
         * @param isNeedDownloadImg isNeedDownloadImg
         * @return this
         */
        public Builder setIsNeedDownloadImg(boolean isNeedDownloadImg) {
            this.isNeedDownloadImg = isNeedDownloadImg;
            return this;
        }

        /**
         * set negativePrompt for image
         *
         * @param negativePrompt negativePrompt
         * @return this
         */
        public Builder setNegativePrompt(String negativePrompt) {
            this.negativePrompt = negativePrompt;
            return this;
        }

        /**
         * set queryText for image
         *
         * @param queryText queryText
         * @return this
         */
        public Builder setQueryText(String queryText) {
            this.queryText = queryText;
            return this;
        }

        /**
         * set tuningParam
         *
         * @param tuningParam tuningParam
         * @return this
         */
        public Builder setTuningParam(TuningParam tuningParam) {
            this.tuningParam = tuningParam;
            return this;
        }
    }
}
