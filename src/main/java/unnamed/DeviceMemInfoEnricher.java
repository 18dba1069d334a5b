/*
 * Callback that stores the held memory-info Bundle as "android_mem_info" inside the "device"
 * sub-bundle that BundleUtils2.getOrCreateBundle returns for each received Bundle.
 */
package unnamed;

import android.os.Bundle;

public final class DeviceMemInfoEnricher implements ValueCallback2 {
    public final Bundle androidMemInfo;

    public DeviceMemInfoEnricher(Bundle androidMemInfo) {
        this.androidMemInfo = androidMemInfo;
    }

    @Override
    public final void accept(Object obj) {
        Bundle bundle = (Bundle) obj;
        Bundle orCreateBundle = BundleUtils2.getOrCreateBundle(bundle, "device");
        orCreateBundle.putBundle("android_mem_info", androidMemInfo);
        // The sub-bundle is put back so the change is kept in the outer bundle.
        bundle.putBundle("device", orCreateBundle);
    }
}
