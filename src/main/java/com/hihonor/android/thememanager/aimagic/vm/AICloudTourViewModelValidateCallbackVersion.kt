/*
 * Asks imageValidateTask to check the image at mImageFilePath and turns the answers of its
 * callback into view model state. A legal result is stored as the view model's imageValidateInfo
 * for later steps. An illegal or missing result, or a validation error, turns the loading
 * indicator off and emits a ServerResponseError under the key "image_validate_failed". Read
 * progress reported by the task is dropped. Each callback does its work in a coroutine of
 * viewModelScope, so the state updates are tied to the view model's lifetime.
 */
package com.hihonor.android.thememanager.aimagic.vm

import android.content.Context
import android.os.Looper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.hihonor.android.arch.room.dao.TemplateThemeDao
import com.hihonor.android.arch.room.mate.TemplateTheme
import com.hihonor.android.thememanager.account.AccountSource
import com.hihonor.android.thememanager.aimagic.entity.domain.FreeQualificationResultDto
import com.hihonor.android.thememanager.aimagic.entity.domain.TaskCreateResultDto
import com.hihonor.android.thememanager.aimagic.entity.domain.TemplateInfoDto
import com.hihonor.android.thememanager.aimagic.entity.view.ImageCompressState
import com.hihonor.android.thememanager.aimagic.entity.view.ImageValidateInfo
import com.hihonor.android.thememanager.aimagic.entity.view.ImageValidateResult
import com.hihonor.android.thememanager.aimagic.entity.view.ServerResponseError
import com.hihonor.android.thememanager.aimagic.entity.view.TaskGenerateResult
import com.hihonor.android.thememanager.aimagic.entity.view.TemplateInfoVo
import com.hihonor.android.thememanager.aimagic.source.AIMagicDetailHelperSource
import com.hihonor.android.thememanager.aimagic.source.CloudTourRepository
import com.hihonor.android.thememanager.aimagic.utils.AnalyticsUtilAiMagic
import com.hihonor.android.thememanager.aimagic.utils.ImageValidateUtil
import com.hihonor.android.thememanager.aimagic.utils.ImageValidateUtil.ImageValidateTask
import com.hihonor.android.thememanager.aimagic.utils.MyLog
import com.hihonor.android.thememanager.aimagic.utils.clearOnMain
import com.hihonor.android.thememanager.aimagic.utils.compress.CompressionResult
import com.hihonor.android.thememanager.aimagic.utils.emitOnMain
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.TemplateInfo
import com.hihonor.android.thememanager.push.PushManager
import java.io.File
import java.io.IOException
import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import unnamed.CommonUtils2
import unnamed.MobileInfo
import unnamed.PreferenceUtils

/**
 * A second version of AICloudTourViewModel.getImageValidateInfo(), written against an image-check
 * task with a callback interface (ImageValidateCallback, getImageValidateInfo, isImageLegal,
 * validateErrorCode) that this tree does not hold; nothing calls it. The view model checks the
 * chosen image through ImageValidateTask.validate(); this copy stays out of the build
 * (tools/left-out.txt).
 */
private class AICloudTourViewModelValidateCallbackVersion {

    /**
     * remote call: check quality, image, obtain imageRect
     * 1. quality and image No error number
     * 2. Return the image rectangle frame information
     * 3. Failed to obtain
     */
    fun getImageValidateInfo() {
        // Request code 0 is fixed, so the callback cannot tell calls apart. The refresh interval
        // is the view model's default constant.
        imageValidateTask.getImageValidateInfo(
            filePathUri = mImageFilePath,
            requestCode = 0,
            imageValidateCallback = object : ImageValidateCallback {
                // The validator's answer arrives here; a null answer takes the failure branch,
                // because the safe call yields null and null is not equal to true.
                override fun imageValidateInfoCallback(imageValidateInfo: ImageValidateInfo?) {
                    // The work runs in a coroutine of viewModelScope, so nothing runs after that
                    // scope is cancelled, however late the callback fires.
                    viewModelScope.launch {
                        // Only a legal result is kept. A null or illegal result hides loading and
                        // reports its validateErrorCode, which may be null.
                        if (imageValidateInfo?.isImageLegal == true) {
                            // The label makes the assignment go to the view model's property and
                            // not to the callback parameter of the same name.
                            this@AICloudTourViewModel.imageValidateInfo = imageValidateInfo
                        } else {
                            // Loading is turned off before the error is emitted, so an observer
                            // reacting to the error finds the spinner already off.
                            _isShowLoading.emitOnMain(false)
                            _serverResponseError.emitOnMain(
                                ServerResponseError("image_validate_failed", imageValidateInfo?.validateErrorCode)
                            )
                        }
                    }
                }

                // A failed call carries no validator code, so -1 goes out under the same key as an
                // illegal image.
                override fun imageValidateError(requestCode: Int, message: String) {
                    viewModelScope.launch {
                        // The message is only logged and is not passed on to the error the screen
                        // receives.
                        MyLog.error(TAG, "imageValidateInfoError, message is $message")
                        _isShowLoading.emitOnMain(false)
                        _serverResponseError.emitOnMain(
                            ServerResponseError("image_validate_failed", -1)
                        )
                    }
                }

                // The number of bytes read so far is ignored, so no read progress reaches the
                // screen.
                override fun imageValidateReadFileLength(totalReadFileLength: Long) {
                }
            },
            updateImageValidateInfoInterval = UPDATE_IMAGE_VALIDATE_INFO_INTERVAL_DEFAULT
        )
    }
}
