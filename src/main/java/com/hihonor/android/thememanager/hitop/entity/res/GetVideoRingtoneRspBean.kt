package com.hihonor.android.thememanager.hitop.entity.res

import androidx.annotation.Keep

/**
 * 视频铃声返回对象
 */
@Keep
data class GetVideoRingtoneRspBean(val placeholder: String = "") : ResBaseRspBean<VideoRingtoneBean>()
