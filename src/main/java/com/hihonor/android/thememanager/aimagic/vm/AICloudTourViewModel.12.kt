package com.hihonor.android.thememanager.aimagic.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.hihonor.android.thememanager.aimagic.entity.domain.TemplateInfoDto
import com.hihonor.android.thememanager.aimagic.entity.view.ImageValidateInfo
import com.hihonor.android.thememanager.aimagic.utils.MyLog
import com.hihonor.android.thememanager.common.TemplateInfo
import java.io.File
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch


// Left out of the build: the parts of this variant of AICloudTourViewModel that do not stand in
// AICloudTourViewModel.kt (the rest was merged there). updateTaskImage here repeats the signature of
// the fuller variant kept in the class; the targetApp block reads a targetAppVersion list that no
// file declares (it belongs to another class).
class AICloudTourViewModel : ViewModel() {

  fun updateTaskImage(templateInfo: TemplateInfo?) {
    // 更新图片，更新任务操作（VM 调用接口）
    println(taskAndJob)
    // While in CancelDetect, the current validation info is kept as it is.
    when (taskAndJob.isTaskEqual(TaskState.CancelDetect)) {
      true -> {
      }

      false -> {
        if (imageValidateInfo == null) {
          // A null template, or one that differs from the current DTO's template, drops the
          // validation info and stops here.
          if (templateInfo == null || (templateInfo != templateInfoDto?.templateInfo)) {
            // 模板信息异常
            clearValidateInfo()
            MyLog.error(TAG, "unable to create task, templateInfo is null")
            return
          }
          MyLog.debug(TAG, "update imageValidateResultDto to initial, for next task")
          imageValidateInfo = ImageValidateInfo.obtain(templateInfo)
        }
      }
    }

    when (taskAndJob.isTaskEqual(TaskState.ImageUpload)) {
      true -> {
        // 上传成功后
      }

      // The retry count and task id survive only the ImageUpload and RetryGenerate states. Any
      // other state starts a fresh task.
      false -> {
        when (taskAndJob.isTaskEqual(TaskState.RetryGenerate)) {
          true -> {
            // 重试阶段上传成功后
          }

          false -> {
            retryTimes = 0
            mTaskId = null
          }
        }
      }
    }

  }

  val targetApp = "com.hihonor.ai.hiai"
  var totalMinimumMinSdkVersion = Int.MAX_VALUE
  var totalMaximumMaxSdkVersion = Int.MIN_VALUE

  init {
    // first() throws if targetAppVersion or its first config list is empty. For example, configs
    // with min 24 and 26 and max 30 and 33 give a range of 24 to 33.
    totalMinimumMinSdkVersion = targetAppVersion.first().versionConfigList.first().minSdkVersion

    targetAppVersion.forEach { target ->
      target.versionConfigList.forEach {
        if (it.minSdkVersion < totalMinimumMinSdkVersion) {
          totalMinimumMinSdkVersion = it.minSdkVersion

        }
      }
      target.versionConfigList.forEach {
        if (it.maxSdkVersion > totalMaximumMaxSdkVersion) {
          totalMaximumMaxSdkVersion = it.maxSdkVersion

        }
      }
    }
  }

}
