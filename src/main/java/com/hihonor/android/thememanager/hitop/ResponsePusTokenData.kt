/*
 * Parcelable response holder that fills BaseData's nullable resultCode and resultInfo, with
 * Parcelize generating the parceling code.
 */
package com.hihonor.android.thememanager.hitop

import android.os.Parcelable
import com.hihonor.android.thememanager.hitop.mate.BaseData
import kotlinx.parcelize.Parcelize

@Parcelize
data class ResponsePusTokenData(
        override var resultCode: String? = null,
        override var resultInfo: String? = null
) : Parcelable, BaseData
