/*
 * Input for image enhancement, checked through isInputValid: the image must pass the bitmap check,
 * and both the bitmap size and the recorded original size must have a shorter side of at least 100
 * and a longer side of at most 8192.
 */
package com.hihonor.mcs.intelligence.visionkit.data.imageenhance;

import com.hihonor.mcs.intelligence.visionkit.data.CheckAble;
import com.hihonor.mcs.intelligence.visionkit.data.VisionImage;
import com.hihonor.mcs.intelligence.visionkit.utils.BitmapUtils;

import java.util.HashMap;

public class ImgEnhanceParameter implements CheckAble {
    private static final int IMAGE_MIN_SIZE = 100;

    private static final int IMAGE_MAX_SIZE = 8192;
    // 传入SDK的图像数据
    public VisionImage visionImage;
    // 图像原始宽度
    public int originalWidth;
    // 图像原始高度
    public int originalHeight;
    // 图像格式
    public int imageFormat;
    // 扩展参数
    public HashMap<String, Object> extraInfo;
    // SDK调用ID
    public String sessionId;

    /**
     * Both bounds are inclusive: 100x8192 passes, 50x4000 fails on its shorter side, and 200x9000
     * fails on its longer side.
     */
    private boolean checkImageSizeInvalid(int width, int height){
        int min = Math.min(width, height);
        int max = Math.max(width, height);
        return min < IMAGE_MIN_SIZE || max > IMAGE_MAX_SIZE;
    }

    @Override
    public boolean isInputValid() {
        // The && short-circuits, so getBitmap() is read only after checkImageValid has passed.
        return BitmapUtils.checkImageValid(visionImage) &&
                !checkImageSizeInvalid(visionImage.getBitmap().getWidth(), visionImage.getBitmap().getHeight()) &&
                !checkImageSizeInvalid(originalWidth, originalHeight);
    }
}
