/*
 * Exposes a fixed set of native operations to the page loaded in a WebView and forwards each call
 * unchanged to the WebInterface given to the constructor. Every method except destroy carries
 * @JavascriptInterface, so the page can call it through the object under which this facade is
 * registered. Arguments and results pass straight through; the delegate holds all behaviour and
 * state. Only two methods add anything: getServerInfo writes a log line before forwarding, and
 * openWebView drops any URL that WebViewUrlWhiteListManager does not accept. Methods that take a
 * callback name, such as cbJs or cbJsMethod, return nothing at once and leave the reply to the
 * delegate.
 */
package com.wx.desktop.bathmos.js

import android.webkit.JavascriptInterface
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.common.web.WebViewUrlWhiteListManager
import com.wx.webview.framework.score.SecurityExecutor
import org.json.JSONException

/**
 * 给Js提供的接口类
 */
@SecurityExecutor(score = 60)
class BathJsInterfaceFacade(
    private val userWebInterface: WebInterface
) : WebInterface {

    /**
     * The load-progress calls (finish, step finish, steps, and the three h5LoadFailed forms)
     * report page loading to the delegate. The facade keeps no flag of its own, so calling them
     * twice or out of order reaches the delegate exactly as sent.
     */
    @JavascriptInterface
    override fun h5LoadFinish() = userWebInterface.h5LoadFinish()

    @JavascriptInterface
    override fun h5LoadStepFinish(trackInfo: String) = userWebInterface.h5LoadStepFinish(trackInfo)

    @JavascriptInterface
    override fun h5LoadSteps(step: String) = userWebInterface.h5LoadSteps(step)

    @JavascriptInterface
    override fun h5Track(jsonParam: String) = userWebInterface.h5Track(jsonParam)

    /**
     * Forwarded with no check in this class, so the page can reach it like any other method;
     * whatever limits it has are in the delegate.
     */
    @JavascriptInterface
    override fun debugOnlyForWebView() = userWebInterface.debugOnlyForWebView()

    @JavascriptInterface
    override fun reloadWebView() = userWebInterface.reloadWebView()

    @JavascriptInterface
    override fun h5LoadFailed() = userWebInterface.h5LoadFailed()

    @JavascriptInterface
    override fun h5LoadFailed(code: Int) = userWebInterface.h5LoadFailed(code)

    @JavascriptInterface
    override fun h5LoadFailed(code: Int, errorInfo: String) = userWebInterface.h5LoadFailed(code, errorInfo)

    @JavascriptInterface
    override fun destroyBathmos() = userWebInterface.destroyBathmos()

    /**
     * Functions with a declared Boolean or Int return a plain value that the page receives
     * directly. No extra call or callback is needed to get the result.
     */
    @JavascriptInterface
    override fun isFlipWallpaperExits(): Boolean = userWebInterface.isFlipWallpaperExits()

    @JavascriptInterface
    override fun singleWallpaperUnlocked(limitId: Int, type: Int, value: Int) = userWebInterface.singleWallpaperUnlocked(limitId, type, value)

    @JavascriptInterface
    override fun saveResInfo(json: String) = userWebInterface.saveResInfo(json)

    @JavascriptInterface
    override fun saveCommonResInfo(json: String) = userWebInterface.saveCommonResInfo(json)

    @JavascriptInterface
    override fun refreshResInfo(json: String) = userWebInterface.refreshResInfo(json)

    @JavascriptInterface
    override fun openWallpaper() = userWebInterface.openWallpaper()

    /**
     * Returns the delegate's String for the given roleID unchanged. The facade does not check the
     * id or fall back when it is unknown.
     */
    @JavascriptInterface
    override fun getWallpaperFileName(roleID: Int): String = userWebInterface.getWallpaperFileName(roleID)

    /**
     * cbJs is forwarded as given. Nothing here calls it, so any reply to the page depends on the
     * delegate using that name.
     */
    @JavascriptInterface
    override fun testUpdateCheck(cbJs: String) = userWebInterface.testUpdateCheck(cbJs)

    @JavascriptInterface
    override fun testUpdateDownload(cbJs: String) = userWebInterface.testUpdateDownload(cbJs)

    @JavascriptInterface
    override fun exit() = userWebInterface.exit()

    @JavascriptInterface
    override fun getToken(): String = userWebInterface.getToken()

    @JavascriptInterface
    override fun getH5ResUrl(): String = userWebInterface.getH5ResUrl()

    @JavascriptInterface
    override fun closeWallpaper() = userWebInterface.closeWallpaper()

    @JavascriptInterface
    override fun startDeeplinkNativeActivity(deeplink: String) = userWebInterface.startDeeplinkNativeActivity(deeplink)

    @JavascriptInterface
    override fun openNetworkSetting() = userWebInterface.openNetworkSetting()

    @JavascriptInterface
    override fun getAppInfo(): String = userWebInterface.getAppInfo()

    @JavascriptInterface
    override fun reload() = userWebInterface.reload()

    @JavascriptInterface
    override fun setUserAppInfo(info: String) = userWebInterface.setUserAppInfo(info)

    @JavascriptInterface
    override fun showTreasureBoxGuide() = userWebInterface.showTreasureBoxGuide()

    @JavascriptInterface
    override fun setShowWhenLocked(isShow: Boolean) = userWebInterface.setShowWhenLocked(isShow)

    /**
     * Here the data comes first and the callback name second. In useFunction just below, the
     * callback comes first, so keep each order when changing either signature.
     */
    @JavascriptInterface
    override fun copyPicToCameraDir(data: String, cbJsMethod: String) = userWebInterface.copyPicToCameraDir(data, cbJsMethod)

    @JavascriptInterface
    override fun useFunction(cbJsMethod: String, data: String) = userWebInterface.useFunction(cbJsMethod, data)

    @JavascriptInterface
    override fun openWallpaper(isOpenLock: Boolean) = userWebInterface.openWallpaper(isOpenLock)

    @JavascriptInterface
    override fun closeLockWallpaper(): Boolean = userWebInterface.closeLockWallpaper()

    @JavascriptInterface
    @Throws(JSONException::class)
    override fun launchActivity(url: String?) = userWebInterface.launchActivity(url)

    @JavascriptInterface
    override fun getChangeRoleIndex(): Int = userWebInterface.getChangeRoleIndex()

    @JavascriptInterface
    override fun getRoleID(): Int = userWebInterface.getRoleID()

    @JavascriptInterface
    override fun getUsePhoneData(): String = userWebInterface.getUsePhoneData()

    @JavascriptInterface
    override fun openTaskWall(): Boolean = userWebInterface.openTaskWall()

    @JavascriptInterface
    override fun isTaskPageVisible(): Boolean = userWebInterface.isTaskPageVisible()

    @JavascriptInterface
    override fun backDesktop() = userWebInterface.backDesktop()

    @JavascriptInterface
    override fun getPhoneInfo(): String = userWebInterface.getPhoneInfo()

    @JavascriptInterface
    override fun getServerInfo(cbJsMethod: String) { //H5传递js回调方法,通过回调方法把信息传给h5端
        // getServerInfo is the only method here that logs before forwarding. It uses TAG from the
        // companion object, and the log call runs even when the delegate fails afterwards.
        ModuleSharedComponents.logger.i(TAG, "getServerInfo: called")
        userWebInterface.getServerInfo(cbJsMethod)
    }

    /**
     * Unlike getServerInfo just above, reqServerInfo forwards without a log line. Both hand only
     * the callback name to the delegate.
     */
    @JavascriptInterface
    override fun reqServerInfo(cbJsMethod: String) = userWebInterface.reqServerInfo(cbJsMethod)

    @JavascriptInterface
    override fun refreshToken(): String = userWebInterface.refreshToken()

    /**
     * accountID is a Long on the Kotlin side, while page scripts hold numbers as doubles. Ids
     * above 2^53 can therefore lose precision before they reach this method.
     */
    @JavascriptInterface
    override fun getWallpaperPlayVideos(accountID: Long, roleID: Int): String = userWebInterface.getWallpaperPlayVideos(accountID, roleID)

    @JavascriptInterface
    override fun webReconnectSocket() = userWebInterface.webReconnectSocket()

    @JavascriptInterface
    override fun getCurrentSocketStatus(): Int = userWebInterface.getCurrentSocketStatus()

    @JavascriptInterface
    override fun getViewDisplayStatus(params: String): String = userWebInterface.getViewDisplayStatus(params)

    /**
     * JSONException is declared here as well. A params string the delegate cannot parse surfaces
     * to the page as a failed call, not as an empty result.
     */
    @JavascriptInterface
    @Throws(JSONException::class)
    override fun getViewLocation(params: String): String = userWebInterface.getViewLocation(params)

    @JavascriptInterface
    override fun setSenseValueByH5(senseValue: Int) = userWebInterface.setSenseValueByH5(senseValue)

    @JavascriptInterface
    override fun saveTrialInfo(json: String) = userWebInterface.saveTrialInfo(json)

    @JavascriptInterface
    override fun clearRoleTrialInfo() = userWebInterface.clearRoleTrialInfo()

    @JavascriptInterface
    override fun checkSupportFunction(isSupportThisFunction: String): Boolean = userWebInterface.checkSupportFunction(isSupportThisFunction)

    @JavascriptInterface
    override fun isSupportWallpaperLock(): Boolean = userWebInterface.isSupportWallpaperLock()

    @JavascriptInterface
    override fun openLockWallpaper(): Boolean = userWebInterface.openLockWallpaper()

    @JavascriptInterface
    override fun setWallpaperChatMusic(open: Boolean) = userWebInterface.setWallpaperChatMusic(open)

    @JavascriptInterface
    override fun getLeHuaLockedSwitch(): Boolean = userWebInterface.getLeHuaLockedSwitch()

    @JavascriptInterface
    override fun isWallpaperDowngrade(): Boolean = userWebInterface.isWallpaperDowngrade()

    @JavascriptInterface
    override fun isLockWallpaperExits(): Boolean = userWebInterface.isLockWallpaperExits()

    @JavascriptInterface
    override fun checkResetWallpaperPermission() = userWebInterface.checkResetWallpaperPermission()

    /**
     * The param string and the returned string are passed through without parsing. Their format is
     * agreed only between the page and the delegate.
     */
    @JavascriptInterface
    override fun postWebviewMessage(param: String): String = userWebInterface.postWebviewMessage(param)

    @JavascriptInterface
    override fun getPhoneMemory(): Int = userWebInterface.getPhoneMemory()

    @JavascriptInterface
    override fun downloadRetry(sRoleID: String) = userWebInterface.downloadRetry(sRoleID)

    @JavascriptInterface
    override fun downloadRes(param: String) = userWebInterface.downloadRes(param)

    @JavascriptInterface
    override fun checkResDownload(roleID: Int): Boolean = userWebInterface.checkResDownload(roleID)

    @JavascriptInterface
    override fun clearCache() = userWebInterface.clearCache()

    @JavascriptInterface
    override fun installApk() = userWebInterface.installApk()

    /**
     * roleIDs and cbFinish are both plain strings forwarded together. Any splitting of the id list
     * and any reply through cbFinish happen in the delegate.
     */
    @JavascriptInterface
    override fun clearRoleRes(roleIDs: String, cbFinish: String) = userWebInterface.clearRoleRes(roleIDs, cbFinish)

    @JavascriptInterface
    override fun saveOrUpdateRoleNames(info: String) = userWebInterface.saveOrUpdateRoleNames(info)

    @JavascriptInterface
    override fun newRoleImage(type: Int, value: Int, groupID: Int) = userWebInterface.newRoleImage(type, value, groupID)

    @JavascriptInterface
    override fun getVersionData(roleID: Int): String = userWebInterface.getVersionData(roleID)

    @JavascriptInterface
    override fun checkPayEnvReady(cbJsMethod: String) = userWebInterface.checkPayEnvReady(cbJsMethod)

    @JavascriptInterface
    override fun pay(sParam: String) = userWebInterface.pay(sParam)

    @JavascriptInterface
    override fun downloadAppStore(param: String): Boolean = userWebInterface.downloadAppStore(param)

    @JavascriptInterface
    override fun downloadApp(param: String) = userWebInterface.downloadApp(param)

    @JavascriptInterface
    override fun downloadAppByPkg(param: String): String = userWebInterface.downloadAppByPkg(param)

    @JavascriptInterface
    override fun downloadUpdateRes(param: String) = userWebInterface.downloadUpdateRes(param)

    @JavascriptInterface
    override fun downloadUpdateResList(param: String) = userWebInterface.downloadUpdateResList(param)

    @JavascriptInterface
    override fun saveChangeRoleData(data: String, index: Int) = userWebInterface.saveChangeRoleData(data, index)

    @JavascriptInterface
    override fun triggerTreasureBoxGuide(trigger: Boolean) = userWebInterface.triggerTreasureBoxGuide(trigger)

    @JavascriptInterface
    override fun getStausBarHeight(): Int = userWebInterface.getStausBarHeight()

    /**
     * Like launchActivity, purchaseProps declares JSONException without catching it. The cancel
     * and position values reach the delegate untouched.
     */
    @JavascriptInterface
    @Throws(JSONException::class)
    override fun purchaseProps(cancel: Boolean, position: Int) = userWebInterface.purchaseProps(cancel, position)

    @JavascriptInterface
    override fun updateDailyRoleChangeInfo(info: String) = userWebInterface.updateDailyRoleChangeInfo(info)

    @JavascriptInterface
    override fun uploadImg(cbJsMethod: String) = userWebInterface.uploadImg(cbJsMethod)

    @JavascriptInterface
    override fun isWallpaperExits(): Boolean = userWebInterface.isWallpaperExits()

    @JavascriptInterface
    override fun needShowUninstallBtn(): Boolean = userWebInterface.needShowUninstallBtn()

    @JavascriptInterface
    override fun isNetworkConnected(): Boolean = userWebInterface.isNetworkConnected()

    @JavascriptInterface
    override fun getIsUserLogin(): String = userWebInterface.getIsUserLogin()

    @JavascriptInterface
    override fun openLoginPage() = userWebInterface.openLoginPage()

    @JavascriptInterface
    override fun setPhoneDataSwitch(switchName: String, isOpen: Boolean) = userWebInterface.setPhoneDataSwitch(switchName, isOpen)

    @JavascriptInterface
    override fun getPhoneDataSwitch(switchStr: String): String = userWebInterface.getPhoneDataSwitch(switchStr)

    @JavascriptInterface
    override fun openPendant(): Int = userWebInterface.openPendant()

    @JavascriptInterface
    override fun isPendantShow(): Boolean = userWebInterface.isPendantShow()

    @JavascriptInterface
    override fun killPendant() = userWebInterface.killPendant()

    @JavascriptInterface
    override fun isWallpaperChatMusicOpen(): Boolean = userWebInterface.isWallpaperChatMusicOpen()

    @JavascriptInterface
    override fun stopFlipWallpaper(reason: String) = userWebInterface.stopFlipWallpaper(reason)

    /**
     * openWebView is the only method in this class that can refuse to forward. The URL has to pass
     * WebViewUrlWhiteListManager.isInWhiteList before the delegate sees it, and a title alone
     * never causes a rejection.
     */
    @JavascriptInterface
    override fun openWebView(url: String, title: String) {
        // only whitelisted urls are opened
        if (!WebViewUrlWhiteListManager.isInWhiteList(url)) {
            // A rejected URL returns Unit with no log, no callback and no error. The page cannot
            // tell a refused request from an accepted one through this call.
            return
        }
        userWebInterface.openWebView(url, title)
    }

    @JavascriptInterface
    override fun openRoleTryFinishWnd(wndParam: String) = userWebInterface.openRoleTryFinishWnd(wndParam)

    @JavascriptInterface
    override fun getCopyThemeFileStatus(): Int = userWebInterface.getCopyThemeFileStatus()

    /**
     * No return type is written, so it is inferred from the delegate's isKeyguardLocked. A change
     * to that return type changes what the page receives without any edit here.
     */
    @JavascriptInterface
    override fun isKeyguardLocked() = userWebInterface.isKeyguardLocked()

    @JavascriptInterface
    override fun cameraPermissionCheck(): Boolean = userWebInterface.cameraPermissionCheck()

    @JavascriptInterface
    override fun stepSwitchOptional(cbJsMethod: String, eventType: String) = userWebInterface.stepSwitchOptional(cbJsMethod, eventType)

    /**
     * eventType and params are forwarded as raw strings. Which event names the delegate accepts is
     * decided there, not in this facade.
     */
    @JavascriptInterface
    override fun excuteEvent(eventType: String, params: String) = userWebInterface.excuteEvent(eventType, params)

    @JavascriptInterface
    override fun getNavigationBarHeight(): Int = userWebInterface.getNavigationBarHeight()

    @JavascriptInterface
    override fun getVersionCode(pkg: String): String = userWebInterface.getVersionCode(pkg)

    @JavascriptInterface
    override fun uninstallMiniDesktop() = userWebInterface.uninstallMiniDesktop()

    @JavascriptInterface
    override fun treasureBoxAnimationComplete(treasureBoxDiamonds: Int) = userWebInterface.treasureBoxAnimationComplete(treasureBoxDiamonds)

    @JavascriptInterface
    override fun getDownloadProgress(sRoleID: String): Int = userWebInterface.getDownloadProgress(sRoleID)

    @JavascriptInterface
    override fun restartDownloadAll() = userWebInterface.restartDownloadAll()

    /**
     * isOurs picks which download's progress the delegate reports, returned as a plain Int. This
     * class does not clamp it or map it to a percentage.
     */
    @JavascriptInterface
    override fun getDownloadAppProgress(isOurs: Boolean): Int = userWebInterface.getDownloadAppProgress(isOurs)

    /**
     * addShortcut declares JSONException like the other JSON-taking calls. hasShortcut below takes
     * only an id string and declares nothing.
     */
    @JavascriptInterface
    @Throws(JSONException::class)
    override fun addShortcut(param: String) = userWebInterface.addShortcut(param)

    @JavascriptInterface
    override fun hasShortcut(id: String): Boolean = userWebInterface.hasShortcut(id)

    @JavascriptInterface
    override fun playWallpaperVideo(sParam: String) = userWebInterface.playWallpaperVideo(sParam)

    @JavascriptInterface
    override fun playWallpaperVideo2(sParam: String) = userWebInterface.playWallpaperVideo2(sParam)

    @JavascriptInterface
    override fun isPendantExits(): Boolean = userWebInterface.isPendantExits()

    @JavascriptInterface
    override fun hasSilentInstallPermission(): Boolean = userWebInterface.hasSilentInstallPermission()

    @JavascriptInterface
    override fun uploadLog(param: String) = userWebInterface.uploadLog(param)

    override fun destroy() = userWebInterface.destroy()

    @JavascriptInterface
    override fun backDesktopAndDestroy() = userWebInterface.backDesktopAndDestroy()

    /**
     * url is nullable and passed on as null when the page sends null. The result is whatever
     * String the delegate returns.
     */
    @JavascriptInterface
    override fun openWebProPage(url: String?): String = userWebInterface.openWebProPage(url)

    /**
     * The block-bodied methods from here on behave the same as the one-line forms above. They
     * return the delegate's value and have no checks or logging of their own.
     */
    @JavascriptInterface
    @Throws(JSONException::class)
    override fun startDeeplinkNativeActivityV2(deeplink: String, roleID: Int, cbJsMethod: String) {
        userWebInterface.startDeeplinkNativeActivityV2(deeplink, roleID, cbJsMethod)
    }

    @JavascriptInterface
    override fun isUseColorEngine(): Boolean {
        return userWebInterface.isUseColorEngine()
    }

    @JavascriptInterface
    override fun openBrowser(url: String) {
        userWebInterface.openBrowser(url)
    }

    /**
     * Callback style: this returns Unit at once, and any login details reach the page only if the
     * delegate later invokes cbJsMethod.
     */
    @JavascriptInterface
    override fun getUserLoginInfo(cbJsMethod: String) {
        // 函数回调形式
        userWebInterface.getUserLoginInfo(cbJsMethod)
    }

    @JavascriptInterface
    override fun reLoadUserInfo(cbJsMethod: String) {
        userWebInterface.reLoadUserInfo(cbJsMethod)
    }

    @JavascriptInterface
    override fun getChannelID(): Int {
        return userWebInterface.getChannelID()
    }

    @JavascriptInterface
    override fun isInstalledIpspace(): Boolean {
        return userWebInterface.isInstalledIpspace()
    }

    @JavascriptInterface
    override fun showToastContent(params: String) {
        userWebInterface.showToastContent(params)
    }

    @JavascriptInterface
    override fun requestDismissKeyguard() {
        userWebInterface.requestDismissKeyguard()
    }

    /**
     * Both imageName and cbJsMethod are forwarded as they are. The answer about the album is
     * delivered through the callback, not through the return value.
     */
    @JavascriptInterface
    override fun isImageInAlbum(imageName: String, cbJsMethod: String) {
        userWebInterface.isImageInAlbum(imageName, cbJsMethod)
    }

    /**
     * The phone-call checks answer through cbJs, while applyPhoneCall below returns its Int
     * directly. A page has to handle both styles.
     */
    @JavascriptInterface
    override fun isPhoneCallExits(cbJs: String) {
        userWebInterface.isPhoneCallExits(cbJs)
    }

    @JavascriptInterface
    override fun isPhoneCallPermissionOpen(cbJs: String) {
        userWebInterface.isPhoneCallPermissionOpen(cbJs)
    }

    /**
     * The Int from the delegate goes straight back to the page. Its meaning is fixed by the
     * delegate's applyPhoneCall.
     */
    @JavascriptInterface
    override fun applyPhoneCall(param: String): Int {
        return userWebInterface.applyPhoneCall(param)
    }

    @JavascriptInterface
    override fun canclePhoneCall() {
        userWebInterface.canclePhoneCall()
    }

    @JavascriptInterface
    override fun goToSettingsView() {
        userWebInterface.goToSettingsView()
    }

    @JavascriptInterface
    override fun settingEvent(eventID: Int) {
        userWebInterface.settingEvent(eventID)
    }

    @JavascriptInterface
    override fun syncTreasureBoxState(state: Int) {
        userWebInterface.syncTreasureBoxState(state)
    }

    /**
     * trackCheck returns the delegate's Boolean for the key without caching. Each call reaches the
     * delegate again.
     */
    @JavascriptInterface
    override fun trackCheck(key: String): Boolean {
        return userWebInterface.trackCheck(key)
    }

    companion object {
        /**
         * TAG labels the single log line written in getServerInfo and is not used anywhere else in
         * this class.
         */
        private const val TAG = "BathWebJsInterface"
    }

}
