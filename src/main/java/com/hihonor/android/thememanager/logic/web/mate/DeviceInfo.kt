/*
 * Carries root and proxy status plus device fields, filling any omitted ones from MobileInfo each
 * time an instance is built.
 */
package com.hihonor.android.thememanager.logic.web.mate

import com.hihonor.android.magicui.box.Box
import com.hihonor.android.magicui.box.base64Encode
import com.alibaba.fastjson.JSON
import unnamed.MobileInfo

data class DeviceInfo(
        val rootStatus: String,
        val proxyStatus: String,
        val udid: String = MobileInfo.getUdId(),
        val pkgName: String = "com.hihonor.android.thememanager",
        val appVersion: String = MobileInfo.getVersionCode(),
        val deviceCategory: String = MobileInfo.getDeviceName()
) {
    /**
     * Returns fastjson's JSON text of this object passed through base64Encode, instead of the
     * usual data-class text.
     */
    override fun toString(): String {
        return (JSON.toJSONString(this)).base64Encode()
    }
}
