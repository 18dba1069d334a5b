/*
 * Mode 1 is active when FlagSource is disabled; any other mode is also active when FlagSource is
 * overridden.
 */
package unnamed;

public final class FlagChecker {
    public static boolean isModeActive(int mode) {
        if (mode - 1 != 0) {
            return !FlagSource.isEnabled() || FlagSource.isOverridden();
        }
        return !FlagSource.isEnabled();
    }
}
