/*
 * Pins a launcher shortcut for a given id and reports the outcome through a callback with one of
 * the companion's integer codes. The URL overload first fetches the icon with Glide into a square
 * bitmap target, falling back to a bundled mipmap if loading fails, then hands the Icon to the
 * second overload. That overload checks platform support, rate limiting and whether the id is
 * already pinned, then asks the system ShortcutManager to pin it. Success arrives asynchronously:
 * the pin request carries a PendingIntent broadcast whose action embeds the id, and a
 * ShortcutActionReceiver registered for that same action fires the success callback.
 */
package com.wx.desktop.common.manager

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ShortcutInfo
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.graphics.drawable.Icon
import android.text.TextUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.common.R
import com.wx.desktop.common.receiver.ShortcutActionReceiver
import unnamed.DisplayUtil

private const val TAG = "ShortcutManager"

/**
 * 创建快捷方式管理类
 */
class ShortcutManager{
    /**
     * Holds the action strings and the integer result codes that addPinnedShortcut passes as the
     * first callback argument; SHORTCUT_ADDED is used as a prefix to which the shortcut id is
     * appended.
     */
    companion object {
        /**
         * 创建快捷方式流程结束消息
         */
        const val CREATE_SHORTCUT_FINISH = "general.intent.action.CREATE_SHORTCUT_FINISH"

        /**
         * 创建快捷方式被取消
         */
        const val CANCEL_CREATE_SHORTCUT = "general.intent.action.CANCEL_CREATE_SHORTCUT"

        /**
         * 快捷方式已被创建
         */
        const val SHORTCUT_ADDED = "general.intent.action.SHORTCUT_ADDED"
        const val LISTENER_ID = "listener_id"

        /**
         * 成功创建快捷方式
         */
        const val ADD_SHORTCUT_SUCCESS = 0

        /**
         * 用于创建快捷方式的图标下载失败
         */
        const val DOWNLOAD_ICON_FAILED = 2

        /**
         * 手机不支持快捷方式
         */
        const val NO_SUPPORT_SHORTCUT = 3

        /**
         * 短时间内添加快捷方式的次数有限制的
         */
        const val ADD_SHORTCUT_LIMIT = 4
        /**
         * 快捷方式已存在
         */
        const val SHORTCUT_EXISTS_ALREADY = 5
    }

