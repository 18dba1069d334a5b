package unnamed;

import android.media.MediaPlayer;

import com.hihonor.adsdk.oversea.splash.alphavideo.AlphaVideoPlayer;

public final class MediaPlayerTask implements Runnable {
    public final int operation;
    public final MediaPlayer player;

    public MediaPlayerTask(MediaPlayer mediaPlayer, int i) {
        this.operation = i;
        this.player = mediaPlayer;
    }

    @Override
    public final void run() {
        MediaPlayer mediaPlayer = this.player;
        // Operation 1, the overseas splash AlphaVideoPlayer's, is the one built (the China
        // AlphaVideoPlayer, which operation 0 served, releases through its own executor). The
        // release runs on whichever thread executes this task.
        AlphaVideoPlayer.releasePlayer(mediaPlayer);
    }
}
