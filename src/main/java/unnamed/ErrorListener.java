package unnamed;

import android.media.MediaPlayer;

import com.hihonor.android.thememanager.ringtone.RingtoneThemePreviewActivity;

/**
 * A media player's error handed to its owner, chosen by kind: 2 is the ringtone player of the
 * ringtone theme preview. Other kinds leave the error unhandled (false).
 */
public final class ErrorListener implements MediaPlayer.OnErrorListener {
    private final Object target;

    private final int kind;

    public ErrorListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        if (kind == 2) {
            return RingtoneThemePreviewActivity.runRingtoneError((RingtoneThemePreviewActivity) target, mediaPlayer,
                    what, extra);
        }
        return false;
    }
}
