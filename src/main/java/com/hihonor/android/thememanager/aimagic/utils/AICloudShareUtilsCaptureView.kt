/*
 * Renders a view into a new ARGB_8888 bitmap the size of its measured dimensions. If the view has
 * no size yet, it is first measured and laid out at exactly the screen size. The screen array is
 * read with index 1 as the width and index 0 as the height. The elapsed time is logged when it
 * finishes.
 */
package com.hihonor.android.thememanager.aimagic.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import unnamed.LogUtil2
import unnamed.MiscHelper

/**
 * 截取 View 为 Bitmap
 */
internal fun captureView(screen: IntArray, view: View): Bitmap {
    // Start of the timing reported in the final log line.
    val startTime = System.currentTimeMillis()
    
    MiscHelper.logInts("captureView screen: ", screen[1], "x", screen[0], "ShareBottomSheetDialogFragment_TAG")
    MiscHelper.logInts("captureView view: ", view.width, "x", view.height, "ShareBottomSheetDialogFragment_TAG")
    
    // 确保 View 已经正确测量和布局
    if (view.width <= 0 || view.height <= 0) {
        // EXACTLY specs force the measured size to equal the screen size, so screen [2400, 1080]
        // yields 1080x2400.
        view.measure(
            View.MeasureSpec.makeMeasureSpec(
                screen[1],
                View.MeasureSpec.EXACTLY
            ),
            View.MeasureSpec.makeMeasureSpec(
                screen[0],
                View.MeasureSpec.EXACTLY
            )
        )
        // Layout places the view and its children, so the draw below has positions to paint.
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
    }

    MiscHelper.logInts(
        "captureView measured: ",
        view.measuredWidth,
        "x",
        view.measuredHeight,
        "ShareBottomSheetDialogFragment_TAG"
    )

    // Uses the measured size rather than width and height; Bitmap.createBitmap throws if either
    // value is zero.
    val bitmap = Bitmap.createBitmap(
        view.measuredWidth, 
        view.measuredHeight,
        Bitmap.Config.ARGB_8888
    )
    val canvas = Canvas(bitmap)
    // Paints the view and its children onto the bitmap through the canvas.
    view.draw(canvas)
    
    val endTime = System.currentTimeMillis()
    LogUtil2.info("ShareBottomSheetDialogFragment_TAG", "captureView finished in ${endTime - startTime}ms")
    return bitmap
}
