/*
 * Binds Slot items into a staggered grid of video-ringtone cards and cycles a simple animation
 * through the cards that are fully on screen. Each card stacks two images: iv_a shows and iv_b is
 * hidden. After the adapter is attached, a global layout listener calls handleVisibleItems. That
 * method collects the positions at least 98% inside the RecyclerView and, when the set changes,
 * restarts a coroutine that moves curPlayPos through them every 3 seconds. convert reads the same
 * curPlayPos, so a rebound holder shows the right state. Detaching cancels the coroutine and
 * clears both position lists.
 */
package com.hihonor.android.thememanager.logic.recommend.ui.adapter

import android.view.View
import android.view.ViewTreeObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hihonor.android.arch.adapter.AsyncListAdder
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.analytics.helper.ClickReportHelper
import com.hihonor.android.thememanager.hitop.mate.Slot
import com.hihonor.themes.imageloader.loadImage
import com.hihonor.uikit.hwimageview.widget.HwImageView
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger
import kotlin.ranges.coerceAtLeast
import kotlin.ranges.coerceAtMost
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import unnamed.AIMagicClickInfo
import unnamed.LogUtil2

/**
 * 瀑布流视频彩铃列表适配器，依次播放完全可见项的动效
 */
@NBSInstrumented
class VideoRingtoneFlowAdapter(
        val onListener: Function3<Int, Int, Int, Unit>,
        var targetId: Int,
        var tabId: String?=null,
        private val lifecycleOwner: LifecycleOwner,
    ): BaseQuickAdapter<Slot, BaseViewHolder>(R.layout.video_ringtone_list_item) {

    private val TAG = "VideoRingtoneFlowAdapter"
    /**
     * Setting null clears the old differ's callback before dropping it. A new differ, or the same
     * one whose callback is null, gets this adapter as its callback; reassigning the same wired
     * differ does nothing.
     */
    var differ: AsyncListAdder<Slot>? = null
    set(value) {
        if(value==null){
            differ?.callback=null
            field=null
        }
        else if(value!=field||value.callback==null){
            value.callback=this
            field=value
        }
    }
    
    // 参与轮流播放的可见项
    private val visibleItems = CopyOnWriteArrayList<Int>()
    /**
     * Scratch list that handleVisibleItems rebuilds on each call and then compares with
     * visibleItems.
     */
    private var visibleItemTemp = CopyOnWriteArrayList<Int>()
    var job: Job? = null
    /**
     * -1 means no item has played yet, so the loop skips stopPlay for a previous position.
     */
    var curPlayPos = AtomicInteger(-1)
    private var isFirstLoad = true // 标记是否尚未首次找到符合条件的可见项

    override fun convert(helper: BaseViewHolder, item: Slot?) {
        if(item==null){
            return 
        }
        AIMagicClickInfo.saveVideoRingtoneReportDataToView(helper.itemView,item.videoRingtoneId,item.title,helper.layoutPosition,96,targetId,5)
        val clickView = helper.getView<View>(R.id.video_layout)
        clickView.setOnClickListener {
            val streamInfo = helper.itemView.getTag(R.id.tag_resource_info) as AIMagicClickInfo
            ClickReportHelper.getInstance().videoRingToneClick(streamInfo,1,null)
            VideoRingtoneHelper.jumpH5(item.videoRingtoneH5)
        }
        val lb = clickView.layoutParams
        val itemHeight = item.itemHeight
        // Throws if the slot has no itemHeight; the card height comes only from this value.
        lb.height = itemHeight!!
        val listenCount=item.listencount
        helper.setText(R.id.play_count, VideoRingtoneHelper.formatListenCount(listenCount,mContext))
        helper.setText(R.id.title, item.title)
        val ivA: HwImageView = helper.getView(R.id.iv_a)
        val ivB: HwImageView = helper.getView(R.id.iv_b)
        // Holders are recycled, so both image alphas are reset here and no earlier animation state
        // carries over.
        ivB.alpha = 0f
        ivA.alpha = 1f
        (ivA.layoutParams).apply {
            this.width=lb.width
            this.height=lb.height
        }
        (ivB.layoutParams).apply {
            this.width=lb.width
            this.height=lb.height
        }
        ivA.loadImage( item.pvul)
        ivB.loadImage( item.pvual)

        val bg= helper.getView<View>(R.id.content_lv)
        bg.setBackgroundResource(com.hihonor.dataupdate.R.color.magic_card_bg)
        val fgImg= helper.getView<View>(R.id.fg)
        fgImg.visibility=
            View.VISIBLE
        // Only the position the play loop currently points at restarts its animation; every other
        // bound card goes back to the static state.
        if(curPlayPos.get()== helper.layoutPosition){
            startPlay(helper,item)
        } else{
            stopPlay(helper,item)
        }
    }

    /**
     * Order is ignored: [3,4] and [4,3] match, so reordering alone does not restart playback. The
     * size check plus containsAll is enough here because the positions collected are unique.
     */
    private fun isContentEqual(list1: List<Int>, list2: List<Int>): Boolean {
        return list1.size == list2.size && list1.containsAll(list2)
    }

    // 顺序播放可见项的逻辑。遍历可见项，切换图片实现动效
    private fun playItemsSequentially() {
        if (visibleItems.isEmpty()) return // 没有可见项，直接退出
        job?.cancel() // 取消之前的播放任务
        // Runs on the main thread in the owner's lifecycle scope, so the holder lookups and view
        // changes happen on the UI thread and stop with the lifecycle.
        job = lifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            while (isActive) { // 循环执行直到协程被取消
                for (pos in visibleItems) {
                    try {
                        val oldPos = curPlayPos.get()
                        curPlayPos.set(pos)
                        // Returns null when the position has no laid-out holder, and startPlay
                        // then does nothing. An index past mData throws and is logged by the
                        // catch.
                        val holder=recyclerView.findViewHolderForAdapterPosition(pos) as? BaseViewHolder
                        startPlay(holder, mData[pos])
                        if(oldPos>=0){
                            val oldHolder=recyclerView.findViewHolderForAdapterPosition(oldPos) as? BaseViewHolder
                            stopPlay(oldHolder, mData[oldPos])
                        }
                    } catch (e: Exception) {
                        LogUtil2.error(TAG, "playItemsSequentially: ${e.message}")
                    }
                    // The delay sits outside the try, so cancelling the job stops the loop here
                    // instead of being logged and swallowed.
                    delay(3000) // 每帧切换后等待 3 秒
                }
            }
        }
    }



    private fun startPlay(helper: BaseViewHolder?,item: Slot){
        // A position with no holder on screen is skipped.
        var helper1 = helper ?: return
        try {
            val ivA= helper1.getView<HwImageView>(R.id.iv_a)
            val ivB= helper1.getView<HwImageView>(R.id.iv_b)
            val bg= helper1.getView<View>(R.id.content_lv)
            val fgImg=helper1.getView<View>(R.id.fg)
            if(ivB==null){
                LogUtil2.error(BaseQuickAdapter.TAG,"startPlay: ivA == null")
                return
            }
            // The weak references let a pending image load finish without keeping the holder or
            // the adapter reachable.
            ivB.loadImage(item.pvual,WeakLoadListener(WeakReference(helper1),
                WeakReference(this@VideoRingtoneFlowAdapter)))

        }catch (e:Exception){
            LogUtil2.error(BaseQuickAdapter.TAG,"startPlay: ${e.message}")

        }
    }

    private fun stopPlay(helper: BaseViewHolder?,item: Slot){
        var helper1 = helper ?: return
        try {
            val ivA= helper1.getView<HwImageView>(R.id.iv_a)
            val ivB= helper1.getView<HwImageView>(R.id.iv_b)
            val bg= helper1.getView<View>(R.id.content_lv)
            val fgImg=helper1.getView<View>(R.id.fg)
            // Restores the static look: iv_a shown, iv_b hidden and the foreground opaque.
            ivA?.alpha=1f
            ivB?.alpha=0f
            bg?.setBackgroundResource(com.hihonor.dataupdate.R.color.magic_card_bg)
            fgImg?.alpha=1f
        }catch (e:Exception){
            LogUtil2.error(BaseQuickAdapter.TAG,"stopPlay: ${e.message}")
        }
    }
    /**
     * Gives a stable id from the hash of videoRingtoneId. Positions out of range, or slots without
     * an id, return -1.
     */
    override fun getItemId(position: Int): Long {
        if(position>=0&&position<mData.size&&mData[position].videoRingtoneId!=null){
            val slot = data[position]
            val videoRingToneId= slot.videoRingtoneId
            return videoRingToneId!!.hashCode().toLong()
        }
        return -1L
    }

    // 检查并处理可见项，只有当可见项不同时才触发播放

    fun handleVisibleItems() {
        recyclerView.layoutManager ?: return
        visibleItemTemp.clear()
        // 获取可见项
        val layoutManager =  recyclerView.layoutManager as StaggeredGridLayoutManager
        // These calls return one position per span. min and max give the whole range, for example
        // first [4,5] and last [9,10] give 4..10.
        val firstVisibleItemPositions = layoutManager.findFirstVisibleItemPositions(null)
        val lastVisibleItemPositions = layoutManager.findLastVisibleItemPositions(null)
        val firstVisibleItem = firstVisibleItemPositions.minOrNull() ?: 0
        val lastVisibleItem = lastVisibleItemPositions.maxOrNull() ?: 0
        var pos=firstVisibleItem
        while (pos <= lastVisibleItem) {
            // A span with nothing visible reports -1, which is skipped.
            if(pos>=0){
                val firstItem = layoutManager.findViewByPosition(pos)
                if(firstItem != null){
                    // The item's extent is clipped to the list. Example: top -20, bottom 380,
                    // height 400 gives 380 visible, below the 392 threshold, so the item is left
                    // out.
                    val topVisible = firstItem.top.coerceAtLeast(0)
                    val bottomVisible = firstItem.bottom.coerceAtMost(recyclerView.height)
                    val totalVisibleHeight = bottomVisible - topVisible

                    // 如果 totalVisibleHeight 达到 firstItem 的 98% 高度，则认为该 item 可见
                    val itemHeight = firstItem.height.toDouble()
                    val thresholdHeight = itemHeight*0.98
                    if (totalVisibleHeight >= thresholdHeight) {
                        visibleItemTemp.add(pos)
                    }
                }
            }
            // Stops once the last position has been checked.
            if (pos == lastVisibleItem) break
            pos++
        }
        // 判断可见项是否有变化，只有当可见项变化时才重新启动播放
        if (!isContentEqual(visibleItemTemp, visibleItems) && visibleItemTemp.isNotEmpty()) {

            // The listener is removed only after the first non-empty visible set is found. Until
            // then, every layout pass keeps retrying.
            if(isFirstLoad){
                // 第一次加载符合条件的项后，移除监听
                recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(viewTreeObserverListener)
                isFirstLoad = false
            }

            // visibleItems is replaced only when the new set differs and is non-empty. An empty
            // result keeps the previous set playing.
            visibleItems.clear()
            visibleItems.addAll(visibleItemTemp)
            playItemsSequentially() // 重启播放
        }
    }
    /**
     * Fires on every global layout while it is registered, and acts only before the first match.
     */
    private val viewTreeObserverListener = ViewTreeObserver.OnGlobalLayoutListener {
        if (isFirstLoad && recyclerView != null && recyclerView.layoutManager != null) {
            handleVisibleItems()
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Re-arms detection, so each new attachment looks for its first visible set again.
        isFirstLoad = true
        recyclerView.viewTreeObserver.addOnGlobalLayoutListener (viewTreeObserverListener)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(
            viewTreeObserverListener)
        // curPlayPos is left as it is. The next playback start then calls stopPlay on that old
        // position before moving on.
        job?.cancel() // 清除任务
        visibleItems.clear()
        visibleItemTemp.clear()
    }
}
