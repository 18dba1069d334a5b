/*
 * Builds the WindowManager.LayoutParams for the overlay windows: a spine view window and a smaller
 * touch window laid over its lower middle. Both go through getDefaultWindowLayoutParams, which
 * sets the overlay type, translucent format and top-left gravity. It also adds the lock-screen
 * flag whenever the shared isLockScreenDisplayEnabled toggle is on.
 */
package com.misadex.pendant.view.window

import android.graphics.PixelFormat
import android.os.IBinder
import android.view.Gravity
import android.view.WindowManager

class PendantLayoutParams {
    companion object {
        /**
         * ORed into the window flags by getDefaultWindowLayoutParams only while
         * isLockScreenDisplayEnabled is true.
         */
        const val FLAG_SHOW_ABOVE_LOCK_SCREEN = 524288

        /**
         * 是否在锁屏上显示窗口
         */
        var isLockScreenDisplayEnabled: Boolean = false

        /**
         * Includes FLAG_NOT_TOUCHABLE, so touches pass through to whatever lies below; this is the
         * default and is used for the spine view window.
         */
        const val FLAGS_NON_INTERACTIVE_OVERLAY: Int =
            (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                    or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                    or WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                    or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        /**
         * The same flags without FLAG_NOT_TOUCHABLE, so the window receives touches but never
         * takes input focus; used for the touch window.
         */
        const val FLAGS_TOUCHABLE_NON_FOCUSABLE_OVERLAY: Int =
            (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS or WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH)

        /**
         * 创建窗口的公共参数
         * @param width 整数类型，表示窗口的宽度
         * @param height 整数类型，表示窗口的高度
         * @param x 整数类型，表示窗口在屏幕坐标系中的X坐标
         * @param y 整数类型，表示窗口在屏幕坐标系中的Y坐标
         * @param flags 整数类型的标志位，默认为FLAGS_NON_INTERACTIVE_OVERLAY
         * @param attachWindowToken the window token the new window attaches to (the main view's), or null
         * @return 返回配置好的窗口布局参数对象
         */
        fun getDefaultWindowLayoutParams(
            width: Int,
            height: Int,
            x: Int,
            y: Int,
            flags: Int = FLAGS_NON_INTERACTIVE_OVERLAY,
            attachWindowToken: IBinder? = null,
        ): WindowManager.LayoutParams {
            val layoutParams = WindowManager.LayoutParams()
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            // The toggle is read when the params are built; params created earlier keep their
            // flags if it changes later.
            layoutParams.flags = if (isLockScreenDisplayEnabled) {
                flags or FLAG_SHOW_ABOVE_LOCK_SCREEN
            } else {
                flags
            }
            layoutParams.width = width
            layoutParams.height = height
            layoutParams.format = PixelFormat.TRANSLUCENT
            // With TOP or START, x and y are offsets from the top-left corner.
            layoutParams.gravity = Gravity.TOP or Gravity.START
            layoutParams.x = x
            layoutParams.y = y
            layoutParams.token = attachWindowToken
            return layoutParams
        }

        /**
         * 根据指定的宽度、高度、水平偏移和垂直偏移获取用于显示Spine视图的布局参数。
         *
         * @param width 所需视图的宽度
         * @param height 所需视图的高度
         * @param x 视图的水平位置偏移值
         * @param y 视图的垂直位置偏移值
         * @return 返回封装好的LayoutParams对象
         */
        fun getSpineViewLayoutParams(
            width: Int,
            height: Int,
            x: Int,
            y: Int,
        ): WindowManager.LayoutParams {
            // Passes no flags, so the spine window gets FLAGS_NON_INTERACTIVE_OVERLAY and ignores
            // touches.
            return getDefaultWindowLayoutParams(
                width = width,
                height = height,
                x = x,
                y = y,
            )
        }

        /**
         * 获取触摸视图的布局参数。

         * @param spineViewWidth 主视图的宽度，用于计算触摸视图的默认宽度。
         * @param spineViewHeight 主视图的高度，用于计算触摸视图的默认高度。
         * @param x 触摸视图的横坐标偏移。
         * @param y 触摸视图的纵坐标偏移。
         * @return 返回生成的 WindowManager.LayoutParams 对象，包含触摸视图的布局参数。
         */
        fun getTouchViewLayoutParams(
            spineViewWidth: Int,
            spineViewHeight: Int,
            x: Int,
            y: Int,
        ): WindowManager.LayoutParams {
            // 触摸层窗口
            // 默认宽度为 spineViewWidth 的一半，高度为 spineViewHeight 的四分之三
            val touchWidth = spineViewWidth / 2
            // The division comes before the multiplication, so remainders are dropped: a height of
            // 301 gives 75 * 3 = 225.
            val touchHeight = spineViewHeight / 4 * 3
            // The x offset of a quarter width centres the window: a spine width of 200 at x 0
            // gives a 100-wide window spanning 50 to 150. The y offset aligns the bottoms: a
            // height of 400 gives touchHeight 300 at y + 100.
            return getDefaultWindowLayoutParams(
                width = touchWidth,
                height = touchHeight,
                x = x + spineViewWidth / 4,
                y = y + (spineViewHeight - touchHeight), // 底部对齐
                flags = FLAGS_TOUCHABLE_NON_FOCUSABLE_OVERLAY
            )
        }
    }
}
