/*
 * Rounded image view whose onTouchEvent consumes every touch without acting on it, so its clicks
 * never fire and parent views don't receive those touches.
 */
package com.hihonor.android.thememanager.aimagic.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import com.hihonor.android.thememanager.entity.RoundedImageView

//圆角图片控件 被点击时不可响应事件
class NoClickableRoundImageView(context: Context, attrs: AttributeSet?) : RoundedImageView(context, attrs){
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return true
    }
}
