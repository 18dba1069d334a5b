/*
 * Turns a sprite into something the app can download, store and settle on the desktop, using a
 * local database table, a callback-based platform role API and analytics reporting. Platform
 * callbacks for settling and for resource info become suspending functions through
 * suspendCancellableCoroutine, and database and platform calls are moved onto Dispatchers.IO. In a
 * typical flow, buildSpriteApplyInfo reads the stored row for a theme id, checks whether the role
 * file exists and asks the platform for fresh resource info. spriteAndDiyApply then downloads if
 * no local path is known and settles the sprite. The wrapper methods run the underlying step, then
 * report analytics with its result and the device resource level read once per call.
 */
package com.hihonor.android.thememanager.theme.sprite

import android.provider.Settings
import android.text.TextUtils
import com.hihonor.android.arch.room.dao.SpriteThemeDao
import com.hihonor.android.arch.room.mate.SpriteThemeEntity
import com.hihonor.android.thememanager.analytics.helper.AnalyticsEventReporter
import com.hihonor.android.thememanager.analytics.helper.ElfResourceEvent
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.Const
import com.hihonor.android.thememanager.common.FileUtil2
import com.hihonor.android.thememanager.common.ThemeInfo
import com.hihonor.android.thememanager.common.VideoResLevelUtils
import com.hihonor.android.thememanager.downloader.http.DownloadHandler
import com.hihonor.android.thememanager.hitop.NetHelper
import com.hihonor.android.thememanager.hitop.entity.res.GetThemeBodyBean
import com.hihonor.android.thememanager.theme.apply.ApplyInfo
import com.hihonor.android.thememanager.theme.apply.source.ApplySource
import com.wx.desktop.api.roleinfo.RoleInfoRsp
import com.wx.desktop.api.roleinfo.RoleResResult
import com.wx.desktop.api.roleinfo.RoleSettleReq
import com.wx.desktop.api.roleinfo.RoleSettleResult
import com.wx.desktop.support.actor.api.PlatformApi
import java.io.File
import java.util.LinkedHashMap
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import unnamed.CollectionUtils
import unnamed.CommonUtil2
import unnamed.HitopHelper
import unnamed.LogHelper
import unnamed.LogUtil2
import unnamed.AIMagicClickInfo

/**
 * 新精灵数据仓库
 */
class SpriteSource {
    /**
     * Resolved on first access from the application's Room database and then shared by every query
     * and write below; first access happens inside withContext(Dispatchers.IO) in the shown
     * callers.
     */
    internal val dao: SpriteThemeDao by lazy {
        ThemeManagerApp.getApp().getRoom().onSpriteThemeDao()
    }

    internal val applySource = ApplySource()

    /**
     *  确认返回，如果返回失败
     *  success 确认结果
     *  错误码
     *  错误信息
     */
    private suspend fun applySprite(spriteId: Int, filePath: String?, sct: String? = null): Triple<Boolean, Int, String?> {
        // Suspends until the platform callback fires. The isActive check skips the resume when the
        // caller was already cancelled, so a late callback does not resume a finished
        // continuation.
        return suspendCancellableCoroutine { continuation ->
            if (spriteId <= 0) {
                // A non-positive id is answered at once with (false, 0, message) and the platform
                // is never called; code 0 is also what success reports, so callers must look at
                // the Boolean, not the code.
                continuation.resume(Triple(false, 0, "spriteId <= 0"))
                return@suspendCancellableCoroutine
            }
            // A null path is sent as an empty string, while sct is passed through as it is, null
            // included.
            val roleSettleReq = RoleSettleReq(spriteId.toString(), filePath ?: "", sct)
            LogUtil2.info(TAG, "RoleSettleReq == $roleSettleReq")
            PlatformApi.roleSettleAsync(roleSettleReq) { result: RoleSettleResult ->
                val isSuccess = result is RoleSettleResult.Success
                // Any result that is not a Failure yields code 0 and a null message, so a success
                // comes back as (true, 0, null).
                val code = (result as? RoleSettleResult.Failure)?.errorCode ?: 0
                val message = (result as? RoleSettleResult.Failure)?.errorMsg
                LogUtil2.info(TAG, "roleSettleAsync isSuccess:$isSuccess code:$code filePath:$filePath")
                if (continuation.isActive) {
                    continuation.resume(Triple(isSuccess, code, message))
                }
            }
        }
    }

