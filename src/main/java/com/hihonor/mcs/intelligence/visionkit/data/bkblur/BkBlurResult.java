package com.hihonor.mcs.intelligence.visionkit.data.bkblur;

import java.util.Map;

/**
 * Class to bkblur result save
 *
 */
public class BkBlurResult {
    /**
     * blur strength index array
     */
    public String[] blurIndex;

    /**
     * map to contain foreground cutout images , key is strength picture in index
     */
    public Map<String, BlurImages> blurImagesMap;

    /**
     * Used as the BiConsumer for Map.forEach. The key is ignored and only the value is converted.
     */
    private static void convertBlurImagesToBitmap(String key, BlurImages blurImages) {
        convertIfPresent(key, blurImages);
    }

    private static void convertIfPresent(String key, BlurImages blurImages) {
        if (blurImages != null) {
            blurImages.transImageStr2Bitmap();
        }
    }

    /**
     * 图片str解析为bitmap
     */
    public void transImage2Bitmap() {
        // A null map leaves nothing to convert. Null values inside it are skipped by
        // convertIfPresent.
        if (blurImagesMap != null) {
            blurImagesMap.forEach(BkBlurResult::convertBlurImagesToBitmap);
        }
    }
}
