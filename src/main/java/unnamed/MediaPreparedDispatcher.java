package unnamed;

import android.media.MediaPlayer;

import com.hihonor.android.thememanager.detail.vedio.HnVideoPlayer;
import com.hihonor.android.thememanager.ringtone.LocalRingFragment;

/**
 * One prepared listener shared by four owners. The action value picks the owner's static handler,
 * and target must be of that owner's type or the cast fails.
 */
public final class MediaPreparedDispatcher implements MediaPlayer.OnPreparedListener {
    public final int action;
    public final Object target;

    public MediaPreparedDispatcher(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override // android.media.MediaPlayer.OnPreparedListener
    public final void onPrepared(MediaPlayer mediaPlayer) {
        int action = this.action;
        Object target = this.target;
        switch (action) {
            case 0:
                BaseLiveWallpaper.invokeOnPrepared((BaseLiveWallpaper) target, mediaPlayer);
                return;
            case 1:
                DetailFullScreenPageAdapter.handlePrepared((DetailFullScreenPageAdapter) target, mediaPlayer);
                return;
            case 2:
                HnVideoPlayer.onPrepared((HnVideoPlayer) target, mediaPlayer);
                return;
            // Any action outside 0 to 2 is handled as a LocalRingFragment.
            default:
                LocalRingFragment.onPreparedPlay((LocalRingFragment) target, mediaPlayer);
                return;
        }
    }
}
