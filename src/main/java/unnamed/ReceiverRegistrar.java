/*
 * Registers a broadcast receiver, passing the export flag only when the SDK level is above 33. At
 * 33 and below it uses the two-argument overload, and the flag is ignored.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

public class ReceiverRegistrar {
    public static Intent registerReceive(Context context, BroadcastReceiver receiver, IntentFilter filter, int export) {
        if (Build.VERSION.SDK_INT > 33) {
            return context.registerReceiver(receiver, filter, export);
        }
        return context.registerReceiver(receiver, filter);
    }
}
