/*
 * Holds the single output image returned by an enhancement call.
 */
package com.hihonor.mcs.intelligence.visionkit.data.imageenhance;

import com.hihonor.mcs.intelligence.visionkit.data.VisionImage;

public class ImgEnhanceResult {
    // SDK输出的字段
    public VisionImage outImage;
}
