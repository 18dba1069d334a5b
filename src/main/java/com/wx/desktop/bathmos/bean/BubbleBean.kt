/*
 * Base model for a reward bubble built from a TaskDetail, where subclasses supply the priority,
 * type and top-right icon. Clicking sends a command 391 reward request, and equality and hashing
 * depend only on the task detail. The context field must be set before centerIcon runs.
 */
package com.wx.desktop.bathmos.bean

import android.widget.ImageView
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.wx.desktop.bathmos.R
import com.wx.desktop.bathmos.cachedata.NetworkLoadingTimeDataUtil
import com.wx.desktop.bathmos.callback.BathMosCoordinator
import com.wx.desktop.bathmos.ui.view.BubbleView
import com.wx.desktop.common.bean.proto.ProtocolCmd
import com.wx.desktop.common.bean.proto.TaskDetail
import com.wx.desktop.common.bean.proto.TaskWallRewardProtoIn
import com.wx.desktop.core.webconnector.WebConnectorManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 气泡样式bean，实现接口Comparable方便对bean进行优先级排序
 */
abstract class BubbleBean<T>(open val taskrewardDetail: TaskDetail?) : Comparable<T> {

    /**
     * Must be assigned before centerIcon is invoked, because reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var context: ComponentActivity

    /**
     * 气泡样式顶部icon
     */
    private var icon: String? = null

    /**
     * 气泡中心icon的回调
     */
    open val centerIcon: ((ImageView) -> Unit) = { iv ->
        context.lifecycleScope.launch(Dispatchers.Main) {
            taskrewardDetail?.let {
                // Only reward type 1 sets an image; other types leave the ImageView unchanged.
                if (it.rewards?.type == 1) {
                    iv.setImageResource(R.drawable.icon_sy_zzzs)
                }
            }
        }
    }

    /**
     * 气泡样式右上角icon的回调
     */
    abstract val rightTopIcon: ((ImageView) -> Unit)?

    /**
     * 气泡样式是否包含特效
     */
    open val playEffect: Boolean = false

    /**
     * 气泡显示的文本
     */
    open fun getCenterText(): String? {
        // Puts a plus sign before the reward value, so a value of 50 gives "+50".
        return "+" + (taskrewardDetail?.rewards?.value);
    }

    /**
     * 气泡样式下方显示的文本
     */
    open fun getBottomText(): String? {
        return taskrewardDetail?.bubbleBottomText
    }

    /**
     * 气泡点击事件，获取奖励
     */
    open fun onBubbleClicked(coordinator: BathMosCoordinator) {
        // With no task detail the click does nothing; otherwise only the taskID is copied into the
        // request.
        taskrewardDetail?.let { detail ->
            val taskWall = TaskWallRewardProtoIn().apply {
                taskID = detail.taskID
            }
            sendGetRewardMsg(taskWall)
        }
    }

    open fun accept(bubbleView: BubbleView) {

    }

    /**
     * 发送获取奖励的请求消息
     */
    fun sendGetRewardMsg(taskWallRewardProtoIn: TaskWallRewardProtoIn) {
        // The timeout comes from the data_request_timeout entry and is converted to Long before it
        // is sent.
        val timeout = NetworkLoadingTimeDataUtil.getNetworkLoadingTimeItemData(
            "data_request_timeout"
        ).toLong()
        // Sends command 391, and ProtocolCmd looks up the expected response code for that same
        // command.
        WebConnectorManager.instance().sendProtoMsgAutoTimeout(
            391.toShort(),
            ProtocolCmd.getExpectedResponseCode(391.toShort()),
            taskWallRewardProtoIn, timeout
        )
    }

    /**
     * 气泡优先级，用于排序
     */
    abstract fun getPriorityNum(): Int

    /**
     * 获取气泡类型
     */
    abstract fun getTrackBubbleType(): String

    /**
     * 根据任务详情来判断是否相等
     */
    override fun equals(other: Any?): Boolean {
        return if (this === other) true
        else {
            // Any BubbleBean subclass with an equal detail matches, whatever its T.
            other is BubbleBean<*>
                    && this.taskrewardDetail == other.taskrewardDetail
        }
    }

    override fun hashCode(): Int {
        // Stays consistent with equals, so all beans without a detail hash to 0.
        return taskrewardDetail?.hashCode() ?: 0
    }

    /**
     * 气泡数据上报
     */
    open fun trackExposure(enterId: String) {
    }

    override fun toString(): String {
        return "BubbleBean(taskrewardDetail=$taskrewardDetail, TAG='BubbleBean', " +
                "icon=$icon, centerIcon=$centerIcon, rightTopIcon=$rightTopIcon, " +
                "playEffect=$playEffect, priorityNum=${getPriorityNum()}, trackBubbleType='${getTrackBubbleType()}')"
    }
}
