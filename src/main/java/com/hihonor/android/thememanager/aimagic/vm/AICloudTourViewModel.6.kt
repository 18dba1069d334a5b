package com.hihonor.android.thememanager.aimagic.vm

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.hihonor.android.thememanager.aimagic.entity.domain.FreeQualificationResultDto
import com.hihonor.android.thememanager.aimagic.entity.view.ImageValidateInfo
import com.hihonor.android.thememanager.aimagic.entity.view.TemplateInfoVo
import com.hihonor.android.thememanager.aimagic.utils.ImageValidateUtil
import com.hihonor.android.thememanager.aimagic.utils.clearOnMain
import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class AICloudTourViewModel : ViewModel() {
    private val _templateInfo = MutableStateFlow<TemplateInfoVo?>(TemplateInfoVo(needDesiredDoll = true))
    private val _qualificationVerifyResult = MutableStateFlow<Map<String, FreeQualificationResultDto>?>(null)

    private var currentImageDetectionRequestId: Long = 0

    private val _imageValidateResult = MutableStateFlow<Pair<File, ImageValidateInfo>?>(null)
    private var imageValidateInfo: ImageValidateInfo? = null
    private val _isLoading = MutableStateFlow<Boolean?>(null)
    private var imageValidateTask = ImageValidateUtil.ImageValidateTask.newTask()
    private val _magicOsVersionCheckPass = MutableStateFlow<VersionCompareResult?>(null)
    private val _userLoginState = MutableStateFlow<Boolean?>(null)
    private val _isShowLoading = MutableStateFlow<Boolean?>(null)

    fun checkImage(
        imageFile: File?,
        animalFaceSize: Pair<Int, Int>?,
        compressFile: () -> File?
    ) {
        // A new id is taken on every call, so each check can be told apart from earlier ones. Two
        // calls in the same millisecond get the same id.
        currentImageDetectionRequestId = System.currentTimeMillis()
        // The id is copied here so the launched job keeps this call's value even after a later
        // call overwrites the field.
        val onLoadImageRequestId = currentImageDetectionRequestId
        imageValidateTask = ImageValidateUtil.ImageValidateTask.chooseFile(imageValidateTask, imageFile)
        setTaskAndJob(TaskState.ImageValidate + viewModelScope.launch {
            checkImageRequest(imageFile, onLoadImageRequestId, animalFaceSize, compressFile)
        })
    }

    fun checkUserLogin(context: Context) {
        viewModelScope.launch {
            _userLoginState.emit(accountSource.isLogin(context))
        }
    }

    fun clearImageValidateResult() {
        viewModelScope.launch {
            // The cached info and the emitted result are cleared together, so neither keeps a
            // value from the previous image.
            imageValidateInfo = null
            _imageValidateResult.emit(null)
        }
    }

    /**
     * Each flow is cleared through clearOnMain inside one coroutine, in the listed order.
     */
    fun clearStates() {
        viewModelScope.launch {
            _imageValidateResult.clearOnMain()
            _qualificationVerifyResult.clearOnMain()
            _templateInfo.clearOnMain()
            _isLoading.clearOnMain()
            _magicOsVersionCheckPass.clearOnMain()
            _userLoginState.clearOnMain()
            _isShowLoading.clearOnMain()
        }
    }

}
