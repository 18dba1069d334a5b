/*
 * Callback contract for playback events; BasePlayer's notify methods and PlayerAdapterV2's
 * dispatcher call these methods, passing positions, times, error codes and an error mode.
 */
package com.hihonor.adsdk.common.video;

import androidx.annotation.Keep;

@Keep
public interface OnVideoStatusChangeListener {
    void onProgressUpdate(long position, long bufferedPosition, long duration);

    void onVideoBuffering(boolean isBuffered);

    void onVideoEnd();

    void onVideoError(int what, String desc, int errorMode);

    void onVideoMute(boolean mute);

    void onVideoPause();

    void onVideoPrepare();

    void onVideoPrepared(long prepareTime, long totalStartTime, int bufferedPercentage);

    void onVideoResume();

    void onVideoStart(long startTime);
}
