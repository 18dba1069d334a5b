/*
 * Shows one magazine channel's pictures in a two-way staggered grid with paged loading, and opens
 * a detail screen when a picture is tapped. onViewCreated reads the arguments, sets up the
 * RecyclerView, starts three collectors on view model flows and then asks for the first page. The
 * first-page flow replaces the adapter's data, the load-more flow appends to it, and the flag flow
 * switches the adapter's load-more footer. Reaching the end of the list calls requestLoadMore,
 * whose results come back through the same flows. When the container's parent is an
 * HnBlurBasePattern the list is bound to it for blur, and onDestroyView detaches the load-more
 * listener and clears the view model's flows.
 */
package com.hihonor.android.thememanager.magazine.display.fragment

import android.content.res.Configuration
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.hihonor.android.magicui.box.Box as MagicBox
import com.hihonor.android.thememanager.analytics.helper.ExposureReporter
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.Box
import com.hihonor.android.thememanager.databinding.FragmentMagazineTabBinding
import com.hihonor.android.thememanager.entity.CustomLoadMore
import com.hihonor.android.thememanager.magazine.display.widget.MagazineTabAdListAdapter
import com.hihonor.android.thememanager.magazine.repository.net.response.MagazineChannelBean
import com.hihonor.android.thememanager.magazine.repository.net.response.MagazinePictureBean
import com.hihonor.android.thememanager.magazine.util.MagazineUtil
import com.hihonor.android.thememanager.magazine.viewmodel.MagazineTabFragmentViewModel
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBasePattern
import com.hihonor.uikit.hnblurbasepattern.widget.HnPatternHelper
import com.hihonor.dataupdate.R
import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.LogHelper
import com.alibaba.android.arouter.launcher.ARouter
import unnamed.StringLogHelper

/**
 * Implements the adapter's item-click callback itself, so the fragment is registered as the
 * adapter's click listener in initRecyclerView.
 */
@NBSInstrumented
class MagazineTabFragment : Fragment(), BaseQuickAdapter.OnItemClickListener {

