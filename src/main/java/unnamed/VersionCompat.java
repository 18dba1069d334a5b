/*
 * Both methods have empty bodies; loading the class constructs one EmptyHolder3 in its static
 * initializer.
 */
package unnamed;

import android.annotation.TargetApi;

public final class VersionCompat {
    static {
        new EmptyHolder3();
    }

    @TargetApi(28)
    public static void checkApi28() {
    }

    public static void checkApiLevel(int i) {
    }
}
