/*
 * Callback that fills the Bundle passed to apply() with the rtb token, a cld_status string when
 * enabled, and the adapter initialization status bundle.
 */
package unnamed;

import android.os.Bundle;

public final class RtbBundleWriter implements ValueCallback2 {
    private final String rtbToken;
    private final Bundle initStatusBundle;
    private final String cldStatus;

    public RtbBundleWriter(String rtbToken, Bundle initStatusBundle, String cldStatus) {
        this.rtbToken = rtbToken;
        this.initStatusBundle = initStatusBundle;
        this.cldStatus = cldStatus;
    }

    @Override
    public final void apply(Object value) {
        Bundle bundle = (Bundle) value;
        // Always written, even when the token is null.
        bundle.putString("rtb", this.rtbToken);
        // cld_status is added only when the flag from the third store is on and the status string
        // is non-empty.
        if (((Boolean) ServiceRegistry.getThirdStore().getFlag(ConfigKeys.CLD_STATUS_ENABLED)).booleanValue()) {
            String status = this.cldStatus;
            if (!status.isEmpty()) {
                bundle.putString("cld_status", status);
            }
        }
        Bundle bundle2 = this.initStatusBundle;
        // An empty initialization bundle is left out rather than stored.
        if (bundle2.isEmpty()) {
            return;
        }
        bundle.putBundle("adapter_initialization_status", bundle2);
    }
}
