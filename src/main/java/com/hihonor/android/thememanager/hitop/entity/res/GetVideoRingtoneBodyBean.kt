package com.hihonor.android.thememanager.hitop.entity.res

import androidx.annotation.Keep

/**
 * 视频铃声请求对象
 */
@Keep
data class GetVideoRingtoneBodyBean(val placeholder: String = "") : GetResBaseBodyBean()
