/*
 * Sets up and drives the game-center SDK for this app. doInit and updateConfig look up a secret
 * key for a media type and pass the HnGWConfig from buildConfig to HnGW. doLoad builds a
 * PictureTextGWLoad for a resource id, and its results go to the shared
 * GameCenterPictureTextGWLoadListener. awaitLatestGameList runs the listener's trigger-and-wait on
 * the IO dispatcher, so callers get the loaded items or an empty list. isSupportSdkPlayTime checks
 * separately whether the installed quick game package meets a minimum version, comparing dotted
 * version names numerically.
 */
package com.hihonor.android.thememanager.gamecenter

import android.content.Context
import android.content.pm.PackageManager
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.gamecenter.attributionsdk.base.HnGW
import com.hihonor.gamecenter.attributionsdk.base.HnGWConfig
import com.hihonor.gamecenter.attributionsdk.base.Resource
import com.hihonor.gamecenter.attributionsdk.base.api.BaseGW
import com.hihonor.gamecenter.attributionsdk.picturetextgw.base.PictureTextGWLoad
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ErrorLogger4
import unnamed.ErrorLogger
import unnamed.LogUtil2
import unnamed.MobileInfo

object GameCenterUtils {
    const val TAG = "GameCenterUtils"
    /**
     * Every PictureTextGWLoad built here reports to this one instance. That is how the listener's
     * awaitLatestGameList receives the results of the load it starts through doLoad.
     */
    val mGameCenterPictureTextGWLoadListener = GameCenterPictureTextGWLoadListener.getInstance()
    private const val QUICK_GAME_PACKAGE = "com.hihonor.quickgame"

    // 最小支持的 SDK 版本
    private const val MIN_VERSION_SUPPORT_SDK = "16.0.30.600"

    // 初始化SDK
    fun doInit(context: Context) {
        LogUtil2.info(TAG, "doInit")
        try {
            val mediaType = "046"
            // 获取失败时仅记录日志，继续初始化
            val secretKey = GameUtilKeyStoreManager.getSecretKey(context,mediaType) ?: run {
                LogUtil2.error(TAG, "doInit getSecretKey failed")
                ""
            }
            HnGW.get().init(context, buildConfig(mediaType, MobileInfo.getUdId(), secretKey))
            LogUtil2.info(TAG, "doInit success")
        } catch (e: Exception) {
            LogUtil2.error(TAG, "doInit error ", e)
        }
    }

    /**
     * This uses the fixed resource id from the no-argument builder. Its results reach the same
     * listener, so they can complete a deferred that awaitLatestGameList is waiting on.
     */
    fun doLoad(){
        buildPictureTextGWLoad().loadGW()
    }
    fun doLoad(recourseId: String){
        LogUtil2.info(TAG, "doLoad: recourseId=${recourseId}")
        buildPictureTextGWLoad(recourseId).loadGW()
    }

    // 构建图文流加载
    fun buildPictureTextGWLoad():PictureTextGWLoad{
        return PictureTextGWLoad.Builder()
            .setResource(buildResource("2058758374424129537"))
            .setPictureTextGWLoadListener(mGameCenterPictureTextGWLoadListener)
            .build()
    }

    fun buildPictureTextGWLoad(recourseId: String):PictureTextGWLoad{
        return PictureTextGWLoad.Builder()
            .setResource(buildResource(recourseId))
            .setPictureTextGWLoadListener(mGameCenterPictureTextGWLoadListener)
            .build()
    }

    // 创建配置
    fun buildConfig(mediaType:String,udId:String,secret:String): HnGWConfig {
        // Udid and OaidRy come from the second and first parts of the GameCenterConfigs pair. The
        // version code is narrowed to Int for the builder.
        val oaIdAndUdId = GameCenterConfigs.oaIdAndUdId
        return HnGWConfig.Builder()
            .setSecret(secret)
            .setMediaType(mediaType)
            .setMediaVersion(MobileInfo.getVersionName())
            .setMediaVersionCode(MobileInfo.getVersionCode().toInt())
            .setDebug(true)
            .sethType(MobileInfo.getDeviceName())
            .setUdid(oaIdAndUdId.second)
            .setAdRecommend(true)
            .setIsPersonalRecommend(true)
            .setpName("com.hihonor.android.thememanager")
            .setTerminalType(GameCenterConfigs.terminalType)
            .setOaidRy(oaIdAndUdId.first)
            .setOpenId(GameCenterConfigs.openId)
            .setPriorityUseGcDownload(false)
            .build()
    }

