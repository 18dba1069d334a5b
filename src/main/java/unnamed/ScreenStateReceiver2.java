/*
 * Broadcast receiver that forwards screen-off and screen-on actions to its ScreenStateController
 * and ignores any other action.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Objects;

final class ScreenStateReceiver2 extends BroadcastReceiver {
    final ScreenStateController owner;

    ScreenStateReceiver2(ScreenStateController controller) {
        super();
        Objects.requireNonNull(controller);
        this.owner = controller;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {

        // onScreenStateChanged runs before setScreenOff, so the callback sees the controller as it
        // was before this broadcast; a first argument of true means the screen is off.
        if (intent.getAction().equals("android.intent.action.SCREEN_OFF")) {
            owner.onScreenStateChanged(true, owner.getCurrentState());
            owner.setScreenOff(true);
        } else if (intent.getAction().equals("android.intent.action.SCREEN_ON")) {
            owner.onScreenStateChanged(false, owner.getCurrentState());
            owner.setScreenOff(false);
        }
    }
}
