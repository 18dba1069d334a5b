/*
 * Upload response with video and cover URLs plus separate image and video type and confidence
 * values; all fields are public and isInputValid always returns true.
 */
package com.hihonor.mcs.intelligence.visionkit.data.livephotoeraser.cloudinoutdata;

import com.hihonor.mcs.intelligence.visionkit.data.CheckAble;

/**
 * 视频原始结果响应
 */
public class LivePhotoUploadRsp implements CheckAble {
    /**
     * 视频播放地址
     */
    public String videoUrl;
    /**
     * 封面图地址
     */
    public String coverImageUrl;
    public int imageSecType;
    public int videoSecType;

    /**
     * 鉴黄结果
     */

    public float imageSexLabelConfidence;
    public float videoSexLabelConfidence;

    @Override
    public boolean isInputValid() {
        return true;
    }
}
