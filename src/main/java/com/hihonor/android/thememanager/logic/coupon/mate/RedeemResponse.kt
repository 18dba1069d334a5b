/*
 * Holds a nullable result code and result info, meeting BaseData's properties and passable as a
 * Parcelable.
 */
package com.hihonor.android.thememanager.logic.coupon.mate

import android.os.Parcelable
import com.hihonor.android.thememanager.hitop.mate.BaseData
import kotlinx.parcelize.Parcelize

@Parcelize
data class RedeemResponse(
    override var resultCode:String?,
    override var resultInfo:String?,
): BaseData, Parcelable
