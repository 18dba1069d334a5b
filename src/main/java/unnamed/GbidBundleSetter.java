/*
 * Writes its fixed flag into the given object under "is_gbid". A non-Bundle argument throws
 * ClassCastException.
 */
package unnamed;

import android.os.Bundle;

public final class GbidBundleSetter implements ValueCallback2 {
    private final boolean isGbid;

    public GbidBundleSetter(final boolean isGbid) {
        this.isGbid = isGbid;
    }

    @Override
    public final void accept(final Object o) {
        ((Bundle) o).putBoolean("is_gbid", this.isGbid);
    }
}
