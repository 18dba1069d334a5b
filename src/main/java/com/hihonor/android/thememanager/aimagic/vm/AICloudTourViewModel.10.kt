package com.hihonor.android.thememanager.aimagic.vm

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.hihonor.android.thememanager.aimagic.entity.view.TemplateInfoVo
import com.hihonor.android.thememanager.aimagic.utils.MyLog
import com.hihonor.android.thememanager.aimagic.utils.emitOnMain
import com.hihonor.android.thememanager.push.PushManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class AICloudTourViewModel : ViewModel() {

    private var mEstimatedGenerationTime: String? = null
    private var mGenResType: Int? = null
    private var mGenVideoRes: Int? = null
    private var mImageFilePath: String? = null
    private var mNeedInputFile: Int? = null
    private var selectedTemplateInfo: TemplateInfoVo? = null
    /**
     * -1 means no selection until setSelectedPositionAndTemplateInfo is called.
     */
    private var selectedPosition = -1

    private val _templateInfo= MutableStateFlow<TemplateInfoVo>(TemplateInfoVo(true))
    /**
     * With no replay or buffer, a login result emitted while nothing collects is dropped, not held
     * for a later collector.
     */
    private val _userLoginResult = MutableSharedFlow<Boolean>()

    // serialises push token reporting
    private val mutex = Mutex()

    /**
     * viewModel starts to report pushToken.
     */
    fun reportPushToken() {
        // Calls run on a single-thread executor and are serialised by the mutex, so overlapping
        // calls report one after another. Each reads the token inside the lock, so each report
        // carries the token current at that moment.
        viewModelScope.launch(getSingleThreadExecutor()) {
            mutex.withLock {
                val pushToken = PushManager.partyPushToken()
                MyLog.debug("AICloudTourViewModel_TAG", "report push token")
                PushManager.remoteReportPushToken(pushToken)
            }
        }
    }

    fun setSelectedPositionAndTemplateInfo(position: Int, templateInfo: TemplateInfoVo) {
        selectedPosition = position
        selectedTemplateInfo = templateInfo
    }

    @Deprecated("no used in phase 3")
    fun startLoadingTemplate() {
        viewModelScope.launch {
            _templateInfo.emitOnMain(TemplateInfoVo(true))
        }
    }

    fun startLogin(context: Context) {
        viewModelScope.launch {
            // Login runs off the caller's thread. Its result is emitted only after it returns.
            val loginResult = withContext(Dispatchers.Default) {
                AICloudTourRepository.loginResult(coroutineScope = this@AICloudTourViewModel, context = context)
            }
            _userLoginResult.emitOnMain(loginResult)
        }
    }

    /**
     * Null means no loading state has been set yet. stopLoading sets false.
     */
    private val _isLoading = MutableStateFlow<Boolean?>(null)

    fun stopLoading() {
        viewModelScope.launch {
            _isLoading.emitOnMain(false)
        }
    }

    /**
     * Starts a generation task, or a retry, and records its state together with its job.
     */
    fun taskGenerate(aiTaskId: String?, isRetry: Boolean) {
        // The job is launched while this argument is built, so it is already running by the time
        // setTaskAndJob records it with its state.
        setTaskAndJob(if (isRetry) {
            TaskState.RetryGenerate
        } else {
            TaskState.TaskGenerate
        }.plus(viewModelScope.launch {
            runTaskGenerate(isRetry, aiTaskId, this@AICloudTourViewModel)
        }))
    }

    /**
     * update mEstimatedGenerationTime
     */
    fun updateEstimatedGenerationTime(estimatedGenerationTime: String?) {
        mEstimatedGenerationTime = estimatedGenerationTime
    }

    /**
     * update genResType
     */
    fun updateGenResType(genResType: Int?) {
        mGenResType = genResType
    }

    /**
     * update genVideoRes
     */
    fun updateGenVideoRes(genVideoRes: Int?) {
        mGenVideoRes = genVideoRes
    }

    /**
     * update mImageFilePath
     */
    fun updateImageFilePath(newImageFile: String?) {
        mImageFilePath = newImageFile
    }

    /**
     * update needInputFile
     */
    fun updateNeedInputFile(needInputFile: Int?) {
        mNeedInputFile = needInputFile
    }
}
