/*
 * Fires the view's click only for a short, nearly still tap that lands on a non-transparent pixel
 * of the sprite drawn in the GLTextureView. ACTION_DOWN records the time and position in the
 * mutable fields. ACTION_UP compares the lift point with those fields, takes a bitmap of the
 * texture view's current frame, and reads the alpha of the pixel under the finger. Any nonzero
 * alpha calls callOnClick on the touched view. Taps on transparent areas, and drags, produce no
 * click.
 */
package com.wx.desktop.bathmos.listener

import android.graphics.Color
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration

import com.badlogic.gdx.backends.android.honor.GLTextureView
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.core.util.ContextUtil

import kotlin.math.abs

import unnamed.DisplayUtil

private const val TAG = "SpriteTouchListener"

/**
 * 小窝精灵的点击事件：只有落在不透明像素上的轻触才触发点击
 */
class SpriteTouchListener(
    private val mDragonView: GLTextureView?
) : View.OnTouchListener {

    /**
     * Set on every ACTION_DOWN and read on the following ACTION_UP.
     */
    var touchDownTime = 0L
    var lastX = 0f
    var lastY = 0f
    /**
     * Tap-movement threshold from DisplayUtil.dp2px with 5, checked on each axis separately.
     */
    val tapDistance = DisplayUtil.dp2px(ContextUtil.getContext(), 5)


    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                touchDownTime = SystemClock.uptimeMillis()
                lastX = event.x
                lastY = event.y
                // Returning true here is what keeps the later ACTION_UP coming to this listener.
                return true
            }

            MotionEvent.ACTION_UP -> {
                val deltaTime = SystemClock.uptimeMillis() - touchDownTime
                if (deltaTime > ViewConfiguration.getTapTimeout()) {
                    //长按
                    ModuleSharedComponents.logger.i(TAG, "no tap click ")
                }

                val x = event.x.toInt()
                val y = event.y.toInt()

                // Example with a threshold of 15: down at (100,100) and up at (104,112) passes; up
                // at (120,100) exceeds it on x and returns false with no click.
                if (abs(x - lastX) > tapDistance || abs(y - lastY) > tapDistance) {
                    ModuleSharedComponents.logger.i(TAG, "\u6ed1\u52a8\u8ddd\u79bb\u8fc7\u957f")
                    return false
                }
                // Null when there is no texture view or no bitmap comes back; either case ends the
                // tap without a click.
                val isTransparent = mDragonView?.let { dragonView ->
                    dragonView.getBitmap()
                }
                if (isTransparent == null) {
                    return false
                }

                // Bitmap.getPixel throws for coordinates outside the bitmap, so out-of-range
                // touches return before the read.
                if (x >= 0 && x < isTransparent.width && y >= 0 && y < isTransparent.height) {

                } else {
                    // 触点在TextureView外部
                    return false
                }

                // 获取该点的像素颜色
                val pixelColor = isTransparent.getPixel(x, y)
                val alpha = Color.alpha(pixelColor)
                // Any alpha above zero counts as a hit, even 1 out of 255.
                if (alpha != 0) {
                    v.callOnClick()
                }

                // Taps that reach the pixel check consume the event, whether or not a click fired.
                return true
            }
        }

        // ACTION_MOVE, ACTION_CANCEL and other actions are not consumed.
        return false
    }
}
