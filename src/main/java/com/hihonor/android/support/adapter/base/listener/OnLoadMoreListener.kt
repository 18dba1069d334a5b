package com.hihonor.android.support.adapter.base.listener

/**
 * Called when the list is scrolled to its load-more footer and the next page should be fetched.
 */
fun interface OnLoadMoreListener {
    fun onLoadMore()
}
