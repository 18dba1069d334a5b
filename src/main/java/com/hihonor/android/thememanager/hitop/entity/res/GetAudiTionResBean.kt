package com.hihonor.android.thememanager.hitop.entity.res

import androidx.annotation.Keep
import com.hihonor.android.thememanager.hitop.entity.BaseResponse

/**
 * 声音试听
 *
 */
@Keep
data class GetAudiTionResBean(val audiourl: String) :BaseResponse()
