/*
 * A load-more footer that runs the base binding first. Depending on a flag, it then either shows
 * the load-complete view with a configurable end text and click listener, or hides that view.
 */
package com.hihonor.android.thememanager.mvvm.pay

import android.view.View
import android.widget.FrameLayout

import com.chad.library.adapter.base.BaseViewHolder
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.entity.CustomLoadMore

class CustomWithEndLoadMore : CustomLoadMore() {
    private var isNeedShowEndView = false
    private var resEndId = -1
    private var endTps = -1
    private var endListener: View.OnClickListener? = null

    fun setNeedShowEndTips(isNeedShow: Boolean) {
        isNeedShowEndView = isNeedShow
    }

    /**
     * Also sets the target view to load_more_load_end_view. Both ids stay -1 until this runs, and
     * convert relies on this call happening before the show flag is set.
     */
    fun setLoadEndTips(tips:Int, listener: View.OnClickListener?){
        resEndId = tips
        endTps = R.id.load_more_load_end_view
        endListener = listener
    }

    override fun convert(baseViewHolder: BaseViewHolder?) {
        // The base binding runs first so that the visibility set below overrides it.
        super.convert(baseViewHolder)

        if (isNeedShowEndView) {
            baseViewHolder?.getView<FrameLayout>(R.id.load_more_load_complete_view)?.visibility = View.VISIBLE
            baseViewHolder?.setText(endTps, resEndId)
            baseViewHolder?.setOnClickListener(endTps, endListener)
        } else {
            baseViewHolder?.getView<FrameLayout>(R.id.load_more_load_complete_view)?.visibility = View.GONE
        }
    }
}
