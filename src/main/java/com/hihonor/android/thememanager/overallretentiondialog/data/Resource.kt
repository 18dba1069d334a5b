package com.hihonor.android.thememanager.overallretentiondialog.data

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * 资源信息
 *
 */
@Parcelize
data class Resource(
    val resType: Int?, // 资源类型
    val hitopId: String? // 资源id
) : Parcelable
