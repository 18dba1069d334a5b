/*
 * Callback base for video playback events whose methods all have empty bodies, so a subclass
 * overrides only the events it needs. The @Keep annotation keeps the class and its members from
 * being removed or renamed by code shrinking.
 */
package com.hihonor.adsdk.oversea.common.video;

import androidx.annotation.Keep;

@Keep
public abstract class OnVideoPlayListener {
    public void onVideoPrepare() {
    }

    public void onVideoPrepared() {
    }

    public void onVideoStart() {
    }

    public void onVideoResume() {
    }

    public void onVideoPause() {
    }

    public void onVideoMute(boolean muted) {
    }

    public void onVideoEnd() {
    }

    public void onVideoError(int errorCode, String message) {
    }

    public void onVideoBuffering(boolean buffering) {
    }

    public void onProgressUpdate(long position, long bufferedPosition, long duration) {
    }

    public void onVideoSizeChange(AdVideoSize adVideoSize) {
    }
}
