/*
 * Backs the magazine detail page by loading paged picture lists and single picture details from
 * MagazineRepository on the IO dispatcher and publishing them through flows. A shared cursor links
 * the calls: fetchCurTabAdList replaces the whole list, onFlowLoadMoreTask requests the next page
 * from the cursor the previous response left, and both store the new cursor. A cursor of -1
 * signals the end through flowDataLoadMoreFlag. clearAllFlow pushes null into every flow so stale
 * data is not shown.
 */
package com.hihonor.android.thememanager.magazine.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.hihonor.android.magicui.box.Box
import com.hihonor.android.thememanager.grs.GrsHelper
import com.hihonor.android.thememanager.logic.task.source.TaskRecordSource
import com.hihonor.android.thememanager.magazine.repository.MagazineRepository
import com.hihonor.android.thememanager.magazine.repository.net.response.MagazineDetailBean
import com.hihonor.android.thememanager.magazine.repository.net.response.MagazinePictureBean
import com.hihonor.iap.framework.utils.JsonUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import unnamed.LogHelper
import unnamed.LogUtil

/**
 * 杂志详情页Vm
 *
 */
class MagazineDetailActivityViewModel(app: Application) : AndroidViewModel(app) {
    //仓库
    private val magazineRepository: MagazineRepository by lazy {
        MagazineRepository()
    }

    /**
     * Stays false until getRecommendSwitchStatus succeeds, and keeps its previous value if that
     * call fails.
     */
    var recommendSwitch: Boolean = false
    private val source = TaskRecordSource()

    private val _magazineDetailListStateFlow = MutableStateFlow<List<MagazinePictureBean>?>(null)
    val magazineDetailListStateFlow = _magazineDetailListStateFlow.asStateFlow()

    private val _magazineDetailListLoadMoreStateFlow: MutableSharedFlow<List<MagazinePictureBean>?> = MutableSharedFlow()
    val magazineDetailListLoadMoreStateFlow = _magazineDetailListLoadMoreStateFlow.asSharedFlow()

    /**
     * Sent to the repository on every list request and replaced by the response cursor; it becomes
     * -1 when the response is null or has no cursor.
     */
    var cursor: Int = 0

    private val _magazineDetailStateFlow: MutableSharedFlow<MagazineDetailBean?> = MutableSharedFlow()
    val magazineDetailStateFlow = _magazineDetailStateFlow.asSharedFlow()

    /**
     * Reused buffer for the first-page list, cleared and refilled on each full fetch.
     */
    private val magazineDetailList = mutableListOf<MagazinePictureBean>()

    //加载更多标志
    private val _flowDataLoadMoreFlag = MutableSharedFlow<Int>()
    val flowDataLoadMoreFlag = _flowDataLoadMoreFlag.asSharedFlow()

    /**
     * Only -1 emits anything; any other cursor leaves collectors without a signal, so they learn
     * only that paging has ended.
     */
    private suspend fun dealLoadMoreFlag(resCursor: Int) {
        if (resCursor == -1) {
            _flowDataLoadMoreFlag.emit(FLAG_NO_MORE_DATA)
        }
    }

    private suspend fun emitMagazineDetailList(
        pictureInfos: List<MagazinePictureBean>?,
        resCursor: Int
    ) {
        cursor = resCursor
        // The emitted value is this same mutable list instance rather than a new list.
        magazineDetailList.run {
            clear()
            pictureInfos?.let { addAll(it) }
            _magazineDetailListStateFlow.emit(this)
            dealLoadMoreFlag(resCursor)
        }
    }

    private suspend fun emitMoreMagazineDetailList(
        pictureInfos: List<MagazinePictureBean>?,
        resCursor: Int
    ) {
        cursor = resCursor
        // A null page emits neither the list nor the end flag, yet the cursor above has already
        // been overwritten; a null result sets cursor to -1 silently.
        pictureInfos?.run {
            _magazineDetailListLoadMoreStateFlow.emit(this)
            dealLoadMoreFlag(resCursor)
        }
    }


    /**
     * 清除Flow中存在的旧数据
     */
    suspend fun clearAllFlow() {
        // Each of these SharedFlows has no replay, so a null emitted here reaches only collectors
        // that are active at that moment.
        _magazineDetailListStateFlow.emit(null)
        _magazineDetailListLoadMoreStateFlow.emit(null)
        _magazineDetailStateFlow.emit(null)
    }

    companion object {
        private const val TAG = "MagazineDetailActivityViewModel"
        //用来表示没有更多数据了
        const val FLAG_NO_MORE_DATA = -1
    }

    //获取当前页面pictureInfos列表数据
    fun fetchCurTabAdList(channelType: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = magazineRepository
                .getMagazinePictureInfoList(channelType, cursor)
            LogHelper.log("fetchCurTabAdList --- result:", JsonUtil.toJson(result), TAG)
            LogUtil.error(TAG, "fetchCurTabAdList --- cursor: " + result?.cursor)
            // For a null result, pictureInfos is null and the cursor becomes -1, so the list is
            // emptied and the no-more-data flag is emitted.
            emitMagazineDetailList(result?.pictureInfos, result?.cursor ?: FLAG_NO_MORE_DATA)
        }
    }

    fun getDetail(imageId: String, channelType: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = magazineRepository
                .getMagazineDetailInfo(imageId, channelType)
            // With no replay, a detail emitted while nothing collects is lost.
            _magazineDetailStateFlow.emit(result)
        }
    }

    /**
     * runBlocking holds the calling thread until the source answers; the China flag selects ad or
     * content recommendation, and a failure is logged with its message Base64-encoded.
     */
    fun getRecommendSwitchStatus() {
        runCatching {
            if (!GrsHelper.isChinaByAsk) {
                //海外站点 是否打开内容推荐
                recommendSwitch = runBlocking { source.isContentOpen() }
            } else {
                //国内 是否打开广告推荐
                recommendSwitch = runBlocking { source.isAdOpen() }
            }
        }.onFailure { e ->
            LogHelper.log("getRecommendSwitchStatus Error ", Box.base64Encode(e.message), TAG)
        }
    }

    fun onFlowLoadMoreTask(channelType: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // Reads the cursor left by the previous fetch, so it should follow fetchCurTabAdList;
            // two overlapping calls would request the same cursor.
            val result = magazineRepository
                .getMagazinePictureInfoList(channelType, cursor)
            LogHelper.log("onFlowLoadMoreTask --- result:", JsonUtil.toJson(result), TAG)
            LogUtil.error(TAG, "onFlowLoadMoreTask --- cursor: " + result?.cursor)
            emitMoreMagazineDetailList(result?.pictureInfos, result?.cursor ?: FLAG_NO_MORE_DATA)
        }
    }

}
