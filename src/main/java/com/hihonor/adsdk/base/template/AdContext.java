package com.hihonor.adsdk.base.template;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.callback.AdListener;
import com.hihonor.adsdk.common.video.OnVideoPlayListener;

import java.util.Map;

/**
 * Context holding the ad, its listener, extras and the video play listener.
 *
 */
public class AdContext {
    /** 广告信息 */
    private BaseAd ad;

    /** 广告侦听器 */
    private AdListener adListener;

    /** 额外信息 */
    private Map<String, Object> extras;

    /** 视频播放监听 */
    private OnVideoPlayListener videoPlayListener;

    /**
     * 构造
     */
    public AdContext() {}

    /**
     * 构造
     *
     * @param ad 广告信息
     * @param adListener 广告监听
     */
    public AdContext(BaseAd ad, AdListener adListener) {
        // This constructor leaves extras and the video listener null; set them separately.
        this.ad = ad;
        this.adListener = adListener;
    }

    /**
     * 设置广告信息
     *
     * @param ad 广告信息
     */
    public void setAd(BaseAd ad) {
        this.ad = ad;
    }

    /**
     * 获取广告侦听器
     */
    public AdListener getAdListener() {
        return adListener;
    }

    /**
     * 设置广告侦听器
     *
     * @param adListener 广告侦听器
     */
    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * 设置额外信息
     *
     * @param extras 额外信息
     */
    public void setExtras(Map<String, Object> extras) {
        // Stores the caller's map itself, not a copy.
        this.extras = extras;
    }

    /**
     * 设置视频播放监听
     *
     * @param videoPlayListener 视频播放监听
     */
    public void setVideoPlayListener(OnVideoPlayListener videoPlayListener) {
        this.videoPlayListener = videoPlayListener;
    }

    /**
     * 获取广告信息
     */
    public BaseAd getAd() {
        // ActionExecutor refuses an adClick when this is null; close and skip do not need it.
        return ad;
    }

    /**
     * 获取额外信息
     */
    public Map<String, Object> getExtras() {
        return extras;
    }

    /**
     * 获取视频播放监听
     */
    public OnVideoPlayListener getVideoPlayListener() {
        return videoPlayListener;
    }
}
