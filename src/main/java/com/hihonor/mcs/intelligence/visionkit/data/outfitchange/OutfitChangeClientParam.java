/*
 * Request parameters for an outfit-change call, assembled through the nested Builder and checked
 * by isInputValid. The builder keeps each value privately and copies all seven into a fresh
 * instance on build, so one builder can produce several requests. Validation maps the integer type
 * to an OutfitChangeType and lets that constant decide which of the images, URLs and prompt are
 * required. The bitmaps and callChainInfo are transient, so Gson-style serialization carries only
 * the URLs, prompt and type.
 */
package com.hihonor.mcs.intelligence.visionkit.data.outfitchange;

import android.graphics.Bitmap;

import com.hihonor.mcs.intelligence.visionkit.data.CheckAble;

/**
 * 穿脱衣力FD接口客户端请求类。
 */

public class OutfitChangeClientParam implements CheckAble {

    public static final String TAG = "OutfitChangeClientParam";

    /**
     * 原图bitmap
     */
    public transient Bitmap oriBitmap;
    /**
     * 参考图bitmap
     */
    public transient Bitmap refBitmap;
    /**
     * 原图URL
     */
    public String imageUrl;
    /**
     * 参考图URL
     */
    public String referImgUrl;
    /**
     * 提示词
     */
    public String prompt;
    /**
     * 当前调用接口的api
     */
    public transient String callChainInfo;
    /**
     * 请求类型
     * {@link OutfitChangeType}
     */
    public int type;

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private Bitmap oriBitmap;
        private Bitmap refBitmap;
        private String imageUrl;
        private String referImgUrl;
        private String prompt;
        private String callChainInfo;
        /**
         * Defaults to 0, which matches no OutfitChangeType constant, so a request built without
         * calling type() always fails isInputValid.
         */
        private int type;

        /**
         * Each call returns a new object holding the builder's current values; the bitmaps are
         * shared by reference, not copied.
         */
        public OutfitChangeClientParam build() {
            OutfitChangeClientParam param = new OutfitChangeClientParam();
            param.oriBitmap = oriBitmap;
            param.refBitmap = refBitmap;
            param.imageUrl = imageUrl;
            param.referImgUrl = referImgUrl;
            param.prompt = prompt;
            param.type = type;
            param.callChainInfo = callChainInfo;
            return param;
        }

        /**
         * 所调用的接口。
         * @param callChainInfo api
         * @return builder
         */
        public Builder callChainInfo(String callChainInfo) {
            this.callChainInfo = callChainInfo;
            return this;
        }

        /**
         * 原图url
         */
        public Builder imageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        /**
         * 原图bitmap
         */
        public Builder oriBitmap(Bitmap bitmap) {
            this.oriBitmap = bitmap;
            return this;
        }

        /**
         * 提示词，type为 TYPE_ORIGIN_PROMPT 时生效。
         */
        public Builder prompt(String prompt) {
            this.prompt = prompt;
            return this;
        }

        /**
         * 参考图bitmap
         */
        public Builder refBitmap(Bitmap bitmap) {
            this.refBitmap = bitmap;
            return this;
        }

        /**
         * 参考图url
         */
        public Builder referImgUrl(String refImgUrl) {
            this.referImgUrl = refImgUrl;
            return this;
        }

        /**
         * 操作类型，可参考{@link OutfitChangeType}。
         */
        public Builder type(int type) {
            this.type = type;
            return this;
        }
    }

    @Override
    public boolean isInputValid() {
        OutfitChangeType outfitChangeType = OutfitChangeType.fromType(type);
        // An unknown code, such as 0 or 5, gets null from fromType and the request is rejected
        // before any per-type check runs.
        if (outfitChangeType == null) {
            return false;
        }
        // For type 2, for example, an original bitmap or a non-empty imageUrl plus a non-empty
        // prompt is enough; refBitmap and referImgUrl are ignored.
        return outfitChangeType.validate(oriBitmap, imageUrl, refBitmap, referImgUrl, prompt);
    }
}
