package com.hihonor.android.thememanager.hitop.mate

/**
 * Success requires resultCode to be exactly the string "0"; null means failure.
 */
interface BaseData {
    // 返回码
    var resultCode: String?
    // 返回内容描述
    var resultInfo: String?
    /**
     * 是否请求成功
     * @return true 成功，false 失败
     */
    val isSuccess: Boolean
        get() = "0" == resultCode
}
