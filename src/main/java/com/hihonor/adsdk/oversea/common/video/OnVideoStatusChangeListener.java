/*
 * Callback contract for the same playback events as OnVideoPlayListener, except every method must
 * be implemented. The error callback also carries a started flag, and the prepared callback
 * carries start timings and a buffered percentage.
 */
package com.hihonor.adsdk.oversea.common.video;

import androidx.annotation.Keep;

@Keep
public interface OnVideoStatusChangeListener {
    void onProgressUpdate(long position, long bufferedPosition, long duration);

    void onVideoBuffering(boolean buffering);

    void onVideoEnd();

    void onVideoError(int errorCode, String message, int startedFlag);

    void onVideoMute(boolean muted);

    void onVideoPause();

    void onVideoPrepare();

    void onVideoPrepared(long startDelay, long totalStartTime, int bufferedPercentage);

    void onVideoResume();

    void onVideoSizeChange(AdVideoSize adVideoSize);

    void onVideoStart();
}
