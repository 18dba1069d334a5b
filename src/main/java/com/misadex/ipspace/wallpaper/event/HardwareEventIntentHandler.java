/*
 * Kotlin one-argument function that turns an Intent into a call to one of two
 * HardwareEventsReceiver handlers, battery-changed or power-disconnected. Each call also passes
 * the stored state, name and callback. The constructor chosen sets kind, and invoke switches on
 * it. The two constructors take the same types and differ only in the order of the first two
 * arguments, so swapping them at a call site changes which handler runs.
 */
package com.misadex.ipspace.wallpaper.event;

import android.content.Intent;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class HardwareEventIntentHandler implements Function1 {
    // Selects which receiver callback invoke() forwards to; fixed by the constructor used
    public final int kind;

    public final HardwareEventsReceiver.ReceiverDispatchState state;
    public final String name;
    public final Function2 callback;
    /**
     * Name first: kind 0, the battery-changed handler.
     */
    public HardwareEventIntentHandler(String str, HardwareEventsReceiver.ReceiverDispatchState receiverDispatchState, Function2 function2) {
        this.kind = 0;
        this.name = str;
        this.state = receiverDispatchState;
        this.callback = function2;
    }

    /**
     * State first: kind 1, the power-disconnected handler.
     */
    public HardwareEventIntentHandler(HardwareEventsReceiver.ReceiverDispatchState receiverDispatchState, String str, Function2 function2) {
        this.kind = 1;
        this.state = receiverDispatchState;
        this.name = str;
        this.callback = function2;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return HardwareEventsReceiver.onBatteryChangedBroadcast(this.state, this.name, this.callback, (Intent) obj);
            default:
                return HardwareEventsReceiver.onPowerDisconnectedBroadcast(this.state, this.name, this.callback, (Intent) obj);
        }
    }
}
