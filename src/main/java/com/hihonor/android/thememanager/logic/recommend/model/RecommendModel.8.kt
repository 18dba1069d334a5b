package com.hihonor.android.thememanager.logic.recommend.model

import android.app.Application
import android.util.SparseArray
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.hihonor.android.arch.box.delayOnce
import com.hihonor.android.arch.box.delayScopeOnce
import com.hihonor.android.arch.box.scopeOnce
import com.hihonor.android.arch.room.mate.AD
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.hitop.mate.SlotList
import com.hihonor.android.thememanager.hitop.mate.SlotSort
import com.hihonor.android.thememanager.logic.page.mate.ADData
import com.hihonor.android.thememanager.logic.page.source.ADSource
import com.hihonor.android.thememanager.logic.recommend.mate.RecommendData
import com.hihonor.android.thememanager.logic.recommend.mate.RecommendMsg

import java.util.ArrayList

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.withContext

import unnamed.LogHelper
import unnamed.StringHelper

class RecommendModel(application: Application) : AndroidViewModel(application) {

    /**
     * Holds [target, state] pairs built by onControl.
     */
    private val _control = MutableLiveData<IntArray?>()
    //滚动监听
    private val _scroll = MutableLiveData<Int?>()

    //广告数据
    internal val adSource = ADSource()

    //数据信息
    val mates = SparseArray<RecommendData>()

    //载入皮肤列表标记
    var hitopId: String? = null

    companion object

    private fun isNegativeOneOrTwo(slotList: SlotList): Boolean {
        return (slotList.slotType == SlotList.onSlotIntType(-1))
                || (slotList.slotType == SlotList.onSlotIntType(-2))
    }

    private fun scrollOnChannel32(
        genericViewModel: RecommendModel, i: Int
    ) {
        genericViewModel._scroll.scopeOnce(genericViewModel.viewModelScope, i)
    }

    private fun isNegOneTwoOrFive(it: SlotList): Boolean {
        return it.slotType == SlotList.onSlotIntType(-1) || it.slotType == SlotList.onSlotIntType(
            -2
        ) || it.slotType == SlotList.onSlotIntType(5)
    }

    private fun isZeroSlot(slotList: SlotList): Boolean {
        return slotList.slotType == SlotList.onSlotIntType(0)
    }

    private fun scrollOnChannel38(
        genericViewModel: RecommendModel, i: Int
    ) {
        genericViewModel._scroll.scopeOnce(genericViewModel.viewModelScope, i)
    }

    private fun isNegOneTwoOrFive41(it: SlotList): Boolean {
        return it.slotType == SlotList.onSlotIntType(-1) || it.slotType == SlotList.onSlotIntType(
            -2
        ) || it.slotType == SlotList.onSlotIntType(5)
    }

    private fun scrollOnChannel43(
        genericViewModel: RecommendModel, i: Int
    ) {
        genericViewModel._scroll.scopeOnce(genericViewModel.viewModelScope, i)
    }

    private fun scrollOnChannel45(
        genericViewModel: RecommendModel, i: Int
    ) {
        genericViewModel._scroll.scopeOnce(genericViewModel.viewModelScope, i)
    }

    private fun scrollOnChannel47(
        genericViewModel: RecommendModel, i: Int
    ) {
        genericViewModel._scroll.scopeOnce(genericViewModel.viewModelScope, i)
    }

    private fun isMinusFourSlot(slotList: SlotList): Boolean {
        return slotList.slotType == SlotList.onSlotIntType(-4)
    }

    private fun scrollOnChannel52(
        genericViewModel: RecommendModel, i: Int
    ) {
        genericViewModel._scroll.scopeOnce(genericViewModel.viewModelScope, i)
    }

    private fun scrollOnChannel52a(
        genericViewModel: RecommendModel, i: Int
    ) {
        genericViewModel._scroll.scopeOnce(genericViewModel.viewModelScope, i)
    }

    private suspend fun onControl(
        target: Int,
        isEmpty: Boolean = false,
        mainThread: Boolean = false,
        reload: Boolean = false
    ) {
        LogHelper.appendAndLog(StringHelper.concat("onControl Send ", target, " ", " ", isEmpty), reload, "RecommendModel")
        // The state is 2 when reload is set, even if isEmpty is also true. Otherwise it is 0 for
        // empty and 1 for not empty. For example, target 3 with isEmpty gives [3, 0].
        val value = intArrayOf(target, if (reload) 2 else (if (isEmpty) 0 else 1))
        // On the main-thread path, the value is posted through viewModelScope. Otherwise delayOnce
        // is called directly.
        if (mainThread) {
            _control.delayScopeOnce(viewModelScope, value)
        } else {
            _control.delayOnce(value)
        }
    }

