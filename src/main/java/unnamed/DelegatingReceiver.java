/*
 * Broadcast receiver that builds an AudioRouteState from each intent and the manager's
 * capabilities and audio device, then passes it to the manager's notifyRouteChanged.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Objects;

final class DelegatingReceiver extends BroadcastReceiver {
    final HdmiAudioRouteManager delegate;

    DelegatingReceiver(HdmiAudioRouteManager hdmiAudioRouteManager) {
        Objects.requireNonNull(hdmiAudioRouteManager);
        this.delegate = hdmiAudioRouteManager;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Skips the sticky value delivered on registration, so only broadcasts after registering
        // trigger a notification.
        if (isInitialStickyBroadcast()) {
            return;
        }
        HdmiAudioRouteManager hdmiAudioRouteManager = this.delegate;
        hdmiAudioRouteManager.notifyRouteChanged(AudioRouteState.fromBroadcast(context, intent, hdmiAudioRouteManager.getCapabilities(), hdmiAudioRouteManager.getAudioDevice()));
    }
}
