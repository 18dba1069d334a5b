/*
 * Carries a beautify result as two lists, one of image URLs and one of bitmaps, both kept as the
 * references passed in.
 */
package com.hihonor.mcs.intelligence.visionkit.data.onekeyBeautify;

import android.graphics.Bitmap;

import java.util.List;

/**
 * 一键美化结果类
 */
public class ImageBeautyResult {

    public List<String> urls;
    public List<Bitmap> bitmaps;

    public ImageBeautyResult(List<String> urls, List<Bitmap> bitmaps) {
        this.urls = urls;
        this.bitmaps = bitmaps;
    }

}
