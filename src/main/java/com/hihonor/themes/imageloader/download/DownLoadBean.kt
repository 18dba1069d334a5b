/*
 * Holds one download's URL, its resulting file if any, and a success-or-failure status code.
 */
package com.hihonor.themes.imageloader.download

import java.io.File

/**
 * DownLoad status.
 */
data class DownLoadBean(val url: String, val file: File?, val downloadStatus: Int) {

    companion object {
        const val DOWNLOAD_SUCCESSFUL = 0
        const val DOWNLOAD_FAIL = 1
    }
}
