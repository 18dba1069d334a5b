/*
 * Converts milliseconds to whole seconds, truncating (1999 gives 1); -1 stays -1.
 */
package unnamed;

public final class TimeConverter2 {
    public static int toSeconds(int millis) {
        if (millis == -1) {
            return -1;
        }

        return millis / 1000;
    }
}
