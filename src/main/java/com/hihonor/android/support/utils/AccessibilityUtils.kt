/*
 * Accessibility helpers for sending a spoken announcement, making a view report a chosen type
 * name, and spacing out digits so they are read one by one.
 */
package com.hihonor.android.support.utils

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager

/**
 * 无障碍工具类
 */
object AccessibilityUtils {
    private const val TAG = "AccessibilityUtils"

    /**
     * 构建一次无障碍通知事件并发送
     *
     * @param content 字符串
     * @param context  上下文信息
     */
    fun broadcastContent(content: String, context: Context) {
        val accessibilityEventTemp: AccessibilityManager =
            context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager

        // 判断是否开启了 无障碍功能
        if (accessibilityEventTemp.isEnabled) {
            val accessibilityEvent =
                AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT)
            // The text to announce travels as the event's content description.
            accessibilityEvent.contentDescription = content
            accessibilityEventTemp.sendAccessibilityEvent(accessibilityEvent)
        }
    }

    /**
     * 覆写无障碍 onInitializeAccessibilityEvent 方法
     *
     * @param view        当前的view
     * @param nameOfViewType     View的type
     */
    fun changeViewVoiceBroadcastType(view: View?, nameOfViewType: String?) {
        view ?: return
        nameOfViewType ?: return
        if (nameOfViewType.isEmpty()) {
            return
        }
        // Replaces any delegate the view already had; a null view or a null or empty type name
        // leaves the view unchanged.
        view.accessibilityDelegate = ViewTypeAccessibilityDelegate(nameOfViewType)
    }

    /**
     * 数字单个语音播放
     *
     * @param targetNumber 目标字符串
     * @return 最终字符串
     */
    fun singleSpeechNumber(targetNumber: String): String {
        if (TextUtils.isEmpty(targetNumber)) {
            return targetNumber
        }
        // 2n-1 is the largest possible result, reached when every character except the last is a
        // digit.
        val stringBuilder = StringBuilder(targetNumber.length * 2 - 1)
        for (index in 0 until targetNumber.length) {
            // A space follows each digit except the final character, so "123" becomes "1 2 3" and
            // "a1b" becomes "a1 b".
            if (index < targetNumber.length - 1 && Character.isDigit(targetNumber[index])) {
                // 只针对数字，字符不处理
                stringBuilder.append(targetNumber[index]).append(" ")
            } else {
                stringBuilder.append(targetNumber[index])
            }
        }
        return stringBuilder.toString()
    }
}
