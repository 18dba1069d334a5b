/*
 * Shows a scrolling list of page icons and keeps it in step with icon pushes, red-dot updates and
 * deletions. updateActivitiesData merges incoming icons into mActivitiesList by iconId and then
 * calls updateIconList. updateIconList drops deleted ids and builds a display list of at most five
 * icons through handleAdOperationsData. On the first call it creates the adapter and layout
 * manager; later calls only swap the adapter's data. Each update ends by scheduling one delayed
 * tracking log through uploadTrackHandler. The config, the track model and the listeners should be
 * set before the first update, because the adapter and the exposure callbacks pick them up then.
 */
package com.wx.desktop.bathmos.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.bathmos.bean.RedDataConfig
import com.wx.desktop.bathmos.ui.adapter.CustomLayoutManager
import com.wx.desktop.bathmos.ui.model.NativeDataModel
import com.wx.desktop.common.bean.proto.PageIconDataProtoOut
import com.wx.desktop.common.bean.proto.PageIconDetail
import com.wx.desktop.common.bean.proto.RedUpdateProtoIn
import com.wx.desktop.common.bean.proto.RedUpdateProtoOut
import com.wx.desktop.core.webconnector.WebConnectorManager
import java.util.concurrent.CopyOnWriteArrayList
import java.util.function.Predicate
import org.json.JSONObject
import unnamed.ActivitiesAdapter
import unnamed.IntentDataUtil
import unnamed.SpUtils

class IconsRecyclerView : RecyclerView {
    /**
     * Master icon list, kept free of duplicate iconIds by updateActivitiesData and pruned by
     * delete lists; handleAdOperationsData builds every display list from it.
     */
    private var mActivitiesList: CopyOnWriteArrayList<PageIconDetail> = CopyOnWriteArrayList()
    private var mActivitiesAdapter: ActivitiesAdapter? = null
    private var mCustomLayout: CustomLayoutManager? = null
    private var clickListener: ((String) -> Unit)? = null
    private var elementClickTrackListener: ((String, Int) -> Unit)? = null
    private var elementExposureTrackListener: ((String, Int) -> Unit)? = null
    private var nativeDataModel: NativeDataModel? = null
    private var mDataConfig: RedDataConfig? = null
    /**
     * Ad slot quota from setReDataConfig; while it stays 0, handleAdOperationsData gives ads no
     * slots.
     */
    private var mAdsCount = 0

    /**
     * Holds at most one pending tracking upload, because each new post first removes every queued
     * callback.
     */
    private val uploadTrackHandler = Handler()
    /**
     * Icons already logged by a completed upload; when it is empty the first-entry delay applies,
     * otherwise the refresh delay.
     */
    private val uploadedTrackList = CopyOnWriteArrayList<PageIconDetail>()

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Collects the first ad's packData (empty if there are no ads), the red flag as "1" or "0",
     * and the icon's current adapter index, then writes them to the log.
     */
    private fun delayUploadActivityItemTrack(
        enterId: String,
        activity: PageIconDetail,
        roleId: String
    ) {
        val packData = activity.filterAds?.getOrNull(0)?.packData ?: ""
        val hasRed = if (activity.redDetail?.isRed == true) "1" else "0"
        // Position is matched by iconId, so for adapter data [X, Y] and icon Y this is 1; it is -1
        // if the icon is absent or there is no adapter.
        val childCount = mActivitiesAdapter?.adapterData?.let {
            it.indexOfFirst { item ->
                item.iconId == activity.iconId
            }
        } ?: -1
        val isAd = activity.isAd
        ModuleSharedComponents.logger.i(
            TAG,
            "delayUploadActivityItemTrack 延迟上传图标列表显示埋点 enterId:$enterId packData:$packData hasRed:$hasRed position:$childCount iconId:${activity.iconId} isAd:$isAd"
        )
    }

    /**
     * Relies on mCustomLayout being set; updateIconList assigns it together with the adapter.
     */
    fun arrowIconClick() {
        ModuleSharedComponents.logger.i(TAG, "左边向下按钮箭头点击了")
        adapter?.let {
            // 滚动到列表最后一项
            mCustomLayout!!.smoothScrollToPosition(this, null, it.itemCount - 1)
        }
    }

