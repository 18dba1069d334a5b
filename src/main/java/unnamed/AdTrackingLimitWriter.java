/*
 * Callback that writes the ad-tracking flag into the Bundle it receives, under key adid_p, as "1"
 * when limited and "0" otherwise.
 */
package unnamed;

import android.os.Bundle;

public final class AdTrackingLimitWriter implements ValueCallback2 {
    private final boolean limitAdTracking;

    public AdTrackingLimitWriter(boolean limitAdTracking) {
        this.limitAdTracking = limitAdTracking;
    }

    @Override
    public final void accept(Object obj) {
        // The argument must be a Bundle; any other type throws ClassCastException.
        Bundle bundle = (Bundle) obj;
        bundle.putString("adid_p", true != limitAdTracking ? "0" : "1");
    }
}
