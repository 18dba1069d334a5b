package unnamed;

import com.google.android.exoplayer2.PlaybackParameters;

/**
 * Reports the playback position and holds the playback parameters.
 */
public interface PlaybackPositionController {

  void setPlaybackParameters(PlaybackParameters playbackParameters);

  /** Returns the current position, in microseconds. */
  long getPositionUs();

  PlaybackParameters getPlaybackParameters();
}
