package com.hihonor.adsdk.oversea.common.utils;

/**
 * Base of TwistManager.TwistListener: told when the device has no usable gyroscope.
 */
public interface TwistCallback {
    void onUnavailable();
}
