/*
 * Holds the inputs of an image beautify request and checks them before use: a bitmap that must be
 * non-null and not recycled, plus a non-empty prompt and caller message.
 */
package com.hihonor.mcs.intelligence.visionkit.data.onekeyBeautify;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.hihonor.mcs.intelligence.visionkit.data.CheckAble;
import com.hihonor.mcs.intelligence.visionkit.log.VisionLog;
import com.hihonor.mcs.intelligence.visionkit.utils.GsonUtil;

/**
 * 图像美化请求的基本参数类
 */
public class ImageBeautyParam implements CheckAble {
    public static final String TAG = "ImageBeautyParam";

    public String cpId;
    public String templateId;
    public transient Bitmap bitmap;
    public String prompt;
    public transient String callerMsg;

    public ImageBeautyParam(Bitmap bitmap, String prompt, String callerMsg) {
        this.bitmap = bitmap;
        this.prompt = prompt;
        this.callerMsg = callerMsg;
    }

    private boolean isBitmapValid(Bitmap bitmap) {
        if (bitmap == null) {
            VisionLog.error(TAG, "bitmap is null.");
            return false;
        } else if (bitmap.isRecycled()) {
            VisionLog.error(TAG, "bitmap is recycled.");
            return false;
        }
        return true;
    }

    @Override
    public boolean isInputValid() {
        // Gson skips transient fields by default, so the logged JSON carries cpId, templateId and
        // prompt but not the bitmap or callerMsg.
        VisionLog.info(TAG, GsonUtil.toJson(this));
        // cpId and templateId are not checked, and the bitmap test runs first, so a bad bitmap
        // short-circuits the two string checks.
        return isBitmapValid(this.bitmap) &&
                !TextUtils.isEmpty(this.prompt) &&
                !TextUtils.isEmpty(this.callerMsg);
    }

}
