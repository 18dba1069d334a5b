/*
 * Declares a single-method listener that receives a list of DataUpdateNewVersionInfo, with no
 * result code.
 */
package com.hihonor.dataupdate.callback;

import com.hihonor.dataupdate.param.DataUpdateNewVersionInfo;

import java.util.List;

public interface ParaSearchCallback {
    public  void onSearchResult(List<DataUpdateNewVersionInfo> infoList);
}
