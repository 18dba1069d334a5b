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

    public void onVideoMute(boolean z) {
    }

    public void onVideoEnd() {
    }

    public void onVideoError(int i, String str) {
    }

    public void onVideoBuffering(boolean z) {
    }

    public void onProgressUpdate(long j, long j2, long j3) {
    }

    public void onVideoSizeChange(AdVideoSize adVideoSize) {
    }
}
