/*
 * Forwards MediaPlayer errors to MediaErrorHandler and returns its verdict as the listener's
 * handled flag.
 */
package unnamed;

import android.media.MediaPlayer;

public final class MediaErrorListener2 implements MediaPlayer.OnErrorListener {
    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        return MediaErrorHandler.handleError(mediaPlayer, what, extra);
    }
}
