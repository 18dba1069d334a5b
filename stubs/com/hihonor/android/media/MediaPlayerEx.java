// Stand-in for the vendor framework's MediaPlayerEx (com.hihonor.android.media): starts playback together
// with a vendor haptic pattern (played through VibratorEx).
package com.hihonor.android.media;

import android.media.MediaPlayer;
import com.hihonor.android.os.VibratorEx;

public final class MediaPlayerEx {
    private MediaPlayerEx() {
    }

    public static void startWithVibrate(MediaPlayer player, String hapticType) {
        player.start();
        new VibratorEx().setHwVibrator(hapticType);
    }
}
