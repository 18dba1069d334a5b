/*
 * Turns system broadcasts about connectivity, power mode, background data restriction and device
 * idle mode into messages posted to a Handler supplied by the holder given at construction. The
 * holder is asked for its Handler on every broadcast, so while it returns null each event is
 * dropped. A static atomic flag, shared by all instances, gates unregistration so that the
 * unregister step runs only when the flag is true and then clears it.
 */
package com.hihonor.cloudservice.framework.netdiag.message;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;

import com.hihonor.framework.common.Logger;
import com.hihonor.secure.android.common.intent.SafeBroadcastReceiver;
import com.hihonor.secure.android.common.intent.SafeIntent;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.NetDiagHandlerHolder;

/**
 * NetDiagBroadcastReceiver
 */
public class NetDiagBroadcastReceiver extends SafeBroadcastReceiver  {
    /**
     * Static so registration state is shared across instances; getAndSet lets only one concurrent
     * caller of unregisterNetDiag see true and proceed.
     */
    private static AtomicBoolean registered = new AtomicBoolean(false);
    private static final String TAG = "NetDiagBroadcaseReceive";

    /**
     * Queried on each broadcast rather than caching a Handler, so a Handler swapped in later is
     * picked up.
     */
    private NetDiagHandlerHolder handlerSource;

    public NetDiagBroadcastReceiver(NetDiagHandlerHolder handlerSource) {
        this.handlerSource = handlerSource;
    }

    public static void registerNetDiag(Context context, NetDiagHandlerHolder handlerHolder) {
        Logger.i(TAG, "the broadcastReceiver will begin to register!");
    }

    public static void unregisterNetDiag(Context context) {
        if (registered.getAndSet(false)) {
            context.unregisterReceiver(null);
            Logger.i(TAG, "unregister NetDiagReceiver Success!");
        }
    }

    @Override
    public void onReceiveMsg(Context context, Intent intent) {
        Logger.i(TAG, "the broadcast has received the event!");
        SafeIntent safeIntent = new SafeIntent(intent);
        String action = safeIntent.getActionReturnNotNull();
        // When this is null nothing further happens, not even the log for an unrecognised action.
        Handler handler = handlerSource.getHandler();

        if (handler != null) {
            Message msg = Message.obtain();
            switch (action) {
                // A connectivity change is forwarded as what 1002 with the string "broad" as its
                // object.
                case ConnectivityManager.CONNECTIVITY_ACTION:
                    msg.what = 1002;
                    msg.obj = "broad";
                    handler.sendMessage(msg);
                    break;
                // These three actions fall through to one shared message, what 1000 with Boolean
                // false as its object.
                case "hihonor.intent.action.POWER_MODE_CHANGED_ACTION":
                case ConnectivityManager.ACTION_RESTRICT_BACKGROUND_CHANGED:
                case PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED:
                    msg.what = 1000;
                    msg.obj = false;
                    handler.sendMessage(msg);
                    break;
                default:
                    Logger.i(TAG, "the action is error,please check your action!");
                    break;
            }
        }
    }
}