    // 构建资源
    fun buildResource(recourseId:String): Resource {
        LogUtil2.info(TAG, "buildResource: recourseId=$recourseId")
        return Resource.Builder()
            .setResourceId(recourseId)
            .setMediaType("046")
            .setTemplateType(GameCenterConfigs.templateType)
            .setRenderType(1)
            .build()
    }

    // 清理游戏列表缓存（用于强制刷新）
    fun clearGameListCache() {
        mGameCenterPictureTextGWLoadListener.clearCache()
    }

    /**
     * 异步等待最新的游戏列表（协程版本）
     * 
     * 功能说明：
     * 1. 在 IO 线程中调用监听器触发 doLoad() 并等待回调
     * 2. 支持超时机制，默认5秒超时
     * 
     * @param timeoutMs 超时时间（毫秒），默认5000ms
     * @param gameSlotId 资源ID
     * @return 游戏列表，如果超时或失败则返回空列表
     */
    suspend fun awaitLatestGameList(timeoutMs: Long = 5000L,gameSlotId: String): List<BaseGW> {
        LogUtil2.info(TAG, "awaitLatestGameList: gameSlotId=${gameSlotId}, timeoutMs=$timeoutMs")
        // doLoad runs before the listener's withTimeout starts. The timeout therefore covers only
        // the wait for the callback, not the time spent triggering the load.
        return withContext(Dispatchers.IO) {
            mGameCenterPictureTextGWLoadListener.awaitLatestGameList(timeoutMs,gameSlotId)
        }
    }

    fun isSupportSdkPlayTime(context: Context): Boolean {
        try {
            val packageInfo = context.packageManager.getPackageInfo(QUICK_GAME_PACKAGE, 0)
            // A package with no versionName counts as unsupported, and so do a missing package and
            // any other exception.
            val versionName = packageInfo.versionName ?: return false
            LogUtil2.info(TAG, "isSupportSdkPlayTime: quickgame version=$versionName, minVersion=$MIN_VERSION_SUPPORT_SDK")
            return compareVersions(versionName, MIN_VERSION_SUPPORT_SDK) >= 0
        } catch (e: PackageManager.NameNotFoundException) {
            LogUtil2.warn(TAG, "isSupportSdkPlayTime: quickgame package not found")
            return false
        } catch (e: Exception) {
            ErrorLogger.logError("isSupportSdkPlayTime: error ", e.message, TAG)
            return false
        }
    }

    private fun compareVersions(v1: String, v2: String): Int {
        val parts1 = v1.split(".").map { it.toIntOrNull() ?: 0 }
        val parts2 = v2.split(".").map { it.toIntOrNull() ?: 0 }
        
        val maxLen = maxOf(parts1.size, parts2.size)
        
        for (i in 0 until maxLen) {
            val p1 = parts1.getOrNull(i) ?: 0
            val p2 = parts2.getOrNull(i) ?: 0
            if (p1 != p2) {
                // The result is the difference between the first unequal parts; callers here only
                // check its sign.
                return p1 - p2
            }
        }
        return 0
    }

    // 按指定 mediaType 更新SDK配置
    fun updateConfig(mediaType: String){
        LogUtil2.info(TAG, "updateConfig")
        try {
            // Key handling matches doInit: a missing key becomes an empty string with an error
            // log, and any exception is only logged.
            val secretKey = GameUtilKeyStoreManager.getSecretKey(ThemeManagerApp.app,mediaType) ?: run {
                LogUtil2.error(TAG, "doInit getSecretKey failed")
                ""
            }
            HnGW.get().updateConfig(buildConfig(mediaType, MobileInfo.getUdId(), secretKey))
            LogUtil2.info(TAG, "updateConfig success")
        } catch (e: Exception) {
            ErrorLogger.logError("updateConfig error： ", e.message, TAG)
        }
    }
}
