/*
 * A button that reports every ad as unsupported and treats a download as completed only when the
 * ad's button download model is 4.
 */
package com.hihonor.adsdk.base.widget.base;

import com.hihonor.adsdk.base.api.BaseAd;

/**
 * 下载按钮
 *
 */
public class DownloadButtonState extends AdButtonBase {
    @Override
    protected boolean isSupportedAd(BaseAd baseAd) {
        return false;
    }

    @Override
    protected boolean isDownloadCompleted(BaseAd baseAd, int i) {
        return baseAd.getButtonDownLoadModel() == 4;
    }
}
