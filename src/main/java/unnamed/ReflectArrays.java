/*
 * Static pass-throughs to java.lang.reflect.Array for reading, writing, sizing and creating arrays
 * whose type is known only at run time.
 */
package unnamed;

import java.lang.reflect.Array;

public final class ReflectArrays {
    public static Object get(Object obj, int i) {
        return Array.get(obj, i);
    }

    public static int getLength(Object obj) {
        return Array.getLength(obj);
    }

    public static Object newInstance(Class<?> cls, int i) {
        return Array.newInstance(cls, i);
    }

    public static void set(Object obj, int i, Object obj2) {
        Array.set(obj, i, obj2);
    }
}
