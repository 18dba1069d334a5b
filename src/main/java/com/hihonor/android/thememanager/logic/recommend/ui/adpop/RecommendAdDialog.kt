/*
 * Shows a dim, transparent, near-full-screen dialog with one image and a close control, and
 * reports the user's choice through a callback. setData stores the image bytes and a title.
 * onCreate sizes the window, wires the click handlers, sets accessibility text and loads the
 * image. Taps on the picture pass true to the listener set by onNext; the close control and back
 * pass false.
 */
package com.hihonor.android.thememanager.logic.recommend.ui.adpop

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager.LayoutParams
import com.hihonor.android.magicui.view.MateDialogView
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.common.WindowManager
import com.hihonor.themes.imageloader.loadImage
import unnamed.ErrorLogger
import unnamed.LogUtil
import unnamed.ScreenUtils

class RecommendAdDialog(
    context: Context
) : Dialog(context, R.style.FoldDeviceTransparentDialogStyle) {

    private var view: MateDialogView? = null

    private var imgData: ByteArray? = null
    private var slotTitle: String? = null

    override fun onBackPressed() {

        // With no listener registered, back falls through to the normal cancel; otherwise it only
        // reports false and leaves dismissal to the listener.
        if (!::listener.isInitialized) {
            super.onBackPressed()
        } else {
            listener(false)
        }
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_advertisement_layout)

        setCancelable(true)
        setCanceledOnTouchOutside(false)

        val window = window
        if (window != null) {
            val decorView = window.decorView
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val dm = DisplayMetrics()
            window.windowManager?.defaultDisplay?.getMetrics(dm)
            val multiWindowMode = ScreenUtils.isMultiWindowMode(context)
            val height = dm.heightPixels
            // Outside multi-window mode the bottom height is added, e.g. 2340 + 120 = 2460 pixels.
            val anInt: Int = if (multiWindowMode) {
                height
            } else {
                height + WindowManager.getBottomHeight()
            }
            window.setLayout(LayoutParams.MATCH_PARENT, anInt)
            // Lets the content lay out behind the system bars.
            decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            window.addFlags(LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.setDimAmount(0.8f)
        }


        view = findViewById(R.id.dialog_advertisement)
        view?.onPic()?.setOnClickListener {
            listener(true)
        }
        view?.onClose()?.setOnClickListener {
            listener(false)
        }
        // The title is read only here, so it must come from setData before the dialog is created.
        // A null title gives a description that starts with a comma.
        view?.onClose()?.contentDescription = (slotTitle ?: "") + "," + getContext().getString(R.string.common_close)
        slotTitle?.let {
            view?.onPic()?.contentDescription = it
        }
        loadPic()
    }
    private lateinit var listener: (Boolean) -> Unit
    fun onNext(next: (Boolean) -> Unit) {
        listener = next
    }

    fun setData(data: ByteArray?, title: String?) {
        // Bytes are compared by content, and two nulls count as equal, so an unchanged image is
        // not reloaded. Before onCreate the view is null and loadPic does nothing until onCreate
        // calls it.
        if (!imgData.contentEquals(data)) {
            imgData = data
            loadPic()
        }else {
            imgData = data
        }
        slotTitle = title
    }

    private fun loadPic() {
        try {
            // Memory and disk caching are both turned off, so each call decodes the current bytes.
            // Any failure is logged and not rethrown.
            view?.onPic()?.loadImage(
                load = imgData,
                holderResId = 0,
                errorResId = 0,
                skipMemoryCache = true,
                diskCacheStrategy = "NONE"
            )
        } catch (e: Exception) {
            ErrorLogger.logError("load dialogAd failed ", LogUtil.printException(e), "HwLog")
        }
    }
}
