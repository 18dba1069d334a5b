package unnamed;

import android.media.MediaPlayer;

import com.hihonor.android.thememanager.ringtone.SystemManagerFragment;

/**
 * A media player's completion handed to its owner, chosen by kind: 2 is the system manager's
 * ring list (SystemManagerFragment). The target must match the class of its kind, or the cast
 * throws.
 */
public final class MediaCompletionListener implements MediaPlayer.OnCompletionListener {
    private final Object target;

    private final int kind;

    public MediaCompletionListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if (kind == 2) {
            SystemManagerFragment.onPlaybackCompletion((SystemManagerFragment) target, mediaPlayer);
        }
    }
}
