/*
 * Shows a floating speech bubble above the current sprite, cycling through random idle lines,
 * queued state lines, single item-use lines and a step-by-step talk session. All timing runs
 * through a WeakHandler created in onAttachedToWindow. Showing a bubble schedules
 * DIALOG_BUBBLE_DISMISS, dismissing schedules the next SHOW_RANDOM_BUBBLE or SHOW_CONTAIN_BUBBLE
 * after the check interval, and talk mode adds a TALK_BUBBLE_TIME_OUT that ends the session.
 * mDialogBubbleList is a shared queue whose head showDialogBubbleView pops on every call, while
 * isLoggedOut blocks display, sprite updates and every handled message until resetLoggedOutFlag.
 * Random and talk bubbles need a sprite from updateCurrentSprite first.
 */
package com.wx.desktop.bathmos.ui.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.os.Message
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.bathmos.R
import com.wx.desktop.bathmos.animation.AnimaManager
import com.wx.desktop.bathmos.bean.DialogBubbleItem
import com.wx.desktop.bathmos.cachedata.SpineRoleDataUtil
import com.wx.desktop.bathmos.spritemode.Sprite

import kotlinx.coroutines.launch

import unnamed.DisplayUtils
import unnamed.WeakHandler

class DialogBubbleView : ConstraintLayout {
    /**
     * Set true when the talk line about to show is the last one in the list; while true,
     * showTalkBubble posts no further SHOW_TALK_BUBBLE until a dismiss clears it.
     */
    private var isTalkComplete = false
    private var imageViewDrop: ImageView? = null
    private var mTvDialogBubble: TextView? = null
    private var mLlDialogBubble: LinearLayout? = null
    private var mDialogBubbleList: MutableList<DialogBubbleItem> = mutableListOf()
    private var isTalking: Boolean = false
    /**
     * Delays in milliseconds; updateDialogBubbleTime replaces all three with configured seconds
     * times 1000, and a show time of 0 is reloaded from SpineRoleDataUtil before use.
     */
    private var mDialogBubbleShowTime: Long = 5000
    private var mDialogBubbleCheckTime: Long = 10000
    private var mTalkBubbleContinueTime: Long = 15000
    private var lifecycleOwner: LifecycleOwner? = null
    private var currentSprite: Sprite? = null
    private var mHandler: WeakHandler<DialogBubbleView>? = null
    private var isLoggedOut = false  // 退出登录标志位

    /**
     * Handles DIALOG_BUBBLE_DISMISS by hiding the view and, outside talk mode, queuing the next
     * bubble. In talk mode nothing is queued here, so the session waits for another showTalkBubble
     * call or for TALK_BUBBLE_TIME_OUT.
     */
    private fun bubbleDismissMessage() {
        isTalkComplete = false
        visibility = GONE
        // 如果已退出登录，直接返回，不发送新的气泡消息
        if (isLoggedOut) {
            ModuleSharedComponents.logger.i(
                LOG_TAG,
                "bubbleDismissMessage 已退出登录，不发送新气泡消息"
            )
            return
        }
        if (isTalking) {
            return
        }
        // Drops an earlier random bubble so it cannot fire alongside the one scheduled below.
        removeMessages(SHOW_RANDOM_BUBBLE)
        //没有气泡播放时,等待检查间隔后再次显示随机气泡
        if (mDialogBubbleList.isEmpty()) {
            mHandler?.sendEmptyMessageDelayed(SHOW_RANDOM_BUBBLE, mDialogBubbleCheckTime)
        } else {
            //有预先添加的气泡时,同样等待检查间隔后显示列表中的气泡
            mHandler?.sendEmptyMessageDelayed(SHOW_CONTAIN_BUBBLE, mDialogBubbleCheckTime)
        }
    }

    companion object {
        const val LOG_TAG = "DialogBubbleView"
        const val SHOW_RANDOM_BUBBLE = 2
        const val SHOW_TALK_BUBBLE = 3
        const val DIALOG_BUBBLE_DISMISS = 4
        const val SHOW_CONTAIN_BUBBLE = 5
        const val TALK_BUBBLE_TIME_OUT = 6
    }