    /**
     * 埋作品操作事件
     */
    internal suspend fun applySpriteWrapper(
        spriteId: Int,
        filePath: String?,
        themeInfo: ThemeInfo?,
        operationSource: String? = null,
        sct: String? = null
    ): Triple<Boolean, Int, String?> {
        // Settling finishes before any reporting, and the triple is returned unchanged whatever
        // the reporting does.
        val triple = applySprite(spriteId, filePath, sct)
        val resLevel = VideoResLevelUtils.getVideoResLevel(ThemeManagerApp.getApp())
        // The click event needs a ThemeInfo; applySpriteCombineWallpaper passes null, so only the
        // resource apply event below is sent for it.
        if (themeInfo != null) {
            val magicClickInfo = AIMagicClickInfo.buildFromItemInfo(themeInfo)
            magicClickInfo.spriteId = spriteId.toString()
            magicClickInfo.resLevel = resLevel.toString()
            magicClickInfo.operationSource = operationSource
            AnalyticsEventReporter.getInstance().spriteEventWithEventType(magicClickInfo, "18", triple.first)
        }
        ElfResourceEvent.reportElfApplyEvent(spriteId, triple.first, triple.second, triple.third, resLevel)
        return triple
    }

    /**
     * 校验下载文件的md5，不一致时删除文件
     */
    internal fun checkMd5(md5: String?, spriteDownloadPath: String?): Boolean {
        // Returns false only for an empty or null path, or when the digest does not match.
        if (TextUtils.isEmpty(spriteDownloadPath)) {
            return false
        }
        // With no expected md5, or no file at the path, the check passes: for example, md5 null
        // and an existing path gives true without reading the file.
        if (!TextUtils.isEmpty(md5) && FileUtil2.isFileExists(spriteDownloadPath)) {
            val file = File(spriteDownloadPath!!)
            val compareMd5 = FileUtil2.compareMd5(md5, file)
            if (!compareMd5) {
                // The mismatching file is deleted before false is returned.
                file.delete()
            }
            return compareMd5
        }
        return true
    }

    /**
     * LinkedHashMap keeps the keys in the order spriteId, errorCode, errorMsg for the report; a
     * null message is stored as an empty string.
     */
    private fun getSpriteErrorInfo(spriteId: Int, errorCode: Int, errorMessage: String?): LinkedHashMap<String, String> {
        val map = LinkedHashMap<String, String>()
        map["spriteId"] = spriteId.toString()
        map["errorCode"] = errorCode.toString()
        map["errorMsg"] = errorMessage ?: ""
        return map
    }

    /**
     * Does nothing without a ThemeInfo. operationSource only replaces the built value when
     * non-empty, whereas applySpriteWrapper assigns it even when null.
     */
    private fun peDownloadEvent(
        themeInfo: ThemeInfo?,
        eventType: String,
        isSuccess: Boolean,
        operationSource: String? = null,
        resLevel: Int = 0
    ) {
        if (themeInfo == null) {
            return
        }
        val magicClickInfo = AIMagicClickInfo.buildFromItemInfo(themeInfo)
        if (!TextUtils.isEmpty(operationSource)) {
            magicClickInfo.operationSource = operationSource
        }
        magicClickInfo.resLevel = resLevel.toString()
        AnalyticsEventReporter.getInstance().spriteEventWithEventType(magicClickInfo, eventType, isSuccess)
    }

    internal fun reportSpriteDownloadError(resResult: RoleResResult.Failure, spriteId: Int) {
        // Any exception from logging or reporting is caught and logged, so reporting a download
        // error cannot break the caller's flow.
        try {
            LogUtil2.info(TAG, "reportSpriteDownloadError errorCode:" + resResult.errorCode + " errorMsg:" + resResult.errorMsg)
            ElfResourceEvent.reportElfErrorEvent(
                "spriteDownloadInfo",
                getSpriteErrorInfo(spriteId, resResult.errorCode, resResult.errorMsg)
            )
        } catch (e: Exception) {
            LogUtil2.error(TAG, "reportSpriteDownloadError error:$e")
        }
    }

