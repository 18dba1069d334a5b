package com.hihonor.android.thememanager.support.server

import androidx.annotation.Keep

/**
 * 当前生效的状态信息
 * */
@Keep
data class EffectiveThemeStatusInfo(
    val serviceId: Int = -1,
    val title: String = "",
    val designer: String = "",
    val isDownloaded: Boolean,
    val isApply: Boolean,
    val isUpdateable: Boolean,
    val isDownloading: Boolean = false,
    val progress: Int = 0
)
