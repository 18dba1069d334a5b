package unnamed;

import android.media.MediaPlayer;

import com.hihonor.android.thememanager.detail.vedio.HnVideoPlayer;
import com.hihonor.android.thememanager.ringtone.LocalRingFragment;

/**
 * One prepared listener shared by its owners (HnVideoPlayer, LocalRingFragment). The action value
 * picks the owner's static handler, and target must be of that owner's type or the cast fails.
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
            case 2:
                HnVideoPlayer.onPrepared((HnVideoPlayer) target, mediaPlayer);
                return;
            // Any other action (3, LocalRingFragment's, the one built) is handled as a
            // LocalRingFragment. BaseLiveWallpaper and DetailFullScreenPageAdapter, which actions 0
            // and 1 served, hold their prepared listeners themselves.
            default:
                LocalRingFragment.dispatchPrepared((LocalRingFragment) target, mediaPlayer);
                return;
        }
    }
}
