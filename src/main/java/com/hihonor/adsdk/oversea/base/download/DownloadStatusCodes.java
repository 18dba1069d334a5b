/*
 * Four int result codes for download outcomes, numbered consecutively from 30031.
 */
package com.hihonor.adsdk.oversea.base.download;

public interface DownloadStatusCodes {

    int CODE_DOWNLOAD_FAILED = 30031;

    int CODE_DOWNLOAD_CANCELLED = 30032;

    int CODE_DOWNLOAD_PAUSED = 30033;

    int CODE_DOWNLOAD_SUCCESS = 30034;
}
