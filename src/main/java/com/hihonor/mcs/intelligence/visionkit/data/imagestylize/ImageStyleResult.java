/*
 * Carries the output of an image style call: the styled image and a result code, plus a public
 * image URL. convertToVisionResult turns a raw code and bitmap into a VisionResult.
 */
package com.hihonor.mcs.intelligence.visionkit.data.imagestylize;

import android.graphics.Bitmap;

import com.hihonor.mcs.intelligence.visionkit.data.VisionImage;
import com.hihonor.mcs.intelligence.visionkit.data.VisionResult;
import com.hihonor.mcs.intelligence.visionkit.log.VisionLog;

public class ImageStyleResult {
    private static final String TAG = "ImageStyleResult";

    VisionImage styleImage;

    /**
     * Starts at 101, and convertToVisionResult leaves it there; the code it reports travels on the
     * returned VisionResult.
     */
    int resultCode = 101;

    public String imageUrl;

    public VisionResult<ImageStyleResult> convertToVisionResult(int resultCode, Bitmap styleImage) {
        ImageStyleResult result = new ImageStyleResult();
        // Only code 0 wraps the bitmap; any other code leaves styleImage null and logs the code.
        if (resultCode == 0) {
            result.setStyleImage(VisionImage.fromBitmap(styleImage));
        } else {
            VisionLog.error(TAG, "image style error, result: " + resultCode);
        }

        return new VisionResult<>(resultCode, result);
    }

    public int getResultCode() {
        return resultCode;
    }

    public VisionImage getStyleImage() {
        return styleImage;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setStyleImage(VisionImage styleImage) {
        this.styleImage = styleImage;
    }
}
