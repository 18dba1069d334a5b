/*
 * Mutable holder exposing one public Config4 field, which starts out null.
 */
package unnamed;

import androidx.annotation.VisibleForTesting;

public final class ConfigHolder5 {
    public Config4 config;

    @VisibleForTesting
    public ConfigHolder5() {
    }
}
