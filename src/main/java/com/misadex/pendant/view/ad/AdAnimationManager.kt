package com.misadex.pendant.view.ad

import android.content.Context
import android.view.View
import android.view.WindowManager
import com.misadex.modulecomponent.ModuleSharedComponents
import com.misadex.pendant.view.helper.ViewHelper
import kotlinx.coroutines.CoroutineScope

private const val TAG = "AdAnimationManager"

/**
 * Ad animation overlay beside the pendant: the view managers hide it together with the pendant and
 * destroy it with the other components.
 */
class AdAnimationManager(
    private val mContext: Context,
    private val windowManager: WindowManager,
    private val mainViewHelper: ViewHelper,
    val mainScope: CoroutineScope
) {
    private var adView: View? = null

    fun hideAdAnimation() {
        val view = adView ?: return
        ModuleSharedComponents.logger.i(TAG, "hideAdAnimation")
        if (view.parent != null) {
            windowManager.removeView(view)
        }
        adView = null
    }

    fun destroy() {
        hideAdAnimation()
    }
}
