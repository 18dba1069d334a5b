/*
 * Callbacks for media that play the ad video with their own player: first fetch the URL, then
 * report playback events and buffer counts back to the SDK.
 */
package com.hihonor.adsdk.base.api;

import androidx.annotation.Keep;

@Keep
public interface CustomVideo {

    String getVideoUrl();

    void reportVideoCoverLoadFail(int errorCode, String errorMsg);

    void reportVideoCoverReady();

    void reportVideoEnd();

    void reportVideoError(int errorCode, String errorMsg);

    void reportVideoPause();

    void reportVideoPrepared(long prepareTime);

    void reportVideoResume();

    void reportVideoStart();

    void reportVideoTriggerStart();

    void setVideoBufferTimes(int bufferTimes);
}
