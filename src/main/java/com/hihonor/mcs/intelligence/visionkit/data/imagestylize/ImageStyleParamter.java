/*
 * Input for one image style request: the style ID fixed at construction, the source image, an
 * original-image-scale flag that defaults to true, a call chain string and a few public extras.
 * isInputValid gates the request on the style ID and the image.
 */
package com.hihonor.mcs.intelligence.visionkit.data.imagestylize;

import android.text.TextUtils;

import com.hihonor.mcs.intelligence.visionkit.data.CheckAble;
import com.hihonor.mcs.intelligence.visionkit.data.VisionImage;
import com.hihonor.mcs.intelligence.visionkit.utils.BitmapUtils;

public class ImageStyleParamter implements CheckAble {
    private String styleId;

    private VisionImage visionImage;

    private boolean isOriImgScale = true;

    private String callChainInfo;

    public String imageUrl;

    /**
     * A string rather than a boolean, defaulting to "true"; it and the other public fields play no
     * part in isInputValid.
     */
    public String isAllFace = "true";

    public int categoryType;

    public ImageStyleParamter(String styleid) {
        this.styleId = styleid;
    }


    public String getCallChainInfo() {
        return callChainInfo;
    }

    public String getStyleid() {
        return styleId;
    }

    public VisionImage getVisionImage() {
        return visionImage;
    }

    @Override
    public boolean isInputValid() {
        // Fails on a null or empty style ID, and otherwise on any image that
        // BitmapUtils.checkImageValid rejects.
        return !TextUtils.isEmpty(styleId) && BitmapUtils.checkImageValid(visionImage);
    }

    public boolean isOriImgScale() {
        return isOriImgScale;
    }

    public void setCallChainInfo(String callChainInfo) {
        this.callChainInfo = callChainInfo;
    }

    public void setOriImgScale(boolean oriImgScale) {
        isOriImgScale = oriImgScale;
    }

    public void setVisionImage(VisionImage visionImage) {
        this.visionImage = visionImage;
    }
}