    /* 从资源链接下载对应的精灵资源 */
    suspend fun downloadSprite(
        themeInfo: ThemeInfo?,
        spriteId: Int,
        downloadUrl: String?,
        isSkipSpriteNotification: Boolean = false
    ): DownloadHandler.State? {
        // Bounds the whole delegated download by 60 seconds; on expiry withTimeout throws
        // TimeoutCancellationException to the caller instead of returning null.
        return withTimeout(60000L) {
            // A null or empty URL returns null before any download starts.
            if (TextUtils.isEmpty(downloadUrl)) {
                LogUtil2.error(TAG, "downloadSprite downloadUrl failure!")
                return@withTimeout null
            }
            LogUtil2.info(TAG, "downloadSprite spriteId == $spriteId")
            LogUtil2.info(TAG, "downloadSprite downloadUrl == $downloadUrl")
            // The download runs through MobileSpriteDownloadController (DownloadSprite.kt); the
            // sprite row is written in its own IO scope that is not tied to this coroutine, so an
            // immediate lookup may not see the row yet.
            val state = com.hihonor.android.thememanager.theme.sprite.downloadSprite(
                CoroutineScope(Dispatchers.IO), this@SpriteSource, themeInfo, spriteId, downloadUrl, isSkipSpriteNotification
            )
            LogUtil2.info(TAG, "downloadSprite callback state == $state")
            // The state is returned as it is; the success log is skipped when notifications are
            // suppressed.
            if (state == DownloadHandler.State.SUCCESS && !isSkipSpriteNotification) {
                LogUtil2.info(TAG, "downloadSprite success, title:${themeInfo?.title}")
            }
            state
        }
    }

    /**
     * 上报下载相关的接口
     */
    suspend fun downloadSpriteWrapper(themeInfo: ThemeInfo?, spriteId: Int, downloadUrl: String?, operationSource: String? = null, isSkipSpriteNotification: Boolean = false): Boolean {
        // Read once so the start and end events carry the same level.
        val resLevel = VideoResLevelUtils.getVideoResLevel(ThemeManagerApp.getApp())
        // The start event is always reported as successful, before the download runs.
        peDownloadEvent(themeInfo, "21", true, operationSource, resLevel)
        val state = downloadSprite(themeInfo, spriteId, downloadUrl, isSkipSpriteNotification)
        // A cancelled download returns false with no end events reported.
        if (state == DownloadHandler.State.CANCELLED) {
            return false
        }
        // Every other outcome, including null for an empty URL, counts as a failure and is
        // reported. A timeout exception from downloadSprite propagates out of this method and
        // skips these events.
        val success = (state == DownloadHandler.State.SUCCESS)
        peDownloadEvent(themeInfo, "17", success, operationSource, resLevel)
        ElfResourceEvent.reportElfDownloadEvent(spriteId, success, operationSource, resLevel)
        return success
    }

    /**
     * dao相关
     */

    /**
     * 1.新增精灵资源
     */
    suspend fun insertSpriteTheme(themeInfo: ThemeInfo?, spriteId: Int, downloadUrl: String? = null) = withContext(Dispatchers.IO) {
        LogUtil2.info("ELFSpriteSource", "insertSpriteTheme!")
        // A null theme or a non-positive sprite id returns without touching the database.
        if (themeInfo == null || spriteId <= 0) {
            return@withContext
        }
        // The theme's serviceId is stored as its theme hitop id.
        val entity = SpriteThemeEntity(themeInfo.serviceId, spriteId, spriteDownloadUrl = downloadUrl)
        // An existing row for this sprite id is overwritten with the new fields, so there is one
        // row per sprite id. Otherwise a new row is inserted.
        val old = dao.queryBySpriteId(spriteId)
        // The old row is removed by its own theme hitop id, so if the sprite was stored under
        // another theme, that theme's row disappears.
        if (old != null) {
            dao.syncDeleteByHitopId(old.themeHitopId)
        }
        dao.insertOrUpdate(entity)
        LogUtil2.info("ELFSpriteSource", if (old == null) "onSpriteThemeInsert!" else "onSpriteThemeUpdate!")
    }

    /**
     * 1.通过themeHitopId拿到数据
     */
    suspend fun findSpriteThemeEntityByDao(themeHitopId: Int): SpriteThemeEntity? = withContext(Dispatchers.IO) {
        // Null when no row has this theme hitop id.
        this@SpriteSource.dao.queryByHitopId(themeHitopId)
    }

    /**
     * 2.通过精灵hitopId拿到数据
     */
    suspend fun findSpriteInfoByDao(spriteHitopId: Int): SpriteThemeEntity? = withContext(Dispatchers.IO) {
        // The argument is looked up as a sprite id.
        dao.queryBySpriteId(spriteHitopId)
    }

