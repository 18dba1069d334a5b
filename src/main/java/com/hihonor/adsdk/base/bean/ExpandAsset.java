package com.hihonor.adsdk.base.bean;

/** 扩展广告素材  Extended ad material (the domestic twin of the oversea bean, kept as JSON) */
public class ExpandAsset {
    // 扩展广告视频素材  extend video material
    private Video expandVideo;

    // 扩展广告图片素材 extend img material
    private Img expandImage;

    public Img getExpandImage() {
        return expandImage;
    }

    public Video getExpandVideo() {
        return expandVideo;
    }

    public void setExpandImage(Img expandImage) {
        this.expandImage = expandImage;
    }

    public void setExpandVideo(Video expandVideo) {
        this.expandVideo = expandVideo;
    }
}
