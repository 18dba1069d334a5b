/*
 * Carries nullable, mutable device and app attributes as a Parcelable, so instances can pass
 * between Android components.
 */
package com.hihonor.android.thememanager.logic.coupon.mate

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * With no arguments, appVerifyResult and certResult start at 1 and every other field starts null.
 */
@Parcelize
data class DeviceInfo(
    var udid:String? = null,
    var rootStatus:Int? = null,
    var proxyStatus:Int? = null,
    var appVerifyResult:Int? = 1,
    var pkgName:String? = null,
    var certResult:Int? = 1,
    var deviceCategory:String? = null,
    var wifiSSID:String? = null,
    var appVersion:String? = null,
    var dtype:Int? = null,
): Parcelable
