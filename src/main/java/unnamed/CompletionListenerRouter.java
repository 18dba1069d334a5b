package unnamed;

import android.media.MediaPlayer;

import com.hihonor.android.thememanager.ringtone.LocalRingFragment;

/**
 * A media player's completion handed to its owner, chosen by kind: 0 is the local ring list
 * (LocalRingFragment). The target must match the class of its kind, or the cast throws.
 */
public final class CompletionListenerRouter implements MediaPlayer.OnCompletionListener {
    private final Object target;

    private final int kind;

    public CompletionListenerRouter(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if (kind == 0) {
            LocalRingFragment.dispatchCompletion((LocalRingFragment) target, mediaPlayer);
        }
    }
}
