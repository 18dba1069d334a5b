// Stand-in for the vendor framework's IntentExEx (com.hihonor.android.content): vendor intent flags,
// kept in the intent's extras.
package com.hihonor.android.content;

import android.content.Intent;

public final class IntentExEx {
    private static final String EXTRA_HW_FLAGS = "com.hihonor.android.content.hwFlags";

    private IntentExEx() {
    }

    public static int getHwFlags(Intent intent) {
        if (intent == null) {
            return 0;
        }
        try {
            return intent.getIntExtra(EXTRA_HW_FLAGS, 0);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static void setHwFlags(Intent intent, int flags) {
        if (intent != null) {
            intent.putExtra(EXTRA_HW_FLAGS, flags);
        }
    }

    public static void addHwFlags(Intent intent, int flags) {
        setHwFlags(intent, getHwFlags(intent) | flags);
    }
}
