/*
 * Carries an outfit-change result as a bitmap, an image URL, or both; neither field is set here.
 */
package com.hihonor.mcs.intelligence.visionkit.data.outfitchange;

import android.graphics.Bitmap;

/**
 * 穿脱衣力 结果类
 */
public class OutfitChangeResult {

    private static final String TAG = "OutfitChangeResult";

    // 换装结果bitmap
    public Bitmap resultImg;

    // 换装图片链接
    public String imageUrl;
}
