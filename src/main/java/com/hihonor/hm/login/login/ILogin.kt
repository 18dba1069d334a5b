package com.hihonor.hm.login.login

import android.content.Context
import com.hihonor.hm.login.callback.LoginCallback

/**
 * 登录接口
 *
 */
interface ILogin {
    /**
     * 发起登录
     */
    fun login(context: Context, level: String, callBack: LoginCallback, isAidl: Boolean,
              needAuth: Boolean, needUserInfo: Boolean)
}
