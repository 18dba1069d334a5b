// Stand-in for the vendor UI kit's framework-compat class loader
// (com.hihonor.uikit.hnmagicsystem.compatibility.FwkCompat): looks classes up by name, null if absent.
package com.hihonor.uikit.hnmagicsystem.compatibility;

public final class FwkCompat {
    private FwkCompat() {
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

    /** Loads className with the class loader of owner. */
    public static Class<?> forName(Object owner, String className) {
        if (owner == null || className == null) {
            return forName(className);
        }
        try {
            return Class.forName(className, false, owner.getClass().getClassLoader());
        } catch (ClassNotFoundException | LinkageError e) {
            return null;
        }
    }

    public static boolean isExistClass(String className) {
        return forName(className) != null;
    }
}
