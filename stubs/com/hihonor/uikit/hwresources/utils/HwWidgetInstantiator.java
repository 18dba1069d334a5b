// Stand-in for the vendor UI kit's widget factory (com.hihonor.uikit.hwresources, no registry
// serves it): builds a widget by class name through its (Context) constructor. The kit ships no
// device-specific subclasses here, so the device class name is the widget's own.
package com.hihonor.uikit.hwresources.utils;

import android.content.Context;

public final class HwWidgetInstantiator {
    public static final int TYPE_PHONE = 1;
    public static final int TYPE_TABLET = 2;

    private HwWidgetInstantiator() {
    }

    public static int getCurrnetType(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600 ? TYPE_TABLET : TYPE_PHONE;
    }

    public static int getCurrentType(Context context, int widgetType, int defaultType) {
        int type = getCurrnetType(context);
        return type == TYPE_PHONE ? defaultType : type;
    }

    public static String getDeviceClassName(Context context, Class<?> widgetClass, int type) {
        return widgetClass.getName();
    }

    public static Object instantiate(Context context, String className, Class<?> widgetClass) {
        try {
            Class<?> cls = Class.forName(className, true, widgetClass.getClassLoader());
            if (!widgetClass.isAssignableFrom(cls)) {
                return null;
            }
            return cls.getConstructor(Context.class).newInstance(context);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
