/*
 * Kotlin one-argument function that takes an Intent and hands it to one of two
 * HardwareEventsReceiver broadcast handlers. It also passes along the stored dispatch state, name
 * and two-argument callback, and returns that handler's result. The fields are fixed at
 * construction, and kind picks the handler on each call.
 */
package com.misadex.ipspace.wallpaper.event;

import android.content.Intent;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class HardwareEventIntentDispatcher implements Function1 {
    // Selects which receiver callback invoke() forwards to
    public final int kind;

    public final HardwareEventsReceiver.ReceiverDispatchState state;

    public final String name;
    public final Function2 callback;

    public HardwareEventIntentDispatcher(HardwareEventsReceiver.ReceiverDispatchState receiverDispatchState, String str, Function2 function2, int kind) {
        this.kind = kind;
        this.state = receiverDispatchState;
        this.name = str;
        this.callback = function2;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return HardwareEventsReceiver.onBatteryLowBroadcast(this.state, this.name, this.callback, (Intent) obj);
            // Every kind except 0 lands here, so a value such as 1 or 7 gives the power-connected
            // handler.
            default:
                return HardwareEventsReceiver.onPowerConnectedBroadcast(this.state, this.name, this.callback, (Intent) obj);
        }
    }
}
