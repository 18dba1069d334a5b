package unnamed;

import android.media.MediaPlayer;

import com.hihonor.android.thememanager.ringtone.LocalMusicFragment;
import com.hihonor.android.thememanager.ringtone.LocalRingSelectFragment;
import com.hihonor.android.thememanager.ringtone.RingtoneThemePreviewActivity;

/**
 * One listener class serves four targets, chosen by type. 0 is the adapter, 2 the music fragment
 * and 3 the ring select fragment. Any other value means the preview activity. The target must
 * match the class for its type, or the cast throws. Type 1, the video player's, stands in
 * CompletionDispatcherOtherCases.java (left out): HnVideoPlayer holds its listener inline.
 */
public final class CompletionDispatcher implements MediaPlayer.OnCompletionListener {
    public final int type;

    public final Object target;

    public CompletionDispatcher(Object target, int i) {
        this.type = i;
        this.target = target;
    }

    @Override // android.media.MediaPlayer.OnCompletionListener
    public final void onCompletion(MediaPlayer mediaPlayer) {
        int type = this.type;
        Object target = this.target;
        switch (type) {
            case 0:
                DetailFullScreenPageAdapter.handleCompletion((DetailFullScreenPageAdapter) target, mediaPlayer);
                return;
            case 2:
                LocalMusicFragment.forwardAbandonAudioFocus((LocalMusicFragment) target, mediaPlayer);
                return;
            case 3:
                LocalRingSelectFragment.handlePlayCompletion((LocalRingSelectFragment) target, mediaPlayer);
                return;
            default:
                RingtoneThemePreviewActivity.runRingtoneCompletion((RingtoneThemePreviewActivity) target, mediaPlayer);
                return;
        }
    }
}
