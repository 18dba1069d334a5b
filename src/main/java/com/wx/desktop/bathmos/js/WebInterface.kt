/*
 * Declares the operations a web page can call on the native side. Calls reach an implementation
 * through the proxy from BathInterfaceWrapper.securityWebInterface, so the return type declared
 * here decides what a caller gets when the implementation throws: -1 for Int, false for Boolean
 * and null otherwise. For Unit methods, the proxy also sends the error to callJS when the first
 * argument is a String. No method here has more than three parameters, which is within the four
 * the proxy forwards.
 */
package com.wx.desktop.bathmos.js

import org.json.JSONException

interface WebInterface {
    /**
     * 获取手机信息
     */
    fun getPhoneInfo(): String

    /**
     * 打开web页面
     * - url:要打开页面的url
     */
    fun openWebView(url: String, title: String)

    /**
     * Through the proxy, a failed call returns null for this String result, as it does for every
     * String method below.
     */
    fun postWebviewMessage(param: String): String
    /**
     * 刷新
     */
    fun reload()

    /**
     * 打开链接
     */
    fun openBrowser(url: String)

    /**
     * The proxy forwards as many arguments as the chosen overload declares, so each h5LoadFailed
     * variant gets its own values. On failure none of them triggers callJS, because the first
     * argument, when present, is an Int.
     */
    fun h5LoadFailed()
    fun h5LoadFailed(code: Int)
    fun h5LoadFailed(code: Int, errorInfo: String)

    /**
     * 页面加载完成
     */
    fun h5LoadFinish()

    fun h5LoadSteps(step: String)

    fun h5LoadStepFinish(trackInfo: String)

    /**
     * 埋点
     */
    fun h5Track(jsonParam: String)

    /**
     * 获取navigation高度
     */
    fun getNavigationBarHeight(): Int

    /**
     * 获取状态栏高度
     */
    fun getStausBarHeight(): Int

    @Throws(JSONException::class)
    fun getViewLocation(params: String): String

    /**
     * 退出应用
     */
    fun exit()

    /**
     * 重新加载web
     */
    fun reloadWebView()

    /**
     * If this fails, no callback is made, because its first argument is a Boolean rather than a
     * String.
     */
    @Throws(JSONException::class)
    fun purchaseProps(cancel: Boolean, position: Int)

    /**
     * 获取版本号
     */
    fun getVersionCode(pkg: String): String

    fun getVersionData(roleID: Int): String

    @Throws(JSONException::class)
    fun startDeeplinkNativeActivityV2(deeplink: String, roleID: Int, cbJsMethod: String)

    @Throws(JSONException::class)
    fun launchActivity(url: String?)

    /**
     * A failing call through the proxy answers false, the same value a caller gets for an
     * unsupported function.
     */
    fun checkSupportFunction(isSupportThisFunction: String): Boolean

    fun refreshToken(): String

    /**
     * cbJsMethod comes first, so if the implementation throws, the proxy calls that JS function
     * through callJS with the error message.
     */
    fun reLoadUserInfo(cbJsMethod: String)

    fun isPendantExits(): Boolean

    fun setShowWhenLocked(isShow: Boolean)

    fun checkPayEnvReady(cbJsMethod: String)

    fun openLoginPage()

    fun stepSwitchOptional(cbJsMethod: String, eventType: String)

    /**
     * 网络是否连通
     */
    fun isNetworkConnected(): Boolean

    /**
     * 打开设置网络页面
     */
    fun openNetworkSetting()

    fun setUserAppInfo(info: String)

    /**
     * 获取当前用户登录信息
     */
    fun getUserLoginInfo(cbJsMethod: String)

    fun isInstalledIpspace(): Boolean

    fun downloadApp(param: String)

    fun downloadAppByPkg(param: String): String

    fun downloadAppStore(param: String): Boolean

    fun copyPicToCameraDir(data: String, cbJsMethod: String)

    /**
     * 图片是否已在相册中
     */
    fun isImageInAlbum(imageName: String, cbJsMethod: String)

    fun excuteEvent(eventType: String, params: String)

    /**
     * A failure through the proxy returns -1 here.
     */
    fun openPendant(): Int

    fun closeWallpaper()

    fun isPendantShow(): Boolean

    fun backDesktop()

    fun isFlipWallpaperExits(): Boolean

    fun closeLockWallpaper(): Boolean
    fun openLockWallpaper(): Boolean
    /**
     * This is overloaded by arity with the parameterless openWallpaper below; the proxy forwards
     * one argument here and none for the other.
     */
    fun openWallpaper(
        isOpenLock: Boolean
    )

    fun isLockWallpaperExits(): Boolean

    fun isSupportWallpaperLock(): Boolean

    fun playWallpaperVideo(sParam: String)

    fun playWallpaperVideo2(sParam: String)
    fun stopFlipWallpaper(reason: String)

