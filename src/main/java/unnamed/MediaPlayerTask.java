package unnamed;

import android.media.MediaPlayer;

import com.hihonor.adsdk.oversea.splash.alphavideo.OverseaAlphaVideoPlayer;
import com.hihonor.adsdk.splash.alpha.AlphaVideoPlayer;

public final class MediaPlayerTask implements Runnable {
    public final int operation;
    public final MediaPlayer player;

    public MediaPlayerTask(MediaPlayer mediaPlayer, int i) {
        this.operation = i;
        this.player = mediaPlayer;
    }

    @Override
    public final void run() {
        int i = this.operation;
        MediaPlayer mediaPlayer = this.player;
        // Operation 0 releases through AlphaVideoPlayer. Any other value uses
        // OverseaAlphaVideoPlayer. The release runs on whichever thread executes this task.
        switch (i) {
            case 0:
                AlphaVideoPlayer.releasePlayer(mediaPlayer);
                return;
            default:
                OverseaAlphaVideoPlayer.releasePlayer(mediaPlayer);
                return;
        }
    }
}
