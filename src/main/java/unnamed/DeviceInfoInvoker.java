/*
 * A Kotlin Function0 that calls one of two static lambdas on DeviceInfoProvider with the stored
 * provider, chosen by the index fixed at construction.
 */
package unnamed;

import com.misadex.ipspace.pd.data.system.DeviceInfoProvider;

import kotlin.jvm.functions.Function0;

public final class DeviceInfoInvoker implements Function0 {
    public final int index;
    public final DeviceInfoProvider provider;

    public DeviceInfoInvoker(DeviceInfoProvider deviceInfoProvider, int i) {
        this.index = i;
        this.provider = deviceInfoProvider;
    }

    @Override
    public final Object invoke() {
        int i = this.index;
        DeviceInfoProvider deviceInfoProvider = this.provider;
        // Index 0 yields the power-manager result; every other index, including negatives, falls
        // to the accessibility-manager one.
        switch (i) {
            case 0:
                return DeviceInfoProvider.providePowerManager$lambda1(deviceInfoProvider);
            default:
                return DeviceInfoProvider.provideAccessibilityManager$lambda0(deviceInfoProvider);
        }
    }
}
