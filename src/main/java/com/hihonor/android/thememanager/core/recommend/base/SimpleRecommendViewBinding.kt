/*
 * Adapts any inflated root view to the RecommendViewBinding contract by finding children by id
 * rather than through generated binding fields. The swipe layout and link layout are looked up
 * once, on first access, and then cached. The top and bottom lists are derived from the cached
 * link layout on every read. The optional container and loading views are searched for afresh each
 * time. View-model and lifecycle wiring go through whatever DataBinding instance is attached to
 * the root.
 */
package com.hihonor.android.thememanager.core.recommend.base

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.hihonor.android.magicui.view.LinkMaxHeightRVLayout
import com.hihonor.android.thememanager.R
import com.hihonor.uikit.hwswiperefreshlayout.widget.HwSwipeRefreshLayout

/**
 * 简单的 RecommendViewBinding 实现
 */
class SimpleRecommendViewBinding(
    private val rootView: View
) : RecommendViewBinding {

    companion object {
        /**
         * 从 View 创建 SimpleRecommendViewBinding
         * 
         * @param view 根布局 View（应该是 DataBinding 绑定的视图）
         * @return SimpleRecommendViewBinding 实例
         */
        fun from(view: View): SimpleRecommendViewBinding {
            // No lookup happens here; children are resolved only when first read, so they must
            // exist in the view by then.
            return SimpleRecommendViewBinding(view)
        }
    }

    // 缓存已查找的 View
    override val swipeRefresh: HwSwipeRefreshLayout by lazy {
        rootView.findViewById<HwSwipeRefreshLayout>(R.id.swipeRefreshLayout)
    }

    override val linkLayout: View by lazy {
        rootView.findViewById<View>(R.id.mtRecommendLayout)
    }

    override fun getRoot(): View = rootView

    /**
     * A LinkMaxHeightRVLayout supplies its own top list; otherwise the link layout itself is used,
     * or its rv_link_top child, tried in that order.
     */
    override val mtLinkTop: RecyclerView get() {
        val layout = linkLayout
        return when (layout) {
            is LinkMaxHeightRVLayout -> layout.mtLinkTop
            is RecyclerView -> layout
            else -> layout.findViewById<RecyclerView>(R.id.rv_link_top) ?: (layout as RecyclerView)
        }
    }

    /**
     * Unlike the top list, no child search is made here: a non-LinkMaxHeightRVLayout link layout
     * is taken to be the bottom list itself.
     */
    override val mtLinkBottom: RecyclerView get() {
        val layout = linkLayout
        return when (layout) {
            is LinkMaxHeightRVLayout -> layout.mtLinkBottom
            else -> layout as RecyclerView
        }
    }

    override val includeBottomButtonContainer: View? get() {
        return rootView.findViewById(R.id.bottom_btn_container)
    }

    override val loaddingView: View? get() {
        return rootView.findViewById(R.id.loaddingView)
    }

    override fun setVm(vm: BaseRecommendModel) {
        // findBinding returns null when the root was not bound through DataBinding, and in that
        // case the view model is simply not set.
        val binding = DataBindingUtil.findBinding<ViewDataBinding>(rootView)
        // 5 为布局中 vm 变量的 BR id
        binding?.setVariable(5, vm)
    }

    override fun setLifecycleOwner(owner: LifecycleOwner) {
        val binding = DataBindingUtil.findBinding<ViewDataBinding>(rootView)
        // Same lookup as setVm, so without an attached binding the owner is dropped.
        binding?.lifecycleOwner = owner
    }
}
