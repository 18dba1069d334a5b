/*
 * Image-load callback for a flow list item that holds its view holder and adapter only weakly, so
 * a pending load does not keep them alive. On success, if the holder still sits at the adapter's
 * current play position, it sets the background and alpha of four child views.
 */
package com.hihonor.android.thememanager.logic.recommend.ui.adapter

import android.graphics.Color
import android.view.View
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.chad.library.adapter.base.BaseViewHolder
import com.hihonor.themes.imageloader.onImageLoadListener
import java.lang.ref.WeakReference

internal class WeakLoadListener(
    private val weakHolder: WeakReference<BaseViewHolder>,
    private val weakAdapter: WeakReference<VideoRingtoneFlowAdapter>
) : onImageLoadListener {
    /**
     * The start and error callbacks do nothing.
     */
    override fun onStart() {
    }

    override fun onError(msg: String?) {
    }

    override fun onSuccess(request: ImageRequest?, result: SuccessResult?) {
        val holder = weakHolder.get() ?: return
        val adapter = weakAdapter.get() ?: return

        //更新播放UI
        if (holder.layoutPosition == adapter.curPlayPos.get()) {
            weakHolder.get()?.apply {
                getView<View>(2131363955).setBackgroundColor(Color.TRANSPARENT)
                getView<View>(2131364848).alpha = 0f
                getView<View>(2131363736).alpha = 1f
                getView<View>(2131363732).alpha = 0f
            }
        }
    }
}
