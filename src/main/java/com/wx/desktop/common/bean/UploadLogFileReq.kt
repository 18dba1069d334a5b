package com.wx.desktop.common.bean

import java.io.File

/**
 * A zipped log upload: the zip of the user's logs, sent for uuId/userId; uploadType picks the
 * upload URL (AppApiActorImpl), -1 when the page gave none.
 */
data class UploadLogFileReq(
    val uuId: String,
    val userId: String,
    val file: File,
    val uploadType: Int,
)
