/*
 * Shows a paged grid of one designer's resources, filtered by resource type and re-sorted when the
 * activity's shared SortModel emits a new rank list type. initData reads the factory arguments,
 * sets up the RecyclerView, builds one request bean and starts the first load through the
 * ListViewModel. Further pages reuse that bean with cursors taken from the last loaded item. The
 * sort collector resets the cursors and reloads. The two result observers either replace the list
 * or append a page, and end paging once a response is shorter than pageSize.
 */
package com.hihonor.android.thememanager.designer.fragment

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hihonor.android.magicui.box.Box
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.databinding.FragmentDesignerBinding
import com.hihonor.android.thememanager.designer.model.SortModel
import com.hihonor.android.thememanager.designer.ui.DesignerMainActivity
import com.hihonor.android.thememanager.entity.CustomLoadMore
import com.hihonor.android.thememanager.hitop.entity.res.GetResBaseBodyBean
import com.hihonor.android.thememanager.hitop.mate.ItemSlot
import com.hihonor.android.thememanager.mvvm.LoadSirFragment
import com.hihonor.android.thememanager.mvvm.list.ListViewModel
import com.hihonor.android.thememanager.mvvm.list.ResListAdapter
import com.hihonor.android.thememanager.utils.ThemeShowInfoUtils
import kotlinx.coroutines.launch
import unnamed.CollectionUtils
import unnamed.HitopHelper
import unnamed.LogHelper
import unnamed.OnlineChildExposureListener
import unnamed.ScreenUtils2

/**
 * 设计大师fragment
 */
