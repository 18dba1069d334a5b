/*
 * Callback base class with an empty default for each video event, so a subclass overrides only the
 * events it needs; compared with OnVideoStatusChangeListener, it drops the timing and error-mode
 * arguments and adds cover and size events.
 */
package com.hihonor.adsdk.common.video;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

@Keep
public abstract class OnVideoPlayListener {
    public void onVideoPrepare() {
    }

    public void onVideoCoverLoadFailed(@Nullable Exception exc) {
    }

    public void onVideoCoverReady() {
    }

    public void onVideoPause() {
    }

    public void onVideoResume() {
    }

    public void onVideoStart() {
    }

    public void onVideoPrepared() {
    }

    public void onProgressUpdate(long position, long bufferedPosition, long duration) {
    }

    public void onVideoSizeChange(AdVideoSize adVideoSize) {
    }

    public void onVideoEnd() {
    }

    public void onVideoMute(boolean mute) {
    }

    public void onVideoBuffering(boolean isBuffered) {
    }

    public void onVideoError(int what, String desc) {
    }
}
