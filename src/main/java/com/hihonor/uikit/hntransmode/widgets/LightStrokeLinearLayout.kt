/*
 * Draws its children as a normal LinearLayout, then can paint a highlight stroke along a rounded
 * rectangle through a TransEngineAdapter. setHighLightStrokeConfig stores the stroke parameters
 * and enables the stroke. configInnerShadows and setHighLightStrokeConfig create an adapter if
 * none exists, and registerEngineAdapter swaps in a given one. unRegisterEngineAdapter drops the
 * adapter and disables the stroke. The stroke is drawn only when the flag is set and an adapter is
 * present.
 */
package com.hihonor.uikit.hntransmode.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.LinearLayout
import com.hihonor.uikit.hntransmode.TransEngineAdapter
import com.hihonor.uikit.hntransmode.wrapper.HnMAGETransparencySenseEngineProxy
import java.util.ArrayList

/**
 * LinearLayout that can draw a highlighted stroke along its rounded bounds.
 */
class LightStrokeLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), ILightStrokeView {

    /**
     * Null until it is configured or registered. While it is null, draw quietly skips the stroke.
     */
    private var engineAdapter: TransEngineAdapter? = null
    var strokeWidthPx = 0
    var isHighLightStrokeEnable = false
    var radiusX = 0f
    var radiusY = 0f
    /**
     * Created on first use and reset on every draw, so no new Path is allocated per frame.
     */
    private val path by lazy { Path() }

    override fun configInnerShadows(shadowParams: ArrayList<HnMAGETransparencySenseEngineProxy.HnMAGEInnerShadowParameter>?) {
        if (engineAdapter == null) {
            engineAdapter = TransEngineAdapter()
        }
        engineAdapter?.configInnerShadows(shadowParams)
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        if (!isHighLightStrokeEnable) {
            return
        }

        // The stroke is centred on the path, so insetting by half its width keeps it inside the
        // view. For example, a width of 4 on a 100x50 view gives the rect (2, 2, 98, 48).
        val centerWidth = strokeWidthPx / 2.0f
        path.reset()
        path.addRoundRect(
            RectF(
                centerWidth,
                centerWidth,
                width.toFloat() - centerWidth,
                height.toFloat() - centerWidth
            ),
            radiusX,
            radiusY,
            Path.Direction.CW
        )
        engineAdapter?.drawHighLightStroke(
            canvas, path, Rect(0, 0, width, height)
        )
    }

    override fun registerEngineAdapter(adapter: TransEngineAdapter) {
        engineAdapter = adapter
    }

    /**
     * Nothing here invalidates the view, so the new stroke appears only on the next redraw.
     */
    fun setHighLightStrokeConfig(
        strokeWidth: Int,
        rotationInDeg: Int,
        positions: FloatArray,
        colors: LongArray,
        rx: Float,
        ry: Float
    ) {
        if (engineAdapter == null) {
            engineAdapter = TransEngineAdapter()
        }
        engineAdapter?.configHighLightStrokeRotation(strokeWidth, rotationInDeg, colors, positions)
        strokeWidthPx = strokeWidth
        isHighLightStrokeEnable = true
        radiusX = rx
        radiusY = ry
    }

    override fun unRegisterEngineAdapter() {
        isHighLightStrokeEnable = false
        engineAdapter = null
        // Forces a redraw so the stroke already on screen disappears.
        invalidate()
    }
}
