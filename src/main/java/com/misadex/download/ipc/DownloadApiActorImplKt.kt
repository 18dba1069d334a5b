/*
 * Declares only a file-private tag string, visible to no other file.
 */
package com.misadex.download.ipc

private const val TAG = "DownloadApiActorImpl"
