package com.wx.desktop.core.httpapi.request

import com.wx.desktop.core.app.data.model.GsonModel

/**
 * Body of the "transform/holidayRes" request: the role ids whose holiday resources are wanted.
 */
data class HolidayResReqBean(
    val roleIds: String?
) : GsonModel() {
    fun toHashMap(): HashMap<String, String> {
        return hashMapOf("roleIds" to (roleIds ?: ""))
    }
}
