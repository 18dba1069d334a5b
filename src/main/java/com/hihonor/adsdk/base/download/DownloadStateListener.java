package com.hihonor.adsdk.base.download;

/**
 * Hears an ad app's download: each status change, and each action of the app store that failed
 * (start, pause, status query, cancel, install) with its code and message.
 */
public interface DownloadStateListener {
    void onStatusChange(AdDownloadInfo downloadInfo);

    void onStartDownloadFail(int code, String message);

    void onPauseFail(int code, String message);

    void onGetAppStatusFail(int code, String message);

    void onCancelFail(int code, String message);

    void onStartInstallFail(int code, String message);
}
