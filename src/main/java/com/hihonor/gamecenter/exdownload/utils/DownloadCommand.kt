/*
 * Download actions, each carrying a fixed integer code.
 */
package com.hihonor.gamecenter.exdownload.utils

enum class DownloadCommand(val code: Int) {
    AUTO(0),
    PAUSE(1),
    CONTINUE(2),
    STOP(3),

    AUTO_NET_UNLIMITED(4),

    CONTINUE_NET_UNLIMITED(5)
}
