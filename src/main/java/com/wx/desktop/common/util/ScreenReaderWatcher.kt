/*
 * Reports to a callback whether a screen reader is active, meaning accessibility and touch
 * exploration are both enabled. start registers with the system AccessibilityManager and stop
 * unregisters; in between, each touch-exploration change re-reads both flags. The companion gives
 * the same check as a one-off query.
 */
package com.wx.desktop.common.util

import android.content.Context
import android.view.accessibility.AccessibilityManager

/** 
 * 读屏状态监听
 * */
class ScreenReaderWatcher(
    context: Context,
    private val onChanged: (enabled: Boolean) -> Unit
) : AccessibilityManager.TouchExplorationStateChangeListener {

    private val am =
        context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager

    private fun notifyState() {
        val enabled = am.isEnabled && am.isTouchExplorationEnabled
        onChanged(enabled)
    }

    override fun onTouchExplorationStateChanged(isActive: Boolean) {
        notifyState()
    }

    /**
     * Registering reports nothing at once; the callback fires only on a later change.
     */
    fun start() {
        am.addTouchExplorationStateChangeListener(this)
    }

    fun stop() {
        am.removeTouchExplorationStateChangeListener(this)
    }

    companion object {
        /** 当前是否开启读屏：与监听回调同一判定（无障碍开启且触摸浏览开启）。 */
        @JvmStatic
        fun isScreenReaderEnabled(context: Context): Boolean {
            val am = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
            return am.isEnabled && am.isTouchExplorationEnabled
        }
    }
}
