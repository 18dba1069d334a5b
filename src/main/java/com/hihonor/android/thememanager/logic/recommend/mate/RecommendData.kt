/*
 * Holds the mutable state of one recommend page: a differ of slot lists, a load queue of sorts, a
 * waterfall flow adder with its paging cursors, pending dialog and move ads with their delay jobs,
 * and the channel to which RecommendMsg values are sent. A private version counter lets a caller
 * capture a value with takeForNow and later use checkVersion to test whether versionUp has run
 * since. onReset clears most of this state, while resetFlowRequestData restarts only the flow
 * paging.
 */
package com.hihonor.android.thememanager.logic.recommend.mate

import android.util.SparseArray
import com.hihonor.android.arch.adapter.AsyncListAdder
import com.hihonor.android.arch.adapter.AsyncListDiffer
import com.hihonor.android.thememanager.hitop.mate.Slot
import com.hihonor.android.thememanager.hitop.mate.SlotList
import com.hihonor.android.thememanager.hitop.mate.SlotSort
import com.hihonor.android.thememanager.hitop.mate.WaterfallList
import com.hihonor.android.thememanager.logic.page.mate.ADData
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.SendChannel

class RecommendData {

    var refreshing: Boolean = false
    var mark: Boolean = false
    var finish: Boolean = false
    val mate = AsyncListDiffer<SlotList>()
    val load = mutableListOf<SlotSort>()

    // 瀑布流屏幕位置
    @Volatile
    var flowIndex: Int = 0
    val flow = AsyncListAdder<Slot>()
    var flowSlotList: SlotList? = null

    // 瀑布流AI屏幕位置
    var flowAiIndex: Int = 0

    var sendChannel: SendChannel<in RecommendMsg>? = null
    @Volatile
    private var version = 0
    var dialogMark: Boolean = false
    var moveMark: Boolean = false

    var rankCursor: Int = 0
    var pageNum: Int = 1
    var snapshotVersion: String? = null

    var recommendpageRandomId: String? = null

    var dialogDelay: Job? = null
    var moveDelay: Job? = null
    var dialog: ADData? = null
    var move: ADData? = null

    var showDefaultPlaceHolder = true
    var placeHolderCardData: MutableList<Slot>? = null

    var replaceCardData: SparseArray<Slot> = SparseArray()

    /**
     * Example: take 3, then versionUp makes it 4, so checkVersion(3) is false.
     */
    fun takeForNow(): Int = version

    fun checkVersion(input: Int) = input == version

    fun versionUp(): Int {
        version++
        return version
    }

    /**
     * Clears lists, flow and placeholders, cancels the pending dialog and move jobs and drops the
     * channel; version, currentWaterfall, bottomFloatingButtonSlotList, showDefaultPlaceHolder and
     * recommendpageRandomId are kept.
     */
    fun onReset() {
        refreshing = false
        mark = false
        finish = false
        load.clear()
        mate.onClear()
        flowSlotList = null
        flow.onClear()
        resetFlowRequestData()
        dialogMark = false
        moveMark = false
        dialogDelay?.cancel()
        dialogDelay = null
        moveDelay?.cancel()
        moveDelay = null
        dialog = null
        move = null
        sendChannel = null
        // Empties the list in place; a null list stays null.
        placeHolderCardData?.clear()
        replaceCardData.clear()
        localThemeLoadSlot = null
        loadPresetThemeJob?.cancel()
        waterSlotList = null
        mImmersiveBanner = null
        cacheSlotList = null
    }

    /**
     * Only the paging cursors go back to index 0 and page 1, so flow paging restarts without
     * clearing loaded lists.
     */
    fun resetFlowRequestData() {
        flowIndex = 0
        flowAiIndex = 0
        rankCursor = 0
        pageNum = 1
        snapshotVersion = null
    }

    var localThemeLoadSlot: SlotSort? = null
    var loadPresetThemeJob: Job? = null
    var waterSlotList: List<WaterfallList>? = null
    var mImmersiveBanner: ImmersiveBanner? = null
    var cacheSlotList: List<WaterfallList>? = null
    var currentWaterfall: WaterfallList? = null
    var bottomFloatingButtonSlotList: SlotList? = null
}