    fun singleWallpaperUnlocked(
        limitId: Int,
        type: Int,
        value: Int
    )

    fun treasureBoxAnimationComplete(treasureBoxDiamonds: Int)

    fun triggerTreasureBoxGuide(trigger: Boolean)

    fun syncTreasureBoxState(state: Int)

    fun checkResDownload(roleID: Int): Boolean

    fun saveResInfo(json: String)

    fun saveCommonResInfo(json: String)

    fun saveChangeRoleData(data: String, index: Int)

    fun downloadRes(param: String)

    fun restartDownloadAll()

    fun getServerInfo(cbJsMethod: String)
    fun reqServerInfo(cbJsMethod: String)

    fun setPhoneDataSwitch(switchName: String, isOpen: Boolean)

    fun getUsePhoneData(): String

    fun getPhoneDataSwitch(switchStr: String): String

    fun applyPhoneCall(param: String): Int

    fun isPhoneCallExits(cbJs: String)

    fun canclePhoneCall()

    fun isPhoneCallPermissionOpen(cbJs: String)

    fun clearCache()

    fun openRoleTryFinishWnd(wndParam: String)

    fun hasSilentInstallPermission(): Boolean

    fun uninstallMiniDesktop()
    fun getCurrentSocketStatus(): Int
    fun isWallpaperDowngrade(): Boolean
    fun isWallpaperExits(): Boolean
    fun updateDailyRoleChangeInfo(info: String)
    fun settingEvent(eventID: Int)
    /**
     * BathInterfaceWrapper implements this to dispose its registered Rx subscriptions. Through the
     * proxy it is forwarded and guarded like any other call.
     */
    fun destroy()
    fun showToastContent(params: String)
    fun clearRoleRes(roleIDs: String, cbFinish: String)

    fun downloadRetry(sRoleID: String)

    fun saveTrialInfo(json: String)

    fun clearRoleTrialInfo()

    fun newRoleImage(type: Int, value: Int, groupID: Int)

    /**
     * Still part of the proxied interface. With no arguments, a failure here is logged and tracked
     * but triggers no callback.
     */
    @Deprecated("该方法已废弃，前端未调用")
    fun isKeyguardLocked()

    @Deprecated("该方法已废弃，前端未调用")
    fun requestDismissKeyguard()

    fun getIsUserLogin(): String

    fun getPhoneMemory(): Int

    fun setWallpaperChatMusic(open: Boolean)

    fun getWallpaperFileName(roleID: Int): String

    fun getWallpaperPlayVideos(accountID: Long, roleID: Int): String

    fun installApk()

    fun useFunction(cbJsMethod: String, data: String)

    fun setSenseValueByH5(senseValue: Int)

    fun getH5ResUrl(): String

    fun getViewDisplayStatus(params: String): String

    fun isTaskPageVisible(): Boolean

    fun openWallpaper()

    fun downloadUpdateResList(param: String)

    fun downloadUpdateRes(param: String)

    fun getChangeRoleIndex(): Int

    fun checkResetWallpaperPermission()

    fun getAppInfo(): String

    fun getLeHuaLockedSwitch(): Boolean

    fun cameraPermissionCheck(): Boolean

    fun isUseColorEngine(): Boolean

    fun debugOnlyForWebView()

    fun pay(sParam: String)

    fun needShowUninstallBtn(): Boolean

    /**
     * A failure through the proxy returns -1 rather than a role id.
     */
    fun getRoleID(): Int

    fun openTaskWall(): Boolean

    fun goToSettingsView()
    fun destroyBathmos()

    fun getDownloadAppProgress(isOurs: Boolean): Int

    fun getDownloadProgress(sRoleID: String): Int
    fun backDesktopAndDestroy()
    fun getToken(): String
    fun isWallpaperChatMusicOpen(): Boolean
    // 获取当前渠道ID
    fun getChannelID(): Int

    /**
     * A JSONException from this call is caught and tracked by the proxy rather than reaching the
     * caller.
     */
    @Throws(JSONException::class)
    fun addShortcut(param: String)
    fun hasShortcut(id: String): Boolean
    fun getCopyThemeFileStatus(): Int

    fun killPendant()

    fun openWebProPage(url: String?): String

    fun refreshResInfo(json: String)

    fun saveOrUpdateRoleNames(info: String)

    fun showTreasureBoxGuide()

    fun startDeeplinkNativeActivity(deeplink: String)

    fun testUpdateCheck(cbJs: String)

    fun testUpdateDownload(cbJs: String)

    fun trackCheck(key: String): Boolean

    fun uploadImg(cbJsMethod: String)

    fun uploadLog(param: String)

    /**
     * No arguments and a Unit result, so a failure is only logged and tracked.
     */
    fun webReconnectSocket()

}
