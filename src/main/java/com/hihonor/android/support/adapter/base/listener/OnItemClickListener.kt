package com.hihonor.android.support.adapter.base.listener

import android.view.View
import com.hihonor.android.support.adapter.base.BaseQuickAdapter

/**
 * Called with the adapter, the clicked item view and its position in the data.
 */
fun interface OnItemClickListener {
    fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int)
}
