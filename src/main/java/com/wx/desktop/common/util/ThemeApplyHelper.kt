/*
 * Applies or closes a theme by sending JSON requests through the app's process communicator and
 * blocking on each single reply, all inside the IO dispatcher. executeApply first queries the
 * theme's state, then applies it directly, or parses the downloaded file before applying. Each
 * outcome becomes a (code, message) pair. Most outcomes also send a "global_theme_switch" tracking
 * event, and some show a toast. Toasts are switched to the main dispatcher. A successful apply of
 * a positive theme id saves the role id through SpUtils.
 */
package com.wx.desktop.common.util

import androidx.annotation.StringRes
import com.misadex.modulecomponent.ModuleSharedComponents
import com.dorbebex.thememanager.opensdk.capability.beans.ThemeStatus
import com.wx.desktop.common.R
import com.wx.desktop.common.manager.RoleResManager
import com.wx.desktop.common.track.Tracker
import com.wx.desktop.common.track.bean.TrackData
import com.wx.desktop.core.httpapi.model.ThemeAnalysisResult
import com.wx.desktop.core.httpapi.model.ThemeApplyResult
import com.wx.desktop.core.util.ContextUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import unnamed.FileUtils6
import unnamed.GsonUtil2 as GsonUtil
import unnamed.LogUtil
import unnamed.SpUtils
import unnamed.ToastUtil

/**
 * 主题应用工具类
 */
object ThemeApplyHelper {

    private const val TAG = "ThemeApplyHelper"

    /**
     * executeApply and reApply return these values as the first element of their pair, written
     * there as literal numbers rather than through these constants.
     */
    const val THEME_APPLY_RESULT_FAILED = 0
    const val THEME_APPLY_RESULT_SUCCESS = 1
    const val THEME_APPLY_RESULT_APPLYING = 2
    const val THEME_APPLY_RESULT_UN_DOWNLOAD = -1
    const val THEME_APPLY_RESULT_INTERNAL_ERROR = -2

