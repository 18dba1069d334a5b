/*
 * Defines the binding that recommend screens expose: the root, two RecyclerViews, a link layout
 * and a swipe-refresh view, plus setters for a lifecycle owner and a BaseRecommendModel.
 */
package com.hihonor.android.thememanager.core.recommend.base

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.hihonor.uikit.hwswiperefreshlayout.widget.HwSwipeRefreshLayout
import androidx.viewbinding.ViewBinding

interface RecommendViewBinding : ViewBinding {
    /** 根布局 */
    override fun getRoot(): View

    /** 加载中 View */
    val loaddingView: View?
        get() = null

    /**
     * Optional, like loaddingView; an implementer without this view inherits the null default.
     */
    val includeBottomButtonContainer: View?
        get() = null

    /** 上方 RecyclerView */
    val mtLinkTop: RecyclerView

    /** 下方 RecyclerView */
    val mtLinkBottom: RecyclerView

    /** 外层连接布局 */
    val linkLayout: View

    /** 下拉刷新 View (HwSwipeRefreshLayout) */
    val swipeRefresh: HwSwipeRefreshLayout

    /**
     * 设置 LifecycleOwner
     */
    fun setLifecycleOwner(lifecycleOwner: LifecycleOwner)
    
    /**
     * 设置 ViewModel
     */
    fun setVm(vm: BaseRecommendModel)
}