    /**
     * 下载网络图标后创建快捷方式，下载失败时使用默认图标
     *
     * @param context       Application Context
     * @param uniqueId      快捷方式ID
     * @param actionIntent  点击跳转的Intent意图
     * @param iconUrl       网络图地址
     * @param label         icon的名字
     * @param callback      结果回调
     */
    fun addPinnedShortcut(
        uniqueId: String,
        context: Context,
        actionIntent: Intent,
        iconUrl: String,
        label: CharSequence,
        callback: ((Int, String) -> Unit)
    ) {
        //图标尺寸108dp
        val shortcutSize = DisplayUtil.dp2px(
            context,
            (96f + 12).toInt()
        )
        // This method never invokes the callback directly: both Glide outcomes forward to the Icon
        // overload, which reports the result, so a failed download still ends in a pin attempt
        // rather than DOWNLOAD_ICON_FAILED; skipMemoryCache makes each call decode the bitmap
        // again instead of reusing Glide's in-memory copy.
        Glide.with(context)
            .asBitmap()
            .load(iconUrl)
            .skipMemoryCache(true)
            .into(object : SimpleTarget<Bitmap>(shortcutSize, shortcutSize) {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    ModuleSharedComponents.logger.i(TAG, "onResourceReady")
                    // Wraps the decoded bitmap, sized to the shortcutSize square that the target
                    // requested, as a platform Icon.
                    val icon = Icon.createWithBitmap(resource)
                    addPinnedShortcut(
                        uniqueId,
                        context,
                        actionIntent,
                        icon,
                        label,
                        callback
                    )
                }
                /**
                 * 下载失败使用默认图标
                 */
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    ModuleSharedComponents.logger.i(
                        TAG,
                        "onLoadFailed 下载图片失败,  使用默认图片3"
                    )
                    val icon = Icon.createWithResource(context, R.mipmap.shortcut_default_icon)
                    addPinnedShortcut(
                        uniqueId,
                        context,
                        actionIntent,
                        icon,
                        label,
                        callback
                    )
                }
            })
    }

    /**
     * 配置快捷方式
     * @param context       Application Context
     * @param uniqueId      快捷方式ID，String类型
     * @param actionIntent  点击跳转的Intent意图
     * @param icon          icon图标文件
     * @param label         icon的名字
     * @param callback      结果回调
     */
    fun addPinnedShortcut(
        uniqueId: String,
        context: Context,
        actionIntent: Intent,
        icon: Icon,
        label: CharSequence,
        callback: ((Int, String) -> Unit)
    ) {
        val shortcutManager = context.getSystemService(
            android.content.pm.ShortcutManager::class.java
        )

        // A missing system service and a launcher that cannot pin shortcuts both end in
        // NO_SUPPORT_SHORTCUT through the else branch.
        if (shortcutManager != null && shortcutManager.isRequestPinShortcutSupported) {
            val maxShortcut = shortcutManager.maxShortcutCountPerActivity
            ModuleSharedComponents.logger.i(
                TAG,
                "maxShortcutCountPerActivity: $maxShortcut,ID:$uniqueId,label:$label"
            )

            // When the system is rate limiting this app's shortcut calls, the request is abandoned
            // with ADD_SHORTCUT_LIMIT instead of being attempted.
            if (shortcutManager.isRateLimitingActive) {
                ModuleSharedComponents.logger.e(
                    TAG,
                    "短时间内添加次数太多了，已被系统限制 "
                )
                callback.invoke(ADD_SHORTCUT_LIMIT, "add shortcut limit")
                return
            }
            // An id that is already pinned is reported as SHORTCUT_EXISTS_ALREADY, so repeated
            // calls for one id do not ask the user again.
            if (hasPinnedShortcut(uniqueId, context)) {
                ModuleSharedComponents.logger.i(
                    TAG,
                    "has shortcut already"
                )
                callback.invoke(SHORTCUT_EXISTS_ALREADY, " the Shortcut of $uniqueId already exists")
                return
            }
            // The caller's Intent is changed in place; ShortcutInfo.Builder.setIntent rejects an
            // Intent without an action, so ACTION_VIEW is set to satisfy it.
            actionIntent.action = Intent.ACTION_VIEW
            val pinShortcutInfo = ShortcutInfo.Builder(context, uniqueId)
                .setIcon(icon)
                .setShortLabel(label)
                .setIntent(actionIntent)
                .build()

            try {
                // Appending the id makes the action unique per shortcut, e.g. id "abc" gives
                // SHORTCUT_ADDED followed directly by "abc", so the receiver for one shortcut does
                // not react to another's confirmation; setPackage keeps the broadcast inside this
                // app.
                val pinnedShortcutCallBackIntent = Intent(SHORTCUT_ADDED + uniqueId)
                pinnedShortcutCallBackIntent.setPackage(context.packageName)
                // FLAG_IMMUTABLE is the mutability flag that newer Android versions require; the
                // system sends this broadcast once the shortcut has actually been pinned, not when
                // the request is made.
                val successCallback = PendingIntent.getBroadcast(
                    context, 0, pinnedShortcutCallBackIntent,
                    PendingIntent.FLAG_IMMUTABLE
                )

                ModuleSharedComponents.logger.i(
                    TAG,
                    "label=$label, icon=$icon, intent=$successCallback"
                )

                // This only queues the request; the launcher may ask the user to confirm, and a
                // declined pin sends no broadcast, so in that case no callback fires.
                shortcutManager.requestPinShortcut(
                    pinShortcutInfo,
                    successCallback.intentSender
                )

                // The receiver turns the broadcast into ADD_SHORTCUT_SUCCESS with an empty
                // message; it is registered on the passed context for the id-specific action built
                // above.
                val shortcutActionReceiver = ShortcutActionReceiver({ callback.invoke(ADD_SHORTCUT_SUCCESS, "") }, uniqueId)
                val intentFilter = IntentFilter()
                intentFilter.addAction(SHORTCUT_ADDED + uniqueId)
                context.registerReceiver(shortcutActionReceiver, intentFilter)
            } catch (abe: IllegalArgumentException) {
                ModuleSharedComponents.logger.e(TAG, "addPinnedShortcut " + abe.message)
                callback.invoke(NO_SUPPORT_SHORTCUT, "add shortcut failed: " + abe.message)
            }
        } else { //不支持快捷方式
            ModuleSharedComponents.logger.i(
                TAG,
                "不支持设置快捷方式"
            )
            callback.invoke(NO_SUPPORT_SHORTCUT, "the phone is not support setting shortcut")
        }

    }

    /**
     * 是否存在已固定的快捷方式
     * @param appContext Application Context
     * @return
     */
    fun hasAppShortcut(appContext: Context): Boolean {
        val shortcutManager = appContext.getSystemService(android.content.pm.ShortcutManager::class.java)
            ?: return false
        // True when at least one shortcut of this app is currently pinned, whatever its id; a
        // missing service yields false.
        val shortcutInfos = shortcutManager.pinnedShortcuts
        return !shortcutInfos.isEmpty()
    }

    fun hasPinnedShortcut(uniqueId: String, appContext: Context): Boolean {
        ModuleSharedComponents.logger.i(TAG, "uniqueId:$uniqueId")
        val shortcutManager = appContext.getSystemService(android.content.pm.ShortcutManager::class.java)
            ?: return false
        val shortcutInfos = shortcutManager.pinnedShortcuts.stream()
        // Compares ids with TextUtils.equals, which treats two nulls as equal and otherwise uses
        // String equality; no match or a missing service yields false.
        return shortcutInfos.anyMatch { shortcutInfo: ShortcutInfo ->
            TextUtils.equals(shortcutInfo.id, uniqueId)
        }
    }
}
