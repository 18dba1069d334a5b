/*
 * Callback reporting a new int status for the item with uniqueId.
 */
package com.hihonor.adsdk.oversea.base.download;

public interface StatusListener {

    void onStatusChanged(String uniqueId, int status);
}
