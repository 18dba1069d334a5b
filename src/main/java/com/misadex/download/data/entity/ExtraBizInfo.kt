package com.misadex.download.data.entity

import androidx.annotation.Keep

/**
 * Business data a download carries (stored as JSON in DownloadData.extrasBizInfo): the role it is
 * for, the resource type, the path it is saved to and whether it is unzipped when done. A role id
 * missing from the JSON stays null.
 */
@Keep
data class ExtraBizInfo(
    var roleId: Int? = null,
    var sourceType: Int? = null,
    var autoUnzipFile: Boolean = false,
    var savePath: String? = null
)
