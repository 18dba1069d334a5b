/*
 * Holds the bitmap after reflection removal and an int for the removal type applied.
 */
package com.hihonor.mcs.intelligence.visionkit.data.imagereflectionremove;

import android.graphics.Bitmap;

public class ImageReflectionRemoveRes {
    /**
     * 去反光后的图片
     */
    public Bitmap resultBitmap;

    /**
     * 去反光类型
     */
    public int removeReflectionType;

}
