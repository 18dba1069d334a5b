package com.hihonor.android.thememanager.core.recommend.base

import android.app.Application
import android.util.SparseArray
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.hihonor.android.arch.box.delayOnce
import com.hihonor.android.arch.box.delayScopeOnce
import com.hihonor.android.arch.box.once
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.hitop.mate.SlotList
import com.hihonor.android.thememanager.hitop.mate.SlotSort
import com.hihonor.android.thememanager.logic.recommend.mate.RecommendData
import com.hihonor.android.thememanager.logic.recommend.mate.RecommendMsg
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.withContext
import unnamed.MiscHelper
import unnamed.SingleLiveEvent
import unnamed.TextHelper

open class BaseRecommendModel(app: Application) : AndroidViewModel(app) {
    companion object {
        private const val TAG = "BaseRecommendModel"
    }

    val mates: SparseArray<RecommendData> = SparseArray()

    private val _viewTree = MutableLiveData<String>()
    private val _control = MutableLiveData<IntArray>()
    private val _refresh = MutableLiveData<Int>()
    private val _span = SingleLiveEvent<IntArray>()
    private val _resourceSpace = MutableLiveData<Int>()

    private var hitopId: String? = null

    @Suppress("UNUSED_PARAMETER")
    open suspend fun onChannelExtra(msg: RecommendMsg, target: Int, data: RecommendData): Boolean {
        return false
    }

    private suspend fun onControl(
        target: Int,
        isEmpty: Boolean = false,
        mainThread: Boolean = false,
        reload: Boolean = false,
    ) {
        MiscHelper.logBoolean(TextHelper.concat("onControl Send ", target, " ", " ", isEmpty), reload, tag = TAG)
        // 2 = reload, 0 = empty, 1 = has content
        val values = intArrayOf(target, if (reload) 2 else if (isEmpty) 0 else 1)
        // mainThread routes the update through viewModelScope; otherwise it is delivered from the
        // calling coroutine.
        if (mainThread) {
            _control.delayScopeOnce(viewModelScope, values)
        } else {
            _control.delayOnce(values)
        }
    }

    suspend fun onLoadsItem(
        app: Application,
        slotSort: SlotSort?,
        fragmentTabId: Int,
        sceneId: Int,
        pageRandomId: String? = null,
        isRefresh: Boolean = false,
    ): Boolean {
        // Loading runs on Dispatchers.Default so callers on the main thread are not blocked.
        return withContext(Dispatchers.Default) {
            loadsItemBlock(
                slotSort,
                this@BaseRecommendModel,
                fragmentTabId,
                pageRandomId,
                sceneId,
                app,
                isRefresh,
            )
        }
    }

    suspend fun onLoadsItemTask(
        app: Application,
        target: Int,
        version: Int,
        actor: SendChannel<RecommendMsg>?,
        slotSort: SlotSort?,
        loadAll: Boolean,
        priority: Boolean,
        sceneId: Int,
        pageRandomId: String? = null,
        isRefresh: Boolean = false,
    ): SlotSort? {
        // Same as onLoadsItem: the task block runs on Dispatchers.Default.
        return withContext(Dispatchers.Default) {
            loadsItemTaskBlock(
                slotSort,
                this@BaseRecommendModel,
                app,
                target,
                sceneId,
                pageRandomId,
                isRefresh,
                version,
                priority,
                loadAll,
                actor,
            )
        }
    }

    private suspend fun onLoadsTask(
        target: Int,
        version: Int,
        actor: SendChannel<RecommendMsg>?,
        collect: MutableList<SlotList>? = null,
        priority: MutableList<SlotSort>? = null,
        sceneId: Int,
        pageRandomId: String? = null,
        isRefresh: Boolean = false,
    ) {
        withContext(Dispatchers.Default) {
            val self = this@BaseRecommendModel
            val app = self.getApplication<ThemeManagerApp>()
            val jobs = ArrayList<Deferred<SlotSort?>>()
            // With no priority list, the target's own load list is copied, so the mates entry for
            // target must exist or the !! throws.
            val slots = priority ?: {
                val ret = ArrayList<SlotSort>()
                ret.addAll(self.mates[target]!!.load)
                ret
            }()
            for (item in slots) {
                jobs.add(
                    async {
                        onLoadsTaskTask(
                            self,
                            app,
                            target,
                            version,
                            actor,
                            item,
                            collect,
                            priority,
                            sceneId,
                            pageRandomId,
                            isRefresh,
                        )
                    },
                )
            }
            val data = collect
            // Results are awaited in launch order, so collect fills in slot order, not completion
            // order; null results are skipped.
            for (value in jobs) {
                val item = value.await() ?: continue
                data?.apply {
                    val size = self.source.onSort(this, item)
                    // A negative index from onSort leaves the item out of collect.
                    if (size >= 0) {
                        add(size, item.target)
                    }
                }
            }
        }
    }

    suspend fun onRefresh(target: Int) {
        // Throws if mates holds no entry for target.
        mates[target].refreshing = false
        _refresh.delayOnce(target)
    }

    fun onResourceSpace(size: Int) {
        _resourceSpace.postValue(size)
    }

    /**
     * Packed as [target, span] so observers know which target the span belongs to.
     */
    fun onSpan(target: Int, span: Int) {
        _span.postValue(intArrayOf(target, span))
    }

    suspend fun setFlowPreloadNum(target: Int, flow: SlotList) {
        // The preload count is applied on the main dispatcher.
        withContext(Dispatchers.Main) { setFlowPreloadNumBlock(flow, this@BaseRecommendModel, target) }
    }

    private fun viewTreeListener(self: BaseRecommendModel): Boolean {
        // Emits an empty string; the method always returns true.
        self._viewTree.once("")
        return true
    }
}
