// Stand-in for the ads SDK's DrawableUtils (com.hihonor.adsdk.common.util): a drawable of the
// context's resources, null when it can't be loaded.
package com.hihonor.adsdk.common.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public final class DrawableUtils {
    private DrawableUtils() {
    }

    public static Drawable getDrawable(Context context, int resId) {
        if (context == null) {
            return null;
        }
        try {
            return context.getDrawable(resId);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }
}
