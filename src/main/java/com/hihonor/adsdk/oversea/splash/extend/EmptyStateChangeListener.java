/*
 * A download event listener that does nothing on any callback except write one debug log line,
 * which includes the code and message where the callback has them.
 */
package com.hihonor.adsdk.oversea.splash.extend;

import com.hihonor.adsdk.oversea.base.download.AdDownloadInfo;
import com.hihonor.adsdk.oversea.base.download.DownloadEventListener;
import com.hihonor.adsdk.oversea.common.log.Logger2;

public final class EmptyStateChangeListener implements DownloadEventListener {
    private static final String TAG = "EmptyStateChangeListener";

    @Override
    public void onDownloadResult(AdDownloadInfo adDownloadInfo) {
        // Only a fixed string is logged; the download info argument is never read.
        Logger2.debug(TAG, "onStatusChange");
    }

    @Override
    public void onDownloadStart(int errCode, String errMsg) {
        // The log text here and in the pause callback speaks of failures, so log searches must use
        // that text rather than the method name.
        Logger2.debug(TAG, "onStartDownloadFail, code: %s, msg: %s", errCode, errMsg);
    }

    @Override
    public void onDownloadPause(int errCode, String errMsg) {
        Logger2.debug(TAG, "onPauseFail, code: %s, msg: %s", errCode, errMsg);
    }

    @Override
    public void onDownloadFail(int errCode, String errMsg) {
        Logger2.debug(TAG, "onDownloadFail, code: %s, msg: %s", errCode, errMsg);
    }

    @Override
    public void onDownloadSuccess(int errCode, String errMsg) {
        Logger2.debug(TAG, "onDownloadSuccess, code: %s, msg: %s", errCode, errMsg);
    }

    @Override
    public void onDownloadCancel(int errCode, String errMsg) {
        Logger2.debug(TAG, "onDownloadCancel, code: %s, msg: %s", errCode, errMsg);
    }
}