    /**
     * hitopId转spriteId
     */
    suspend fun findSpriteIdByDao(themeHitopId: Int): Int? = withContext(Dispatchers.IO) {
        // Null both when no row exists and when the row has no sprite id.
        val se = this@SpriteSource.dao.queryByHitopId(themeHitopId)
        se?.spriteHitopId
    }

    suspend fun applySpriteCombineWallpaper(spriteId: Int, filePath: String?, roleID: Int, hasWallpaper: Boolean, sct: String?): Boolean {
        // The settle uses the fixed source "6" and no ThemeInfo, so only the resource apply event
        // is reported.
        val operationSource = OPERATION_SOURCE_MAGIC_BABY_DETAIL
        val triple = applySpriteWrapper(spriteId, filePath, null, operationSource, sct)
        // Desktop display and wallpaper happen only after a successful settle.
        if (triple.first) { // 告知桌面刷新
            showDesktopSprite(roleID, "magic_baby_detail", "260.24", operationSource)

            // 打开壁纸
            if (hasWallpaper) {
                SpriteManager.openWallpaper(roleID)
            }
        }
        // Returns the settle result even when the sprite was not shown for lack of overlay
        // permission.
        return triple.first
    }

    suspend fun buildSpriteApplyInfo(themeHitopId: Int): SpriteApplyInfo? = withContext(Dispatchers.IO) {
        // A non-positive id or a missing row gives null.
        if (themeHitopId <= 0) {
            return@withContext null
        }
        val entity = dao.queryByHitopId(themeHitopId) ?: return@withContext null
        // A row without a sprite id is queried as -1 here and in spriteResInfo below.
        val pair = spriteDownloadType(entity.spriteHitopId ?: -1)
        val spriteApplyInfo = SpriteApplyInfo(entity.spriteHitopId ?: -1, spriteStatus = pair.first, spriteUrl = entity.spriteDownloadUrl)
        // spriteDownloadType always returns a null path, so downloadPath stays null after this
        // step.
        if (pair.first == 2) {
            spriteApplyInfo.downloadPath = pair.second
        }

        // Without a platform response the locally built info is returned as it is.
        val rsp = spriteResInfo(entity.spriteHitopId ?: -1) ?: return@withContext spriteApplyInfo
        // A settled role is marked with status 1, overriding the file-based status.
        if (rsp.settledState == 1) {
            spriteApplyInfo.spriteStatus = 1
        }
        // The platform URL replaces the stored URL only when it is non-empty.
        if (!TextUtils.isEmpty(rsp.resFileUrl)) {
            spriteApplyInfo.spriteUrl = rsp.resFileUrl // 拿到新下载接口
        }
        if (rsp.roleId > 0) {
            spriteApplyInfo.roleId = rsp.roleId // 如果已经应用就记录精灵ID，可以直接展示精灵
        }
        LogHelper.logIntMessage(spriteApplyInfo.roleId, "buildSpriteApplyInfo  roleId = ", TAG)
        return@withContext spriteApplyInfo
    }

    /**
     * 存该hitopId对应的精灵hitopId和url到本地库
     */
    suspend fun getThemeSpriteDataToDB(themeInfo: ThemeInfo): SpriteThemeEntity? = withContext(Dispatchers.IO) {
        LogUtil2.info(TAG, "getThemeSpriteDataToDB  ")
        // serviceId is used as the theme hitop id for the local lookup.
        var entity = findSpriteThemeEntityByDao(themeInfo.serviceId)
        LogUtil2.info(TAG, "getThemeSpriteDataToDB  1 ")
        // On a local miss the network lookup runs, the sprite id it finds is stored, then the
        // database is queried again. The result can still be null.
        if (entity == null) {
            // Runs the blocking network lookup on this IO context; it can fill
            // themeInfo.spriteHitopId in place.
            getThemeSpriteDataToNet(themeInfo)
            // If spriteHitopId is still not positive, the insert returns without writing and the
            // re-query below yields null.
            insertSpriteTheme(themeInfo, themeInfo.spriteHitopId)
            entity = findSpriteThemeEntityByDao(themeInfo.serviceId)
        }
        LogUtil2.info(TAG, "getThemeSpriteDataToDB  get out ")
        LogUtil2.info(TAG, "getThemeSpriteDataToDB  3 ")
        return@withContext entity
    }

