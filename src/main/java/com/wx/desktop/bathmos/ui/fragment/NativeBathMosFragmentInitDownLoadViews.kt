/*
 * Fragment extension that hides the download progress bar based on a resource-check flag.
 */
package com.wx.desktop.bathmos.ui.fragment

import android.view.View

// 资源已下载时隐藏下载进度条
internal fun NativeBathMosFragment.hideDownloadProgress(checkResIsDownloaded: Boolean) {
    // A false flag leaves visibility unchanged, so this never shows the bar again.
    if (checkResIsDownloaded) {
        mDownloadPb?.visibility = View.INVISIBLE
    }
}
