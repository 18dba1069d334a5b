/*
 * Holds a native ad report whose fields are all nullable strings defaulting to null, so any field
 * left unset stays null.
 */
package com.hihonor.android.thememanager.analytics.bean

data class NativeReportBean(
    val adType: String? = null,
    val countryAreaGroupId: String? = null,
    val requestId: String? = null,
    val resultCode: String? = null,
    val errorCode: String? = null,
    val resultMsg: String? = null,
    val adFrom: String? = null,
    val loadStatus: String? = null
) {

    companion object {
        const val LOAD_SUCCESS = "200"
        const val LOAD_FAIL = "500"
        const val EXPOSURE = "201"
    }
}
