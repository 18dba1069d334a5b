// Stand-in for the vendor security lib's SafeBroadcastReceiver (com.hihonor.secure.android.common.intent):
// drops null intents and hands the rest to onReceiveMsg.
package com.hihonor.secure.android.common.intent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class SafeBroadcastReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        onReceiveMsg(context, intent);
    }

    public abstract void onReceiveMsg(Context context, Intent intent);
}
