// Stand-in for the vendor UI kit's HwWidgetInstantiator (com.hihonor.uikit.hwresources.utils): picks the
// device flavour of a widget class ("com.hihonor.uikit.phone.<widget>" on a phone, ".tablet." on a large
// screen) and creates it, falling back to the given base class.
package com.hihonor.uikit.hwresources.utils;

import android.content.Context;
import android.util.Log;
import java.lang.reflect.Constructor;

public final class HwWidgetInstantiator {
    public static final int TYPE_PHONE = 1;
    public static final int TYPE_TABLET = 2;
    private static final String PREFIX = "com.hihonor.uikit.";
    private static final int TABLET_MIN_WIDTH_DP = 600;

    private HwWidgetInstantiator() {
    }

    /** The device type: the given default on a phone-sized screen, TYPE_TABLET on a large one. */
    public static int getCurrentType(Context context, int defaultType, int subType) {
        if (context != null
                && context.getResources().getConfiguration().smallestScreenWidthDp >= TABLET_MIN_WIDTH_DP) {
            return TYPE_TABLET;
        }
        return defaultType;
    }

    public static int getCurrnetType(Context context) {
        return getCurrentType(context, TYPE_PHONE, 0);
    }

    public static int getCurrnetType(Context context, int defaultType, int subType) {
        return getCurrentType(context, defaultType, subType);
    }

    public static String getDeviceClassName(Context context, Class<?> base, int type) {
        String name = base.getName();
        if (!name.startsWith(PREFIX)) {
            return name;
        }
        String flavour = type == TYPE_TABLET ? "tablet." : "phone.";
        return PREFIX + flavour + name.substring(PREFIX.length());
    }

    /** Creates className(Context), else base(Context); null when neither can be made. */
    public static Object instantiate(Context context, String className, Class<?> base) {
        Object o = create(context, className);
        return o != null ? o : create(context, base == null ? null : base.getName());
    }

    private static Object create(Context context, String className) {
        if (className == null) {
            return null;
        }
        try {
            Constructor<?> c = Class.forName(className).getConstructor(Context.class);
            return c.newInstance(context);
        } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
            Log.d("HwWidgetInstantiator", "cannot create " + className + ": " + e);
            return null;
        }
    }
}
