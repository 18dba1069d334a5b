package unnamed;

import android.media.MediaPlayer;

import com.hihonor.android.thememanager.ringtone.RingtoneThemePreviewActivity;

/**
 * A media player's completion handed to its owner, chosen by kind: 1 is the video player of the
 * ringtone theme preview.
 */
public final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    private final Object target;

    private final int kind;

    public VideoCompletionListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if (kind == 1) {
            RingtoneThemePreviewActivity.runVideoCompletion((RingtoneThemePreviewActivity) target, mediaPlayer);
        }
    }
}
