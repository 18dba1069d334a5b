package com.hihonor.android.thememanager.support.server

/**
 * How ServerDownloadManager hands a download's progress and result back to the server that asked.
 */
typealias CallBackWithResponse = (CallRequester<DownloadParams, DownloadResponse>) -> Unit
