// Stand-in for the vendor customisation loader (com.hihonor.android.arch.framework.HwCustUtilsProxy):
// creates the carrier/region customisation of a class, "<Class>Impl" when the app has one, else the
// class itself; null when neither can be made.
package com.hihonor.android.arch.framework;

import android.util.Log;

public final class HwCustUtilsProxy {
    private HwCustUtilsProxy() {
    }

    public static Object createObj(Class<?> base) {
        if (base == null) {
            return null;
        }
        Object impl = create(base.getName() + "Impl");
        return impl != null ? impl : create(base.getName());
    }

    private static Object create(String className) {
        try {
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
            Log.d("HwCustUtilsProxy", "no customisation " + className);
            return null;
        }
    }
}
