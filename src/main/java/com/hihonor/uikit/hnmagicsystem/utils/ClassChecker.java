/*
 * Tests whether a named class is the same as, or a supertype of, a given class, and returns false
 * when neither loader can resolve the name.
 */
package com.hihonor.uikit.hnmagicsystem.utils;

/**
 * ClassChecker
 *
 */
public class ClassChecker {
    /**
     * Checks whether the class named className is assignable from the given class.
     */
    public static boolean isAssignableFrom(Class<?> object, String className) {
        try {
            try {
                Class<?> targetClass = Class.forName(className);
                return targetClass.isAssignableFrom(object);
            } catch (ClassNotFoundException classNotFoundException) {
                // The fallback uses the given class's own loader and skips static initialization.
                Class<?> targetClass = Class.forName(className, false, object.getClassLoader());
                return targetClass.isAssignableFrom(object);
            }
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
