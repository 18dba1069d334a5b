/*
 * Decides whether to show a forced-upgrade dialog on an activity and tracks the single dialog it
 * shows. Every public entry point funnels into the variant that takes a suspend config supplier.
 * That variant loads the config on an IO coroutine in the activity's lifecycle scope and checks
 * the switch and version ordering, then moves to the main thread to recheck the activity and build
 * and show the dialog. Three volatile flags are shared. isShowing drops new requests,
 * currentCanClosed drives back-press handling, and suppressClosableUntilNextEntry hides closable
 * dialogs after a user dismissal until clearClosableDismissSuppression runs.
 */
package com.wx.desktop.common.appupdate

import android.annotation.SuppressLint
import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.common.R
import com.wx.desktop.core.util.HonorCommonUtils
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

object ForceUpdateDialogManager {
    private const val TAG = "ForceUpdateDialogManager"

    /**
     * Set to true on the main thread just before the dialog is built. It is reset by the dialog's
     * callback or by dismissIfShowing, and a request only sees it once an earlier request has
     * reached that point.
     */
    @Volatile
    private var isShowing = false
    /**
     * Mirrors canClosed of the dialog on screen so handleBackPressed can decide whether back
     * closes it; it is false whenever nothing is showing.
     */
    @Volatile
    private var currentCanClosed = false
    /**
     * While true, configs with canClosed are skipped but non-closable configs still show; it is
     * set by markClosableDismissedByUser and cleared only by clearClosableDismissSuppression.
     */
    @Volatile
    private var suppressClosableUntilNextEntry = false
    /**
     * Held weakly so this singleton does not keep the dialog or its activity alive; when get()
     * returns null the dismiss calls below do nothing.
     */
    private var currentDialogRef: WeakReference<ForceUpdateDialog>? = null

    @SuppressLint("DefaultLocale")
    fun checkAndShowForceUpdate(activity: Activity) {
        // Same as the tracked variant with no track context, using the batch app-info query as the
        // config source.
        checkAndShowForceUpdate(activity, null) {
            getDefaultConfig(activity)
        }
    }

    /**
     * 检查并显示强制升级弹窗。
     *
     * 触发条件：
     * - forceUpdate == "1"
     * - appVersionCode <= targetVersion
     * - targetVersion <= upgradeVersionCode
     *
     * 策略：
     * - 异步获取配置
     * - 如果当前已经有强更弹窗在展示，则忽略本次请求
     */
    @SuppressLint("DefaultLocale")
    fun checkAndShowForceUpdate(
        activity: Activity,
        trackContext: ForceUpdateTrackContext?
    ) {
        // Uses the default config loader, passing the caller's track context through to the
        // dialog.
        checkAndShowForceUpdate(activity, trackContext) {
            getDefaultConfig(activity)
        }
    }

