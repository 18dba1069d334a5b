/*
 * Runnable that bundles an install result code, detail text and task info with a callback, and
 * delivers them when run. callbackType picks the route: 0 goes through
 * InstallResultCallback.notifyResult, and any other value goes through
 * InstallErrorCallback.notifyError.
 */
package com.hihonor.adsdk.oversea.base.download;

import com.hihonor.updater.installsdk.api.ResultCallback;

public final class ResultNotifierTask implements Runnable {
    public final int callbackType;
    /**
     * Must be an InstallResultCallback when callbackType is 0 and an InstallErrorCallback
     * otherwise, or the cast in run throws ClassCastException.
     */
    public final ResultCallback callback;
    public final int resultCode;
    public final String detail;
    public final AdDownloadInfo taskInfo;

    /**
     * callbackType comes last in the argument list, and every field is final once set here.
     */
    public ResultNotifierTask(ResultCallback callback,
                              int resultCode, String detail, AdDownloadInfo taskInfo, int callbackType) {
        this.callbackType = callbackType;
        this.callback = callback;
        this.resultCode = resultCode;
        this.detail = detail;
        this.taskInfo = taskInfo;
    }

    @Override
    public final void run() {
        // type 0 goes to the result callback, any other type to the error callback
        switch (callbackType) {
            case 0:
                InstallResultCallback.notifyResult((InstallResultCallback) callback, resultCode, detail,
                        taskInfo);
                break;
            default:
                InstallErrorCallback.notifyError((InstallErrorCallback) callback, resultCode, detail,
                        taskInfo);
        }
    }
}
