/*
 * Defines integer error codes grouped by origin, each group owning its own numeric band:
 * Precondition from 10000, Network from 20000, App from 30000, Wallpaper from 40000, Server from
 * 60000 and ThirdSdk from 90000. Server and third-party codes received from elsewhere are shifted
 * into the app's space by adding an offset to their absolute value. The matching get functions
 * subtract that offset back. The is...Err helpers classify a code by the band it falls in.
 */
package com.misadex.exception

import kotlin.math.abs

interface AppErrCodes {
    companion object {
        const val OK = 0
    }

    interface Wallpaper {
        companion object {
            const val ERR_CODE_PREFIX: Int = 40000
            const val BATHMOS_SET_ROLE_ID = ERR_CODE_PREFIX + 1
        }
    }
    interface Network {
        companion object {
            const val BASE = 20000
            const val NO_CONNECTION = BASE + 1
            const val TIME_OUT = BASE + 2
            const val REQUEST_INTERRUPT = BASE + 3
            const val IO = BASE + 4
            const val SSL = BASE + 5

            /**
             * True for 20001 through 29999; BASE itself is excluded.
             */
            fun isNetworkErr(code: Int): Boolean = (code > BASE) && (code < (BASE + 10000))
        }
    }
    interface Server {
        companion object {
            const val BASE = 60000                // 业务错误码起始值
            /**
             * These small values are raw server codes; wrapServerCode lifts them into the 70000
             * range, e.g. 125 becomes 70125, the same value as SERVER_CODE_ROLE_ALREADY_BOUGHT.
             */
            const val RAPID_AUTH_ERR = 32  // 拉起授权登录失败
            const val NONUSER = 33         // 用户不存在
            const val AUTH_TOKEN_ERR = 34  // 授权 token 错误
            const val CARRIER_AUTH_ERR = 35// 运营商授权失败
            const val VALIDATE_CODE_AUTH_ERR = 36// 手机验证码校验失败
            const val PASSWORD_AUTH_ERR = 37     // 密码授权失败
            const val AUTH_CODE_LIMIT_ERR = 38   // 验证码超过最大次数
            const val PASSWORD_ERROR_LIMIT_ERR = 39      // 用户输入密码太频繁
            const val NONUSER_OR_PASSWORD_ERR = 30       // 用户不存在或者密码错误
            const val PHONE_ALREADY_BIND_ERR = 41      // 账号绑定手机号错误 - 用户已绑定手机号
            const val ACCOUNT_ALREADY_BIND_PHONE_ERR = 42 // 手机号绑定错误 - 手机号已被绑定
            const val MACHINE_ID_LOGIN_ERR = 43      // 游客登录错误

            const val PAY_ERR_BUY_OWN_ROLE = 125 // 购买自己已拥有的角色

            // 服务器内部错误 - 业务
            const val SERVER_INTERNAL_ERROR = 60500
            const val SERVER_404 = 60404

            const val SERVER_CODE_ROLE_ALREADY_BOUGHT = 70125// 角色已经购买过了

            const val SERVER_DEFINED_MIN: Int = 70000
            const val SERVER_DEFINED_MAX: Int = 90000

            const val SPECIAL_ROLE_EXPIRE_ERR = 70001  // 限定角色过期错误
            const val NO_ROLE_TRIAL_INFO = 70104   // 没有可以申请试用的角色
            const val CPU_HIGH_LOAD_INFO = 70202     // cpu 负载过高

            /**
             * Accepts 60001 to 89999, so it covers both the 60404 and 60500 internal codes and
             * wrapped codes from 70000 upward.
             */
            fun isServerErr(code: Int): Boolean = code > BASE && code < SERVER_DEFINED_MAX

            // 映射到业务服务器错误码
            fun wrapServerCode(code: Int): Int {
                // abs drops the sign, so -32 and 32 both map to 70032.
                return abs(code) + SERVER_DEFINED_MIN
            }

            fun getServerCode(code: Int): Int {
                // Reverses wrapServerCode only for non-negative inputs: 70032 gives 32.
                return code - SERVER_DEFINED_MIN
            }
        }
    }

    // 第三方SDK
    interface ThirdSdk {
        companion object {
            const val BASE = 90000
            const val UNKNOWN = BASE + 1
            const val INVALID_RESULT = BASE + 2
            const val INTERNAL_ERROR = BASE + 3
            const val SDK_WX_PAY_ERROR = BASE + 10
            const val SDK_ALI_PAY_ERROR = BASE + 11
            const val AD_RENDER_FAILED = BASE + 12 //广告view 渲染失败
            const val SDK_DEFINE_BASE = 100000

            /**
             * Any code above 90000 matches, including wrapped codes above 100000, so isThirdSdkErr
             * is the narrower test.
             */
            fun isSdkErr(code: Int) = code > BASE
            fun isThirdSdkErr(code: Int) = code > SDK_DEFINE_BASE

            // 第三方回调的code有正数、负数
            // 封装第三方错误码
            fun wrapThirdSdkCode(thirdSdkCode: Int): Int = SDK_DEFINE_BASE + abs(thirdSdkCode)

            // 获取第三方错误码
            fun getThirdSdkCode(finalCode: Int): Int {
                return finalCode - SDK_DEFINE_BASE
            }

            /**
             * A null code means no third-party code was reported, and the caller's app code is
             * returned unchanged instead of being wrapped.
             */
            fun wrapOrDefault(thirdSdkCode: Int?, appCodeDefault: Int): Int {
                return if (thirdSdkCode != null) {
                    wrapThirdSdkCode(thirdSdkCode)
                } else {
                    appCodeDefault
                }
            }
        }
    }

    interface App {
        companion object {
            const val BASE = 30000
            const val ILLEGAL_STATE = BASE + 1
            const val SYSTEM_IO_ERR = BASE + 2
            const val MEMORY_LOW = BASE + 3
            const val SYSTEM_API_ERR = BASE + 4
            const val DATA_NOT_FOUND = BASE + 5
            const val DATA_CORRUPTION = BASE + 6
            const val INTERNAL_ERR = BASE + 7
            const val NO_PERMISSION = BASE + 8
            const val BATCH_OP_FAILED = BASE + 9   // 批量操作过程中出现失败
            const val LOAD_TIMEOUT = BASE + 10      // 加载超时

            /**
             * True for 30001 through 39999.
             */
            fun isAppInternalErr(code: Int): Boolean = code > BASE && code < (BASE + 10000)
        }
    }

    interface Precondition {
        companion object {
            const val BASE = 10000
            const val RESOURCE_NOT_FOUND = BASE + 1
            /**
             * Declared out of order with HIGH_FREQUENCY_REQ, but the values stay distinct: 10003
             * here and 10002 below.
             */
            const val API_DEPRECATED = BASE + 3 // api已废弃
            const val HIGH_FREQUENCY_REQ = BASE + 2 //高频率请求会展示这个错误码 10002
            const val INVALID_PARAM = BASE + 4
            const val INVALID_RESOURCE = BASE + 5
            const val CRYPTO_ERR = BASE + 6
            const val UN_SUPPORT_OPERATION = BASE + 7
            const val PERMISSION_NOT_GRANT = BASE + 8
            const val ILLEGAL_STATE = BASE + 9
            const val NO_FLOAT_WINDOW_PERMISSION = BASE + 10
            const val DATA_MIGRATION_NOT_EXTRAS = BASE + 11
            const val CTA_PREMISSION_UNAPPROVED = BASE + 12 // 获取不到 CTA 承接权限
            const val LIMIT_PHONE_STATE = BASE + 13

            const val USER_CANCELLED = BASE + 30 // 主动取消
        }
    }
}
