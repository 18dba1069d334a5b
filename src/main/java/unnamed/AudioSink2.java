/*
 * Operations of an audio output: playback control, feeding buffers with their presentation time,
 * volume and device routing, and queries of session id, buffer size, position and pending data.
 * Only setOptions has a body, an empty default, so implementers need not override it.
 */
package unnamed;

import android.media.AudioDeviceInfo;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.zzqj;

import java.nio.ByteBuffer;

public interface AudioSink2 {
    void play();

    void pause();

    boolean handleBuffer(ByteBuffer buffer, int offsetInBytes, long presentationTimeUs) throws zzqj;

    void flush();

    void reset();

    void setVolume(float volume);

    boolean isEnded();

    int getAudioSessionId();

    int getBufferSizeInBytes();

    long getCurrentPositionUs();

    long getBufferedDurationUs();

    boolean hasPendingData();

    void setListener(PlaybackListener playbackListener);

    default void setOptions(SinkOptions options) {}

    void setPreferredDevice(@Nullable AudioDeviceInfo audioDeviceInfo);
}
