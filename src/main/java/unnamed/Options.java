/*
 * Options value holding one enabled flag, with a shared default where the flag is false and
 * equality based only on that flag.
 */
package unnamed;

import androidx.annotation.Nullable;

public final class Options {
    public static final Options DEFAULT = new Options(false);
    public final boolean enabled;

    public Options(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        } else if (o != null && Options.class == o.getClass()) {
            Options options = (Options) o;
            return this.enabled == options.enabled;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Maps true to 0 and false to 1, consistent with equals because equal flags give equal
        // hashes.
        return this.enabled ? 0 : 1;
    }
}
