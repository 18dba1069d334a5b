package com.hihonor.android.thememanager.hitop.entity.res

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 预览颜色
 */
@Parcelize
data class PreviewColor(
    var backgroundColor: String? = null,
    var resTypeColor: String? = null,
    var title: String? = null
) : Parcelable
