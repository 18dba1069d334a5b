package com.hihonor.android.thememanager.aimagic.vm

import android.os.Looper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.hihonor.android.thememanager.aimagic.entity.domain.TemplateInfoDto
import com.hihonor.android.thememanager.aimagic.entity.view.ServerResponseError
import com.hihonor.android.thememanager.aimagic.entity.view.TemplateInfoVo
import com.hihonor.android.thememanager.aimagic.utils.MyLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class AICloudTourViewModel : ViewModel() {

    companion object {
        private const val TAG = "AICloudTourViewModel_TAG"
    }

    /**
     * Set only on a successful query. A later failed query does not clear it, so it keeps the last
     * good template.
     */
    internal var templateInfoDto: TemplateInfoDto? = null

    /**
     * Starts non-null, so collectors see a placeholder before any query finishes. A failed or
     * empty query replaces it with null.
     */
    private val _templateInfo = MutableStateFlow<TemplateInfoVo?>(TemplateInfoVo(true))

    /**
     * With no replay, an error emitted while nothing is collecting is dropped rather than
     * delivered later, and emit suspends this coroutine until every current collector has taken
     * the value.
     */
    val _serverResponseError =
        MutableSharedFlow<ServerResponseError>()

    private val isShowLoading = _isShowLoading.asStateFlow()
    fun isShowLoading() = isShowLoading

    private val isRetryReachLimit = _isRetryReachLimit.asStateFlow()
    fun isRetryReachLimit() = isRetryReachLimit

    override fun onCleared() {
        clearStates()
        cancelTask()
        closeSdk()
        super.onCleared()
    }

    /**
     * 查询云游模版信息
     */
    fun queryTemplateInfo(templateHitopId: String?) {
        viewModelScope.launch {
            val result = cloudTourRepository.queryTemplateInfo(templateHitopId)
            MyLog.info(TAG, "queryTemplateInfo, hiTopId: $templateHitopId, result: $result")
            if (result != null) {
                if (result.success && result.data != null) {
                    templateInfoDto = result.data
                    val vo = result.data?.toVo()
                    // viewModelScope normally runs on the main thread, so this branch is usually
                    // taken. The other branch emits the same value after switching to Main.
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        _templateInfo.emit(vo)
                    } else {
                        withContext(Dispatchers.Main) {
                            _templateInfo.emit(vo)
                        }
                    }
                    // Runs only on success, and only after the new template has been emitted.
                    result.data?.let {
                        checkOsVersion()
                        updateGenResType(it.genResType)
                        updateGenVideoRes(it.genVideoRes)
                    }
                } else {
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        _templateInfo.emit(null)
                    } else {
                        withContext(Dispatchers.Main) {
                            _templateInfo.emit(null)
                        }
                    }
                    val error = ServerResponseError(
                        "queryTemplateInfo",
                        result.code,
                        result.message,
                        false,
                        true,
                        result.errorInfo?.errCode,
                        result.errorInfo?.errMsg
                    )
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        _serverResponseError.emit(error)
                    } else {
                        withContext(Dispatchers.Main) {
                            _serverResponseError.emit(error)
                        }
                    }
                }
            } else {
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    _templateInfo.emit(null)
                } else {
                    withContext(Dispatchers.Main) {
                        _templateInfo.emit(null)
                    }
                }
                // A null result carries no code or message, so receivers cannot tell the cause.
                val error = ServerResponseError(
                    "queryTemplateInfo",
                    null,
                    null,
                    false,
                    true,
                    null,
                    null
                )
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    _serverResponseError.emit(error)
                } else {
                    withContext(Dispatchers.Main) {
                        _serverResponseError.emit(error)
                    }
                }
                MyLog.info(TAG, "queryTemplateInfo result is null")
            }
        }
    }
}
