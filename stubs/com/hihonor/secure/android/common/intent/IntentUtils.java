// Stand-in for the vendor security lib's IntentUtils (com.hihonor.secure.android.common.intent).
package com.hihonor.secure.android.common.intent;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public final class IntentUtils {
    private IntentUtils() {
    }

    /** Starts the activity; false where none handles the intent or starting it is refused. */
    public static boolean safeStartActivity(Context context, Intent intent) {
        if (context == null || intent == null) {
            return false;
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            Log.w("IntentUtils", "safeStartActivity: " + e.getMessage());
            return false;
        }
    }
}
