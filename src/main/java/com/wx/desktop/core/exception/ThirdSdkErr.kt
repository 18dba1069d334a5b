/*
 * Turns third-party SDK failures into coded exceptions. A predefined code goes in unchanged, while
 * a raw SDK code is first converted through AppErrCodes.ThirdSdk.
 */
package com.wx.desktop.core.exception

import com.misadex.exception.AppErrCodes
import com.misadex.exception.CodedException

class ThirdSdkErr(code: Int, message: String, cause: Throwable? = null) : CodedException(code, message, cause) {
    /**
     * Holds an optional SDK result; it stays null unless a caller sets it.
     */
    var sdkResult: Any? = null

    /**
     * Each read converts code back through AppErrCodes.ThirdSdk.getThirdSdkCode.
     */
    val sdkErrCode: Int
        get() = AppErrCodes.ThirdSdk.getThirdSdkCode(code)

    companion object {
        @JvmStatic
        fun create(predefinedCode: Int, message: String): ThirdSdkErr {
            return ThirdSdkErr(predefinedCode, message)
        }

        @JvmStatic
        fun wrap(thirdSdkCode: Int, message: String): ThirdSdkErr {
            return ThirdSdkErr(AppErrCodes.ThirdSdk.wrapThirdSdkCode(thirdSdkCode), message)
        }
    }

}
