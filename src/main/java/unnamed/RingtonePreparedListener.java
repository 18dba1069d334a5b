/*
 * Media-prepared callback that forwards the ready player to one of two ringtone fragments, chosen
 * by kind.
 */
package unnamed;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import com.hihonor.android.thememanager.ringtone.LocalMusicFragment;
import com.hihonor.android.thememanager.ringtone.LocalRingSelectFragment;
import com.hihonor.android.thememanager.ringtone.RingtoneFragment;

public final class RingtonePreparedListener implements MediaPlayer.OnPreparedListener {

    public final int kind;

    public final RingtoneFragment fragment;

    public final Object target;

    public RingtonePreparedListener(RingtoneFragment fragment, Object target, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.target = target;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        // Kind 0 needs a LocalMusicFragment with a Uri target; any other kind needs a
        // LocalRingSelectFragment with a Context target, or the casts throw ClassCastException.
        switch (kind) {
            case 0:
                LocalMusicFragment.forwardMediaPlayRing((LocalMusicFragment) fragment, (Uri) target, mediaPlayer);
                return;
            default:
                LocalRingSelectFragment.onRingtonePrepared((LocalRingSelectFragment) fragment, (Context) target, mediaPlayer);
                return;
        }
    }
}
