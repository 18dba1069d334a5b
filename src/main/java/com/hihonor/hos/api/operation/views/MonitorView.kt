/*
 * A FrameLayout that forwards its window lifecycle (attach, detach and window visibility changes)
 * to a DefaultViewExposureHelper built around a DefaultEventChaneListener. The helper and the
 * listener are created lazily, so the first lifecycle callback or listener binding constructs
 * both. The view holds the current OperationResource. Replacing it with one that has a different
 * uniqueId makes the helper reset its events before the new resource is stored.
 */
package com.hihonor.hos.api.operation.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.FrameLayout
import com.hihonor.hos.api.operation.OperationResource
import com.hihonor.hos.api.operation.views.helper.DefaultViewExposureHelper
import com.hihonor.hos.api.operation.views.listener.DefaultEventChaneListener
import com.hihonor.hos.api.operation.views.listener.ExpandEventChangeListener
import unnamed.Logger
import unnamed.StateFlags

class MonitorView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {
    companion object {
        private const val TAG = "MonitorView"

        private const val STROKE_WIDTH = 4f
        private const val HALF = 0.5f
    }

    private val debugLinePaint: Paint by lazy(LazyThreadSafetyMode.NONE) { Paint(Paint.ANTI_ALIAS_FLAG) }

    private val contentRect: Rect by lazy(LazyThreadSafetyMode.NONE) { Rect() }

    var optResource: OperationResource? = null
        private set

    var customData: String? = null

    /**
     * Initializing this also initializes eventListener, because the helper is constructed with it.
     * Both use Kotlin's default synchronized lazy mode.
     */
    private val viewExposureHelper: DefaultViewExposureHelper by lazy {
        DefaultViewExposureHelper(this, eventListener)
    }

    private val eventListener: DefaultEventChaneListener by lazy {
        DefaultEventChaneListener()
    }

    /**
     * Wraps the given StateFlags in an ExpandEventChangeListener and binds it to the helper.
     */
    fun agencyExposureEventListener(listener: StateFlags) {
        viewExposureHelper.bindExposureListener(
            ExpandEventChangeListener(listener)
        )
    }

    override fun dispatchDraw(canvas: Canvas?) {
        super.dispatchDraw(canvas)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewExposureHelper.onAttachedToWindow(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewExposureHelper.onDetachedFromWindow(this)
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        viewExposureHelper.onWindowVisibilityChanged(visibility)
    }

    /**
     * Only logs the behavior code; nothing else is done with it.
     */
    fun reportUserBehavior(behavior: Int) {
        Logger.instance.log(
            "MonitorView->reportUserBehavior->behavior:%s is not supported temporarily", behavior
        )
    }

    /**
     * The first call stores the resource without a reset. Later calls compare uniqueId with
     * TextUtils.equals. A different id resets all helper events using the new resource and then
     * stores it. An equal id leaves both the stored resource and the events untouched.
     */
    fun setOperationResource(optResource: OperationResource) {
        if (this.optResource == null) {
            this.optResource = optResource
        } else if (!TextUtils.equals(this.optResource?.baseInfo?.uniqueId, optResource.baseInfo.uniqueId)) {
            viewExposureHelper.resetAllEvent(optResource)
            this.optResource = optResource
        }
    }
}
