/*
 * MediaPlayer completion callback that passes the finished player straight to
 * MediaErrorHandler.handleCompletion and keeps no state.
 */
package unnamed;

import android.media.MediaPlayer;

//媒体播放完成监听器
public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    public PlaybackCompletionListener() {
    }

    //播放完成时的回调方法
    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        MediaErrorHandler.handleCompletion(mediaPlayer);
    }
}
