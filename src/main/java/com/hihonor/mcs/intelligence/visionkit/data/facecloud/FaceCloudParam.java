/*
 * Carries the input for a cloud face and scene detection request, either a Bitmap or an obsUrl
 * address, plus a riskCheck switch.
 */
package com.hihonor.mcs.intelligence.visionkit.data.facecloud;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.hihonor.mcs.intelligence.visionkit.data.CheckAble;
import com.hihonor.mcs.intelligence.visionkit.utils.BitmapUtils;

/**
 * 云端人脸属性和风景检测请求参数
 */
public class FaceCloudParam implements CheckAble {
    /**
     * 待检测图片
     */
    public Bitmap bitmap;
    /**
     * 风险检测开关
     */
    public int riskCheck;
    /**
     * 图片OBS地址
     */
    public String obsUrl;
    
    @Override
    public boolean isInputValid() {
        // Either source is enough: the input passes when the bitmap passes
        // BitmapUtils.checkImageValid or obsUrl is non-empty, and riskCheck is not examined.
        return BitmapUtils.checkImageValid(bitmap) || !TextUtils.isEmpty(obsUrl);
    }
}
