/*
 * isOppoSdkBuild returns a fixed true, and translate returns the priority unchanged only when that
 * flag is false.
 */
package unnamed;

public final class OppoSdkCompat {
    public static int translate(int priority) {
        if (isOppoSdkBuild()) {
            throw null;
        }
        return priority;
    }

    public static boolean isOppoSdkBuild() {
        return true;
    }
}