    /**
     * 应用或关闭主题
     *
     * @param roleId 角色 ID
     * @param themeHitopId 主题 ID，-1 为关闭主题
     * @param absPath 下载后的主题文件路径
     * @param from 来源，用于埋点
     * @param useRobust 仅记录到日志
     * @param useToast 是否需要弹 Toast
     * @return 第一个值是结果状态码（0:失败;1:成功;2:应用中;-1:未下载;-2:内部错误，捕获到异常），第二个值为辅助参数
     */
    suspend fun executeApply(
        roleId: Int,
        themeHitopId: Int,
        absPath: String = "",
        from: String = "",
        useRobust: Boolean = true,
        useToast: Boolean = true
    ): Pair<Int, String> = withContext(Dispatchers.IO) {
        // Catching Throwable turns any failure into the -2 result and a tracking event with
        // errorCode -101. This includes a missing JSON key, a failed String cast of a reply, or an
        // error raised by blockingGet.
        try {
            ModuleSharedComponents.logger.i(TAG, "executeApply. themeHitopId:$themeHitopId, absPath:$absPath, from:$from, useRobust:$useRobust, useToast:$useToast")
            
            // 情况1：关闭主题
            if (themeHitopId == -1) {
                val processCommunicator = ContextUtil.getApp().processCommunicator
                val applyRequest = JSONObject().put("id", themeHitopId).toString()
                val applyResponse = processCommunicator.requestSingle(5, -18, applyRequest).blockingGet() as String
                val resultStr = JSONObject(applyResponse).optString("result")
                // An empty or unparsable "result" string yields null, so a default
                // ThemeApplyResult is used and its code picks the branch below.
                val result = GsonUtil.StringToObject(resultStr, ThemeApplyResult::class.java) ?: ThemeApplyResult()
                ModuleSharedComponents.logger.i(TAG, "关闭主题，result: $result")
                when (result.code) {
                    0 -> {
                        if (useToast) showToast(R.string.close_theme_success)
                        // Arguments are switchType, result, errorCode and message: 0, 0, 0 and an
                        // empty message record a successful close.
                        trackThemeResult(0, 0, 0, "", roleId.toLong(), themeHitopId, from)
                        return@withContext 1 to "success"
                    }

                    1 -> {
                        if (useToast) showToast(R.string.apply_theme_applying)
                        // An in-progress reply returns 2 without sending any tracking event.
                        return@withContext 2 to "正在应用中"
                    }

                    else -> {
                        ModuleSharedComponents.logger.e(TAG, "关闭主题失败,reason: $result")
                        // When the reply has no msg, the fixed default text is tracked instead, so
                        // errorMsg is never null.
                        trackThemeResult(0, 1, result.code, result.msg ?: "关闭主题失败默认消息", roleId.toLong(), themeHitopId, from)
                        return@withContext 0 to "关闭主题失败, reason: $result"
                    }
                }
            }

            // The -17 query reply must contain an integer "themeStatus", or getInt throws and the
            // method returns -2. "isDownloadComplete" is optional and defaults to false.
            val processCommunicator = ContextUtil.getApp().processCommunicator
            val queryRequest = JSONObject().put("id", themeHitopId).toString()
            val queryResponse = processCommunicator.requestSingle(5, -17, queryRequest).blockingGet() as String
            val themeStatus = JSONObject(queryResponse).getInt("themeStatus")
            val isDownloadComplete = JSONObject(queryResponse).optBoolean("isDownloadComplete", false)
            // The wire value is compared with the enum's position. A reply whose themeStatus
            // equals ThemeStatus.UPDATE.ordinal counts as updatable even when isDownloadComplete
            // is false.
            val isThemeSdkUpdate = themeStatus == ThemeStatus.UPDATE.ordinal
            // 情况2：已下载或可更新状态，直接调用 apply 接口
            if (isDownloadComplete || isThemeSdkUpdate) {
                ModuleSharedComponents.logger.i(TAG, "theme sdk 返回已经下载状态或者可更新状态，直接调 apply")
                val applyRequest = JSONObject().put("id", themeHitopId).toString()
                val applyResponse = ContextUtil.getApp().processCommunicator.requestSingle(5, -18, applyRequest).blockingGet() as String
                val resultStr = JSONObject(applyResponse).optString("result")
                val result = GsonUtil.StringToObject(resultStr, ThemeApplyResult::class.java) ?: ThemeApplyResult()
                ModuleSharedComponents.logger.i(TAG, "themeApply result: $result")
                when (result.code) {
                    0 -> {
                        trackThemeResult(1, 0, 0, "", roleId.toLong(), themeHitopId, from)
                        // The role id is saved only after the tracking event and before the toast.
                        // A failed or in-progress apply leaves the saved role id unchanged.
                        updateWallpaperOrThemeRoleIdOnApplySuccess(roleId, themeHitopId, from)
                        if (useToast) showToast(R.string.apply_theme_success)
                        return@withContext 1 to "success"
                    }

                    1 -> {
                        if (useToast) showToast(R.string.apply_theme_applying)
                        return@withContext 2 to "正在应用中"
                    }

                    else -> {
                        ModuleSharedComponents.logger.e(TAG, "themeApply failed, reason: $result")
                        trackThemeResult(1, 1, result.code, result.msg ?: "themeApply失败默认消息", roleId.toLong(), themeHitopId, from)
                        return@withContext 0 to "themeApply failed, reason: $result"
                    }
                }
            }

            // 情况3：未下载状态，先解析
            ModuleSharedComponents.logger.i(TAG, "theme sdk 未下载状态，先解析文件后调 apply. themeHitopId=$themeHitopId, absPath=$absPath")
            // absPath defaults to an empty string. A caller that omits it reaches this check
            // whenever the theme is neither downloaded nor updatable.
            val isFileExist = FileUtils6.isFileExist(absPath)
            // 文件是否存在
            if (!isFileExist) {
                ModuleSharedComponents.logger.e(TAG, "theme status is un-download and file not exist")
                // errorCode -100 is set locally, not taken from a reply, so it separates a missing
                // file from codes reported by the other process.
                trackThemeResult(1, 1, -100, "themeApply失败:文件不存在", roleId.toLong(), themeHitopId, from)
                return@withContext -1 to "theme status is un-download"
            }

            // 先调解析
            val parseRequest = JSONObject().put("id", themeHitopId).put("path", absPath).toString()
            val parseResponse = ContextUtil.getApp().processCommunicator.requestSingle(5, -22, parseRequest).blockingGet() as String
            val parseResultStr = JSONObject(parseResponse).optString("result")
            val parseResult = GsonUtil.StringToObject(parseResultStr, ThemeAnalysisResult::class.java) ?: ThemeAnalysisResult()
            ModuleSharedComponents.logger.i(TAG, "主题解析接口调用完成, result: $parseResult")
            // Parse code 0 falls through to applying. Code 1 returns 2 without tracking. Any other
            // code, or a default result from a missing reply, is tracked and returns 0.
            if (parseResult.code != 0) {
                if (parseResult.code == 1) {
                    // 解析中，弹 Toast
                    if (useToast) showToast(R.string.apply_theme_analyzing)
                    return@withContext 2 to "应用时发现资源还在解析中"
                }
                trackThemeResult(1, 1, parseResult.code, parseResult.msg ?: "themeApply解析失败后应用失败默认消息", roleId.toLong(), themeHitopId, from)
                return@withContext 0 to "themeApply. analyticTheme failed, reason: $parseResult"
            }

            // 解析成功后再调 apply
            ModuleSharedComponents.logger.i(TAG, "themeApply. analyticTheme success do apply.")
            // Once parsing has succeeded, this apply handles its reply exactly as the direct-apply
            // branch does: success is tracked, the role id is saved and a toast is shown.
            val finalApplyRequest = JSONObject().put("id", themeHitopId).toString()
            val finalApplyResponse = ContextUtil.getApp().processCommunicator.requestSingle(5, -18, finalApplyRequest).blockingGet() as String
            val finalResultStr = JSONObject(finalApplyResponse).optString("result")
            val finalResult = GsonUtil.StringToObject(finalResultStr, ThemeApplyResult::class.java) ?: ThemeApplyResult()
            ModuleSharedComponents.logger.i(TAG, "themeApply. do apply result: $finalResult")
            when (finalResult.code) {
                0 -> {
                    trackThemeResult(1, 0, 0, "", roleId.toLong(), themeHitopId, from)
                    updateWallpaperOrThemeRoleIdOnApplySuccess(roleId, themeHitopId, from)
                    if (useToast) showToast(R.string.apply_theme_success)
                    return@withContext 1 to "success"
                }

                1 -> {
                    if (useToast) showToast(R.string.apply_theme_applying)
                    return@withContext 2 to "正在应用中"
                }

                else -> {
                    ModuleSharedComponents.logger.e(TAG, "themeApply. failed, reason: $finalResult")
                    trackThemeResult(1, 1, finalResult.code, finalResult.msg ?: "themeApply失败默认消息", roleId.toLong(), themeHitopId, from)
                    return@withContext 0 to "themeApply. failed, reason: $finalResult"
                }
            }
        } catch (e: Throwable) {
            ModuleSharedComponents.logger.e(TAG, "applyTheme error", e)
            // The exception message is embedded in both the tracked errorMsg and the returned
            // text. A null message appears as "null".
            trackThemeResult(1, 1, -101, "themeApply失败Exception:${e.message}", roleId.toLong(), themeHitopId, from)
            return@withContext -2 to "internal error: ${e.message}"
        }
    }

