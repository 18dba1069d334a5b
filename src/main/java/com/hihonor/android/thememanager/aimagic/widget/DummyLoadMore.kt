/*
 * Points the adapter's load-more footer at the dummy_load_more_view layout and its loading,
 * load-fail and load-end child ids from R.
 */
package com.hihonor.android.thememanager.aimagic.widget

import com.chad.library.adapter.base.loadmore.LoadMoreView
import com.hihonor.android.thememanager.R

// 空实现，用于屏蔽加载更多的逻辑
class DummyLoadMore : LoadMoreView() {
    override fun getLayoutId(): Int = R.layout.dummy_load_more_view
    override fun getLoadingViewId(): Int = R.id.dummy_load_more_loading
    override fun getLoadFailViewId(): Int = R.id.dummy_load_more_load_fail
    override fun getLoadEndViewId(): Int = R.id.dummy_load_more_load_end_view
}
