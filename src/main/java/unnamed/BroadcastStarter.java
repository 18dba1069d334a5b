/*
 * On each broadcast it receives, it first records the receipt with ReceiverRegistry and then
 * refreshes state through ContextRefresher, using the receiving context.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class BroadcastStarter extends BroadcastReceiver {
    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        ReceiverRegistry.notifyReceived();
        ContextRefresher.refresh(context);
    }

    public BroadcastStarter() {
    }
}
