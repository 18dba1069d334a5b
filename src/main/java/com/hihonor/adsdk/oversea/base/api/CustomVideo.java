package com.hihonor.adsdk.oversea.base.api;

import androidx.annotation.Keep;

/**
 * 自定义视频播放
 *
 */
@Keep
public interface CustomVideo {

    /**
     * reportVideoStart 视频开始播放时调用
     */
    void reportVideoStart();

    /**
     * reportVideoPause 视频暂停时调用
     */
    void reportVideoPause();

    /**
     * reportVideoEnd 视频播放结束调用
     */
    void reportVideoEnd();

    /**
     * 视频恢复播放时调用
     */
    void reportVideoResume();

    /**
     * @param extra1 视频播放错误代码
     * @param extra2 视频播放错误消息
     */
    void reportVideoError(int extra1, String extra2);

    /**
     * 返回视频地址
     *
     * @return 视频地址
     */
    String getVideoUrl();
}
