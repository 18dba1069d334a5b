package com.hihonor.android.thememanager.aimagic.vm

import android.os.Looper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.hihonor.android.thememanager.aimagic.entity.domain.TaskCreateResultDto
import com.hihonor.android.thememanager.aimagic.entity.domain.TemplateInfoDto
import com.hihonor.android.thememanager.aimagic.entity.view.ImageValidateInfo
import com.hihonor.android.thememanager.aimagic.entity.view.ServerResponseError
import com.hihonor.android.thememanager.aimagic.utils.MyLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

class AICloudTourViewModel : ViewModel() {

    companion object {
        private const val TAG = "AICloudTourViewModel_TAG"

    }

    private var imageValidateInfo: ImageValidateInfo? = null
    private var mNeedInputFile: Int? = null
    private var mTaskId: String? = null
    private var templateInfoDto: TemplateInfoDto? = null

    /**
     * With no replay or buffer, a value emitted while nothing is collecting is dropped, and emit
     * suspends until current collectors take it.
     */
    private val _createTaskResult = MutableSharedFlow<TaskCreateResultDto>()

    private val _serverResponseError = MutableSharedFlow<ServerResponseError>()

    private val _networkError = MutableSharedFlow<Boolean>()

    /**
     * Null means no request has started yet.
     */
    private val _isLoading = MutableStateFlow<Boolean?>(null)

    private fun createTask(
    ) {
        taskAndJob = (TaskState.CreateTask + viewModelScope.launch {
            // Emits run on the main thread. They switch to it only when the coroutine is not
            // already there.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                _isLoading.emit(true)
            } else {
                withContext(Dispatchers.Main) {
                    _isLoading.emit(true)
                }
            }
            // Without image info, send empty values unless the template needs no input file
            val fileSize = if (imageValidateInfo?.fileSize != null) {
                imageValidateInfo?.fileSize?.toInt()
            } else if (mNeedInputFile != 0) {
                0
            } else {
                null
            }

            // The hash and mime type follow the same empty-or-null rule as the size. Missing
            // template ids are always sent as empty strings. A null result is treated as a network
            // failure.
            val taskResult = cloudTourRepository.createTaskOrUpdateTaskImage(
                imageValidateInfo?.fileHash ?: if (mNeedInputFile != 0) "" else null,
                fileSize,
                imageValidateInfo?.mimeType ?: if (mNeedInputFile != 0) "" else null,
                templateInfoDto?.templateHitopId ?: "",
                templateInfoDto?.templateResId ?: ""
            )

            if (taskResult == null) {
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    _isLoading.emit(false)
                } else {
                    withContext(Dispatchers.Main) {
                        _isLoading.emit(false)
                    }
                }

                if (Looper.myLooper() == Looper.getMainLooper()) {
                    _networkError.emit(true)
                } else {
                    withContext(Dispatchers.Main) {
                        _networkError.emit(true)
                    }
                }
                return@launch
            }

            // Any non-null response clears the network error, including a server-side failure
            // handled below.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                _networkError.emit(false)
            } else {
                withContext(Dispatchers.Main) {
                    _networkError.emit(false)
                }
            }
            MyLog.debug(TAG, "create task response: $taskResult")
            // A success flag with no data still counts as a failure.
            if (!taskResult.success || taskResult.data == null) {
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    _isLoading.emit(false)
                } else {
                    withContext(Dispatchers.Main) {
                        _isLoading.emit(false)
                    }
                }

                val serverResponseError = ServerResponseError(
                    filed = "createTask",
                    code = taskResult.code,
                    message = taskResult.message,
                    errCode = taskResult.errorInfo?.errCode,
                    errMsg = taskResult.errorInfo?.errMsg,
                )
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    _serverResponseError.emit(serverResponseError)
                } else {
                    withContext(Dispatchers.Main) {
                        _serverResponseError.emit(serverResponseError)
                    }
                }
                return@launch
            }
            MyLog.info(TAG, "create task result: ${taskResult.data}")
            if (Looper.myLooper() == Looper.getMainLooper()) {
                _createTaskResult.emit(taskResult.data)
            } else {
                withContext(Dispatchers.Main) {
                    _createTaskResult.emit(taskResult.data)
                }
            }
            // The task id is stored only on success, so failed attempts keep the previous id.
            mTaskId = taskResult.data?.aiTaskId
        })

    }


}