    /**
     * Returns the live master list itself, so callers see later merges and removals.
     */
    fun getLocalList(): List<PageIconDetail> {
        return mActivitiesList
    }

    /**
     * Updates only icons with the pushed iconId that already have a redDetail differing from the
     * pushed one, then refreshes the adapter once, and only if something changed.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun handleRedMessage(redUpdateProtoOut: RedUpdateProtoOut) {
        val adapterData: List<PageIconDetail>? = mActivitiesAdapter?.adapterData
        var totalCheckIconId = redUpdateProtoOut.iconId
        ModuleSharedComponents.logger.i(TAG, "要更新的icon为：$redUpdateProtoOut")
        var isUpdatedData = false
        adapterData?.let {
            for (pageIconDetail in it) {
                if ((pageIconDetail.iconId == totalCheckIconId) && pageIconDetail.redDetail != null && pageIconDetail.redDetail != redUpdateProtoOut.red) {
                    pageIconDetail.redDetail = redUpdateProtoOut.red
                    isUpdatedData = true
                }
            }
        }
        if (isUpdatedData) {
            mActivitiesAdapter?.setRedDetailData()
        }
    }

    /**
     * The adapter captures mDataConfig when it is created, so this must run before the first
     * updateIconList to take effect there.
     */
    fun setReDataConfig(data: RedDataConfig) {
        mAdsCount = data.pageIconAdCount
        mDataConfig = data
    }

    fun setTrackMode(nativeDataModel: NativeDataModel) {
        this.nativeDataModel = nativeDataModel
    }

    /**
     * Logs only icons not yet uploaded; the pending list and enterId are captured now, and the log
     * runs after calculateDelayTime.
     */
    private fun uploadActivitiesTrack(trackReferer: String) {
        val needUploadList: List<PageIconDetail> = getDifferentIconList()
        if (needUploadList.isEmpty()) return
        val enterId: String? = IntentDataUtil.getEnterId(trackReferer)
        val roleId: String = SpUtils.getRoleID().toString()
        // Drops any earlier pending upload so a burst of refreshes yields a single delayed log.
        uploadTrackHandler.removeCallbacksAndMessages(null)

        val delayTime: Long = calculateDelayTime()
        uploadTrackHandler.postDelayed({
            ModuleSharedComponents.logger.i(
                TAG,
                "指定间隔时间后执行上报 uploadList:${needUploadList.size} delayTime:${delayTime} mDataConfig:$mDataConfig"
            )
            needUploadList.forEach { activity: PageIconDetail ->
                delayUploadActivityItemTrack(enterId!!, activity, roleId)
            }
            // Marked as uploaded only after the callback runs; if cancelDelayUploadTrack removes
            // it first, these icons are picked up again next time.
            uploadedTrackList.addAll(needUploadList)
        }, delayTime)
    }


    companion object {
        const val TAG = "IconsRecyclerView"
        private const val LEFT_ACTIVITIES_WHAT = 9
        private const val DEFAULT_FIRST_DELAY_MS = 3000L
        private const val DEFAULT_REFRESH_DELAY_MS = 1000L
    }

    fun setElementTrackListener(
        onElementClickTrack: ((String, Int) -> Unit)? = null,
        onElementExposureTrack: ((String, Int) -> Unit)? = null,
    ) {
        this.elementClickTrackListener = onElementClickTrack
        this.elementExposureTrackListener = onElementExposureTrack
    }

    fun setIconClickListener(listener: (String) -> Unit) {
        clickListener = listener
    }

    fun cancelDelayUploadTrack(from: String) {
        uploadTrackHandler.removeCallbacksAndMessages(null)
        ModuleSharedComponents.logger.i(
            TAG, "cancelDelayUploadTrack 取消延时上报埋点 from$from"
        )
    }

    /**
     * Empties the master and adapter lists but keeps the adapter and uploadedTrackList.
     */
    fun clearAllActivityData() {
        mActivitiesList.clear()
        mActivitiesAdapter?.adapterData?.clear()
        mActivitiesAdapter?.notifyDataSetChanged()
    }

    /**
     * Nulling the adapter makes the next updateIconList rebuild it, reinstall the layout manager
     * and fire the exposure callbacks again.
     */
    fun onAdapterDestroy() {
        if (mActivitiesAdapter != null) {
            ModuleSharedComponents.logger.i(TAG, "onAdapterDestroy 清空列表数据")
            mActivitiesAdapter?.onAdapterDestroy()
            mActivitiesAdapter = null
            mActivitiesList.clear()
        }
        cancelDelayUploadTrack("onAdapterDestroy")
    }

