package unnamed;

import android.media.MediaPlayer;

import com.hihonor.android.thememanager.ringtone.LocalRingFragment;

/**
 * The prepared listener of LocalRingFragment's player (action 3); target must be the fragment.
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
        // Action 3, LocalRingFragment's, is the one built. BaseLiveWallpaper,
        // DetailFullScreenPageAdapter and HnVideoPlayer, which actions 0, 1 and 2 served, hold
        // their prepared listeners themselves.
        LocalRingFragment.dispatchPrepared((LocalRingFragment) this.target, mediaPlayer);
    }
}
