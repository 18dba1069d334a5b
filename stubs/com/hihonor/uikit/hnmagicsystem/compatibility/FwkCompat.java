// Stand-in for the vendor UI kit's framework class lookup (com.hihonor.uikit.hnmagicsystem, no
// registry serves it): loads classes by name, null when the class is absent.
package com.hihonor.uikit.hnmagicsystem.compatibility;

public final class FwkCompat {
    private FwkCompat() {
    }

    public static boolean isExistClass(String className) {
        return forName(className) != null;
    }

    public static Class<?> forName(String className) {
        if (className == null) {
            return null;
        }
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException | LinkageError e) {
            return null;
        }
    }

    /** Loads the class with the class loader of the given object. */
    public static Class<?> forName(Object owner, String className) {
        if (owner == null || className == null) {
            return forName(className);
        }
        try {
            return Class.forName(className, true, owner.getClass().getClassLoader());
        } catch (ClassNotFoundException | LinkageError e) {
            return null;
        }
    }
}
