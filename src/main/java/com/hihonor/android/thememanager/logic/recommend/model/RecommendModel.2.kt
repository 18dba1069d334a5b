package com.hihonor.android.thememanager.logic.recommend.model

import android.app.Application
import android.content.Intent
import android.util.SparseArray
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.hihonor.android.arch.box.Box
import com.hihonor.android.thememanager.hitop.mate.Slot
import com.hihonor.android.thememanager.hitop.mate.SlotList
import com.hihonor.android.thememanager.logic.recommend.mate.RecommendData
import com.hihonor.android.thememanager.logic.share.DefaultCountSource
import kotlinx.coroutines.launch
import unnamed.LogUtils

@Suppress("TooManyFunctions")
open class RecommendModel(application: Application) : AndroidViewModel(application) {

    companion object {
        private const val TAG = "RecommendModel"
    }

    /**
     * 数据来源入口
     */
    internal val countSource = DefaultCountSource()

    private val _intent = MutableLiveData<Intent>()

    val intent: LiveData<Intent> = _intent

    /**
     * 数据聚合器
     */
    private val mates: SparseArray<RecommendData> = SparseArray()

    /**
     * 根据栏目的资源类型生成跳转 Intent
     */
    suspend fun onClickCollectionResources(
        slot: Slot,
        recallItems: List<String>?,
        slotList: SlotList?,
    ) {
        // Only the algorithm and hybrid types use recallItems.
        when (slot.resType) {
            "1000" -> {
                Box.once(_intent, countSource.countIntentForCollect(slot))
            }

            "1001" -> {
                Box.once(_intent, countSource.countIntentForCategory(slot))
            }

            "1002" -> {
                Box.once(_intent, countSource.countIntentForRank(slot))
            }

            "1005", "1006", "1007",
            "1017", "1018",
            -> {
                Box.once(_intent, countSource.countIntentForAlgorithmRecommendation(slot, recallItems))
            }

            "1008", "1009",
            -> {
                Box.once(_intent, countSource.countIntentHybirdRecommendation(slot, recallItems))
            }

            "1010" -> {
                Box.once(_intent, countSource.countIntentForMyDownload(slot))
            }

            "1013" -> {
                Box.once(_intent, countSource.countIntentForGalleryWallpaper(slot))
            }

            else -> {
                // An unlisted resType with a null slotList emits no intent.
                slotList?.let {
                    Box.once(_intent, countSource.countIntentForMore(it))
                }
            }
        }
    }

    fun onMoreTask(
        target: Int,
        sceneId: Int,
        flowList: List<Slot>,
        slotList: SlotList?,
        pageId: Int,
        isNeedFeedBack: Boolean? = false,
    ) {
        // A target of zero or below does nothing, not even logging.
        if (target > 0) {
            LogUtils.i(target, "onMoreTask:", " enter", TAG)
            // Throws NullPointerException when no RecommendData is stored for pageId, so a page
            // must be registered in mates before more data is requested for it.
            val mate = mates[pageId]!!
            // A null slotList or a negative flowIndex both mean there is nothing further to load,
            // so the page goes straight to onMore with 1.
            if (slotList != null && mate.flowIndex >= 0) {
                // Runs in viewModelScope, so the load is cancelled once this ViewModel is cleared.
                viewModelScope.launch {
                    onMoreTask2(
                        target, this@RecommendModel, sceneId, flowList, slotList, pageId,
                        isNeedFeedBack,
                    )
                }
            } else {
                LogUtils.i(target, "onMoreTask:", " no more data", TAG)
                onMore(pageId, 1)
            }
        }
    }
}
