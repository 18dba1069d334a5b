/*
 * Callback contract for download lifecycle events, each keyed by an int type and a package name,
 * except onDownloadResult, which receives an AdDownloadInfo instead.
 */
package com.hihonor.adsdk.oversea.base.download;

public interface DownloadEventListener {
    void onDownloadStart(int type, String packageName);

    void onDownloadResult(AdDownloadInfo adDownloadInfo);

    void onDownloadPause(int type, String packageName);

    void onDownloadSuccess(int type, String packageName);

    void onDownloadFail(int type, String packageName);

    void onDownloadCancel(int type, String packageName);
}