class DesignerFragment :
    LoadSirFragment<FragmentDesignerBinding, ListViewModel>() {
    /**
     * Stays 1 until initData reads it from the arguments, and resListAdapter and the request bean
     * both use whatever value it holds when they are built.
     */
    private var resType: Int = 1

    private var designerId: String = ""

    // 适配器
    private val resListAdapter by lazy {
        // Built lazily, so the adapter is first created during initData after resType has been
        // read from the arguments; touching it any earlier would freeze the default resType into
        // it.
        val showInfo = ThemeShowInfoUtils.getShowInfo("7")
        ResListAdapter(
            resType,
            showInfo,
            ThemeHelper.isSplitMode(requireContext())
        )
    }

    // 排序共享model
    private val model: SortModel by activityViewModels()

    /**
     * One request bean is shared by the first load, load-more and sort changes, each of which
     * mutates its cursors in place before reloading.
     */
    private var getResBaseBodyBean: GetResBaseBodyBean? = null

    // 每次加载的数量
    private var pageSize = 0

    /**
     * Seeded from the shared SortModel in initData, so the first request uses the sort already
     * chosen in the activity.
     */
    private var rankListType = 1

    companion object {
        /**
         * Arguments are stored under the same keys that initData reads back.
         */
        fun getDesignerFragment(resType: Int, designerId: String): DesignerFragment {
            return DesignerFragment().apply {
                val bundle = Bundle()
                bundle.putString("designerId", designerId)
                bundle.putInt("resType", resType)
                arguments = bundle
            }
        }
    }

    /**
     * 查询参数
     */
    private fun buildResBodyBean(): GetResBaseBodyBean? {
        // pageSize is kept so the result observers can tell a short, final page from a full one.
        pageSize = ThemeHelper.listPageSize(context, resType)
        // Always starts at cursor and aiCursor "0", which is the first page; if the helper returns
        // null, every field assignment is skipped and null is returned.
        getResBaseBodyBean = HitopHelper.getGetResBaseBodyBean(resType).apply {
            this?.pageSize = this@DesignerFragment.pageSize.toString()
            this?.cursor = "0"
            this?.aiCursor = "0"
            this?.resType = resType
            this?.rankListType = rankListType
            this?.isDesigner = true
            this?.designerId = designerId
        }
        return getResBaseBodyBean
    }

    override fun initContentView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): Int {
        return 2131558734
    }

    override fun initVariableId(): Int {
        return 4
    }

    /**
     * 初始化默认的Decoration
     */
    private fun defaultDecoration(): Int {
        // Expanded screens use a fixed dp_12 dimension in place of the default dimension.
        if (ScreenUtils2.isExpandState()) {
            return resources.getDimensionPixelSize(com.hihonor.android.support.R.dimen.dp_12)
        }
        return resources.getDimensionPixelSize(2131165916)
    }

    override fun initData() {
        super.initData()
        designerId = arguments?.getString("designerId").orEmpty()
        // The fallback of 1 applies only when there are no arguments at all, because Bundle.getInt
        // gives 0 for a missing key.
        resType = arguments?.getInt("resType") ?: 1
        rankListType = model.rankListType

        val spanCount = ThemeHelper.listSpanCount(context, resType)
        val layoutManager = object : GridLayoutManager(context, spanCount) {
            override fun scrollVerticallyBy(
                dy: Int,
                recycler: RecyclerView.Recycler?,
                state: RecyclerView.State?
            ): Int {
                // Any Throwable thrown while scrolling is logged and reported as 0 pixels
                // consumed, so the list stops for that step instead of crashing.
                try {
                    return super.scrollVerticallyBy(dy, recycler, state)
                } catch (exception: Throwable) {
                    LogHelper.logWithPrefix("scrollVerticallyBy error: ", exception.message, "DesignerFragment")
                    return 0
                }
            }
        }
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.isNestedScrollingEnabled = true
        binding.recyclerView.enableOverScroll(false)
        binding.recyclerView.addOnChildAttachStateChangeListener(OnlineChildExposureListener())
        context?.let {
            binding.recyclerView.setPadding(Box.magicMargin(it), 0, Box.magicMargin(it), 0)
        }
        binding.recyclerView.refreshFlingVelocityFactor(AgreeRepo.readFlingVelocityFactorValue())
        val bottomSpace = getRectBottom()
        val spacing = Box.magicSpace(requireContext())
        val showInfo = ThemeShowInfoUtils.getShowInfo("7")
        binding.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // With this show mode, every item except the last gets twice the side spacing
                // below it, and only the last item gets bottomSpace. In every other mode all items
                // get bottomSpace.
                if (showInfo == 3) {
                    val position = parent.getChildLayoutPosition(view)
                    val itemCount = resListAdapter.itemCount
                    if (position != itemCount - 1) {
                        outRect.set(spacing, 0, spacing, spacing * 2)
                    } else {
                        outRect.set(spacing, 0, spacing, bottomSpace)
                    }
                } else {
                    outRect.set(spacing, 0, spacing, bottomSpace)
                }
            }
        })
        // The load-state views are attached and the loading view is resized before the first
        // request, so the loading state fills the page.
        setLoadSir(binding.recyclerView, resType)
        setLoadingHeight()
        val resBodyBean = buildResBodyBean()
        viewModel.startLoadData(resBodyBean)

        //滑动到底部去监听加载更多
        val loadMore: () -> Unit = {
            val lastElement: ItemSlot? = CollectionUtils.getLastElement(resListAdapter.data) as ItemSlot?
            val cursor = lastElement?.info?.cursor ?: -1
            val aiCursor = lastElement?.info?.aiCursor ?: -1
            val nextAiCursor = if (aiCursor <= 0) 0 else aiCursor + 1
            if (cursor != -1 && getResBaseBodyBean != null) {
                // Example: if the last item has cursor 36 and aiCursor 5, the next request sends
                // cursor "36" and aiCursor "6". An aiCursor of 0 or less, or a missing one, is
                // sent as "0". A missing cursor ends paging.
                getResBaseBodyBean?.aiCursor = nextAiCursor.toString()
                getResBaseBodyBean?.cursor = cursor.toString()
                viewModel.startLoadData(getResBaseBodyBean)
            } else {
                resListAdapter.loadMoreEnd(true)
            }
        }
        // The adapter calls loadMore when the list is scrolled to its end, and this is bound to
        // this RecyclerView.
        resListAdapter.setOnLoadMoreListener({ loadMore() }, binding.recyclerView)

        // 加载动画
        resListAdapter.openLoadAnimation()
        // 上拉加载布局
        resListAdapter.setLoadMoreView(CustomLoadMore())
        // The adapter is attached only after its load-more listener and footer view are
        // configured.
        binding.recyclerView.adapter = resListAdapter
        sortByRankListType()
    }

    private fun getRectBottom(): Int {
        val rectBottom: Int
        // Resource type 2 gets the middle vertical spacing as bottom space, and every other type
        // gets the large one.
        if (resType == 2) {
            rectBottom = requireContext().resources.getDimensionPixelSize(com.hihonor.dataupdate.R.dimen.magic_dimens_element_vertical_middle)
        } else {
            rectBottom = requireContext().resources.getDimensionPixelSize(com.hihonor.dataupdate.R.dimen.magic_dimens_element_vertical_large)
        }
        return rectBottom
    }

    private fun setEmptyPageHeight(view: View) {
        val activity = requireActivity()
        if (activity is DesignerMainActivity) {
            val emptyPageHeight = activity.getEmptyPageHeight()
            if (emptyPageHeight > 0) {
                val minHeight = Box.dimen(view, 2131165703)
                val layoutParams = view.layoutParams
                // The view gets the larger of the two heights. For example, an activity height of
                // 300 with a minimum of 400 gives 400.
                if (emptyPageHeight > minHeight) {
                    layoutParams.height = emptyPageHeight
                } else {
                    layoutParams.height = minHeight
                }
                view.layoutParams = layoutParams
            }
        }
    }

    private fun setLoadingHeight() {
        // Resizes the loading view only if the current layout contains it.
        binding?.root?.findViewById<View?>(R.id.load_status_loading_ll)?.let {
            setEmptyPageHeight(it)
        }
    }

    /**
     * 排序方式改变接口回调
     */
    private fun sortByRankListType() {
        // Collects for as long as the fragment's lifecycleScope lives. Null messages are ignored.
        lifecycleScope.launch {
            model.mMsgFlow.collect { msg ->
                msg?.let {
                    rankListType = it
                    // A new sort restarts from the first page, with both cursors back at "0",
                    // using the same bean.
                    getResBaseBodyBean?.cursor = "0"
                    getResBaseBodyBean?.aiCursor = "0"
                    getResBaseBodyBean?.rankListType = rankListType
                    viewModel.startLoadData(getResBaseBodyBean)
                }
            }
        }
    }

    override fun initViewObservable() {
        super.initViewObservable()
        // A successful load replaces the whole list and scrolls back to the top. An empty result
        // shows the no-resources state instead.
        viewModel.resultHolder.successData.observe(this) {
            if (CollectionUtils.isEmpty(it)) {
                showNoResources()
                return@observe
            }
            resListAdapter.setNewData(it)
            showContent()
            // Example: with pageSize 18, a result of 12 items marks the list as complete, while 18
            // items keeps load-more enabled.
            if ((it?.size ?: 0) < pageSize) {
                resListAdapter.loadMoreEnd(true)
            } else {
                resListAdapter.setEnableLoadMore(true)
            }
            // 回到页面顶部
            binding.recyclerView.scrollToPosition(0)
        }
        // Non-empty results here are appended to the existing items rather than replacing them.
        viewModel.resultHolder.failData.observe(this) {
            if (!CollectionUtils.isEmpty(it)) {
                resListAdapter.addData(it!!)
            }
            // A page shorter than pageSize, or a null one, ends paging. A full page just clears
            // the load-more spinner.
            if ((it?.size ?: 0) < pageSize) {
                resListAdapter.loadMoreEnd(true)
            } else {
                resListAdapter.loadMoreComplete()
            }
        }
    }

    override fun showLoading() {
        super.showLoading()
        // super may show the loading view again, so its height is reapplied afterwards.
        setLoadingHeight()
    }

    override fun showNoNetwork() {
        super.showNoNetwork()
        // Stretches the service-error view to the activity's empty-page height after super shows
        // it.
        binding?.root?.findViewById<View?>(R.id.service_error_ll)?.let {
            setEmptyPageHeight(it)
        }
    }

    override fun showNoResources() {
        super.showNoResources()
        // Stretches the empty-result view the same way after super shows it.
        binding?.root?.findViewById<View?>(R.id.empty_ll)?.let {
            setEmptyPageHeight(it)
        }
    }
}