    /**
     * Null entries are dropped; an icon whose iconId is already known keeps its old entry in the
     * master list and is not replaced.
     */
    fun updateActivitiesData(it: PageIconDataProtoOut, trackReferer: String) {
        val leftList: List<PageIconDetail>? =
            it.leftIcons?.filterNotNull()

        leftList?.let { iconList ->
            for (newData in iconList) {
                if (mActivitiesList.none { it.iconId == newData.iconId }) {
                    mActivitiesList.add(newData)
                }
            }
            nativeDataModel?.apply {
                // Passes the payload's coolDownTime to the model as its ad exposure interval.
                setAdExposureIntervalTime(it.coolDownTime)
            }
            updateIconList(
                leftIcons = iconList,
                deleteIconList = null,
                trackReferer = trackReferer
            )
        }
    }

    fun updateIconList(
        leftIcons: List<PageIconDetail>?, deleteIconList: List<String>?, trackReferer: String,
    ) {
        // An empty push changes nothing and schedules no tracking.
        if (leftIcons.isNullOrEmpty()) {
            ModuleSharedComponents.logger.i(TAG, "leftIcons isNullOrEmpty")
            return
        }
        val mutableList: MutableList<PageIconDetail?> = mutableListOf<PageIconDetail?>()
        mutableList.addAll(leftIcons)

        // Deletions apply to both the incoming icons and the master list, so a deleted icon cannot
        // come back through either.
        if (!deleteIconList.isNullOrEmpty() && mutableList.isNotEmpty()) {
            // 从新数据中去除要删除的图标
            mutableList.removeAll { deleteIconList.contains(it?.iconId) }
            // 从已有集合中去除要删除的图标
            val filterForRemoval: Predicate<PageIconDetail> =
                Predicate { pageIconDetail: PageIconDetail ->
                    deleteIconList.contains(pageIconDetail.iconId)
                }
            mActivitiesList.removeIf(filterForRemoval)
        }
        // => 倒序数据
        val reversedList: List<PageIconDetail> = mutableList.filterNotNull().reversed()
        // => 去重数据（保留最后出现的项）
        val seenIds: MutableSet<String?> = HashSet<String?>()
        val uniqueList: MutableList<PageIconDetail> = ArrayList<PageIconDetail>()
        for (data in reversedList) {
            if (seenIds.add(data.iconId)) {
                uniqueList.add(data)
            }
        }
        uniqueList.sortedByDescending { it.priority }
        if (context == null) return

        // => 处理广告需要运营的数据
        val mFilteredList: List<PageIconDetail> = handleAdOperationsData()
        val enterId: String? = IntentDataUtil.getEnterId(trackReferer)
        when {
            // Only reached on the first update or after onAdapterDestroy.
            mActivitiesAdapter == null -> {
                // 打印埋点所需的 enterid
                ModuleSharedComponents.logger.i(
                    TAG, "updateActivitiesListNew refresh enterId:$enterId"
                )
                val data: List<PageIconDetail> = mFilteredList
                if (mDataConfig == null) {
                    ModuleSharedComponents.logger.i(
                        TAG,
                        "19协议没有推送，走了默认兜底配置协议"
                    )
                    // Fallback values used when no config has been pushed: one ad, two others,
                    // three total, and a delay of 3000.
                    mDataConfig =
                        RedDataConfig().apply {
                            redAdsCount = 1
                            redOtherCount = 2
                            redTotalCount = 3
                            redDelayTime = 3000
                        }
                }
                mActivitiesAdapter =
                    ActivitiesAdapter(
                        data, context, nativeDataModel,
                        enterId, mDataConfig,
                    )
                mCustomLayout = CustomLayoutManager(context)
                layoutManager = mCustomLayout
                adapter = mActivitiesAdapter
                // 图标点击：通知 h5、上报红点与点击埋点
                mActivitiesAdapter!!.setListener { item ->
                    ModuleSharedComponents.logger.i(TAG, "mActivitiesAdapter  data:$item")
                    val o: JSONObject = JSONObject()
                    o.put("wndID", item.iconType)
                    o.put("clickParam", item.clickParam)
                    o.put("isRedpoint", item.redDetail?.isRed ?: false)
                    val filterAds = item.filterAds
                    o.put("adId", if (!filterAds.isNullOrEmpty()) filterAds[0].id else -1)
                    ModuleSharedComponents.logger.i(
                        TAG, "updateActivitiesList send to h5 content is：$o"
                    )
                    clickListener?.invoke(o.toString())
                    if (item.redDetail != null && item.redDetail?.isRed == true) {
                        val redUpdateProtoIn: RedUpdateProtoIn = RedUpdateProtoIn()
                        redUpdateProtoIn.apply {
                            iconId = item.iconId
                            iconType = item.iconType
                        }
                        WebConnectorManager.instance().sendProtoMsg(
                            470.toShort(), redUpdateProtoIn
                        )
                    }
                    val clickRoleId: Int = SpUtils.getRoleID()
                    val activityTypeStr: String =
                        item.pageIconActivityDetailProtoOut?.activityType.toString()
                    if (elementClickTrackListener == null) {
                        ModuleSharedComponents.logger.w(
                            TAG,
                            "elementClickTrackListener is null, skip click track. activityType=" + activityTypeStr
                        )
                    } else {
                        elementClickTrackListener?.let {
                            it(
                                activityTypeStr, clickRoleId
                            )
                        }
                    }
                }
                // Exposure is reported once per icon in the initial list, and only when the
                // adapter is created.
                val roleId: Int = SpUtils.getRoleID()
                data.forEach { item ->
                    val activityType: String =
                        item.pageIconActivityDetailProtoOut?.activityType.toString()
                    if (elementExposureTrackListener == null) {
                        ModuleSharedComponents.logger.w(
                            TAG,
                            "elementExposureTrackListener is null, skip exposure track. activityType=" + activityType
                        )
                        return@forEach
                    } else {
                        elementExposureTrackListener?.let {
                            it(
                                activityType, roleId
                            )
                        }
                    }
                }
            }

            // For each deleted id, the adapter is given the first five icons of the filtered list.
            deleteIconList != null -> {
                deleteIconList.forEach { deleteIcon: String ->
                    mActivitiesAdapter!!.setAdapterData(mFilteredList.take(5), enterId)
                    ModuleSharedComponents.logger.i(
                        TAG,
                        "要删除的deleteIcon为：$deleteIcon"
                    )
                }
            }

            else -> {
                handleRefreshLeftIcon(mFilteredList, enterId!!, trackReferer)
            }
        }
        uploadActivitiesTrack(trackReferer)
    }

