package com.hihonor.adsdk.oversea.common.video;

import androidx.annotation.Keep;

@Keep
public interface OnVideoStatusChangeListener {
    void onProgressUpdate(long j, long j2, long j3);

    void onVideoBuffering(boolean z);

    void onVideoEnd();

    void onVideoError(int i, String str, int i2);

    void onVideoMute(boolean z);

    void onVideoPause();

    void onVideoPrepare();

    void onVideoPrepared(long j, long j2, int i);

    void onVideoResume();

    void onVideoSizeChange(AdVideoSize adVideoSize);

    void onVideoStart();
}
