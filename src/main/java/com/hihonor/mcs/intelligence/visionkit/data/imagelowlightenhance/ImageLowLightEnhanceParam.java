/*
 * Holds the input for low-light enhancement: an image wrapped in VisionImage and call-chain text
 * that travels with the request. isInputValid reports whether the input may be sent.
 */
package com.hihonor.mcs.intelligence.visionkit.data.imagelowlightenhance;

import com.hihonor.mcs.intelligence.visionkit.data.CheckAble;
import com.hihonor.mcs.intelligence.visionkit.data.VisionImage;

/**
 * 低亮度打光输入参数
 *
 *
 */
public class ImageLowLightEnhanceParam implements CheckAble {
    private String callChainInfo;
    private VisionImage visionImage;

    /**
     * 获取所有来电链路信息
     *
     *
     * @return {@link String}
     */
    public String getCallChainInfo() {
        return callChainInfo;
    }

    /**
     * 获取输入VisionImage图像
     *
     *
     * @return VisionImage
     */
    public VisionImage getVisionImage() {
        return visionImage;
    }

    /**
     * 检查低亮度打光的输入参数中visionImage是否为null
     *
     *
     * @return visionImage不为null时返回true
     */
    @Override
    public boolean isInputValid() {
        // Only the image is required, so a null callChainInfo still passes; the image's own
        // content is not inspected here.
        return visionImage != null;
    }

    /**
     * 设置所有来电链路信息
     *
     *
     * @param callChainInfo 所有来电链路信息
     */
    public void setCallChainInfo(String callChainInfo) {
        this.callChainInfo = callChainInfo;
    }

    /**
     * 设置输入VisionImage图像
     *
     *
     * @param visionImage 通用图像类
     */
    public void setVisionImage(VisionImage visionImage) {
        this.visionImage = visionImage;
    }
}
