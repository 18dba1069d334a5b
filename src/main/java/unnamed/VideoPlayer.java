/*
 * Player contract that extends VideoPlayer2. It adds analytics-listener registration, renderer and
 * loading queries, content position, timeline and a setVideoEffects entry point. It also
 * redeclares many of the parent's playback, position, track and listener methods.
 */
package unnamed;

import android.os.Looper;
import android.view.Surface;

import androidx.annotation.FloatRange;
import androidx.annotation.Nullable;

public interface VideoPlayer extends VideoPlayer2 {
  /**
   * Listeners added here are removed with removeAnalyticsListener, which is separate from
   * addListener and removeListener.
   */
  void addAnalyticsListener(PlayerEventListener3 listener);

  long getContentPosition();

  int getRendererCount();

  @Override
  void prepare();

  void release();

  @Override
  void setVolume(@FloatRange(from = 0.0, to = 1.0) float volume);

  @Override
  void stop();

  void setVideoEffects(MediaSource mediaSource);

  @Override
  int getAudioSessionId();

  @Override
  void addListener(PlayerEventListener listener);

  @Override
  Looper getApplicationLooper();

  @Override
  long getBufferedPosition();

  @Override
  int getCurrentPeriodIndex();

  Timeline getCurrentTimeline();

  @Override
  int getCurrentWindowIndex();

  @Override
  long getDuration();

  @Override
  boolean isPlaying();

  @Override
  TrackGroups getCurrentTracks();

  @Override
  int getPlaybackState();

  @Override
  int getRepeatMode();

  @Override
  void seekTo(long positionMs);

  @Override
  void setPlayWhenReady(boolean playWhenReady);

  /**
   * The surface parameter is nullable.
   */
  @Override
  void setVideoSurface(@Nullable Surface surface);

  @Override
  boolean getPlayWhenReady();

  @Override
  void removeListener(PlayerEventListener listener);

  @Override
  int getBufferedPercentage();

  boolean isLoading();

  void removeAnalyticsListener(PlayerEventListener3 listener);

  @Override
  Event getTrackSelector();

  @Override
  long getTotalBufferedDuration();

  @Override
  long getCurrentLiveOffset();

  @Override
  boolean isCurrentMediaItemDynamic();

  @Override
  int getVideoHeight();
}
