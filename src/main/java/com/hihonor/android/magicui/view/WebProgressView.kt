package com.hihonor.android.magicui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Thin loading bar over an H5 page: draws the page's load percent as a bar from the start edge and
 * hides itself once the page reports 100.
 */
class WebProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint: Paint by lazy { createLazyInstance() }

    private var percent = 0

    private var destroyed = false

    /** Sets the load percent (0..100); the bar shows below 100 and is gone at 100. */
    fun setPercent(value: Int) {
        if (destroyed) {
            return
        }
        percent = value.coerceIn(0, 100)
        visibility = if (percent >= 100) GONE else VISIBLE
        invalidate()
    }

    /** Ties the bar to the page's lifecycle: after ON_DESTROY it takes no more updates. */
    fun onLifecycleOwner(owner: LifecycleOwner) {
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                destroyed = true
            }
        })
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val barWidth = width * percent / 100f
        if (layoutDirection == LAYOUT_DIRECTION_RTL) {
            canvas.drawRect(width - barWidth, 0f, width.toFloat(), height.toFloat(), paint)
        } else {
            canvas.drawRect(0f, 0f, barWidth, height.toFloat(), paint)
        }
    }

    companion object {
        @JvmStatic
        fun createLazyInstance(): Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.parseColor("#FF256FFF")
            style = Paint.Style.FILL
        }
    }
}
