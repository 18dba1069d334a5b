/*
 * Public-field holder for an image segmentation result, with a validity check that always returns
 * true and a toString that prints the status, score, mask type, edit flags, timing and URL fields.
 */
package com.hihonor.mcs.intelligence.visionkit.data.livephotoeraser.cloudinoutdata;

import com.hihonor.mcs.intelligence.visionkit.data.CheckAble;

/**
 * 图片分割结果
 */
public class ImageSegResponseData implements CheckAble {
    public int segStatusCode;

    public String segStatusMessage;
    /**
     * Starts at -1 rather than Java's default 0, so a response that never sets this field reads as
     * -1.
     */
    public int imageSecType = -1;
    public float sexLabelConfidence;
    public int maskType;
    public boolean nonBodyEdit;
    public boolean isEditBody;
    public String costTime;
    public String imageUrl;
    public String humanMaskCode;
    public String objectMaskCode;
    public String notSelectHumanMaskCode;
    public String maskCode;

    @Override
    public boolean isInputValid() {
        return true;
    }

    @Override
    public String toString() {
        // The four mask-code strings are left out of the text, so two objects that differ only in
        // their masks print the same; a null string prints as 'null' inside the quotes.
        return "ImageSegResponseData{" + "segStatusCode=" + segStatusCode + ", segStatusMessage='"
                + segStatusMessage + '\'' + ", imageSecType=" + imageSecType
                + ", sexLabelConfidence=" + sexLabelConfidence + ", maskType=" + maskType
                + ", nonBodyEdit=" + nonBodyEdit + ", isEditBody=" + isEditBody + ", costTime='"
                + costTime + '\''
                + ", imageUrl='" + imageUrl + '\'' + '}';
    }
}
