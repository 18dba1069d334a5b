/*
 * Refreshes the widget background after content changes, only while the view stays attached.
 */
package com.hihonor.android.thememanager.themeWidget.view

import android.database.ContentObserver
import android.net.Uri
import android.util.Log

/**
 * 透明模式监听器，内容变化时若视图已附加到窗口则刷新小组件背景。
 */
class TransparentModeObserver internal constructor(private val view: HnDailySelectionWidgetView) : ContentObserver(null) {
    override fun onChange(selfChange: Boolean, uri: Uri?) {
        Log.i("HnDailySelectionWidget", "onChange: transparent mode changed, uri=" + uri)
        // The observer has no Handler, so callbacks may arrive off the main thread; post moves the
        // view work onto the UI thread.
        view.post { updateBackgroundIfAttached(view) }
    }

    companion object {
        private fun updateBackgroundIfAttached(view: HnDailySelectionWidgetView) {
            if (view.isAttachedToWindow) {
                view.updateBackgroundForTransparentMode()
            }
        }
    }
}