    /**
     * Blocking and not moved to another dispatcher. It returns nothing and only fills empty fields
     * of themeInfo in place.
     */
    fun getThemeSpriteDataToNet(themeInfo: ThemeInfo) {
        // Only a GetThemeBodyBean request is sent; any other result from the helper leaves
        // themeInfo untouched.
        val requestBean = HitopHelper.updateResRequestFromHitopId(1, themeInfo.serviceId.toLong())
        if (requestBean is GetThemeBodyBean) {
            val tempThemeRspBean = NetHelper.getThemeList(requestBean, null, Const.Cache.NET)
            // The response must have result code "0" and a non-empty resource list.
            if (tempThemeRspBean != null && TextUtils.equals(tempThemeRspBean.resultCode, "0") &&
                !CollectionUtils.isEmpty(tempThemeRspBean.resourceList)
            ) {
                LogUtil2.info(TAG, "getThemeSpriteDataToNet  ")
                val resourceList = tempThemeRspBean.resourceList
                if (resourceList != null) {
                    for (bean in resourceList) {
                        // 找到当前的hitopId的数据
                        if (bean == null || !TextUtils.equals(bean.hitopId, themeInfo.serviceId.toString())) {
                            // Entries for other hitop ids are skipped; the loop does not stop at
                            // the first match.
                            continue
                        }
                        LogHelper.log("------getThemeSpriteDataToNet----- Title=", bean.title, "--HitopId=", bean.hitopId, TAG)
                        if (bean.spriteInfo != null) {
                            val spriteHitopIdText = bean.spriteInfo.hitopId
                            if (spriteHitopIdText != null) {
                                val spriteHitopId = CommonUtil2.parseInt(spriteHitopIdText)
                                // The sprite id is taken only while the current one is negative
                                // and the parsed one is positive: current -1 with a parsed 123
                                // becomes 123, but a current 0 stays 0.
                                if (themeInfo.spriteHitopId < 0 && spriteHitopId > 0) {
                                    themeInfo.spriteHitopId = spriteHitopId
                                }
                            }
                            // Preview and deep link fields are filled only when empty locally and
                            // never overwrite existing values.
                            if (TextUtils.isEmpty(themeInfo.previewPendantUrl) && !TextUtils.isEmpty(bean.spriteInfo?.previewPendantUrl)) {
                                themeInfo.previewPendantUrl = bean.spriteInfo.previewPendantUrl
                            }
                            if (TextUtils.isEmpty(themeInfo.previewFrameUrl) && !TextUtils.isEmpty(bean.spriteInfo?.previewFrameUrl)) {
                                themeInfo.previewFrameUrl = bean.spriteInfo.previewFrameUrl
                            }
                            if (TextUtils.isEmpty(themeInfo.homeDeepLink) && !TextUtils.isEmpty(bean.spriteInfo?.homeDeepLink)) {
                                themeInfo.homeDeepLink = bean.spriteInfo.homeDeepLink
                            }
                            LogHelper.log("------getThemeSpriteDataToNet-----", bean.spriteInfo.hitopId, TAG)
                            continue
                        }
                        // Reached only for a matching entry without spriteInfo.
                        LogHelper.log("------getThemeSpriteDataToNet----- is null  title=:", bean.title, TAG)
                    }
                }
            }
        }
    }

    suspend fun spriteDownloadType(spriteId: Int): Pair<Int, String?> = withContext(Dispatchers.IO) {
        // The platform tells only whether the role file is there, not its path: a present file
        // counts as downloaded (SPRITE_DOWNLOAD) with no local path.
        return@withContext Pair(if (PlatformApi.roleFileExist(spriteId.toString())) SPRITE_DOWNLOAD else SPRITE_DEFAULT, null)
    }

