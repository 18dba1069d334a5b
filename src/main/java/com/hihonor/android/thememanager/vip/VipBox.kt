/*
 * Helpers that run a block and log errors instead of throwing them: packError swallows any
 * Exception, while netDispose catches every Throwable, returns null and names the response type in
 * the log.
 */
package com.hihonor.android.thememanager.vip

import com.hihonor.android.thememanager.vip.data.BaseRspData
import unnamed.LogUtil

const val TAG = "Box"
//数据封装转换错误
fun packError(code: () -> Unit) {
    try {
        code.invoke()
    } catch (e: Exception) {
        LogUtil.error(TAG, "packError Exception : ${LogUtil.printException(e)}")
    }
}

//开通会员相关网络调用封装
inline fun <reified T : BaseRspData> netDispose(crossinline code: () -> T?): T? {
    try {
        return code.invoke()
    } catch (e: Throwable) {
        LogUtil.error(
            TAG,
            "netDispose - ${T::class.simpleName} - ${e.message}"
        )
    }
    return null
}
