// Stand-in for the support SDK's device callback (com.hihonor.android.support.callback): the host app's
// device-information provider, handed to the SDK's configuration.
package com.hihonor.android.support.callback;

public interface DeviceCallback {
}
