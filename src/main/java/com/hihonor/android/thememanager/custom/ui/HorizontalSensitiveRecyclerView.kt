/*
 * Decides per gesture whether a drag is horizontal, and if it is, claims the touch stream and
 * stops the parent from intercepting. DOWN records the start point and clears the lock flag. Each
 * later MOVE compares the offset from that start against a horizontal and a vertical slop, each
 * scaled from the system touch slop by its own multiplier. Once either slop is passed, the drag
 * angle decides the result. A horizontal result stays locked until UP or CANCEL, while a vertical
 * result is checked again on the next MOVE.
 */
package com.hihonor.android.thememanager.custom.ui

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs
import kotlin.math.atan2

/**
 * 水平方向优先 RecyclerView - 解决滑动冲突
 *
 * 设计思路：
 * 1. 在 DOWN 事件时记录初始位置
 * 2. 在 MOVE 事件时根据滑动角度判断方向，如果是水平滑动，则拦截事件
 * 3. 初始判断后锁定该次滑动手势方向，直到手指抬起
 */

class HorizontalSensitiveRecyclerView : RecyclerView {
 companion object {
     private const val TAG = "HorizontalSensitiveRecyclerView"
 }

    // 触摸相关成员变量
    private var mInitialX = 0f
    private var mInitialY = 0f
    private var mIsScrollingHorizontally = false
    /**
     * With 85 degrees, a drag counts as horizontal unless it lies within 5 degrees of straight up
     * or down. For example, dx=10 and dy=50 gives about 78.7 degrees, which is horizontal, while
     * dx=2 and dy=40 gives about 87.1 degrees, which is not.
     */
    val angleThreshold = 85.0

    // 触摸阈值
    private var mTouchSlop = 0

    // 水平/垂直方向的敏感度系数，数字越小越敏感
    private var mHorizontalSlopMultiplier = 0.5f  // 水平方向敏感度
    /**
     * For a system slop of 8 px, the defaults give a 4 px horizontal threshold and a 32 px
     * vertical one, so sideways motion passes its threshold far sooner.
     */
    private var mVerticalSlopMultiplier = 4f      // 垂直方向敏感度（值越大越不敏感）


    // 构造函数
    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    // 初始化
    private fun init() {
        val viewConfiguration = ViewConfiguration.get(context)
        // scaledTouchSlop is already in pixels for the current display density.
        mTouchSlop = viewConfiguration.scaledTouchSlop
    }

    // 拦截触摸事件，主要处理水平和垂直方向的滑动冲突，初始判断后锁定该次滑动手势方向，直到手指抬起
    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        when (e.actionMasked) {
            // DOWN 事件 - 初始化触摸点和状态
            MotionEvent.ACTION_DOWN -> {
                mInitialX = e.x
                mInitialY = e.y
                // Clearing the flag here stops the previous gesture's lock from carrying into a
                // new one.
                mIsScrollingHorizontally = false
                return super.onInterceptTouchEvent(e)
            }

            // MOVE 事件 - 判断是否需要拦截
            MotionEvent.ACTION_MOVE -> {
                // 如果已经确定是水平滑动，交由父类处理
                if (mIsScrollingHorizontally) {
                    return super.onInterceptTouchEvent(e)
                }

                val x = e.x
                val y = e.y
                val dx = x - mInitialX
                val dy = y - mInitialY

                val adx = abs(dx)
                val ady = abs(dy)

                // 使用自定义的敏感度阈值价值，增加垂直方向的敏感度值，让垂直方向更不敏感
                val horizontalTouchSlop = mTouchSlop * mHorizontalSlopMultiplier
                val verticalTouchSlop = mTouchSlop * mVerticalSlopMultiplier

                // 未超过触摸阈值时，请求父容器不要拦截
                if (!(adx > horizontalTouchSlop || ady > verticalTouchSlop)) {
                    // While both offsets are still inside their slops, the parent is blocked, so
                    // it cannot take over small initial moves before a direction is known.
                    parent.requestDisallowInterceptTouchEvent(true)
                    return super.onInterceptTouchEvent(e)
                }

                // 基于触摸轨迹的角度判断：角度小于 angleThreshold 或大于 180 - angleThreshold 时视为水平
                val angle = abs(Math.toDegrees(atan2(dy.toDouble(), dx.toDouble())))
                // Because atan2 is given signed offsets and its result is passed through abs, the
                // angle lies between 0 and 180, which covers left and right drags alike. The value
                // 0 or 180 means purely horizontal.
                mIsScrollingHorizontally = angle < angleThreshold || angle > 180 - angleThreshold
                Log.d(TAG, "onInterceptTouchEvent: $mIsScrollingHorizontally" + " $angle")

                // 水平滑动时请求父容器不要拦截并拦截事件，否则允许父容器拦截
                parent.requestDisallowInterceptTouchEvent(mIsScrollingHorizontally)
                return mIsScrollingHorizontally
            }

            // UP/CANCEL 事件 - 重置状态
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // After the flag reset and the parent release, this case falls through to the
                // super call below.
                mIsScrollingHorizontally = false
                // 取消请求父容器不允许拦截，恢复父容器正常拦截行为
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }

        return super.onInterceptTouchEvent(e)
    }

    /**
     * 设置水平方向敏感度，数字越小越敏感
     */
    fun setHorizontalSlopMultiplier(multiplier: Float) {
        // The new value takes effect on the next MOVE that has not been locked yet. A multiplier
        // of 0 makes any horizontal movement pass the slop.
        mHorizontalSlopMultiplier = multiplier
    }

    /**
     * 设置垂直方向敏感度，数字越大越不敏感
     */
    fun setVerticalSlopMultiplier(multiplier: Float) {
        mVerticalSlopMultiplier = multiplier
    }
}
