/*
 * Carries a bitmap with format, size and parameter fields as input for color enhancement, and
 * checks before use that the bitmap exists and has not been recycled, logging which check failed.
 */
package com.hihonor.mcs.intelligence.visionkit.data.colorenhance;

import android.graphics.Bitmap;

import com.hihonor.mcs.intelligence.visionkit.data.CheckAble;
import com.hihonor.mcs.intelligence.visionkit.log.VisionLog;

public class ColorEnhanceData implements CheckAble {

    private static final String TAG = "ColorEnhanceParameter";

    public int format;

    public int size;

    public ColorEnhancePara colorEnhancePara;

    /**
     * Transient, so serializers that honor the modifier, such as Java serialization and Gson by
     * default, leave the pixels out; this is the only field isInputValid checks.
     */
    public transient Bitmap bitmap;

    private boolean isBitmapValid(Bitmap bitmap) {
        if (bitmap == null) {
            VisionLog.error(TAG, "bitmap is null.");
            return false;
        }
        if (bitmap.isRecycled()) {
            VisionLog.error(TAG, "bitmap is recycled.");
            return false;
        }
        return true;
    }

    @Override
    public boolean isInputValid() {
        return isBitmapValid(bitmap);
    }

}
