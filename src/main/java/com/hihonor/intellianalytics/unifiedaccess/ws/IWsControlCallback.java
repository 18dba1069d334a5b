package com.hihonor.intellianalytics.unifiedaccess.ws;

/**
 * Told by NetworkMeterEventListener how a metered call went: true once the whole request body is
 * written, false when the response ends or the call ends or fails.
 */
public interface IWsControlCallback {
    void onResult(boolean success);
}
