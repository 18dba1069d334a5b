/*
 * Declares a file-private log tag and a public progress interval constant, 1.0.
 */
package com.misadex.download

private const val TAG = "DownloadApiImpl"

const val MAX_PROGRESS_INTERVAL_FOR_SUB_PROCESS = 1.0
