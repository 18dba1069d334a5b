/*
 * Pairs an integer error code with a message, and keeps known codes and their matching Chinese
 * messages as constants.
 */
package com.hihonor.hm.login.bean

class ErrorStatus(errorCode: Int, errorMsg: String) {
    // 错误码
    val errorCode: Int

    // 错误信息
    val errorMsg: String
    /**
     * ErrorStatus(31, "x") prints {errorCode:31,errormsg:x}, and the message label is lowercase.
     */
    override fun toString(): String {
        return "{errorCode:$errorCode,errormsg:$errorMsg}"
    }

    /**
     * Codes and messages are matched only by their names, and the constructor accepts any code and
     * text.
     */
    companion object {
        // 用户取消实名认证
        const val ERROR_VERIFY_CANCEL = 0

        // 实名认证失败
        const val ERROR_VERIFY_FAILED = 2

        // 用户取消操作
        const val ERROR_OPER_CANCEL = 3002

        // 未登录
        const val ERROR_ACCOUNT_NON_LOGIN = 31

        // 荣耀帐号apk未安装
        const val ERROR_APK_IS_NOT_EXIT = 34

        // 荣耀帐号apk版本过低
        const val ERROR_APK_IS_LOW_VERSION = 35

        //用户取消实名认证描述
        const val ERROR_MSG_VERIFY_CANCEL = "用户取消实名认证"

        //实名认证失败描述
        const val ERROR_MSG_VERIFY_FAILED = "实名认证失败"

        //用户取消操作描述
        const val ERROR_MSG_OPER_CANCEL = "用户取消操作"

        // 荣耀帐号未登录
        const val ERROR_MSG_NON_LOGIN = "荣耀帐号未登录"

        // 荣耀帐号apk未安装
        const val ERROR_MSG_NOT_EXIT = "荣耀帐号apk未安装"

        // 荣耀帐号apk版本过低
        const val ERROR_MSG_LOW_VERSION = "荣耀帐号apk版本过低"
    }

    /**
     * Assigns the read-only properties declared without initializers, so they cannot change
     * afterwards.
     */
    init {
        this.errorCode = errorCode
        this.errorMsg = errorMsg
    }
}
