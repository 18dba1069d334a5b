package unnamed;

import androidx.annotation.Nullable;

import java.lang.reflect.InvocationTargetException;

public final class SingletonLoader {

    /**
     * Invokes the static no-argument {@code getInstance} method of the named class.
     */
    @Nullable
    public static Object getInstanceByName(String className, String methodName, ReflectionArg... rv) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException, ClassNotFoundException {
        // Only a getInstance declared on that class itself is found, not an inherited one.
        // Reflection exceptions propagate to the caller.
        return Class.forName(className).getDeclaredMethod("getInstance", null).invoke(null, null);
    }
}
