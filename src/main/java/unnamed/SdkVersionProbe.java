/*
 * Reports whether a class has a static nested class named VERSION that declares a field named
 * MAGIC_SDK_INT.
 */
package unnamed;

import java.lang.reflect.Modifier;

public final class SdkVersionProbe {
    public static boolean hasSdkIntField(Class cls) {
        Class[] declaredClasses = cls.getDeclaredClasses();
        for (int i = 0; i < declaredClasses.length; i++) {
            Class cls2 = declaredClasses[i];
            // The first static VERSION class found decides the result. getDeclaredField sees
            // fields of any visibility, but not inherited ones.
            if (cls2.getSimpleName().equals("VERSION") && Modifier.isStatic(cls2.getModifiers())) {
                try {
                    cls2.getDeclaredField("MAGIC_SDK_INT");
                    return true;
                } catch (NoSuchFieldException unused) {
                    return false;
                }
            }
        }
        return false;
    }
}
