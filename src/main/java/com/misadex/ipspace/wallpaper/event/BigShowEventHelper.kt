/*
 * Sends big-show events to the pendant side through SendEventHelper. A finish event carries only
 * its flag, while a result event also carries an int code in a Bundle under the key "result". Both
 * methods catch any Exception and only log it, so callers never learn that a send failed.
 */
package com.misadex.ipspace.wallpaper.event

import android.os.Bundle

import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.core.bean.EventActionBean

import unnamed.SendEventHelper

private const val TAG = "BigShowEventHelper"

/**
 * 大屏相关事件发送辅助类
 */
object BigShowEventHelper {

    /**
     * 大屏操作成功
     */
    const val BIG_SHOW_SUCCESS = 0

    /**
     * 当前无权限
     */
    const val BIG_SHOW_NO_PERMISSION = -2

    /**
     * 不可打断
     */
    const val BIG_SHOW_UNINTERRUPTIBLE = -3

    /**
     * 壁纸资源缺失
     */
    const val BIG_SHOW_WALLPAPER_RESOURCE_MISSING = -1

    /**
     * 发送大屏结束事件
     */
    fun sendBigShowFinish() {
        try {
            val eventActionBean = EventActionBean()
            eventActionBean.eventFlag = "BIG_SHOW_FINISH"
            SendEventHelper.sendEventToPendant(eventActionBean)
        } catch (e: Exception) {
            ModuleSharedComponents.logger.e(TAG, "sendBigShowEvent 失败", e)
        }
    }

    /**
     * 发送大屏操作结果事件
     *
     * @param errorCode 错误码，参考 BIG_SHOW_* 常量
     */
    fun sendBigShowResult(errorCode: Int) {
        try {
            val eventActionBean = EventActionBean()
            eventActionBean.eventFlag = "BIG_SHOW_RESULT"

            val data = Bundle()
            // The code is passed through as given and is not checked against the BIG_SHOW_*
            // constants.
            data.putInt("result", errorCode)

            eventActionBean.eventData = data

            SendEventHelper.sendEventToPendant(eventActionBean)
        } catch (e: Exception) {
            ModuleSharedComponents.logger.e(TAG, "sendBigShowEvent 失败", e)
        }
    }
}
