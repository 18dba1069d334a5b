/*
 * Models the outcome of a user-initiated login as a closed set of states and converts it to and
 * from plain text. stringify writes the object name or Error(reason), and parse reverses that
 * mapping.
 */
package com.wx.desktop.api.account

/**
 * @description: 用户选择登录后登录的结果
 */
sealed class LoginResult {

    /**
     * 登录成功
     */
    object Success : LoginResult()

    /**
     * 需要触发服务器校验
     */
    object NeedServerAuth : LoginResult()

    /**
     * 已弹出登录界面
     */
    object LoginPanelShown : LoginResult()

    /**
     * 登录失败或者过程中出现了错误
     */
    data class Error(val reason: String) : LoginResult()

    companion object {

        /**
         * 解析序列化的登录结果
         */
        fun parse(result: String): LoginResult {
            return when (result) {
                "Success" -> Success
                "NeedServerAuth" -> NeedServerAuth
                "LoginPanelShown" -> LoginPanelShown
                else -> {
                    if (result.startsWith("Error(") && result.endsWith(")")) {
                        // Drops the six-character "Error(" prefix and the trailing parenthesis, so
                        // "Error(timeout)" yields Error("timeout"); reasons that contain
                        // parentheses survive intact.
                        Error(result.substring(6, result.length - 1))
                    } else {
                        // Unrecognised text never throws; it becomes an Error that carries the raw
                        // input.
                        Error("Unknown result: $result")
                    }
                }
            }
        }

        /**
         * 序列化登录结果
         */
        fun stringify(result: LoginResult): String {
            // Exhaustive over the sealed subclasses, so a new subclass will not compile here
            // without a branch, while parse must be extended by hand.
            return when (result) {
                is Success -> "Success"
                is NeedServerAuth -> "NeedServerAuth"
                is LoginPanelShown -> "LoginPanelShown"
                is Error -> "Error(${result.reason})"
            }
        }
    }
}
