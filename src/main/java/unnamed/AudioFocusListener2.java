/*
 * Passes every focus change code from AudioManager straight to AudioFocusUtils.handleFocusChange
 * without changing it.
 */
package unnamed;

import android.media.AudioManager;

import com.hihonor.android.thememanager.utils.AudioFocusUtils;

public final class AudioFocusListener2 implements AudioManager.OnAudioFocusChangeListener {
    @Override
    public final void onAudioFocusChange(int focusChange) {
        AudioFocusUtils.handleFocusChange(focusChange);
    }
}
