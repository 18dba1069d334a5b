/*
 * Callback contract for download and install events keyed by package name: status changes,
 * results, errors, pauses, cancellations, task updates and completion. Each event has its own
 * method, and onTaskComplete takes its error code as a String, unlike the int codes passed to the
 * error methods.
 */
package com.hihonor.adsdk.oversea.base.download;

public interface InstallCallback2 {

    void onInstallStatus(int installStatus);

    void onInstallResult(String packageName, int resultCode, StatusListener statusListener);

    void onInstallError(String packageName, int errorCode, String errorMessage);

    void onTaskUpdated(String packageName, AdDownloadInfo adDownloadInfo);

    void onTaskComplete(String packageName, String errorCode, AdDownloadInfo adDownloadInfo,
                        String adDownloadInfo2);

    void onCheckResult(boolean isArpInstall, int downloadStatus, String packageName, int message);

    void onDownloadError(String packageName, int errorCode, String errorMessage);

    void onDownloadPaused(String packageName, int pausedCode, String pausedMessage);

    void onDownloadCanceled(String packageName, int canceledCode, String canceledMessage);

    void onInstallCanceled(String packageName, int canceledCode, String canceledMessage);
}
