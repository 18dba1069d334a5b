/*
 * Response to a segmentation erase request, holding a status code, an estimated time and separate
 * image and video type and confidence pairs; all fields are public and the check always passes.
 */
package com.hihonor.mcs.intelligence.visionkit.data.livephotoeraser.cloudinoutdata;

import com.hihonor.mcs.intelligence.visionkit.data.CheckAble;

/**
 * 单心情分割结果响应
 */
public class LivePhotoSegEraseRsp implements CheckAble {

    /**
     * 结果码
     */
    public int eraseStatusCode;

    /**
     * 预估耗时
     */
    public int estimatedTime;

    public int imageSecType;

    /**
     * 鉴黄结果
     */
    public float imageSexLabelConfidence;

    public int videoSecType;

    /**
     * 鉴黄结果
     */
    public float videoSexLabelConfidence;

    @Override
    public boolean isInputValid() {
        return true;
    }
}