    constructor(context: Context) : super(context) {
        initView()
    }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView()
    }

    private fun initView() {
        //初始化气泡
        val mParentView =
            LayoutInflater.from(context).inflate(R.layout.dialog_bubble_view, this, true)
        mTvDialogBubble = mParentView.findViewById(R.id.tv_dialog_bubble)
        imageViewDrop = mParentView.findViewById<ImageView>(R.id.imageView_drop)
        mLlDialogBubble = mParentView.findViewById(R.id.ll_bubble)
    }

    /**
     * Does nothing while the handler is null, that is before the view is attached.
     */
    private fun removeMessages(what: Int) {
        val handler = mHandler
        if (handler?.hasMessages(what) == true) {
            handler.removeMessages(what)
        }
    }

    /**
     * 显示对话气泡
     * @param dialogBubbleData 要显示的气泡数据
     */
    private fun showDialogBubbleView(dialogBubbleData: DialogBubbleItem) {
        // 如果已退出登录，不显示气泡
        if (isLoggedOut) {
            ModuleSharedComponents.logger.i(LOG_TAG, "showDialogBubbleView 已退出登录，不显示气泡")
            return
        }
        // The head is popped before any check, so a bubble that is then rejected as a duplicate or
        // blank still consumes its queue slot.
        if (mDialogBubbleList.isNotEmpty()) {
            mDialogBubbleList.removeAt(0)
        }
        val isVisibility = (visibility == VISIBLE)
        //处理同样内容的气泡拦截
        if (isVisibility) {
            // Identical text is only rejected while the bubble is still on screen; once hidden,
            // the same line may show again.
            if (mTvDialogBubble?.text == dialogBubbleData.bubbleText) {
                ModuleSharedComponents.logger.i(
                    LOG_TAG,
                    "showDialogBubbleView  内容相同，直接拦截"
                )
                return
            }
        }

        ModuleSharedComponents.logger.i(LOG_TAG, "showDialogBubbleView  dialogBubbleItem:$dialogBubbleData")
        //气泡内容为空,直接返回,不显示气泡
        if (dialogBubbleData.bubbleText.isBlank()) {
            ModuleSharedComponents.logger.i(
                LOG_TAG,
                "showDialogBubbleView  bubbleText为空,不显示气泡"
            )
            isTalking = false
            isTalkComplete = false
            return
        }
        mTvDialogBubble?.text = dialogBubbleData.bubbleText
        mTvDialogBubble?.visibility = VISIBLE
        imageViewDrop?.visibility = VISIBLE
        val oldTopMargin = (layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
        // x is the negated last comma-separated number of position, or 400 when position is empty;
        // for example "10,300" gives x = -300.
        val x = if (TextUtils.isEmpty(dialogBubbleData.position)) {
            400
        } else {
            -dialogBubbleData.position.split(",").last().toInt()
        }
        val phoneHeight = context.getSystemService(WindowManager::class.java).currentWindowMetrics.bounds.height() / 2
        // With x = 400 the offset is (400+50)/3 = 150 dp above mid-screen; with x = -300 it is
        // -250/3 = -83 dp, so the bubble sits 83 dp below mid-screen.
        val newTopMargin = phoneHeight - DisplayUtils.dp2px(((x + 50) / 3).toFloat())
        if (oldTopMargin == 0 || oldTopMargin != newTopMargin) {
            val params = layoutParams as? ConstraintLayout.LayoutParams
            params?.topMargin = newTopMargin
            layoutParams = params
        }
        // The view only becomes visible when the scale animation starts; without the bubble
        // container it stays hidden even though dismissal is still scheduled below.
        mLlDialogBubble?.let { dialogBubble ->
            AnimaManager.viewScale(dialogBubble, 0.8f, 0.8f, object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    //显示气泡
                    visibility = VISIBLE
                }
            })
        } ?: run { visibility = GONE }

        // Restarting the dismiss timer gives each newly shown bubble its full show time.
        removeMessages(DIALOG_BUBBLE_DISMISS)
        if (mDialogBubbleShowTime == 0L) {
            mDialogBubbleShowTime =
                (SpineRoleDataUtil.getInstance().getBubbleShowTime() * 1000).toLong()
        }
        mHandler?.sendEmptyMessageDelayed(DIALOG_BUBBLE_DISMISS, mDialogBubbleShowTime)
    }

    /**
     * 清理气泡数据
     * @param isHideView 是否隐藏气泡视图
     * true: 隐藏气泡视图并设置退出登录标志位（用于退出登录场景）
     * false: 仅清理气泡数据，保持视图显示（用于角色切换场景）
     */
    fun clearDialogBubble(isHideView: Boolean) {
        // Every pending message goes, including dismiss and talk timeout, so no bubble appears
        // again until one of the public show methods posts anew.
        mHandler?.removeCallbacksAndMessages(null)
        // 只有退出游戏时才隐藏气泡并设置退出登录标志位
        // 角色切换时不隐藏气泡，等待新角色的气泡加载
        if (isHideView) {
            mTvDialogBubble?.visibility = GONE
            imageViewDrop?.visibility = GONE
            visibility = GONE
            isLoggedOut = true  // 设置退出登录标志位
            ModuleSharedComponents.logger.i(LOG_TAG, "clearDialogBubble 退出登录，设置isLoggedOut=true")
        } else {
            ModuleSharedComponents.logger.i(LOG_TAG, "clearDialogBubble 角色切换，仅清理气泡数据")
        }
        // 清空气泡数据（无论是否隐藏视图都需要清空）
        mDialogBubbleList.clear()
        isTalking = false
        isTalkComplete = false
    }

    @SuppressLint("HandlerLeak")
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // If the context is not a LifecycleOwner, updateDialogBubbleTime has no scope and leaves
        // the delays unchanged.
        lifecycleOwner = context as? LifecycleOwner
        visibility = GONE
        if (mDialogBubbleShowTime == 0L) {
            mDialogBubbleShowTime =
                (SpineRoleDataUtil.getInstance().getBubbleShowTime() * 1000).toLong()
        }
        // The handler only exists while attached; before that every send is a no-op.
        mHandler = object : WeakHandler<DialogBubbleView>(this) {
            // Runs on the handler's thread; each case reads and updates the same list and flags as
            // the public methods.
            override fun handleMessage(msg: Message?, target: DialogBubbleView) {
                ModuleSharedComponents.logger.i(LOG_TAG, "handleMessage msg ${msg?.what}")
                // 如果已退出登录，忽略所有气泡消息
                if (this@DialogBubbleView.isLoggedOut) {
                    ModuleSharedComponents.logger.i(LOG_TAG, "handleMessage 已退出登录，忽略消息 ${msg?.what}")
                    return
                }
                when (msg?.what) {
                    DIALOG_BUBBLE_DISMISS -> bubbleDismissMessage()
                    SHOW_RANDOM_BUBBLE -> {
                        if (isTalking) return
                        // 获取显示对象的角色ID
                        if (currentSprite == null) return
                        // Returning here or on null data below schedules nothing, so the random
                        // cycle stops until another path posts a message.
                        if (currentSprite?.isHungry() == true || currentSprite?.isSad() == true || currentSprite?.isSick() == true) {
                            return
                        }
                        val bubbleData =
                            SpineRoleDataUtil.getInstance().getRandomDialogBubbleData(currentSprite?.roleId ?: 0)
                        if (bubbleData != null) {
                            showDialogBubbleView(bubbleData)
                        } else {
                            ModuleSharedComponents.logger.i(LOG_TAG, "bubbleData为空,不显示气泡")
                        }
                    }

                    SHOW_CONTAIN_BUBBLE -> {
                        if (mDialogBubbleList.isEmpty()) return
                        // showDialogBubbleView pops this head, and the dismiss then requeues
                        // SHOW_CONTAIN_BUBBLE while items remain; with default delays three state
                        // lines appear at 0 s, 15 s and 30 s.
                        showDialogBubbleView(mDialogBubbleList[0])
                    }

                    SHOW_TALK_BUBBLE -> {
                        //展示聊天气泡时,如果列表为空,则不显示
                        if (mDialogBubbleList.isEmpty()) return
                        //设置是否完成会话
                        isTalkComplete = mDialogBubbleList.size == 1
                        showDialogBubbleView(mDialogBubbleList[0])
                        //等待一段时间无操作后,关闭会话模式
                        removeMessages(TALK_BUBBLE_TIME_OUT)
                        // Each talk step restarts the timeout, so the session ends 15 s (by
                        // default) after the last step.
                        mHandler?.sendEmptyMessageDelayed(
                            TALK_BUBBLE_TIME_OUT,
                            mTalkBubbleContinueTime
                        )
                    }

                    TALK_BUBBLE_TIME_OUT -> {
                        // Ends talk mode, discards unread lines and restarts the random cycle
                        // after the check interval.
                        isTalking = false
                        mDialogBubbleList.clear()
                        mHandler?.sendEmptyMessageDelayed(
                            SHOW_RANDOM_BUBBLE,
                            mDialogBubbleCheckTime
                        )
                    }
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Pending messages would otherwise run against a detached view.
        mHandler?.removeCallbacksAndMessages(null)
        // The dropped DIALOG_BUBBLE_DISMISS would have reset this.
        isTalkComplete = false
    }

    /**
     * 重置退出登录标志位，用于新登录时调用
     */
    fun resetLoggedOutFlag() {
        // Only lifts the block; nothing is rescheduled, so bubbles resume only when a show method
        // is called again.
        isLoggedOut = false
        ModuleSharedComponents.logger.i(LOG_TAG, "resetLoggedOutFlag 重置退出登录标志位")
    }

    /**
     * 根据角色状态显示角色状态气泡
     * @param dialogBubbleList 需要显示的气泡列表
     */
    fun showSpriteStateBubble(dialogBubbleList: MutableList<DialogBubbleItem>) {
        ModuleSharedComponents.logger.i(
            LOG_TAG,
            "showSpriteStateBubble  dialogBubbleList:$dialogBubbleList"
        )
        // State bubbles are ignored while a talk session still has lines left; otherwise they
        // replace the queue and end talk mode.
        if (isTalking && mDialogBubbleList.isNotEmpty()) {
            return
        }
        isTalking = false
        // The caller's list is kept by reference, so items popped during display are removed from
        // that same list.
        mDialogBubbleList = dialogBubbleList
        if (dialogBubbleList.isEmpty()) return
        // The first state bubble is posted at once; later ones follow the dismiss-and-check cycle.
        mHandler?.sendEmptyMessage(SHOW_CONTAIN_BUBBLE)
    }

    /**
     * 显示对话气泡
     */
    fun showTalkBubble() {
        // 获取显示对象的角色ID,currentSprite为null时roleId为0,视为异常
        val roleId = currentSprite?.roleId ?: 0
        if (roleId == 0) {
            ModuleSharedComponents.logger.e(LOG_TAG, "roleId异常，请检查roleId")
            return
        }
        // Only the first call of a session loads lines; later calls advance the same list. After
        // the last line is dismissed the list is empty, so the next call ends talk mode here and
        // the call after that starts a fresh session.
        if (!isTalking) {
            mDialogBubbleList = SpineRoleDataUtil.getInstance().getTalkDialogBubbleData(roleId)
        }
        //展示对话气泡时,如果列表为空,则不显示
        if (mDialogBubbleList.isEmpty()) {
            isTalking = false
            return
        }
        isTalking = true
        if (!isTalkComplete) {
            mHandler?.sendEmptyMessage(SHOW_TALK_BUBBLE)
        }
    }

    fun showUseItemDialogBubble(dialogBubbleItem: DialogBubbleItem) {
        // Pre-empts everything queued: talk mode, its timeout and any pending next bubble are
        // dropped, and the item line shows immediately; its dismiss then resumes the random cycle
        // because the list is empty.
        isTalking = false
        mDialogBubbleList.clear()
        removeMessages(TALK_BUBBLE_TIME_OUT)
        removeMessages(SHOW_CONTAIN_BUBBLE)
        removeMessages(SHOW_RANDOM_BUBBLE)
        showDialogBubbleView(dialogBubbleItem)
    }

    /**
     * 更新当前显示的精灵对象
     * @param sprite 当前要显示的精灵对象
     */
    fun updateCurrentSprite(sprite: Sprite) {
        // 如果已退出登录，不更新角色信息
        if (isLoggedOut) {
            ModuleSharedComponents.logger.i(LOG_TAG, "updateCurrentSprite 已退出登录，忽略更新")
            return
        }
        // Role id, hunger, sadness and sickness are read from this sprite for random and talk
        // bubbles.
        currentSprite = sprite
    }

    fun updateDialogBubbleTime() {
        // Runs in the owner's lifecycle scope; messages already queued keep the delays they were
        // sent with, and only later sends use the new values.
        lifecycleOwner?.lifecycleScope?.launch {
            mDialogBubbleShowTime =
                (SpineRoleDataUtil.getInstance().getBubbleShowTime() * 1000).toLong()
            mDialogBubbleCheckTime =
                (SpineRoleDataUtil.getInstance().getBubbleCheckTime() * 1000).toLong()
            mTalkBubbleContinueTime =
                (SpineRoleDataUtil.getInstance().getTalkBubbleContinueTime() * 1000).toLong()
        }
    }

}
