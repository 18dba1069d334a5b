// Stand-in for the vendor framework's VibratorEx (com.hihonor.android.os): the vendor haptic patterns
// need the vendor motor, which this host lacks (isSupportHwVibrator is false); a pattern plays as the
// platform's click effect on the default vibrator.
package com.hihonor.android.os;

import android.app.ActivityThread;
import android.content.Context;
import android.os.VibrationEffect;
import android.os.Vibrator;

public class VibratorEx {
    private Vibrator vibrator() {
        Context app = ActivityThread.currentApplication();
        return app == null ? null : app.getSystemService(Vibrator.class);
    }

    public boolean isSupportHwVibrator(String type) {
        return false;
    }

    public void setHwVibrator(String type) {
        Vibrator v = vibrator();
        if (v != null && type != null && !type.isEmpty()) {
            v.vibrate(VibrationEffect.createPredefined(VibrationEffect.EFFECT_CLICK));
        }
    }

    public void setHwVibratorRepeat(String type, int flag) {
        setHwVibrator(type);
    }

    public void stopHwVibrator(String type) {
        Vibrator v = vibrator();
        if (v != null) {
            v.cancel();
        }
    }
}
