package unnamed;

import android.media.MediaPlayer;

import com.hihonor.android.thememanager.detail.vedio.HnVideoPlayer;

/**
 * The case of ErrorListenerRouter that nothing of the tree constructs it for: kind 0, the video
 * player's error handler, which HnVideoPlayer now holds inline. Left out of the build
 * (tools/left-out.txt); ErrorListenerRouter keeps the kinds the app builds (1, 2, 3).
 */
public final class ErrorListenerRouterOtherCases implements MediaPlayer.OnErrorListener {
    public final Object target;
    public final int kind;

    public ErrorListenerRouterOtherCases(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        // The handler's result is returned as is; MediaPlayer calls its completion
        // listener when false comes back.
        return HnVideoPlayer.onError((HnVideoPlayer) target, mp, what, extra);
    }
}
