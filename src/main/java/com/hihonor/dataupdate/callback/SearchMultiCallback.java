/*
 * Declares a listener that receives one DataUpdateNewMultiVersionInfo per call.
 */
package com.hihonor.dataupdate.callback;

import com.hihonor.dataupdate.param.DataUpdateNewMultiVersionInfo;

public interface SearchMultiCallback {
    public void onSearchResult(DataUpdateNewMultiVersionInfo info);
}
