package unnamed;

import android.media.MediaPlayer;

import com.hihonor.android.thememanager.detail.vedio.HnVideoPlayer;

/**
 * The case of CompletionDispatcher that nothing of the tree constructs it for: type 1, the video
 * player's completion handler, which HnVideoPlayer now holds inline. Left out of the build
 * (tools/left-out.txt); CompletionDispatcher keeps the types the app builds (0, 2, 3, 4).
 */
public final class CompletionDispatcherOtherCases implements MediaPlayer.OnCompletionListener {
    public final int type;

    public final Object target;

    public CompletionDispatcherOtherCases(Object target, int i) {
        this.type = i;
        this.target = target;
    }

    @Override // android.media.MediaPlayer.OnCompletionListener
    public final void onCompletion(MediaPlayer mediaPlayer) {
        HnVideoPlayer.onCompletion((HnVideoPlayer) this.target, mediaPlayer);
    }
}
