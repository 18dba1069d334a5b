/*
 * Receives one callback per video frame with its timestamps, format and optional media format.
 */
package unnamed;

import android.media.MediaFormat;

import androidx.annotation.Nullable;

public interface VideoFrameListener {

  void onVideoFrame(
      long presentationTimeUs,
      long releaseTimeNs,
      Format2 format,
      @Nullable MediaFormat mediaFormat);
}
