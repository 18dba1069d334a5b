/*
 * Gathers device and app facts through default arguments, which run again for every instance built
 * without them, then serialises the object with fastjson either as plain JSON or as that JSON
 * passed through Box.base64Encode.
 */
package com.hihonor.android.thememanager.vip.data

import com.hihonor.android.magicui.box.Box
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.DetectHelper
import com.alibaba.fastjson.JSON
import unnamed.MobileInfo

data class DeviceInfo(
    var udid: String = MobileInfo.getUdId(),
    var rootStatus: String = if (DetectHelper.isRoot()) "1" else "0",
    var proxyStatus: String = if (DetectHelper.isProxy(ThemeManagerApp.app)) "1" else "0",
    var appVerifyResult: Int? = 1,
    var pkgName: String? = ThemeManagerApp.app.packageName,
    var certResult: Int? = 1,
    var deviceCategory: String? = MobileInfo.getDeviceName(),
    var wifiSSID: String? = MobileInfo.getWifiSSID(),
    var appVersion: String? = MobileInfo.getVersionName(),
    var dtype: Int? = 1,
) {
    /**
     * Returns the raw JSON that toString encodes.
     */
    fun toNormalJsonString(): String {
        return JSON.toJSONString(this)
    }

    // Base64 of the JSON form
    override fun toString(): String {
        return Box.base64Encode(JSON.toJSONString(this))
    }
}