    /**
     * 下载并应用精灵
     */
    suspend fun spriteAndDiyApply(theme: ThemeInfo, spriteApplyInfo: SpriteApplyInfo?): Boolean = withContext(Dispatchers.IO) {
        // A null info fails at once.
        if (spriteApplyInfo == null) {
            LogUtil2.info(TAG, "spriteAndDiyApply spriteApplyInfo is null")
            return@withContext false
        }
        // A download runs only when no local path is known, and a failed or cancelled download
        // stops the apply.
        if (TextUtils.isEmpty(spriteApplyInfo.downloadPath)) {
            LogUtil2.info(TAG, "spriteAndDiyApply url :${spriteApplyInfo.spriteUrl}")
            if (!downloadSpriteWrapper(theme, spriteApplyInfo.spriteId, spriteApplyInfo.spriteUrl)) {
                return@withContext false
            }
        }
        // Settles directly with no apply analytics and no sct; downloadPath is not updated by the
        // download above, so after a download the platform receives an empty path.
        val triple = applySprite(spriteApplyInfo.spriteId, spriteApplyInfo.downloadPath)
        LogUtil2.info(TAG, "spriteAndDiyApply result:${triple.first}")
        return@withContext triple.first
    }

    suspend fun spriteAndThemeApply(applyInfo: ApplyInfo?, ignoreWaitLauncher: Boolean): Boolean = withContext(Dispatchers.IO) {
        // A null ApplyInfo fails at once without starting either part.
        if (applyInfo == null) {
            LogUtil2.error(TAG, "spriteAndThemeApply applyInfo is null")
            return@withContext false
        }
        LogUtil2.info(TAG, "spriteAndThemeApply $ignoreWaitLauncher, applyInfo $applyInfo")
        // The theme apply and the sprite download/apply run side by side (SpriteAndThemeApply.kt).
        return@withContext spriteAndThemeApply(this, applyInfo, ignoreWaitLauncher)
    }

    /**
     * 查询精灵资源信息
     */
    suspend fun spriteResInfo(spriteId: Int): RoleInfoRsp? = withContext(Dispatchers.IO) {
        // Uses resource type "0", the same as RES_FIRST_LEVEL, without a login check.
        return@withContext spriteResInfoWithResType(spriteId, "0")
    }

    /**
     * 按资源类型查询精灵资源信息
     */
    suspend fun spriteResInfoWithResType(spriteId: Int, resType: String = "0", needCheckLogin: Boolean = false): RoleInfoRsp? = withContext(Dispatchers.IO) {
        // Any non-Success result resumes with null.
        return@withContext suspendCancellableCoroutine { continuation ->
            PlatformApi.getRoleResInfoAsync(spriteId.toString(), resType, needCheckLogin) { res: RoleResResult ->
                val result: RoleInfoRsp? = (res as? RoleResResult.Success)?.data
                LogUtil2.info(TAG, "getResInfoCallback result $result")
                // Guards against resuming after cancellation.
                if (continuation.isActive) {
                    continuation.resume(result)
                }
            }
            // Cancellation is only logged; the platform request itself is not cancelled here.
            continuation.invokeOnCancellation {
                LogUtil2.info(TAG, "getResInfoAsync invokeOnCancellation")
            }
        }
    }

    suspend fun checkRoleFileExist(spriteId: Int): Boolean = withContext(Dispatchers.IO) {
        // Blocking existence check moved onto the IO dispatcher.
        return@withContext PlatformApi.roleFileExist(spriteId.toString())
    }

    /**
     * 显示精灵
     */
    fun showDesktopSprite(roleID: Int, from: String = "theme_detail_page", pageId: String = "260.10", operationSource: String = "1") {
        // Without overlay permission the call returns silently and nothing is shown.
        if (Settings.canDrawOverlays(ThemeManagerApp.getApp())) {
            // Each call creates a new Main scope not tied to any caller, so this method returns
            // before startPendant runs.
            CoroutineScope(Dispatchers.Main).launch {
                PlatformApi.startPendant(ThemeManagerApp.getApp(), roleID, from, pageId, operationSource)
                LogUtil2.info(TAG, "showDesktopSprite in callback")
            }
        }
    }

    companion object {
        const val TAG = "SpriteSource_TAG"
        const val OPERATION_SOURCE_MAGIC_BABY_DETAIL = "6"
        const val FROM_NAME_MAGIC_BABY = "magic_baby_detail_page" // 小宝贝详情页面
        const val OPERATION_SOURCE_THEME_DETAIL = "1"
        /**
         * Matches the default resType of spriteResInfoWithResType.
         */
        const val RES_FIRST_LEVEL = "0"
        const val RES_SECOND_LEVEL = "1"
        const val ROLE_SETTLE_UNAVAILABLE_SOURCE = -14
        const val SPRITE_DOWNLOAD_TIMEOUT = 10000L
        const val SPRITE_GEWMD5_TIMEOUT = 5000L
    }
}
