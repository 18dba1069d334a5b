package com.hihonor.android.thememanager.hitop.entity.res

import androidx.annotation.Keep

/**
 * 声音试听请求
 *
 */
@Keep
data class GetAudiTionBodyBean(val sign: String, val id: String)