    /**
     * Looks at up to five adapter items from the first visible position; a negative position (none
     * visible) is clamped to 0. If any items are visible or the filtered list is empty, it
     * rebuilds the list from the master list.
     */
    private fun handleRefreshLeftIcon(
        mFilteredList: List<PageIconDetail>,
        enterId: String,
        trackReferer: String,
    ) {
        val activitiesAdapter = mActivitiesAdapter
        if (activitiesAdapter == null) {
            ModuleSharedComponents.logger.w(TAG, "handleRefreshLeftIcon adapter is null")
            return
        }
        val firstVisiblePosition: Int =
            maxOf(0, mCustomLayout?.findFirstVisibleItemPosition() ?: 0)
        // 当前可见的前五条数据
        val visibleData: List<PageIconDetail>? =
            activitiesAdapter.adapterData?.drop(firstVisiblePosition)?.take(5)
        if (!visibleData.isNullOrEmpty() || mFilteredList.isEmpty()) {
            activitiesAdapter.setAdapterData(handleAdOperationsData(), enterId)
            return
        }
        activitiesAdapter.setAdapterData(mFilteredList, enterId)
    }

    /**
     * Splits the master list into ad and non-ad icons, with ads capped at the quota and the rest
     * filling the remaining slots out of five. nativeDataModel filters the icons first, in
     * descending priority order.
     */
    private fun handleAdOperationsData(): List<PageIconDetail> {
        val mFilteredList: MutableList<PageIconDetail> = ArrayList<PageIconDetail>()
        ArrayList<PageIconDetail>().let { adActivities ->
            mActivitiesList.filter { isAdType(it.iconType.toString()) }
                .forEach { addOrReplaceWithStream(adActivities, it) }
            adActivities
        }.let { adActivities ->
            val adActivitiesCount: Int = adActivities.size
            // Example: 3 ad icons and mAdsCount 1 give actualAdCount 1 and remainingSlots 4; with
            // isAdType returning false for every type, the count is 0 and all five slots go to
            // other icons.
            val actualAdCount: Int = minOf(
                adActivitiesCount,
                mAdsCount
            )
            // 计算剩余位置
            val remainingSlots = 5 - actualAdCount
            // 5: 按优先级排序数据
            val sortedList: List<PageIconDetail> =
                mActivitiesList.sortedByDescending { it.priority }

            ModuleSharedComponents.logger.i(
                TAG,
                "adCanShowCount的数量为${actualAdCount},actualAdCount实际运营数量为${adActivitiesCount}"
            )

            // 6: 先执行一次过滤
            val mFilteredList2: List<PageIconDetail>? =
                context?.let { nativeDataModel?.getFilteredList(it, sortedList) }


            // A missing context or model, or a null filter result, yields an empty display list.
            if (mFilteredList2 == null) {
                ModuleSharedComponents.logger.i(
                    TAG,
                    "updateActivitiesListNew mFilteredList is null"
                )
                return ArrayList<PageIconDetail>()
            }

            // 7: 分别计数并插入到新列表中
            var countAd: Int = 0
            var countOther: Int = 0
            // Walks the list in priority order, so each bucket keeps its highest-priority icons up
            // to its limit.
            for (item in mFilteredList2) {
                if (isAdType(item.iconType.toString())) {
                    if (countAd < actualAdCount) {
                        mFilteredList.add(item)
                        countAd++
                    }
                } else {
                    if (countOther < remainingSlots) {
                        mFilteredList.add(item)
                        countOther++
                    }
                }
            }
        }
        return mFilteredList
    }

