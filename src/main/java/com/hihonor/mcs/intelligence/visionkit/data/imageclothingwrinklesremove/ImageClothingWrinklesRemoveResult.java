package com.hihonor.mcs.intelligence.visionkit.data.imageclothingwrinklesremove;

import android.graphics.Bitmap;

/**
 * 图片智能烫衣结果
 */
public class ImageClothingWrinklesRemoveResult {
    /**
     * 结果图片
     */
    public Bitmap resultBitmap;
}
