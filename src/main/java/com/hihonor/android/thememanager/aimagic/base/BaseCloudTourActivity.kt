package com.hihonor.android.thememanager.aimagic.base

import android.net.Uri
import android.view.View
import android.widget.ImageView
import androidx.activity.viewModels
import com.hihonor.android.thememanager.CountActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.aimagic.entity.state.BottomDialogState
import com.hihonor.android.thememanager.aimagic.entity.view.ImageValidateInfo
import com.hihonor.android.thememanager.aimagic.entity.view.ImageValidateResult
import com.hihonor.android.thememanager.aimagic.utils.GalleryPickerManager
import com.hihonor.android.thememanager.aimagic.utils.MyLog
import com.hihonor.android.thememanager.aimagic.utils.Uri2FileUtil
import com.hihonor.android.thememanager.aimagic.vm.AICloudTourViewModel
import com.hihonor.android.thememanager.analytics.helper.ClickReportHelper
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.detail.model.DetailModel
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Base of the AI creation screens: holds the shared AICloudTourViewModel, the image the user picks
 * for a template (picker, validation result, upload and re-generation) and the error handling the
 * screens share. Subclasses show the states through the open members.
 */
abstract class BaseCloudTourActivity : CountActivity() {

    /**
     * State of the image chosen for the template.
     */
    sealed class ImageChooseState {
        data object Waiting : ImageChooseState()
        data object Loading : ImageChooseState()
        data object Success : ImageChooseState()
        data object NetError : ImageChooseState()
        data class Failed(val result: ImageValidateResult?) : ImageChooseState()
    }

    val baseModel: AICloudTourViewModel by viewModels()

    open var aiGenType: Int? = null

    open var maxObjectSize: Int = -1

    open var minObjectSize: Int = -1

    open var templateHitopId: String? = null

    open var templateResId: String? = null

    /**
     * The view that shows the chosen image, if the screen has one.
     */
    open val ivImgUpload: ImageView?
        get() = null

    var mImageFilePath: String? = null

    var mImageChooseState: ImageChooseState = ImageChooseState.Waiting
        private set

    private val galleryPicker = GalleryPickerManager(this, { closeImagePicker() }) { uri -> onImagePicked(uri) }

    open fun initSdk() {}

    open fun updateBottomDialogState(bottomDialogState: BottomDialogState) {}

    open fun drawDynamicIconResId(): Int? = null

    open fun drawIconResId(): Int? = null

    open fun enableCreate(enable: Boolean, isLoading: Boolean = false) {}

    open fun roundedCornerRadius(): Int = 0

    open fun showNetworkError(error: Boolean, errCode: String? = null, responseCode: String? = null) {}

    open fun removeBrowseView() {}

    /** Made on first report, as the resource previews make theirs. */
    private val marketingTaskModel by lazy { DetailModel() }

    /**
     * Reports a marketing task (e.g. "500001" apply) of the resource id to the coin server, as the
     * resource previews do (BasePreviewActivity).
     */
    protected fun reportMarketingSpecificTask(id: Int, resType: Int, taskType: String) {
        marketingTaskModel.reportThemeSpecificTaskEvent(id.toString(), resType, taskType)
    }

    /**
     * Opens the image handling page for the image at uri; false when the screen does not handle it.
     */
    open fun jumpTOImageHandleActivity(uri: String?): Boolean = false

    open fun onTourProgress(id: String?, progress: Int) {}

    open fun showBottomDialogState() {}

    /**
     * Called when the image picker closes without an image.
     */
    open fun closeImagePicker() {}

    open fun updateImageChooseState(newState: ImageChooseState) {
        mImageChooseState = newState
    }

    fun showErrorMessage() {
        ThemeHelper.showToastNow(getString(R.string.aimagic_server_response_general_error))
    }

    /**
     * While the changed image of a task is being uploaded the choice shows as loading.
     */
    open fun updateTaskImageLoading(isLoading: Boolean) {
        if (isLoading) {
            updateImageChooseState(ImageChooseState.Loading)
        }
    }

    /**
     * The changed image of the current task is uploaded: the task is generated again.
     */
    open fun updateTaskImageGenerateAgain() {
        baseModel.taskGenerate(baseModel.mTaskId, true)
    }

    /**
     * first: the image file, second: its ImageValidateInfo. A valid image is shown in ivImgUpload;
     * otherwise the choice fails (with the result) and the error message shows.
     */
    fun updateUiByValidateResult(result: Pair<*, *>) {
        val file = result.first as? File
        val info = result.second as? ImageValidateInfo
        MyLog.info(TAG, "image validate result: ${info?.imageValidateResult}")
        if (file != null && info?.imageValidateResult == ImageValidateResult.Success) {
            updateImageChooseState(ImageChooseState.Success)
            ivImgUpload?.let { view ->
                view.visibility = View.VISIBLE
                val request = Glide.with(this).load(file)
                val radius = roundedCornerRadius()
                (if (radius > 0) request.transform(RoundedCorners(radius)) else request).into(view)
            }
        } else {
            updateImageChooseState(ImageChooseState.Failed(info?.imageValidateResult))
            showErrorMessage()
        }
    }

    fun initBaseObserver() {
        val owner = this
        lifecycleScope.launch { collectServerErrors(baseModel.serverResponseError, owner) }
        lifecycleScope.launch {
            observeErrorFlag(owner, Lifecycle.State.CREATED, baseModel.networkError, owner)
        }
        lifecycleScope.launch {
            observeValidateResult(owner, Lifecycle.State.CREATED, baseModel.imageValidateResult, owner)
        }
        lifecycleScope.launch { observeFifth(owner, Lifecycle.State.CREATED, baseModel.isShowLoading) }
        lifecycleScope.launch { baseModel.updateImageTaskResult.observe(owner, Lifecycle.State.CREATED, baseModel) }
        lifecycleScope.launch { observeResult(baseModel.imageUpdateResult) }
    }

    fun openImagePicker() {
        galleryPicker.openPicker(this, templateResId ?: "", templateHitopId ?: "")
    }

    /**
     * The picked image is copied to a file, which becomes mImageFilePath; initSdk then checks it.
     */
    private fun onImagePicked(uri: Uri) {
        lifecycleScope.launch {
            val file = withContext(Dispatchers.IO) {
                runCatching { Uri2FileUtil.uriToFile(this@BaseCloudTourActivity, uri) }.getOrNull()
            }
            if (file == null) {
                MyLog.error(TAG, "unable to read the picked image")
                updateImageChooseState(ImageChooseState.Failed(null))
                showErrorMessage()
                return@launch
            }
            mImageFilePath = file.absolutePath
            baseModel.updateImageFilePath(mImageFilePath)
            initSdk()
        }
    }

    suspend fun collectFlow(flow: Flow<*>) {
        flow.collect { MyLog.debug(TAG, "collect: $it") }
    }

    /**
     * Runs action unless the view was clicked a moment ago.
     */
    fun throttle(view: View, action: () -> Unit) {
        if (ClickReportHelper.getInstance().checkDoubleClick(view.hashCode())) {
            MyLog.info(TAG, "fast click return")
            return
        }
        action()
    }

    @JvmName("throttleView")
    fun View.throttle(action: () -> Unit) {
        throttle(this, action)
    }

    companion object {
        private const val TAG = "BaseCloudTourActivity"
    }
}
