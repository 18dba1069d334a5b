/*
 * Mirrors screen state into DeviceUtils from system broadcasts. Unlocking (user present) marks the
 * screen on, screen off marks it off, and other actions are ignored.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Objects;

final class ScreenStateReceiver extends BroadcastReceiver {
    final DeviceUtils deviceUtils;

    ScreenStateReceiver(DeviceUtils deviceUtils) {
        this.deviceUtils = (DeviceUtils) Objects.requireNonNull(deviceUtils);
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        // The screen counts as on only at unlock, not when it merely lights up.
        if (Objects.equals(intent.getAction(), Intent.ACTION_USER_PRESENT)) {
            this.deviceUtils.setScreenOn(true);
        } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            this.deviceUtils.setScreenOn(false);
        }
    }
}
