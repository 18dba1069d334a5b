/*
 * Pairs one enhanced bitmap with an integer giving its enhancement type.
 */
package com.hihonor.mcs.intelligence.visionkit.data.colorenhance;

import android.graphics.Bitmap;

public class ColorEnhanceResultData {
    public int enhanceType;

    public Bitmap enhancedImage;
}
