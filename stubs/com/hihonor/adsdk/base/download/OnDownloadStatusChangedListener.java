// Stand-in for the ads SDK's download status listener (com.hihonor.adsdk.base.download), the API
// type of PictureTextExpressAd.setDownloadStatusChange beside it in stubs: told each download status
// of the app an ad promotes (the codes of the download and install flow, e.g. 2003 started).
package com.hihonor.adsdk.base.download;

import androidx.annotation.Keep;

@Keep
public interface OnDownloadStatusChangedListener {
    void onStatusChanged(int downloadStatus);
}
