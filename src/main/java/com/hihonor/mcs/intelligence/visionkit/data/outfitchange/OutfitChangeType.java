/*
 * Maps each outfit-change request type code to the rule for which inputs that type needs. Each
 * constant carries an integer code, looked up again by fromType, and overrides validate with its
 * own check over the original image, its URL, the reference image, its URL and the prompt. Every
 * check logs which parts passed before it returns, and arguments a type does not need are ignored.
 */
package com.hihonor.mcs.intelligence.visionkit.data.outfitchange;

import android.graphics.Bitmap;
import android.util.Log;

/**
 * 穿脱衣力操作类型
 */
public enum OutfitChangeType {
    /**
     * 传bitmap或url，不传提示词
     */
    TYPE_ORIGIN_REFERENCE(1) {
        @Override
        public boolean validate(Bitmap oriBitmap, String imageUrl, Bitmap referBitmap, String referImgUrl, String prompt) {
            // An original input counts as present when the bitmap is non-null or the URL is
            // non-empty; a recycled bitmap still passes here, unlike in TYPE_TRY_ON.
            boolean originParamValid = oriBitmap != null || (imageUrl != null && !imageUrl.isEmpty());
            boolean referParamValid = referBitmap != null || (referImgUrl != null && !referImgUrl.isEmpty());

            Log.i(TAG, "originValid " + originParamValid + "; referValid: " + referParamValid);
            // Equivalent to originParamValid && referParamValid; the prompt is ignored for this
            // type.
            return !(!originParamValid || !referParamValid);
        }
    },

    /**
     * 传bitmap或url，传提示词
     */
    TYPE_ORIGIN_PROMPT(2) {
        @Override
        public boolean validate(Bitmap oriBitmap, String imageUrl, Bitmap referBitmap, String referImgUrl, String prompt) {
            boolean originParamValid = oriBitmap != null || (imageUrl != null && !imageUrl.isEmpty());
            boolean promptValid = (prompt != null && !prompt.isEmpty());

            Log.i(TAG, "originValid " + originParamValid + "; promptValid: " + promptValid);
            return !(!originParamValid || !promptValid);
        }
    },

    /**
     * 只传参考图
     */
    TYPE_TRY_OFF(3) {
        @Override
        public boolean validate(Bitmap oriBitmap, String imageUrl, Bitmap referBitmap, String referImgUrl, String prompt) {
            // Only the reference bitmap counts: a reference URL alone, or a recycled bitmap, fails
            // even when every other argument is set.
            boolean referParamValid = (referBitmap != null && !referBitmap.isRecycled());

            Log.i(TAG, "referValid: " + referParamValid);
            return referParamValid;
        }
    },

    /**
     * 只传原图和参考图的单一场景
     */
    TYPE_TRY_ON(4) {
        @Override
        public boolean validate(Bitmap oriBitmap, String imageUrl, Bitmap referBitmap, String referImgUrl, String prompt) {
            // Unlike the other types, the original must be a live bitmap; imageUrl alone is not
            // accepted.
            boolean originParamValid = (oriBitmap != null && !oriBitmap.isRecycled());
            boolean referParamValid = referBitmap != null || (referImgUrl != null && !referImgUrl.isEmpty());

            Log.i(TAG, "originValid " + originParamValid + "; referValid: " + referParamValid);
            return originParamValid && referParamValid;
        }
    };

    private final int type;
    private static final String TAG = "OutfitChangeType";

    OutfitChangeType(int type) {
        this.type = type;
    }

    /**
     * get type by value
     */
    public static OutfitChangeType fromType(int type) {
        // Linear scan over the four constants; for example fromType(3) returns TYPE_TRY_OFF, and
        // any code outside 1 to 4 returns null.
        for (OutfitChangeType outfitChangeType : OutfitChangeType.values()) {
            if (outfitChangeType.type == type) {
                return outfitChangeType;
            }
        }
        return null;
    }


    public int getType() {
        return type;
    }

    /**
     * 入参校验
     * @param oriBitmap oriBitmap
     * @param imageUrl imageUrl
     * @param referBitmap referBitmap
     * @param referImgUrl referImgUrl
     * @param prompt prompt
     * @return result
     */
    public abstract boolean validate(Bitmap oriBitmap, String imageUrl, Bitmap referBitmap, String referImgUrl,
                                     String prompt);
}
