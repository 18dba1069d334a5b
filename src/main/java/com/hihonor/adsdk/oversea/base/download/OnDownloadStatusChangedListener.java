/*
 * Listener given a changed download status code; @Keep shields it from code shrinking.
 */
package com.hihonor.adsdk.oversea.base.download;

import androidx.annotation.Keep;

@Keep
public interface OnDownloadStatusChangedListener {
    void onStatusChanged(int downloadStatus);
}
