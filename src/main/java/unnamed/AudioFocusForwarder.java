/*
 * Forwards audio focus changes to one of two targets chosen by type: type 0 goes to
 * BaseLiveWallpaper, any other value to LocalMusicFragment.
 */
package unnamed;

import android.media.AudioManager;

import com.hihonor.android.thememanager.ringtone.LocalMusicFragment;

public final class AudioFocusForwarder implements AudioManager.OnAudioFocusChangeListener {
    public final int type;
    public final Object target;

    public AudioFocusForwarder(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onAudioFocusChange(int focusChange) {
        switch (type) {
            case 0:
                BaseLiveWallpaper.handleAudioFocusChange((BaseLiveWallpaper) target, focusChange);
                return;
            // Every non-zero type, negative ones included, lands here, so a BaseLiveWallpaper
            // target with such a type throws ClassCastException.
            default:
                LocalMusicFragment.forwardAudioFocusChange((LocalMusicFragment) target, focusChange);
        }
    }
}
