/*
 * Callback that adds session and crash counts to a Bundle, plus a did_reset flag when the ads
 * initializer reports a reset.
 */
package unnamed;

import android.os.BaseBundle;
import android.os.Bundle;

public final class SessionStatsWriter implements ValueCallback2 {

    private final int sessionsWithoutFlags;

    private final int crashesWithoutFlags;

    SessionStatsWriter(int i, int i2) {
        this.sessionsWithoutFlags = i;
        this.crashesWithoutFlags = i2;
    }

    @Override // unnamed.ValueCallback2
    public final void accept(Object obj) {
        BaseBundle bundle = (Bundle) obj;
        // -1 in either count acts as a sentinel. In that case both counts and the reset flag are
        // skipped.
        if (this.sessionsWithoutFlags != -1 && this.crashesWithoutFlags != -1) {
            bundle.putInt("sessions_without_flags", this.sessionsWithoutFlags);
            bundle.putInt("crashes_without_flags", this.crashesWithoutFlags);
            // value is read but not used
            int version = SdkInfo.version;
            // did_reset is only ever written as true; otherwise the key is left out.
            if (AdsInitializer.getInstance().isReset()) {
                bundle.putBoolean("did_reset", true);
            }
        }
    }
}