    /**
     * 允许外部自定义配置获取逻辑。
     */
    @SuppressLint("DefaultLocale")
    fun checkAndShowForceUpdate(
        activity: Activity,
        trackContext: ForceUpdateTrackContext? = null,
        onGetConfig: suspend () -> ForceUpdateConfig?
    ) {
        // A request made while a dialog is up is dropped, not queued; the caller has to ask again
        // later.
        if (isShowing) {
            ModuleSharedComponents.logger.d(TAG, "")
            return
        }

        // 检查activity状态
        if (activity.isFinishing || activity.isDestroyed) {
            ModuleSharedComponents.logger.d(TAG, "checkAndShowForceUpdate检查强更: activity is finishing or destroyed, return")
            return
        }

        // The lifecycle scope is what ties the coroutine to the activity, so a destroyed activity
        // cancels a pending config load instead of showing late.
        val lifecycleOwner = activity as? LifecycleOwner
        if (lifecycleOwner == null) {
            ModuleSharedComponents.logger.w(TAG, "checkAndShowForceUpdate检查强更: activity is not LifecycleOwner, cannot use lifecycleScope")
            return
        }

        // Config loading runs off the main thread; any exception thrown while loading or showing
        // is caught at the bottom and only logged.
        lifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            try {
                val config = onGetConfig()
                if (config == null) {
                    ModuleSharedComponents.logger.w(TAG, "checkAndShowForceUpdate检查强更: config配置为空 is null")
                    return@launch
                }

                // 校验强制升级开关
                if (config.forceUpdate != "1") {
                    ModuleSharedComponents.logger.d(TAG, "checkAndShowForceUpdate检查强更: forceUpdate升级开关未打开 is not 1, value=${config.forceUpdate}")
                    return@launch
                }

                // 校验版本号关系：当前版本号 <= 目标版本号 <= 可升级版本号
                val currentVersion = config.appVersionCode
                val targetVersion = config.targetVersion
                val upgradeVersion = config.upgradeVersionCode

                if (compareVersion(currentVersion, targetVersion) > 0) {
                    ModuleSharedComponents.logger.d(TAG, "checkAndShowForceUpdate检查强更: 当前版本号>目标版本号 currentVersion($currentVersion) > targetVersion($targetVersion)")
                    return@launch
                }

                // Completes the required ordering current ≤ target ≤ upgrade; a target above the
                // offered upgrade version never shows.
                if (compareVersion(targetVersion, upgradeVersion) > 0) {
                    ModuleSharedComponents.logger.d(TAG, "checkAndShowForceUpdate检查强更: 目标版本号>可升级版本号 targetVersion($targetVersion) > upgradeVersion($upgradeVersion)")
                    return@launch
                }

                // Checked early to avoid a main-thread hop, and again after the switch because the
                // flag can change while the coroutine waits for the main thread.
                if (config.canClosed && suppressClosableUntilNextEntry) {
                    ModuleSharedComponents.logger.i(
                        TAG,
                        "checkAndShowForceUpdate检查强更: closable already dismissed in this entry, skip"
                    )
                    return@launch
                }

                ModuleSharedComponents.logger.i(TAG, "checkAndShowForceUpdate检查强更: 所有条件满足 all conditions met. currentVersion=$currentVersion, targetVersion=$targetVersion, upgradeVersion=$upgradeVersion")

                // Activity state checks, dialog creation and show must happen on the main thread.
                withContext(Dispatchers.Main) {
                    // 显示前再次检查activity状态
                    if (activity.isFinishing || activity.isDestroyed) {
                        ModuleSharedComponents.logger.w(TAG, "checkAndShowForceUpdate检查强更: 显示前activity已销毁 activity is finishing or destroyed before show")
                        return@withContext
                    }
                    if (config.canClosed && suppressClosableUntilNextEntry) {
                        ModuleSharedComponents.logger.i(
                            TAG,
                            "checkAndShowForceUpdate检查强更: closable already dismissed in this entry before show, skip"
                        )
                        return@withContext
                    }
                    // In multi-window mode nothing is shown and isShowing stays false, so a later
                    // call can try again.
                    if (activity.isInMultiWindowMode) {
                        ModuleSharedComponents.logger.i(
                            TAG,
                            "checkAndShowForceUpdate检查强更: multi-window active, skip force update"
                        )
                        return@withContext
                    }

                    val popTitle = config.popTitle.ifEmpty {
                        activity.getString(R.string.force_update_title)
                    }
                    // The content falls back in order: popContent, then updateDesc, then the
                    // default resource. getDefaultConfig already fills updateDesc, so the last
                    // step matters only for custom suppliers.
                    val popContent = config.popContent.ifEmpty {
                        config.updateDesc.ifEmpty {
                            activity.getString(R.string.force_update_desc_default)
                        }
                    }

                    ModuleSharedComponents.logger.i(TAG, "" + config.deeplink + ", canClosed=" + config.canClosed)

                    // Marked before the dialog exists so any request arriving on the main thread
                    // after this point is rejected at the first check.
                    isShowing = true
                    currentCanClosed = config.canClosed

                    val apkSizeMb = try {
                        // A missing or non-numeric size counts as 0 bytes; the value is divided by
                        // 1024 twice to get megabytes.
                        val apkSizeBytes = config.apkSize.toLongOrNull() ?: 0L
                        String.format("", apkSizeBytes / 1024.0 / 1024.0)
                    } catch (e: Exception) {
                        "0"
                    }

                    // The callback clears all three tracking fields, which is what lets a later
                    // request show a dialog again.
                    val dialog = ForceUpdateDialog.create(
                        activity = activity,
                        deeplink = config.deeplink,
                        appName = config.appName,
                        popTitle = popTitle,
                        popContent = popContent,
                        upgradeVersionName = config.upgradeVersionName,
                        apkSizeMb = apkSizeMb,
                        canClosed = config.canClosed,
                        trackContext = trackContext,
                        callback = {
                            isShowing = false
                            currentCanClosed = false
                            currentDialogRef = null
                            ModuleSharedComponents.logger.i(TAG, "")
                        }
                    )

                    // Stored before show so dismissIfShowing and handleBackPressed can reach the
                    // dialog as soon as it is visible.
                    currentDialogRef = WeakReference(dialog)
                    dialog.show()
                }
            } catch (e: Exception) {
                ModuleSharedComponents.logger.e(TAG, "", e)
            }
        }
    }

    internal fun compareVersion(v1: String, v2: String): Int {
        /**
         * 支持两种格式:
         * 1. 长整型: "50020103" -> 50020103
         * 2. 版本号字符串: "5.0.2.103" -> 50002103
         *    版本组合规则: a.b.c.d -> a*10000000 + b*100000 + c*1000 + d
         */
        fun toVersionCode(version: String): Long {
            // 尝试直接解析为 Long (versionCode 格式)
            val directLong = version.toLongOrNull()
            if (directLong != null) {
                return directLong
            }

            // 解析为版本号字符串格式: a.b.c.d
            val parts = version.split('.').map { it.toLongOrNull() ?: return 0L }
            if (parts.size != 4) {
                return 0L
            }

            val (a, b, c, d) = parts
            return a * 10_000_000 + b * 100_000 + c * 1_000 + d
        }

        return toVersionCode(v1).compareTo(toVersionCode(v2))
    }

    /**
     * 解析版本号: 纯数字直接返回，a.b.c.d 格式要求 a、b、c 在 0-99，d 在 0-999，否则返回 null
     */
    private fun parseVersionCode(version: String): Long? {
        val trimmed = version.trim()
        if (!trimmed.contains('.')) {
            return trimmed.toLongOrNull()
        }
        val parts = trimmed.split('.')
        if (parts.size != 4) {
            return null
        }
        val major = parts[0].toLongOrNull() ?: return null
        val minor = parts[1].toLongOrNull() ?: return null
        val patch = parts[2].toLongOrNull() ?: return null
        val revision = parts[3].toLongOrNull() ?: return null
        if (major in 0L until 100L && minor in 0L until 100L && patch in 0L until 100L && revision in 0L until 1000L) {
            return major * 10_000_000 + minor * 100_000 + patch * 1_000 + revision
        }
        return null
    }

    /**
     * 获取默认配置
     */
    private suspend fun getDefaultConfig(activity: Activity): ForceUpdateConfig? {
        /**
         * 从 JSONObject 中获取字符串，如果为空或不存在，返回默认值
         */
        fun JSONObject.getStringOrDefault(key: String, default: String): String {
            // optString uses the fallback only when the key is absent, so an empty stored value is
            // replaced here as well.
            val value = this.optString(key, default)
            return if (value.isEmpty()) default else value
        }

        try {
            // All values are fetched in one batch query; each key maps to one field read below.
            val keys = listOf(
                "forceUpdate",           // 强制升级开关
                "targetVersion",           // 目标版本号
                "upgradeVersionName",       // 可升级版本
                "appVersionCode",          // 当前版本号，仅用于比较
                "upgradeVersionCode",      // 可升级版本号
                "updateDesc",              // 升级描述
                "deeplink",                  // 升级deeplink
                "appName",                 // 应用名称
                "updateApkSize",           // apk包大小
                "update_pop_can_closed",   // 为“1”时可关闭
                "update_pop_title",        // 强更弹窗标题文案
                "update_pop_content",      // 强更弹窗文案
            )

            // A null result turns into a null config, which the caller logs before stopping
            // without showing anything.
            val json = HonorCommonUtils.queryAppInfoBatch(keys)
            if (json == null) {
                ModuleSharedComponents.logger.w(TAG, "getDefaultConfig获取默认配置失败: queryAppInfoBatch返回null（可能超时）")
                return null
            }

            val defaultUpdateDesc = activity.getString(R.string.force_update_desc_default)
            val forceUpdate = json.getStringOrDefault("forceUpdate", "0")
            val appVersionCode = json.getStringOrDefault("appVersionCode", "0")
            val targetVersion = json.getStringOrDefault("targetVersion", "0")
            val upgradeVersionCode = json.getStringOrDefault("upgradeVersionCode", "0")
            val upgradeVersionName = json.getStringOrDefault("upgradeVersionName", "0")
            val deeplink = json.getStringOrDefault("deeplink", "market://details?id=com.hihonor.android.thememanager")
            val appName = json.getStringOrDefault("appName", activity.getString(R.string.app_name))
            val updateApkSize = json.getStringOrDefault("updateApkSize", "0")
            // Only the exact string "1" makes the dialog closable; any other value, such as
            // "true", leaves it non-closable.
            val updatePopCanClosed = json.getStringOrDefault("update_pop_can_closed", "0")
            // Title and content use plain optString so an empty value stays empty and the show
            // path applies its resource fallbacks.
            val updatePopTitle = json.optString("update_pop_title", "")
            val updateDesc = json.getStringOrDefault("updateDesc", defaultUpdateDesc)
            var updatePopContent = json.optString("update_pop_content", "")

            // 防呆：update_pop_can_closed 缺失 → 默认“0”（不可关闭）
            val canClosed = updatePopCanClosed == "1"

            // Version fields stay as strings; comparing them is left to checkAndShowForceUpdate
            // through compareVersion.
            return ForceUpdateConfig(
                forceUpdate = forceUpdate,
                appVersionCode = appVersionCode,
                targetVersion = targetVersion,
                upgradeVersionCode = upgradeVersionCode,
                upgradeVersionName = upgradeVersionName,
                deeplink = deeplink,
                updateDesc = updateDesc,
                appName = appName,
                apkSize = updateApkSize,
                popTitle = updatePopTitle,
                popContent = updatePopContent,
                canClosed = canClosed
            )
        } catch (e: Exception) {
            // Any failure while querying or reading the JSON yields null, the same as no config.
            ModuleSharedComponents.logger.e(TAG, "", e)
            return null
        }
    }

    /**
     * 强更配置数据类
     */
    data class ForceUpdateConfig(
        val forceUpdate: String,
        val appVersionCode: String,
        val targetVersion: String,
        val upgradeVersionCode: String,
        val upgradeVersionName: String,
        val deeplink: String,
        val updateDesc: String,
        val appName: String,
        val apkSize: String,
        val popTitle: String,
        val popContent: String,
        val canClosed: Boolean,
    )

    /**
     * 关闭当前显示的弹窗
     */
    fun dismissIfShowing() {
        /**
         * Resets the tracking state directly instead of waiting for the dialog callback, so the
         * state is cleared even if the weak reference is already empty.
         */
        if (isShowing) {
            ModuleSharedComponents.logger.i(TAG, "")
            currentDialogRef?.get()?.dismissInternal()
            currentDialogRef = null
            isShowing = false
            currentCanClosed = false
        }
    }

    /**
     * 检查弹窗是否正在显示
     */
    fun isForceUpdateDialogShowing(): Boolean = isShowing

    /**
     * Returns true whenever a dialog is showing, so back is always consumed then. A closable
     * dialog is dismissed and suppressed for this entry, while a non-closable one simply swallows
     * the press. It returns false only when nothing is shown.
     */
    fun handleBackPressed(): Boolean {
        if (!isShowing) return false

        return if (currentCanClosed) {
            ModuleSharedComponents.logger.i(TAG, "")
            markClosableDismissedByUser()
            currentDialogRef?.get()?.dismissInternal()
            true
        } else {
            // 不可关闭的强更弹窗拦截返回行为
            ModuleSharedComponents.logger.i(TAG, "handleBackPressed: 不可关闭强更弹窗，拦截返回")
            true
        }
    }

    /**
     * Only sets the flag; it affects the next checkAndShowForceUpdate call, not the dialog
     * currently on screen.
     */
    fun markClosableDismissedByUser() {
        suppressClosableUntilNextEntry = true
        ModuleSharedComponents.logger.i(
            TAG,
            "markClosableDismissedByUser: suppress closable until next bathmos entry"
        )
    }

    /**
     * The flag is reset every time, but the log line is written only when suppression was actually
     * active.
     */
    fun clearClosableDismissSuppression() {
        if (suppressClosableUntilNextEntry) {
            ModuleSharedComponents.logger.i(
                TAG,
                "clearClosableDismissSuppression: allow closable force update on next entry"
            )
        }
        suppressClosableUntilNextEntry = false
    }
}