    internal suspend fun onFindAD(
        target: Int,
        version: Int,
        showList: MutableList<AD>,
        type: String,
        isMark: Boolean = false
    ) {
        val recommendData = mates[target]
        // Type 102 fills the dialog slot. Any other type fills the move slot.
        val isDialog = type == SlotList.onSlotIntType(102)
        var data: ByteArray? = null
        while (true) {
            // Each pass takes the head of showList, even if it is not used, so the list shrinks as
            // it is read. The list must not be empty on entry, or removeAt(0) throws.
            val ad = showList.removeAt(0)
            // An AD whose targetId is "1019002" gets an empty array instead of a stored picture,
            // so it still passes the non-null check below.
            data = if (ad.targetId == "1019002") {
                ByteArray(0)
            } else {
                adSource.roomADPic(ad.preview)?.pic
            }
            // An AD is stored only if it has picture data and the dialog or move slot it belongs
            // to is still empty. isMark must be set or that slot's mark clear, and the data must
            // pass checkVersion.
            if (data != null && ((isDialog && recommendData.dialog == null) || (!isDialog && recommendData.move == null)) && ((isMark) || (isDialog && !recommendData.dialogMark) || (!isDialog && !recommendData.moveMark)) && recommendData.checkVersion(
                    version
                )
            ) {
                if (isDialog) {
                    recommendData.dialog = ADData(ad, data)
                } else {
                    recommendData.move = ADData(ad, data)
                }
            }
            // The loop ends once the list runs out or the slot for this type has been filled.
            if (showList.isEmpty()) {
                break
            } else if ((isDialog && recommendData.dialog != null) || (!isDialog && recommendData.move != null)) {
                break
            }

        }
        // The result is handed on from the main thread, after the search has run on the caller's
        // context.
        withContext(Dispatchers.Main) {
            onFindADMain(recommendData, version, isDialog, isMark, target, this@RecommendModel)
        }
    }

    internal suspend fun onLoadsItem(
        app: Application, slotSort: SlotSort, fragmentTabId: Int, sceneId: Int, pageRandomId: String? = null, isRefresh: Boolean = false
    ): Boolean {
        return withContext(Dispatchers.Default) {
            loadsItemWork(slotSort, this@RecommendModel, fragmentTabId, pageRandomId, sceneId, app, isRefresh)
        }
    }

    internal suspend fun onLoadsItemTask(
        app: Application,
        target: Int,
        version: Int,
        actor: SendChannel<RecommendMsg>,
        slotSort: SlotSort,
        loadAll: Boolean,
        priority: Boolean,
        sceneId: Int,
        pageRandomId: String? = null,
        isRefresh: Boolean = false
    ): SlotSort {
        return withContext(Dispatchers.Default) {
            loadsItemTaskWork(
                slotSort,
                this@RecommendModel,
                app,
                target,
                sceneId,
                pageRandomId,
                isRefresh,
                version,
                priority,
                loadAll,
                actor
            )
        }
    }

    private suspend fun onLoadsTask(
        target: Int,
        version: Int,
        actor: SendChannel<RecommendMsg>,
        collect: MutableList<SlotList>?,
        priority: MutableList<SlotSort>? = null,
        sceneId: Int,
        pageRandomId: String? = null,
        isRefresh: Boolean
    ) {
        withContext(Dispatchers.Default) {
            val loading = getApplication<ThemeManagerApp>()
            // Without a priority list, a copy of the target's load list is used. mates must hold
            // an entry for target, or !! throws.
            val load = priority ?: ArrayList<SlotSort>().apply { addAll(mates[target]!!.load) }
            val await = load.map {
                async {
                    onLoadsTaskItem(
                        this@RecommendModel,
                        loading,
                        target,
                        version,
                        actor,
                        it,
                        collect,
                        priority,
                        sceneId,
                        pageRandomId,
                        isRefresh
                    )
                }
            }
            // Results are awaited in load order, so entries go into collect in that order even
            // though the tasks run at once.
            await.forEach { all ->
                val slotSort = all.await()
                if (slotSort != null && collect != null) {
                    val onSort = source.onSort(collect, slotSort)
                    // A negative position from onSort means the target is not added.
                    if (onSort >= 0) {
                        collect.add(onSort, slotSort.target)
                    }
                }
            }
        }
    }
}