    companion object {
        const val TAG = "MagazineTabFragment"

        /**
         * Argument keys read in initView; newInstance writes only TYPE_KEY, so the channel bean
         * and remote type stay at their defaults unless the arguments are filled by other means.
         */
        const val CHANNEL_BEAN_KEY = "channel_bean_key"
        const val REMOTE_TYPE = "remote_type"
        const val TYPE_KEY = "type"

        /**
         * The given type is stored under TYPE_KEY and read back into mPosition, so it also serves
         * as the position printed in every log line.
         */
        fun newInstance(type: Int): MagazineTabFragment {
            val fragment = MagazineTabFragment()
            val bundle = Bundle()
            bundle.putInt(TYPE_KEY, type)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Assigned in onCreateView; onConfigurationChanged and onDestroyView read it, so they require
     * onCreateView to have run first, or Kotlin throws UninitializedPropertyAccessException.
     */
    private lateinit var mBinding: FragmentMagazineTabBinding
    private val mViewModel by lazy { Box.viewModelX(this, MagazineTabFragmentViewModel::class.java) }
    /**
     * Stays -1 until initView reads TYPE_KEY, and is also -1 when that key is absent.
     */
    var mPosition = -1
    /**
     * Non-null only when the container's parent is an HnBlurBasePattern; while it is null, the
     * calls in setBlur do nothing.
     */
    private var mHnBlurBasePattern: HnBlurBasePattern? = null
    private var mScrollView: RecyclerView? = null
    private var mChannelBean: MagazineChannelBean? = null
    /**
     * Empty until initView reads REMOTE_TYPE; it is passed unchanged to the detail screen.
     */
    private var remoteType: String = ""

    /**
     * Created once per fragment instance, so the adapter outlives each view; this is why data is
     * cleared before a new list is set and why the load-more listener is detached in
     * onDestroyView.
     */
    private val magazineTabAdListAdapter by lazy { MagazineTabAdListAdapter() }

    private val mLoadMoreView by lazy { CustomLoadMore() }

    /**
     * Each collector runs in the view lifecycle scope, so it is cancelled when the view is
     * destroyed; this must run after onCreateView, because viewLifecycleOwner throws while no view
     * exists.
     */
    private fun initListener() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                mViewModel.magazineAdListStateFlow.collect {
                    LogHelper.appendAndLog(
                        StringBuilder("magazineAdListStateFlow collect --- position:").append(mPosition)
                            .append(", size:").append(it?.size).append(", curAdapterData:"),
                        TAG, magazineTabAdListAdapter.data.size
                    )
                    // Null emissions are ignored; a non-null list replaces everything, e.g. 3
                    // shown items and a 10-item emission leave 10.
                    it?.let { dataList ->
                        magazineTabAdListAdapter.data.clear()
                        magazineTabAdListAdapter.setNewData(dataList)
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                mViewModel.magazineAdListLoadMoreStateFlow.collect {
                    LogHelper.appendAndLog(
                        StringBuilder("magazineAdListLoadMoreStateFlow collect --- position:").append(mPosition)
                            .append(", size:").append(it?.size).append(", curAdapterData:"),
                        TAG, magazineTabAdListAdapter.data.size
                    )
                    // A page is appended after the current items, e.g. 10 shown plus a 10-item
                    // page gives 20.
                    it?.let { dataList ->
                        magazineTabAdListAdapter.addData(dataList)
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                mViewModel.flowDataLoadMoreFlag.collect {
                    LogHelper.logTwoValues(
                        "flowDataLoadMoreFlag collect --- ", it, ", position:", mPosition, TAG
                    )
                    dealLoadMoreFlag(it)
                }
            }
        }
    }

    /**
     * 处理加载更多状态
     * @param flag 1:本次加载完成，可以继续加载更多；-1:没有更多数据，关闭加载更多
     */
    private fun dealLoadMoreFlag(flag: Int) {
        // Only 1 and -1 are handled; any other value, such as 0, leaves the footer as it is.
        when (flag) {
            1 -> {
                // Re-enabling and then completing returns the footer to idle, so the next scroll
                // to the end calls requestLoadMore again.
                magazineTabAdListAdapter.setEnableLoadMore(true)
                magazineTabAdListAdapter.loadMoreComplete()
            }
            -1 -> {
                // Marks the end of the data and then disables loading, so the listener does not
                // fire again.
                magazineTabAdListAdapter.loadMoreEnd(true)
                magazineTabAdListAdapter.setEnableLoadMore(false)
            }
        }
    }

    private fun initData() {
        // No request is made while the channel bean is null; otherwise the first page is fetched
        // for its channelType.
        mChannelBean?.let {
            mViewModel.fetchMagazinePictureInfoList(it.channelType)
        }
    }

    private fun initRecyclerView() {
        mBinding.recyclerView.apply {
            val recyclerView = this
            adapter = magazineTabAdListAdapter
            // Clears any earlier decorations so spacing is not applied twice when the view is set
            // up again.
            removeAllDecorations(this)
            val spanCount = MagazineUtil.getSpanCount(this.context)
            // 设置为瀑布流
            layoutManager = StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL)

            magazineTabAdListAdapter.openLoadAnimation()
            magazineTabAdListAdapter.setLoadMoreView(mLoadMoreView)
            // The callback to requestLoadMore is tied to this RecyclerView; onDestroyView replaces
            // it with null.
            magazineTabAdListAdapter.setOnLoadMoreListener( { requestLoadMore() }, recyclerView)
            magazineTabAdListAdapter.setEnableLoadMore(true)
            // this@MagazineTabFragment is needed because inside apply the receiver is the
            // RecyclerView.
            magazineTabAdListAdapter.onItemClickListener = this@MagazineTabFragment

            this.adapter = magazineTabAdListAdapter

            if (itemDecorationCount <= 0) {
                // Each item gets half the spacing on every side, so neighbours are a full gap
                // apart and the outer edges keep half, e.g. a 24px dimension gives 12px per side
                // and 24px between rows; integer division rounds down, so 25px also gives 12.
                addItemDecoration(object : RecyclerView.ItemDecoration() {
                    // 计算分割线
                    val verticalSpacing = MagicBox.dimens(
                        ThemeManagerApp.getApp(), R.dimen.magic_dimens_element_vertical_large
                    ).toInt() / 2
                    val horizontalSpacing = MagicBox.dimens(
                        ThemeManagerApp.getApp(), R.dimen.magic_dimens_element_horizontal_middle
                    ).toInt() / 2

                    override fun getItemOffsets(
                        outRect: Rect,
                        view: View,
                        parent: RecyclerView,
                        state: RecyclerView.State
                    ) {
                        outRect.set(horizontalSpacing, verticalSpacing, horizontalSpacing, verticalSpacing)
                    }
                })
            }
        }
    }

    /**
     * Missing arguments leave every field at its default, and a missing parcelable leaves
     * mChannelBean null.
     */
    private fun initView() {
        arguments?.let {
            mPosition = it.getInt(TYPE_KEY, -1)
            mChannelBean = it.getParcelable(CHANNEL_BEAN_KEY)

            remoteType = it.getString(REMOTE_TYPE, "")
        }
        StringLogHelper.appendAndLog(
            StringBuilder("initView --- position:").append(mPosition).append(", channelBean:")
                .append(mChannelBean).append(" ,   remoteType:"),
            remoteType, TAG
        )
        // The adapter and layout are set up before the collectors start, so the first emission
        // lands in a configured list.
        initRecyclerView()
        initListener()
    }

    override fun onDestroy() {
        LogHelper.logValue(mPosition, "onDestroy --- position:", TAG)
        super.onDestroy()
    }

    override fun onDestroyView() {
        LogHelper.logValue(mPosition, "onDestroyView --- position:", TAG)
        super.onDestroyView()
        // Runs after super while mBinding is still assigned, so the adapter, which outlives the
        // view, keeps no load-more callback tied to the old RecyclerView.
        magazineTabAdListAdapter.setOnLoadMoreListener(null, mBinding.recyclerView)
        // Runs on the IO dispatcher in a separate scope that is not tied to the view lifecycle, so
        // it is not cancelled when the view goes away.
        CoroutineScope(Dispatchers.IO).launch {
            mViewModel.clearAllFlow()
        }
    }

    private fun removeAllDecorations(recyclerView: RecyclerView) {
        // Always removes index 0, since each removal shifts the remaining decorations down.
        while (recyclerView.itemDecorationCount > 0) {
            recyclerView.removeItemDecorationAt(0)
        }
    }

    /**
     * The span count is recomputed from the current context and a new layout manager is set, and
     * the decorations are replaced so spacing is not stacked.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        mBinding.recyclerView.apply {
            removeAllDecorations(this)
            val spanCount = MagazineUtil.getSpanCount(this.context)
            layoutManager = StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL)

            if (itemDecorationCount <= 0) {
                addItemDecoration(object : RecyclerView.ItemDecoration() {
                    // 上下左右均留出一半间距
                    val verticalSpacing = MagicBox.dimens(
                        ThemeManagerApp.getApp(), R.dimen.magic_dimens_element_vertical_large
                    ).toInt() / 2
                    val horizontalSpacing = MagicBox.dimens(
                        ThemeManagerApp.getApp(), R.dimen.magic_dimens_element_horizontal_middle
                    ).toInt() / 2

                    override fun getItemOffsets(
                        outRect: Rect,
                        view: View,
                        parent: RecyclerView,
                        state: RecyclerView.State
                    ) {
                        outRect.set(
                            horizontalSpacing, verticalSpacing, horizontalSpacing, verticalSpacing
                        )
                    }
                })
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container)
        // attachToParent is false because the fragment manager adds the returned view to the
        // container.
        mBinding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_magazine_tab, container, false
        )
        mScrollView = mBinding.root.findViewById(R.id.recyclerView)
        // Requires a non-null container whose parent is a View; otherwise the !! or the cast
        // throws.
        val parent = container!!.parent as View
        if (parent is HnBlurBasePattern) {
            mHnBlurBasePattern = parent
            setBlur()
        }
        val root = mBinding.root
        NBSFragmentSession.fragmentOnCreateViewEnd(this)
        return root
    }

    private fun setBlur() {
        mHnBlurBasePattern?.setPaddingForView(mScrollView)
        mHnBlurBasePattern?.setBlurEnabled(true)
        // Padding and blur are set on every call, but the list drives the blur only while this
        // fragment is neither hidden nor hidden from the menu.
        if (!isHidden && isMenuVisible) {
            HnPatternHelper.bindRecyclerView(mScrollView, mHnBlurBasePattern)
        }
    }

    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        // Repeats the blur setup whenever menu visibility changes; if this runs before
        // onCreateView, mHnBlurBasePattern is still null and nothing happens.
        setBlur()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    @Suppress("OVERRIDE_DEPRECATION")
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    override fun onStop() {
        LogHelper.logValue(mPosition, "onStop --- position:", TAG)
        super.onStop()
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val item = adapter?.getItem(position)
        // The tapped item must be a MagazinePictureBean; its imageId and channelType become the
        // detail screen's link id and title.
        val data = item as MagazinePictureBean
        val imageId = data.imageId
        val channelType = data.channelType
        // The exposure is reported before navigation, with "magazine_list" as the source page in
        // both the report and the extras.
        ExposureReporter.getInstance().commonPageExposure(true, "magazine_detail", "magazine_list")
        ARouter.getInstance().build("/theme/MagazineDetailActivity")
            .withString("magazine_link_id", imageId)
            .withString("magazine_link_remote_type", remoteType)
            .withString("magazine_link_title", channelType)
            .withString("magazine_link_from_page", "magazine_list")
            .navigation()
    }

    /**
     * 上拉加载更多时，请求当前频道的下一页数据
     */
    private fun requestLoadMore() {
        LogHelper.logValue(mPosition, "onFlowLoadMoreTask --- position:", TAG)
        // Nothing is requested without a channel bean; otherwise results arrive through the
        // load-more flow and the flag flow handled in initListener.
        mChannelBean?.let {
            mViewModel.onFlowLoadMoreTask(it.channelType)
        }
    }

    override fun onPause() {
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    override fun onResume() {
        // The begin and end session calls enclose the super call so the instrumentation measures
        // only the framework's resume work.
        NBSFragmentSession.fragmentResumeBegin(this)
        LogHelper.logValue(mPosition, "onResume --- position:", TAG)
        super.onResume()
        NBSFragmentSession.fragmentResumeEnd(this)
    }

    override fun onStart() {
        NBSFragmentSession.fragmentStartBegin(this)
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(this)
    }

    @Suppress("OVERRIDE_DEPRECATION")
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }
}
