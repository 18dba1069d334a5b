package com.hihonor.dataupdate.callback;

import com.hihonor.dataupdate.param.DataUpdateChangeLogResultInfo;

/**
 * The change log of a version, or null when the service has none or isn't bound.
 */
public interface GetChangeLogCallback {
    void callback(DataUpdateChangeLogResultInfo changeLogResultInfo);
}
