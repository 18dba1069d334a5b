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

class AICloudTourViewModel : ViewModel() {

  companion object {
    private const val TAG = "AICloudTourViewModel_TAG"
  }

  // 模板相关
  var templateInfoDto: TemplateInfoDto? = null
    private set

  var imageValidateInfo: ImageValidateInfo? = null

  private var taskAndJob: TaskAndJob = TaskAndJob.obtain()
  private var mTaskId: String? = null

  fun updateTaskImageCheck(templateInfo: TemplateInfo?) {
    if (imageValidateInfo != null) { // 功能需要输入文件
      MyLog.info(TAG, "need InputFile")
      updateTaskImage(templateInfo)
      return
    }
    // With no validation info, only templates with needInputFile equal to 0 may proceed.
    if (templateInfo != null && templateInfo.needInputFile == 0) { // 模板不需要输入文件
      MyLog.info(TAG, "not InputFile")
      updateTaskImage(templateInfo)
    } else {
      // 数据异常
      MyLog.error(TAG, "unable to create task, imageValidateInfo is null")
    }
  }

  /**
   * A new template always restarts the retry count and clears the task id.
   */
  fun updateTemplateInfo(templateInfoDto: TemplateInfoDto?) {
    this.templateInfoDto = templateInfoDto
    retryTimes = 0
    mTaskId = null
  }


  /**
   * Copies the state and job into the existing holder instead of replacing the reference.
   */
  private fun setTaskAndJob(value: TaskAndJob) {
    taskAndJob.update(value)
  }

  sealed class TaskState(val repeatable: Boolean = false) {
    data object DoNothing : TaskState()
    data object ImageValidate : TaskState() // 创建任务前的校验
    data object CreateTask : TaskState() // 创建任务
    data object TaskGenerate : TaskState() // 生成进行中
    data object CancelDetect : TaskState()
    data object ImageUpload : TaskState() // 图片上传
    data object RetryGenerate : TaskState(true) // 重新创建任务

    infix fun plus(job: Job): TaskAndJob {
      return TaskAndJob.obtain().apply {
        update(this@TaskState, job)
      }
    }
  }

  class TaskAndJob private constructor(
    private var taskState: TaskState = TaskState.DoNothing,
    private var job: Job = SupervisorJob(),
  ) {

    companion object {
      fun obtain(): TaskAndJob {
        return TaskAndJob()
      }
    }

    fun update(taskAndJob: TaskAndJob) {
      update(taskAndJob.taskState, taskAndJob.job)
    }

    /**
     * Setting the same non-repeatable state again cancels the job still held for it before the new
     * job replaces it. RetryGenerate is repeatable, so its earlier job is left running.
     */
    fun update(taskState: TaskState, job: Job) {
      if (this.taskState != TaskState.DoNothing) {
        MyLog.debug(
          TAG,
          "new job: ${taskState}, last job: ${this.taskState}," +
            " isActive : ${this.job.isActive}, isCompleted: ${this.job.isCompleted}",
        )
      }
      // 同一非可重复任务再次设置时取消上一个任务
      if (this.taskState == taskState && !taskState.repeatable) {
        MyLog.error(TAG, "current task: $taskState, need throttle!!")
        cancelJob()
      }

      this.taskState = taskState
      this.job = job
    }

    /**
     * Jobs are only cancelled while a real state is held. The state always returns to DoNothing,
     * so the next update never treats the new job as a repeat.
     */
    fun cancelJob() {
      MyLog.info(TAG, "cancel current job: $taskState")
      if (taskState != TaskState.DoNothing) {
        if (job.isActive) {
          job.cancel()
        }
      }
      taskState = TaskState.DoNothing
    }

    fun isJobActive(): Boolean {
      return job.isActive
    }

    fun isTaskEqual(other: TaskState): Boolean {
      return this.taskState == other
    }

  }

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

  fun uploadImage(imageUploadUrl: String, file: File?) {
    // The coroutine is launched before it is stored. Starting a second upload while one is held
    // cancels the first one's job.
    setTaskAndJob(
      TaskState.ImageUpload.plus(
        viewModelScope.launch {
          uploadImageJob(file, this@AICloudTourViewModel, imageUploadUrl)
        },
      ),
    )
  }

  fun uploadUpdateTaskImage(imageUploadUrl: String, file: File?) {
    setTaskAndJob(
      TaskState.ImageUpload.plus(
        viewModelScope.launch {
          uploadUpdateTaskImageJob(file, this@AICloudTourViewModel, imageUploadUrl)
        },
      ),
    )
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

  sealed class VersionCompareResult {
    data object Unknown : VersionCompareResult()
    data object Verified : VersionCompareResult()
    data class BelowMin(val version: String? = null) : VersionCompareResult()
    data class AboveMax(val version: String? = null) : VersionCompareResult()
    data class NotInvolved(val minVersion: String? = null, val maxVersion: String? = null) : VersionCompareResult()
    data class OnlyOne(val version: String? = null) : VersionCompareResult()

  }

  private var retryTimes: Int = 0

}
