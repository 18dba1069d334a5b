// Stand-in for the vendor framework's AudioManagerEx (com.hihonor.android.media): the internal ringer
// mode (hidden AudioManager API).
package com.hihonor.android.media;

import android.media.AudioManager;

public final class AudioManagerEx {
    private AudioManagerEx() {
    }

    public static int getRingerModeInternal(AudioManager am) {
        return am.getRingerModeInternal();
    }
}