    /**
     * 查询主题 SDK 状态
     *
     * @param roleId 角色 ID
     * @return ThemeStatus 主题状态；查询失败或无法获取时返回 UN_DOWNLOAD
     */
    suspend fun queryThemeStatus(roleId: Int): ThemeStatus = withContext(Dispatchers.IO) {
        // The theme id comes from RoleResManager for the given role, so the caller passes only a
        // role id.
        try {
            val themeHitopId = RoleResManager.queryThemeHitopId(roleId)
            val processCommunicator = ContextUtil.getApp().processCommunicator
            val queryRequest = JSONObject().put("id", themeHitopId).toString()
            val queryResponse = processCommunicator.requestSingle(5, -17, queryRequest).blockingGet() as String
            val themeStatus = JSONObject(queryResponse).getInt("themeStatus")
            // The integer is mapped back to an enum entry by position. For example, a value
            // outside the range of ThemeStatus entries finds no match and becomes UN_DOWNLOAD, the
            // same result as a failed query.
            ThemeStatus.entries.find { it.ordinal == themeStatus } ?: ThemeStatus.UN_DOWNLOAD
        } catch (e: Exception) {
            LogUtil.logWithMessage("hasThemeRes: errorMessage = ", e.message, ModuleSharedComponents.logger, TAG)
            ThemeStatus.UN_DOWNLOAD
        }
    }

