/*
 * Detects the soft keyboard opening and closing by measuring the visible height of an activity's
 * window on every global layout pass. The first pass records a baseline; later passes compare
 * against it, and a change of more than 200 pixels reports keyBoardShow or keyBoardHide with the
 * difference and moves the baseline. A callback can be attached only through setListener, which
 * builds an instance and sets its listener.
 */
package com.hihonor.android.thememanager.logic.web.tool

import android.app.Activity
import android.graphics.Rect
import android.view.View
import unnamed.LogUtil

/**
 * 软键盘状态监听类封装。
 *
 */
class SoftKeyBoardListener(activity: Activity) {

    private val TAG = "SoftKeyBoardListener"

    /**
     * 全部界面布局。
     */
    private val rootView: View = activity.window.decorView

    /**
     * 全部界面布局可视高度。
     */
    var rootViewVisibleHeight = 0

    /**
     * 软键盘状态变化监听实例。
     */
    private var onSoftKeyBoardChangeListener: OnSoftKeyBoardChangeListener? = null

    init {
        // 给layout布局加上全局监听器
        rootView.viewTreeObserver.addOnGlobalLayoutListener {
            // 监听布局变化
            val r = Rect()

            // 获取当前界面可视部分
            rootView.getWindowVisibleDisplayFrame(r)

            // 获取可视区域高度
            val visibleHeight = r.height()
            // Logged on every layout pass, including those with no change.
            LogUtil.info(TAG, "visibleHeight: $visibleHeight")

            // 首次记录可视高度
            if (rootViewVisibleHeight == 0) {
                rootViewVisibleHeight = visibleHeight
                return@addOnGlobalLayoutListener
            }

            // 可视区域不变，直接返回
            if (rootViewVisibleHeight == visibleHeight) {
                return@addOnGlobalLayoutListener
            }

            // 视窗变小超过200，判定为开启键盘
            if ((rootViewVisibleHeight - visibleHeight) > 200) {
                onSoftKeyBoardChangeListener?.keyBoardShow(
                    (rootViewVisibleHeight - visibleHeight)
                )
                rootViewVisibleHeight = visibleHeight

                // 视窗增大，判定为关闭键盘
            } else if ((visibleHeight - rootViewVisibleHeight) > 200) {
                onSoftKeyBoardChangeListener?.keyBoardHide(
                    visibleHeight - rootViewVisibleHeight
                )
                rootViewVisibleHeight = visibleHeight
            }
        }
    }

    /**
     * 软键盘状态监听初始化。
     */
    private fun setOnSoftKeyBoardChangeListener(
        onSoftKeyBoardChangeListener: OnSoftKeyBoardChangeListener?
    ) {
        this.onSoftKeyBoardChangeListener = onSoftKeyBoardChangeListener
    }

    /**
     * 软键盘打开或收起状态监听回调。
     */
    interface OnSoftKeyBoardChangeListener {

        /**
         * 软键盘打开事件。
         *
         * @param height 可视高度的变化值
         */
        fun keyBoardShow(height: Int)

        /**
         * 软键盘收起事件。
         *
         * @param height 可视高度的变化值
         */
        fun keyBoardHide(height: Int)
    }

    companion object {
        /**
         * 设置监听。
         *
         * @param activity                   承载键盘响应事件的[Activity]
         * @param onSoftKeyBoardChangeListener [OnSoftKeyBoardChangeListener]
         */
        fun setListener(
            activity: Activity,
            onSoftKeyBoardChangeListener: OnSoftKeyBoardChangeListener
        ) {
            // The instance is not kept here; the listener lambda registered in init holds it and
            // its callback.
            val softKeyBoardListener = SoftKeyBoardListener(activity)
            softKeyBoardListener.setOnSoftKeyBoardChangeListener(onSoftKeyBoardChangeListener)
        }
    }
}
