/*
 * Loads AI templates one page at a time and keeps a running cursor and a list of every loaded
 * page. queryTemplateList runs the source call in viewModelScope and sends the filtered page to
 * templateList. It also appends that page to listData and stores the server's cursor for the next
 * call. A failed or null response is sent on serverResponseError through emitServerError.
 * onCleared empties the list and resets the cursor to 0.
 */
package com.hihonor.android.thememanager.aimagic.vm

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.hihonor.android.arch.mvvm.base.BaseViewModel
import com.hihonor.android.thememanager.aimagic.entity.domain.AIAggregationResultData
import com.hihonor.android.thememanager.aimagic.entity.domain.TemplateInfoDto
import com.hihonor.android.thememanager.aimagic.entity.view.ServerResponseError
import com.hihonor.android.thememanager.aimagic.source.AITemplateListSource
import com.hihonor.android.thememanager.aimagic.utils.SpatialPhotoManager
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import unnamed.LogUtil2
import unnamed.SingleLiveEvent

class AITemplateListViewModel(app: Application) : BaseViewModel<AITemplateListSource>(app) {

    companion object {
        const val TAG = "AITemplateListViewModel"
    }

    /**
     * Position of the next page: replaced by the server cursor after each successful page and
     * reset to 0 in onCleared.
     */
    var cursor = 0

    override val source = AITemplateListSource()

    private val _templateList = SingleLiveEvent<AIAggregationResultData>()
    val templateList: LiveData<AIAggregationResultData> = _templateList

    /**
     * This flow has no replay or buffer, so an error emitted while nothing collects is lost.
     */
    private val _serverResponseError = MutableSharedFlow<ServerResponseError>()
    val serverResponseError: SharedFlow<ServerResponseError> = _serverResponseError.asSharedFlow()

    /**
     * Holds the filtered templates of all pages loaded so far; setTemplateListData replaces the
     * whole content.
     */
    private var listData: MutableList<TemplateInfoDto> = mutableListOf()

    override fun onCleared() {
        LogUtil2.info(TAG, "onCleared")
        listData.clear()
        cursor = 0
        super.onCleared()
    }

    /**
     * A non-null cursor argument is used instead of the stored one, and the stored cursor is not
     * changed until a response arrives.
     */
    fun queryTemplateList(cursor: Int? = null, pageSize: Int, context: Context?) {
        // A null context means spatial photos are off, so the source gets 0.
        val isEnableSpatial = context?.run {
            SpatialPhotoManager.isSpatialPhotoEnable(context) && AgreeRepo.isSpatialPhotoEnable()
        } ?: false
        viewModelScope.launch {
            val result = source.queryTemplateList(cursor ?: this@AITemplateListViewModel.cursor,
                pageSize, if (isEnableSpatial) 1 else 0)
            LogUtil2.debug(TAG, "queryTemplateList result: $result")
            result?.run {
                if (result.success && result.data != null) {
                    result.data?.let {
                        it.cursor?.run {
                            this@AITemplateListViewModel.cursor = it.cursor!!.toInt()
                        }
                        val isLivePaperSupportOnline = AgreeRepo.isLiveWallpaperSupportOnline()
                        // Templates with genVideoRes 1 are dropped only when online live wallpaper
                        // is unsupported; this runs before publishing, so observers and listData
                        // see the same page.
                        it.templateInfoVos?.removeAll { templateInfo ->
                                templateInfo.genVideoRes == 1 && !isLivePaperSupportOnline
                        }
                        _templateList.value = it
                        it.templateInfoVos?.let { it1 -> listData.addAll(it1) }
                    }
                } else {
                    // Reached both for a failed response and for a success without data.
                    emitServerError(ServerResponseError("queryTemplateList",
                        result.code, result.message,
                        false, true, result.errorInfo?.errCode, result.errorInfo?.errMsg))
                    LogUtil2.info(TAG, "queryTemplateList result is null")
                }
            } ?: run {
                emitServerError(ServerResponseError("queryTemplateList", null, null,
                    false, true, null,  null))
                LogUtil2.info(TAG, "queryTemplateList result is err")
            }
        }
    }

    /**
     * 切换主线程发送消息,必须用协程
     */
    private suspend fun emitServerError(loginError: ServerResponseError) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            _serverResponseError.emit(loginError)
        } else withContext(Dispatchers.Main) { _serverResponseError.emit(loginError) }
    }

    /**
     * Returns the list itself rather than a copy, so callers' edits change this view model's
     * state.
     */
    fun getTemplateListData(): MutableList<TemplateInfoDto> {
        return listData
    }

    fun setTemplateListData(dataList : List<TemplateInfoDto>) {
        listData.clear()
        listData.addAll(dataList)
    }
}
