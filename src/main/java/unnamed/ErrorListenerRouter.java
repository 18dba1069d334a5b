package unnamed;

import android.media.MediaPlayer;

import com.hihonor.android.thememanager.diyresource.PreviewVideoActivity;
import com.hihonor.android.thememanager.ringtone.LocalRingFragment;
import com.hihonor.android.thememanager.ringtone.RingtoneThemePreviewActivity;

/**
 * Routes MediaPlayer errors by kind to one of four owners; target must be an instance of the class
 * its branch casts to. Kind 0, the video player's, stands in ErrorListenerRouterOtherCases.java
 * (left out): HnVideoPlayer holds its error listener inline and builds none of these.
 */
public final class ErrorListenerRouter implements MediaPlayer.OnErrorListener {
    public final Object target;
    public final int kind;

    public ErrorListenerRouter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        switch (kind) {
            case 1: {
                return LocalRingFragment.dispatchError((LocalRingFragment) target, mp, what, extra);
            }
            case 2: {
                return PreviewVideoActivity.handleVideoError((PreviewVideoActivity) target, mp, what, extra);
            }
            default: {
                return RingtoneThemePreviewActivity.runVideoError((RingtoneThemePreviewActivity) target, mp, what, extra);
            }
        }
    }
}
