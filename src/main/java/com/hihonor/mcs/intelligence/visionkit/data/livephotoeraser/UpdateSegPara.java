/*
 * Carries parsed segmentation-update output: a type value, a confidence and the requested image's
 * URL.
 */
package com.hihonor.mcs.intelligence.visionkit.data.livephotoeraser;

import com.hihonor.mcs.intelligence.visionkit.data.CheckAble;

/**
 * 更新分割的解析输出的参数封装
 *
 */
public class UpdateSegPara implements CheckAble {

    public int secType;

    public float sexLabelConfidence;

    /**
     * 请求分割的图片对应的url
     */
    public String imageUrl;

    /**
     * Always returns true; no field is checked.
     */
    @Override
    public boolean isInputValid() {
        return true;
    }
}
