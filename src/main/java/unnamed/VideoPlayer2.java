/*
 * Declares the playback operations a player object exposes: listener registration, preparing and
 * play-when-ready control, seeking, volume, position and buffering queries, track and metadata
 * access, surface binding and stopping.
 */
package unnamed;

import android.os.Looper;
import android.view.Surface;

import androidx.annotation.FloatRange;
import androidx.annotation.Nullable;

public interface VideoPlayer2 {

  Looper getApplicationLooper();

  void addListener(PlayerEventListener playerEvent);

  void removeListener(PlayerEventListener playerEvent);

  void prepare();

  int getPlaybackState();

  int getRepeatMode();

  void setPlayWhenReady(boolean playWhenReady);

  boolean getPlayWhenReady();

  void seekTo(long positionMs);

  /**
   * Annotated to accept only 0.0 through 1.0 inclusive.
   */
  void setVolume(@FloatRange(from = 0.0, to = 1.0) float volume);

  boolean isPlaying();

  long getCurrentPosition();

  int getCurrentWindowIndex();

  int getCurrentPeriodIndex();

  boolean isCurrentMediaItemDynamic();

  long getDuration();

  long getBufferedPosition();

  int getBufferedPercentage();

  long getTotalBufferedDuration();

  long getCurrentLiveOffset();

  boolean isPlayingAd();

  /**
   * A null surface is permitted by the annotation.
   */
  void setVideoSurface(@Nullable Surface surface);

  int getVideoHeight();

  int getAudioSessionId();

  TrackGroups getCurrentTracks();

  Event getTrackSelector();

  Timeline getMediaMetadata();

  void stop();
}
