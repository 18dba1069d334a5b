/*
 * Holds the identifiers and method for one download request. Only localFilePath and itemInfo can
 * be reassigned after construction.
 */
package com.hihonor.android.thememanager.support

import com.hihonor.android.thememanager.common.ItemInfo

class DownloadBean(
    val resourceType: Int,
    val collectionId: String,
    val hiTopId: String,
    val pkgName: String,
    val tag: String,
    val method: String,
    var localFilePath: String,
    var itemInfo: ItemInfo
)
