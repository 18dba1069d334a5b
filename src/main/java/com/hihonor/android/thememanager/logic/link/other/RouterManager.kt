/*
 * Wraps ARouter: init starts it with the application and logs any Exception instead of throwing,
 * while destroy and inject call the ARouter instance directly.
 */
package com.hihonor.android.thememanager.logic.link.other

import android.app.Application

import unnamed.ErrorLogger4
import unnamed.ErrorLogger
import unnamed.LogUtil2
import com.alibaba.android.arouter.launcher.ARouter

object RouterManager {
    fun init(application: Application?) {
        try {
            ARouter.init(application)
        } catch (e: Exception) {
            ErrorLogger.log("packError Exception : ", LogUtil2.printException(e), "Box")
        }
    }

    fun destroy() {
        ARouter.getInstance().destroy()
    }

    fun inject(input: Any?) {
        ARouter.getInstance().inject(input)
    }
}
