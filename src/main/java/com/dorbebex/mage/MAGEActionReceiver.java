/*
 * Relays debug commands from broadcasts to the engine: an intent with action ACTION_ADB_CMD
 * supplies CMD_KEY and CMD_VALUE extras, which are turned into strings and passed to
 * MAGEEngineApi.sendAdbCmd. Nothing is forwarded while the engine's native handle is 0.
 */
package com.dorbebex.mage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class MAGEActionReceiver extends BroadcastReceiver {
    public static final String ACTION_ADB_CMD = "com.dorbebex.mage.adb.cmd";

    private final MAGEEngineApi engineApi;

    public MAGEActionReceiver(MAGEEngineApi engineApi) {
        this.engineApi = engineApi;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The handle check runs before the action check, so every broadcast is dropped while the
        // handle is 0.
        boolean apiValid = !(engineApi.getNativeHandle() == 0);
        if (!apiValid) {
            Log.w("MAGEActionReceiver", "MAGEEngineApi is invalid !!!");
            return;
        }

        if (ACTION_ADB_CMD.equals(intent.getAction())) {
            if (intent.getExtras() == null) {
                Log.w("MAGEActionReceiver", "intent.getExtras() == null");
                return;
            }
            Object keyObj = intent.getExtras().get("CMD_KEY");
            // A missing key becomes an empty string; any other key type is turned into its string
            // form.
            String key = keyObj == null ? "" : keyObj.toString();
            String value = "";
            Object valueObj = intent.getExtras().get("CMD_VALUE");
            // Only Integer and String values are read; any other type, or a missing value, leaves
            // value empty.
            if (valueObj instanceof Integer) {
                value = String.valueOf(intent.getIntExtra("CMD_VALUE", Integer.MIN_VALUE));
            } else if (valueObj instanceof String) {
                value = intent.getStringExtra("CMD_VALUE");
            }

            try {
                engineApi.sendAdbCmd(key, value);
            } catch (Throwable e) {
                Log.e("MAGEActionReceiver", "MAGEEngineApi.sendAdbCmd failed!!!");
                e.printStackTrace();
            }
        }
    }
}
