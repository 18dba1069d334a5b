package com.hihonor.android.thememanager.vip.data

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * 开通记录返回
 *
 */
@Parcelize
data class OpenRecordData(
    var total: Int,
    var items: MutableList<OpenRecordItem>? = null
) :
    Parcelable