    /**
     * 重复应用主题
     *
     * @param roleId 角色 ID
     * @param themeHitopId 主题 ID
     * @param from 来源，用于埋点
     * @param useRobust 仅记录到日志
     * @return 第一个值是结果状态码（0:失败;1:成功;2:应用中;-2:内部错误，捕获到异常），第二个值为辅助参数
     */
    suspend fun reApply(
        roleId: Int,
        themeHitopId: Int,
        from: String = "",
        useRobust: Boolean = true
    ): Pair<Int, String> = withContext(Dispatchers.IO) {
        // reApply sends the apply request directly, with no status query, file check or parsing.
        // It therefore never returns -1 and never shows a toast.
        try {
            ModuleSharedComponents.logger.i(TAG, "reApply. themeHitopId:$themeHitopId,  from:$from, useRobust:$useRobust")
            val processCommunicator = ContextUtil.getApp().processCommunicator
            val applyRequest = JSONObject().put("id", themeHitopId).toString()
            val applyResponse = processCommunicator.requestSingle(5, -18, applyRequest).blockingGet() as String
            val resultStr = JSONObject(applyResponse).optString("result")
            val result = GsonUtil.StringToObject(resultStr, ThemeApplyResult::class.java) ?: ThemeApplyResult()
            ModuleSharedComponents.logger.i(TAG, "reApply result: $result")
            when (result.code) {
                0 -> {
                    trackThemeResult(1, 0, 0, "", roleId.toLong(), themeHitopId, from)
                    updateWallpaperOrThemeRoleIdOnApplySuccess(roleId, themeHitopId, from)
                    return@withContext 1 to "success"
                }

                1 -> {
                    // An in-progress reply is returned without a tracking event.
                    return@withContext 2 to "正在应用中"
                }

                else -> {
                    ModuleSharedComponents.logger.e(TAG, "reApply failed, reason: $result")
                    // A failure is tracked with switchType 1, like any apply, and carries the
                    // reply's code and message, or the default text.
                    trackThemeResult(1, 1, result.code, result.msg ?: "themeApply失败默认消息", roleId.toLong(), themeHitopId, from)
                    return@withContext 0 to "reApply failed, reason: $result"
                }
            }
        } catch (e: Throwable) {
            ModuleSharedComponents.logger.e(TAG, "reApply error", e)
            trackThemeResult(1, 1, -101, "reApply失败Exception:${e.message}", roleId.toLong(), themeHitopId, from)
            return@withContext -2 to "internal error: ${e.message}"
        }
    }

    /**
     * Callers run on the IO dispatcher, so the toast is posted through the main dispatcher and the
     * caller suspends until it has been shown.
     */
    private suspend fun showToast(@StringRes resId: Int) {
        withContext(Dispatchers.Main) {
            ToastUtil.show(ContextUtil.getContext(), resId, 0)
        }
    }

    /**
     * @param switchType 0 表示关闭主题，1 表示应用主题
     */
    private fun trackThemeResult(
        switchType: Int,
        result: Int,
        errorCode: Int,
        errorMessage: String,
        roleId: Long,
        themeHitopId: Int,
        from: String = ""
    ) {
        // Every value is stored as a string: ids, codes and the result flag (0 success, 1 failure)
        // are converted with toString. from defaults to an empty string.
        val params = mutableMapOf<String, String>().apply {
            put("switch_type", switchType.toString())
            put("roleId", roleId.toString())
            put("resourceId", themeHitopId.toString())
            put("from", from)
            put("result", result.toString())
            put("errorCode", errorCode.toString())
            put("errorMsg", errorMessage)
        }
        // Every apply, close and reApply outcome that is tracked uses this one event name, told
        // apart by switch_type, result and errorCode.
        val trackData = TrackData.OperationTrackData(
            "global_theme_switch",
            params
        )
        Tracker.track(trackData)
    }

    /**
     * 主题或壁纸切换成功后，保存当前 roleId。
     */
    private fun updateWallpaperOrThemeRoleIdOnApplySuccess(roleId: Int, themeHitopId: Int, from: String) {
        // Ids of 0 or below, including the -1 used for closing, return early, so only a positive
        // theme id updates the saved role id.
        if (themeHitopId <= 0) {
            return
        }
        // The second argument is a descriptive string naming this helper, the theme id and the
        // source.
        SpUtils.setWallpaperOrThemeRoleId(roleId, "ThemeApplyHelper apply success themeHitopId=$themeHitopId, from=$from")
    }
}
