/*
 * Lists ringtone search results vertically, passes row clicks to the hosting RingToneActivity and
 * keeps rows in step with the activity-scoped PlayStateModel. initData installs the click handler,
 * starts collecting play states while the view is at least STARTED, and sets up paging that reuses
 * the shared request body with the last item's cursor. Playback is stopped on pause and before
 * each reload. Each appended page also refreshes the previous last row. On portrait pads the page
 * size becomes 30.
 */
package com.hihonor.android.thememanager.search.fragment

import android.graphics.Rect
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.RingToneActivity
import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.common.DeviceType
import com.hihonor.android.thememanager.hitop.entity.res.GetResBaseBodyBean
import com.hihonor.android.thememanager.hitop.mate.ItemSlot
import com.hihonor.android.thememanager.logic.web.model.PlayStateModel
import com.hihonor.android.thememanager.mvvm.list.BaseOnlineChildAttachChangeListener
import com.hihonor.android.thememanager.search.adapter.RingtoneAdapter
import com.hihonor.android.thememanager.search.view.ringToneClickListener
import com.hihonor.uikit.hwtextview.widget.HwTextView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.CollectionUtils
import unnamed.LogUtil
import unnamed.AIMagicClickInfo

class SearchResultRingtoneFragment : SearchResultFragment() {
    private val playStateModel: PlayStateModel by activityViewModels()

    override fun initData() {
        super.initData()
        initObserver()
        // A click is forwarded only when the clicked view carries an AIMagicClickInfo tag under
        // that id and the host is a RingToneActivity. Any other click is ignored.
        resListAdapter.ringToneClickListener(activity) { v, v2, ringToneBean ->
            val searchKeywordClickInfo = v?.getTag(R.id.hicolorbottomnavigationview_item_title)
            if (searchKeywordClickInfo is AIMagicClickInfo && activity is RingToneActivity) {
                (activity as RingToneActivity).ringToneClick(searchKeywordClickInfo, v2, ringToneBean, sourcePage)
            }
        }
        setOnLoadMoreListener()
    }

    private fun initObserver() {
        val playState = playStateModel.playState
        val owner = viewLifecycleOwner
        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                playState.collect {
                    // Collection stops below STARTED. The isResumed check also drops states
                    // emitted while the fragment is started but not resumed.
                    if (isResumed && resListAdapter is RingtoneAdapter<*>) {
                        (resListAdapter as RingtoneAdapter<*>).playStateChanged(it)
                    }
                }
            }
        }
    }

    private fun setOnLoadMoreListener() {
        resListAdapter.setOnLoadMoreListener(loadMore@{
            val adapter = resListAdapter
            if (adapter == null) {
                return@loadMore
            }
            // The last loaded ItemSlot supplies the cursor. A missing ringtone or cursor yields
            // -1. For example, cursor 60 sets the body cursor to "60" and requests the next page.
            val itemSlot = CollectionUtils.getLastElement((adapter as RingtoneAdapter<*>).data) as ItemSlot
            var cursor: Int = itemSlot.ringTone?.cursor ?: -1
            if (cursor != -1) {
                getResBaseBodyBean?.let {
                    it.cursor = cursor.toString()
                    LogUtil.info(TAG, "initData -> resListAdapter.setOnLoadMoreListener -> viewModel.startLoadData")
                    viewModel.startLoadData(getResBaseBodyBean)
                    return@loadMore
                }
            }
            // This is reached when the cursor is -1 or the request body is null, and it ends
            // paging.
            resListAdapter.loadMoreEnd(true)
        }, binding.recyclerView)
    }

    override fun initRecycler() {
        val margin: Int = resources.getDimensionPixelSize(com.hihonor.dataupdate.R.dimen.magic_dimens_element_vertical_middle)
        binding.recyclerView.layoutManager = LinearLayoutManager(activity)
        binding.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                val position = parent.getChildLayoutPosition(view)
                // The first row after the headers gets a top margin. For example, with one header
                // that is position 1. The last adapter item gets a bottom margin.
                if (position == headerCount) {
                    outRect.set(0, margin, 0, 0)
                } else if (position == resListAdapter.itemCount - 1) {
                    outRect.set(0, 0, 0, margin)
                }
            }
        })
    }

    override fun getItemStateChangedListener(): BaseOnlineChildAttachChangeListener {
        // The listener is created on first use and then reused on later calls.
        if (mChildAttachChangeListener == null) {
            mChildAttachChangeListener = createChildAttachChangeListener()
        }
        return mChildAttachChangeListener
    }

    override fun createResListAdapter(): RingtoneAdapter<ItemSlot> = RingtoneAdapter()

    override fun setLastTv(tv: HwTextView) {
        tv.text = getString(R.string.theme_search_tab_ringtone)
    }

    override fun addData(list: List<ItemSlot>?) {
        if (!CollectionUtils.isEmpty(list)) {
            // The size is captured before super.addData appends. The refresh therefore targets the
            // old last row: with 20 items, row 19 is refreshed with payload false.
            val size: Int = resListAdapter?.data?.size ?: 0
            if (resListAdapter is RingtoneAdapter<*>) {
                if (!list.isNullOrEmpty()) {
                    // Refresh the item that was last before the new page is appended
                    runWhenRecyclerViewIdle {
                        val adapter = resListAdapter
                        val ringtoneAdapter = if (adapter is RingtoneAdapter<*>) adapter else null
                        ringtoneAdapter?.notifyItemChanged(size - 1, size == 1)
                    }
                }
            }
        }
        super.addData(list)
    }

    override fun reLoaderData(isShowRanking: Boolean) {
        // Playback is stopped before the list is reloaded.
        stopPlay()
        super.reLoaderData(isShowRanking)
    }

    override fun addScrollListener() {
        // This empty override means no scroll listener is added here.
        return
    }

    override fun onInitResourceBody(body: GetResBaseBodyBean?) {
        // Only portrait pads change the page size. Other devices keep the inherited size.
        if (DeviceBox.getDeviceType() == DeviceType.PadPort) {
            pageSize = PAGE_SIZE
            getResBaseBodyBean?.setPageSize(PAGE_SIZE.toString())
        }
    }

    override fun addSearchAdHead() {
        runCatching {
            // canScrollVertically(-1) is false when the list already sits at the top. Only then is
            // it scrolled to 0 after the header is added, so the new header shows. runCatching
            // swallows failures, and headerCount then stays unchanged.
            val isScrollingToTop = binding.recyclerView.canScrollVertically(-1)
            super.addSearchAdHead()
            if (!isScrollingToTop) {
                binding.recyclerView.scrollToPosition(0)
            }
            headerCount = resListAdapter.headerLayoutCount
        }
    }

    override fun onPause() {
        // Playback is stopped before the superclass pause runs.
        stopPlay()
        super.onPause()
    }

    private fun stopPlay() {
        // This runs on Main in the view model's scope. It stops the activity's player, then pushes
        // state 4 to the adapter so the rows update.
        playStateModel.viewModelScope.launch(Dispatchers.Main) {
            if (getActivity() is RingToneActivity && resListAdapter is RingtoneAdapter<*>) {
                (getActivity() as RingToneActivity).stop()
                (resListAdapter as RingtoneAdapter<*>).playStateChanged(4)
            }
        }
    }

    companion object {
        private const val PAGE_SIZE = 30
        private const val TAG = "SearchResultRingtoneFragment"
    }
}