    /**
     * Finds the insertion index in a list sorted by descending priority, capped at 4; priorities
     * [9, 7, 5] with a new 6 give 2, and a null list gives 0.
     */
    private fun getNewItemPositionFromList(newItem: PageIconDetail, list: List<PageIconDetail>?): Int {
        if (list == null) {
            return 0
        }
        val targetPriority: Int = newItem.priority
        // 找到第一个优先级不大于目标优先级的位置
        var index: Int = 0
        while (index < list.size && list[index].priority > targetPriority) {
            index++
        }
        return minOf(index, 4)
    }

    private fun isAdType(iconType: String): Boolean {
        return false
    }

    private fun addOrReplaceWithStream(
        list: MutableList<PageIconDetail>, newItem: PageIconDetail,
    ) {
        // Replaces by iconId, so a repeated icon moves to the end with its newest data.
        list.removeIf { it.iconId == newItem.iconId }
        list.add(newItem)
    }

    private fun calculateDelayTime(): Long {
        if (uploadedTrackList.isEmpty()) {
            return calculateFirstDelay()
        } else {
            return calculateRefreshDelay()
        }
    }

    /**
     * 计算刷新间隔
     */
    private fun calculateRefreshDelay(): Long {
        // The configured seconds become milliseconds, so 2 gives 2000; a missing or non-positive
        // value falls back to 1000.
        val intervalSec = mDataConfig?.reFlushUpdateTrackTimeInterval ?: 0
        val delay = when {
            intervalSec > 0 -> intervalSec * 1000L
            else -> DEFAULT_REFRESH_DELAY_MS
        }
        return delay
    }

    /**
     * 计算首次进入页面间隔
     */
    private fun calculateFirstDelay(): Long {
        // Same conversion as the refresh delay, but with a 3000 ms fallback for the first entry.
        val intervalSec = mDataConfig?.firstUpdateTrackTimeInterval ?: 0
        val delay = when {
            intervalSec > 0 -> intervalSec * 1000L
            else -> DEFAULT_FIRST_DELAY_MS
        }
        return delay
    }

    /**
     * Uses contains, so an icon counts as uploaded when it equals an entry in uploadedTrackList.
     */
    private fun getDifferentIconList(): List<PageIconDetail> {
        val differentList = CopyOnWriteArrayList<PageIconDetail>()
        mActivitiesAdapter?.adapterData?.forEach {
            if (!uploadedTrackList.contains(it)) {
                differentList.add(it)
            }
        }
        return differentList
    }

}
