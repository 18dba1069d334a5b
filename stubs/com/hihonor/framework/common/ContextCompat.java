// Stand-in for the vendor network framework's ContextCompat (com.hihonor.framework.common).
package com.hihonor.framework.common;

import android.content.Context;

/**
 * Null input or a lookup RuntimeException gives null.
 */
public final class ContextCompat {
    private ContextCompat() {
    }

    public static Object getSystemService(Context context, String name) {
        if (context == null || name == null) {
            return null;
        }
        try {
            return context.getSystemService(name);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
