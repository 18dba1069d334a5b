package com.hihonor.hm.scan.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Rect
import android.util.AttributeSet
import android.util.TypedValue

import com.hihonor.hm.scan.R
import com.journeyapps.barcodescanner.ViewfinderView
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

import java.util.ArrayList

/**
 * Custom view finder for scanning.
 *
 *
 */
@NBSInstrumented
class CustomViewfinderView : ViewfinderView {



    var mLinearGradient: LinearGradient? = null
    var mScanLinePosition = 0
    var mLineRate = 0.1f
    var mLineDepth = dp2px(2)
    var mLineColor = R.color.color_256FFF
    var mScanLineDepth = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, dp2px(SCANLINE_WIDTH).toFloat(),
        resources.displayMetrics
    )


    /**
     * Property initializers run after this super call, so resources and context are available to
     * dp2px below.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    // distance the scanning line moves on each redraw
    var mScanLineDy = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        SCANLINE_WIDTH.toFloat(), resources.displayMetrics
    )
    var mPositions = floatArrayOf(0f, 0.5f, 1f, 1.5f, 2f)
    var mScanLineColor = intArrayOf(
        R.color.color_00225566, R.color.color_54256FFF, mLineColor,
        R.color.color_24256FFF, R.color.color_00225566
    )

    /**
     * @param dp value in dp
     * @return  the converted value(px)
     */
    fun dp2px(dp: Int): Float {
        // Adding 0.5 makes the later toInt round to nearest instead of truncating. With density 3,
        // 2dp gives 6.5, which becomes 6 px.
        val dpi = context.resources.displayMetrics.density
        return dp * dpi + 0.5f
    }

    /**
     * onDraw allocates a Rect, a bitmap and a list on each frame.
     */
    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        // Sizes are refreshed first because framingRect stays null until they are computed.
        // Without a frame the method returns and schedules no further redraw.
        refreshSizes()
        val frame = framingRect ?: return
        if (resultBitmap == null) {
            paint.color = resultPointColor
            if (resultBitmap != null) {
                paint.alpha = 160
                canvas.drawBitmap(resultBitmap, null, frame, paint)
            } else {
                // move the scanning line down, restarting at the top of the frame
                mScanLinePosition = (mScanLinePosition + mScanLineDy).toInt()
                // Once the line passes the frame height it wraps back to the top. The sum is
                // truncated by toInt, so any fractional part of the step is lost on each frame.
                if (mScanLinePosition > frame.height()) {
                    mScanLinePosition = 0
                }
                // draw the scanning strip bitmap ending at the line position
                val mRectF = Rect()
                mRectF.left = dp2px(SCANLINE_LEFT).toInt()
                // The strip spans 30dp ending at the line. While the line is within 30dp of the
                // frame top, the strip starts above the frame.
                mRectF.top = frame.top + mScanLinePosition - dp2px(SCANLINE_HEIGHT).toInt()
                mRectF.right = frame.right + frame.left - dp2px(SCANLINE_RIGHT).toInt()
                mRectF.bottom = frame.top + mScanLinePosition
                val mScanBitmap: Bitmap =
                    NBSBitmapFactoryInstrumentation.decodeResource(resources, R.drawable.img_strip_end)
                canvas.drawBitmap(mScanBitmap, null, mRectF, paint)

                // Clears any shader so the result points below use only the plain paint color.
                paint.shader = null
                // Draw the reference point currently being predicted
                // The points are in preview image coordinates, scaled here to this view.
                val scaleX = width.toFloat() / previewSize.width
                val scaleY = height.toFloat() / previewSize.height
                val currentPossible = possibleResultPoints
                // The previous list is captured before the swap below, so the faded points are the
                // ones from the last frame.
                val currentLast = lastPossibleResultPoints
                if (currentPossible.isEmpty()) {
                    // If no new points arrived, the older points are dropped, so they fade out
                    // after one frame.
                    lastPossibleResultPoints = null
                } else {
                    // A fresh list takes new points, and the points just drawn become next frame's
                    // faded set.
                    possibleResultPoints = ArrayList(5)
                    lastPossibleResultPoints = currentPossible
                    paint.alpha = 160
                    paint.color = resultPointColor
                    for (point in currentPossible) {
                        canvas.drawCircle(
                            (point.x * scaleX).toInt().toFloat(),
                            (point.y * scaleY).toInt().toFloat(),
                            6.0f,
                            paint
                        )
                    }
                }
                if (currentLast != null) {
                    paint.alpha = 80
                    paint.color = resultPointColor
                    // draw the previous result points
                    val radius: Float = 3.0f
                    for (point in currentLast) {
                        canvas.drawCircle(
                            (point.x * scaleX).toInt().toFloat(),
                            (point.y * scaleY).toInt().toFloat(), radius, paint
                        )
                    }
                }
            }
            // Redraw after a short delay to animate the scanning line
            postInvalidateDelayed(
                CUSTOME_ANIMATION_DELAY,
                0,
                0,
                0,
                0
            )
        }
    }

    companion object {
        /**
         * scanning line height, in dp
         */
        private const val SCANLINE_HEIGHT = 30

        /**
         * scanning line width, in dp
         */
        private const val SCANLINE_WIDTH = 2

        /**
         * scanning line left position, in dp
         */
        private const val SCANLINE_LEFT = 2

        /**
         * scanning line right inset, in dp
         */
        private const val SCANLINE_RIGHT = 2

        /**
         * Refresh time of scanning light in view finder
         */
        const val CUSTOME_ANIMATION_DELAY = 10L
    }
}
