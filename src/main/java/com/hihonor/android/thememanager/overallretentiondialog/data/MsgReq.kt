/*
 * Parcelable request carrying a sign, a send scene and a list of resource infos.
 */
package com.hihonor.android.thememanager.overallretentiondialog.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Every field defaults to null, and the list may also contain null entries.
 */
@Parcelize
data class MsgReq(
    var sign: String? = null,
    var sendScene: Int? = null,
    var resourceInfos: List<ResourceInfo?>? = null
) : Parcelable
