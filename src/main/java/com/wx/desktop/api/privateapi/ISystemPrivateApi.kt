/*
 * Declares a module API for system-level operations: setting up and checking the phone call
 * display, watching app and activity switches, setting the wallpaper component, writing secure and
 * system settings, finding the top activity and starting a clean action. Callers get an instance
 * through the companion get(), which looks up a fixed route in the application's module finder.
 */
package com.wx.desktop.api.privateapi

import android.content.ComponentName
import android.content.Context

import com.misadex.modulecomponent.ModuleApi
import com.wx.desktop.core.util.ContextUtil

import io.reactivex.Single

interface ISystemPrivateApi : ModuleApi {

    fun getLockSwitchKey(): String

    fun disablePhoneCallShow(context: Context)

    suspend fun  enablePhoneCallShow(
        context: Context,
        roleId: String,
        resName: String,
        videoFilePath: String,
        imageFilePath: String,
        silently: Boolean
    ): Boolean

    fun hasPhoneCallShowPermission(context: Context): Boolean

    fun isPhoneCallShowEnabled(context: Context): Boolean

    /**
     * The observer receives enter and exit events for the given activities and packages;
     * unregisterAppSwitchListener takes only a context.
     */
    fun registerAppSwitchListener(
        context: Context,
        activityList: Array<String>,
        pkgList: Array<String>,
        listener: OnAppSwitchObserver
    )

    fun setWallPaperComponent(componentName: ComponentName): Boolean

    fun settingSecurePutInt(key: String, value: Int): Boolean

    fun unregisterAppSwitchListener(context: Context)

    fun blockingGetTopActivityComponentName(): ComponentName

    /**
     * Unlike blockingGetTopActivityComponentName, the result comes wrapped in Single rather than
     * directly.
     */
    fun getTopActivityComponentName(): Single<ComponentName>

    fun startCleanAction()

    fun settingSystemGetIntForUser(
        name: String,
        value: Int,
        userHandle: Int
    ): Int

    fun settingSystemPutString(key: String, value: String): Boolean

    fun settingSystemPutInt(key: String, value: Int): Boolean

    companion object {
        /**
         * 获取系统私有API
         */
        fun get(): ISystemPrivateApi? {
            // Because the cast is to a nullable type, a null from find is returned as null, while
            // an object of another type throws ClassCastException.
            return ContextUtil.getApp().moduleApiFinder.find("/api/api_adapter") as ISystemPrivateApi?
        }
    }
}
