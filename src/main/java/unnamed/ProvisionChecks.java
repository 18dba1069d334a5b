package unnamed;

public final class ProvisionChecks {
    /**
     * Returns the reference unchanged so it can wrap a provided value. Null throws a
     * NullPointerException.
     */
    public static Object checkNotNull(Object reference) {
        if (reference == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return reference;
    }

    /**
     * Checks that a required dependency has been set.
     *
     * @param reference the dependency which is being checked.
     * @param clazz the class of the dependency, for the error message.
     * @throws IllegalStateException if the dependency is null.
     */
    public static void checkSet(Object reference, Class clazz) {
        if (reference == null) {
            // String.valueOf keeps the message building when getCanonicalName returns null, as it
            // does for anonymous classes.
            throw new IllegalStateException(String.valueOf(clazz.getCanonicalName()).concat(" must be set"));
        }
    }
}
