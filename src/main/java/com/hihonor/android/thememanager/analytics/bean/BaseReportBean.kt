/*
 * Base for report beans, with a result code and a failure message that stay empty until set.
 */
package com.hihonor.android.thememanager.analytics.bean

import androidx.annotation.Keep

@Keep
open class BaseReportBean {
    /**
     * 请求结果，成功error_code为0,其他为失败
     */
    var code: String = ""

    /**
     * 请求失败的原因
     */
    var message: String = ""


    companion object {
        const val CODE_FAIL = "1"
        const val CODE_SUCCESS = "0"
    }
}
