/*
 * Shows ringtone search proposals in a vertical list and keeps each row's playback state in step
 * with a play state shared across the activity. Slot data is looked up in model.mates by the
 * current app page and handed to both adapters' differ fields, and row clicks are forwarded to the
 * hosting RingToneActivity. The play-state flow is collected while the view is started and applied
 * only while resumed. Pausing stops playback, and destroying the view clears the bottom adapter,
 * so any later play-state callback finds no adapter and does nothing.
 */
package com.hihonor.android.thememanager.search.fragment

import android.annotation.SuppressLint
import android.graphics.Rect
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hihonor.android.magicui.box.Box
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.RingToneActivity
import com.hihonor.android.thememanager.hitop.mate.Slot
import com.hihonor.android.thememanager.logic.web.model.PlayStateModel
import com.hihonor.android.thememanager.search.adapter.RingtoneFlowAdapter
import com.hihonor.android.thememanager.search.view.ringToneClickListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.AIMagicClickInfo

class SearchRingtoneFragment : SearchProposalFragment() {
    private val playStateModel: PlayStateModel by activityViewModels()

    override fun createAdapter(): BaseQuickAdapter<Slot, BaseViewHolder> = RingtoneFlowAdapter()

    override fun initObserves() {
        super.initObserves()
        playStateModel.playState.run {
            val owner = viewLifecycleOwner
            // The view lifecycle owner is used, not the fragment itself, so collection ends with
            // the view. repeatOnLifecycle restarts collection on each return to STARTED.
            owner.lifecycleScope.launch {
                owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    // Values that arrive while the fragment is started but not resumed are
                    // dropped, not queued.
                    collect {
                        (bottomAdapter as? RingtoneFlowAdapter)?.let { adapter ->
                            if (isResumed) adapter.playStateChanged(it)
                        }
                    }
                }
            }
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun initRecycler() {
        binding.proposalRecyclerView.apply {
            layoutManager = object : LinearLayoutManager(context) {
                override fun canScrollHorizontally(): Boolean = false

                // Any Throwable from layout is logged through Box.dot and ignored, so that layout
                // pass places no children.
                override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
                    try {
                        super.onLayoutChildren(recycler, state)
                    } catch (e: Throwable) {
                        Box.dot("LinkBottom Exception! ${e.message}")
                    }
                }

                // This overrides the base detach handling with nothing, so no extra child cleanup
                // runs when the list leaves the window.
                override fun onDetachedFromWindow(view: RecyclerView?, recycler: RecyclerView.Recycler?) = Unit
            }
            // The layout manager is replaced on every call, but the decoration is added only once,
            // so repeated calls do not stack padding.
            if (itemDecorationCount > 0) return
            val itemPadding = Box.dimens(this, R.dimen.theme_padding_padding_8).toInt()
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State,
                ) {
                    // Only horizontal insets are set: each item gets itemPadding on both sides and
                    // no vertical gap.
                    outRect.run {
                        right = itemPadding
                        left = itemPadding
                    }
                }
            })
        }
    }

    override fun initSlotData() {
        // 更新推荐数据
        (bottomAdapter as? RingtoneFlowAdapter)?.let { adapter ->
            target = model.getAppPage()
            adapter.targetId = target
            // If no entry exists for this page, both adapters keep their current data.
            model.mates[target]?.let {
                topAdapter.differ = it.mate
                it.showDefaultPlaceHolder = false
                (bottomAdapter as RingtoneFlowAdapter).differ = it.flow
            }

            bottomAdapter?.ringToneClickListener(activity) { v, clicked, item ->
                v?.run {
                    val info = getTag(R.id.aimagic_click_tag)
                    activity?.let {
                        // A click reaches the activity only if the view is tagged with an
                        // AIMagicClickInfo and the host is a RingToneActivity; otherwise it is
                        // ignored.
                        if (info is AIMagicClickInfo && it is RingToneActivity) {
                            it.ringToneClick(info, clicked, item, null) // 回调点击播放
                        }
                    }
                }
            }
        }
    }

    /**
     * Span changes are ignored, so the list keeps a single column.
     */
    override fun onSpan(span: Int) = Unit

    override fun onPause() {
        // stopPlay only schedules work, so it finishes after onPause returns.
        stopPlay()
        super.onPause()
    }

    override fun onDestroyView() {
        bottomAdapter = null
        binding.proposalRecyclerView.adapter = null
        super.onDestroyView()
    }

    private fun stopPlay() {
        // This runs on the activity-scoped view model, so it can still run after the view is gone.
        // In that case bottomAdapter is null and nothing is stopped.
        playStateModel.viewModelScope.launch(Dispatchers.Main) {
            // 停止播放
            (activity as? RingToneActivity)?.let {
                (bottomAdapter as? RingtoneFlowAdapter)?.let { adapter ->
                    it.stop()
                    adapter.playStateChanged(4)
                }
            }
        }
    }

    companion object {
        private const val TAG = "SearchRingtoneFragment"
    }
}
