// Stand-in for the support SDK's device callback (com.hihonor.android.support.callback): the host app's
// device-information provider, handed to the SDK's configuration.
package com.hihonor.android.support.callback;

import com.hihonor.android.support.bean.Device;

import java.util.List;

public interface DeviceCallback {
    /** The user's devices the help pages offer (the device section, the log upload form). */
    List<Device> getDevices();
}
