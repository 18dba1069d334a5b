package unnamed;

import androidx.media3.common.audio.AudioProcessor;
import androidx.media3.common.util.UnstableApi;

/**
 * Hook points called by an audio sink. The apply methods may adjust requested values, so callers
 * should use the returned ones.
 */
@UnstableApi
public interface AudioSinkHooks {

  /** Returns the media duration for the given written duration. */
  long getMediaDuration(long writtenDurationUs);

  /** Returns the number of output frames that were skipped. */
  long getSkippedOutputFrameCount();

  /** Applies the given playback parameters and returns the ones in effect. */
  PlaybackParams applyPlaybackParameters(PlaybackParams playbackParameters);

  /** Applies whether silence skipping is enabled and returns the value in effect. */
  boolean applySkipSilenceEnabled(boolean skipSilenceEnabled);

  /** Returns the audio processors of this chain. */
  AudioProcessor[] getAudioProcessors();
}
