/*
 * Plain public-field request for image segmentation; its CheckAble check returns true whatever the
 * fields hold, so null or empty values pass.
 */
package com.hihonor.mcs.intelligence.visionkit.data.livephotoeraser.cloudinoutdata;

import com.hihonor.mcs.intelligence.visionkit.data.CheckAble;

/**
 * 图片分割请求
 */
public class ImageSegClientContext implements CheckAble {
    public String imageUrl;
    public int imageSecType;
    public float sexLabelConfidence;
    public int eraseType;
    public String extraInfo;

    @Override
    public boolean isInputValid() {
        return true;
    }
}
