package com.hihonor.dataupdate.callback;

import com.hihonor.dataupdate.param.DataUpdateResultInfo;

/**
 * Progress and end of a version install; installResult's answer is handed back to the service.
 */
public interface InstallCallback {
    void onInstallProgress(int percent);

    void onSpaceNotEnough(long packageNeedSpaceSize, long remainSpaceSize);

    DataUpdateResultInfo installResult(boolean isSuccess, String versionId, int resultCode, String errorInfo);
}
