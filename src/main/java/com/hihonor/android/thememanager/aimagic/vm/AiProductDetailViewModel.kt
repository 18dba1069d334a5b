/*
 * Drives the AI product detail page. It takes a TemplateInfo either from the launch intent or from
 * push updates and maps it to a page mode (loading, no content, product detail or task info) plus
 * a product or task sub-state. It also runs the regenerate and to-video requests and emits their
 * results to the UI. Both the intent load and the push collector pass through syncStateFromInfo,
 * and the dataApplied flag makes whichever applies first win. Download-derived states come from
 * the strategy, which is registered when a finished product is shown and released in onCleared.
 */
package com.hihonor.android.thememanager.aimagic.vm

import com.hihonor.android.thememanager.aimagic.source.continueGenerate
import com.hihonor.android.thememanager.aimagic.source.taskGenerateAgain
import com.hihonor.android.thememanager.aimagic.source.createDynamicWallpaper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.hihonor.android.thememanager.aimagic.source.AIMagicDetailHelperSource
import com.hihonor.android.thememanager.aimagic.strategy.DownloadStatus
import com.hihonor.android.thememanager.aimagic.strategy.IDetailActionStrategy
import com.hihonor.android.thememanager.aimagic.utils.MMKVUtilAiMagic
import com.hihonor.android.thememanager.common.TemplateInfo
import com.hihonor.android.thememanager.entity.preview.PreviewResType
import com.hihonor.android.thememanager.logic.mine.bean.CyberChangeMsg
import com.hihonor.android.thememanager.push.AICYberPushDataSharedViewModel
import com.hihonor.secure.android.common.intent.SafeIntent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import unnamed.LogUtil2
import org.greenrobot.eventbus.EventBus

/**
 * @Description: 详情页状态驱动
 */
class AiProductDetailViewModel(
    private val strategyProvider: () -> IDetailActionStrategy
) : ViewModel() {

    companion object {
        private const val TAG = "AiProductDetailViewModel_TAG"
    }

    /**
     * The provider runs once, on first access. Because onCleared reads this property, the strategy
     * is created then even if the page never used it.
     */
    val strategy: IDetailActionStrategy by lazy { strategyProvider() }

    /** Tracks whether [_currentInfo] has been set by either [loadIntentData] or [pushShareViewModel]. */
    @Volatile
    private var dataApplied = false

    // 数据源（来自 PUSH）
    private val pushShareViewModel: AICYberPushDataSharedViewModel =
        AICYberPushDataSharedViewModel.get()

    private val _currentInfo = MutableStateFlow<TemplateInfo?>(null)
    val currentInfo: MutableStateFlow<TemplateInfo?> = _currentInfo

    // 重试结果通知 UI
    private val _againCreateResult = MutableSharedFlow<Triple<String, TemplateInfo?, Int>>()
    val againCreateResult: MutableSharedFlow<Triple<String, TemplateInfo?, Int>> = _againCreateResult

    /**
     * The collector lives in viewModelScope, so push updates are received until the ViewModel is
     * cleared.
     */
    init {
        viewModelScope.launch {
            pushShareViewModel.data.collect { info ->
                info ?: return@collect

                LogUtil2.info(
                    TAG,
                    "pushData: taskId=${info.taskId} productId=${info.productId} dataApplied=$dataApplied"
                )

                // 防串页：taskId 或 productId 匹配才更新 UI
                val isSameTask = (info.taskId != null && info.taskId == mTaskId) ||
                        info.productId == _currentInfo.value?.productId
                if (!isSameTask) return@collect

                // productStatus == 3 时通过事件总线发送消息
                val productStatus = info.productStatus
                if (productStatus == 3) {
                    // The message is posted before the page state is synced, so receivers get it
                    // even though syncStateFromInfo then switches the page to a regenerate task
                    // state.
                    EventBus.getDefault().post(CyberChangeMsg(6, info))
                }
                syncStateFromInfo(info)
                // This is set after syncing so that a pending loadIntentData sees it and skips its
                // own result.
                dataApplied = true
            }
        }
    }

    // ===== 状态 =====
    private val _uiState = MutableStateFlow<UiState>(UiState.Loading)
    val uiState = _uiState

    val taskState = MutableStateFlow(TaskState.GENERATING)

    val productState = MutableStateFlow(ProductState.DOWNLOAD)

    /**
     * The task id used to match pushes. It is first taken from the intent extra and later replaced
     * by the shown info's taskId, which may be null.
     */
    private var mTaskId: String? = null

    fun loadIntentData(intent: com.hihonor.secure.android.common.intent.SafeIntent?) {
        showLoading()
        // Clearing the flag here means a push that matches after this call and before the source
        // returns will take precedence over the intent data.
        dataApplied = false

        viewModelScope.launch {
            // The task id is set before the suspending load, so pushes can already match on it
            // while loading.
            mTaskId = intent?.getStringExtra("key_is_ai_magic_task_id")
            val info = AIMagicDetailHelperSource.INSTANCE.loadIntentData(intent)
            LogUtil2.info(TAG, "loadIntentData result: productId=${info?.productId} productStatus=${info?.productStatus} dataApplied=$dataApplied")
            if (dataApplied) {
                LogUtil2.info(TAG, "loadIntentData skipped: PUSH already updated this page")
                return@launch
            }
            syncStateFromInfo(info)
            // A null result shows the no-content page but leaves the flag false, so a later
            // matching push can still fill the page.
            if (info != null) {
                dataApplied = true
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        strategy.unregisterLifecycle()
    }

    fun againCreateAISingleWallpaper(
        taskId: String, productId: String? = null, templateInfo: TemplateInfo?,
        genType: Int,
    ) {
        // The start time is recorded under the productId when one is given, otherwise under the
        // taskId, before the request runs on the IO dispatcher.
        viewModelScope.launch(Dispatchers.IO) {
            // 有 productId 时继续生成，否则按 taskId 重新生成
            val result = if (productId != null) {
                MMKVUtilAiMagic.putStartTimeCreationTheme(productId,System.currentTimeMillis())
                AIMagicDetailHelperSource.INSTANCE.continueGenerate(productId, templateInfo,genType)
            } else {
                MMKVUtilAiMagic.putStartTimeCreationTheme(taskId,System.currentTimeMillis())
                AIMagicDetailHelperSource.INSTANCE.taskGenerateAgain(taskId, templateInfo)
            }
            // The shared flow has no replay, so a result emitted while nothing is collecting is
            // not delivered.
            _againCreateResult.emit(Triple(result.first, result.second, genType))
        }
    }

    /**
     * 触发 AI 壁纸转视频。
     */
    fun createVideoWallpaper(productId: String, templateInfo: TemplateInfo?) {
        viewModelScope.launch(Dispatchers.IO) {
            MMKVUtilAiMagic.putStartTimeCreationTheme(productId, System.currentTimeMillis())
            val result = AIMagicDetailHelperSource.INSTANCE.createDynamicWallpaper(productId, templateInfo)
            // 转视频结果的生成类型固定为 5
            _againCreateResult.emit(Triple(result.first, result.second, 5))
        }
    }

    // =========================
    // 根据 TemplateInfo 同步页面状态
    // =========================
    fun syncStateFromInfo(info: TemplateInfo?) {
        LogUtil2.info(
            TAG,
            "syncStateFromInfo: taskId=${info?.taskId} productId=${info?.productId} productStatus=${info?.productStatus}"
        )
        // The task id is replaced even for null info, which changes what later pushes match
        // against.
        mTaskId = info?.taskId
        if (info == null) {
            showErrorNoContent()
            return
        }
        // This is compared before the overwrite. It lets a repeated sync of equal info skip the
        // LOADING state.
        val isSameInfo = _currentInfo.value == info
        _currentInfo.value = info

        // Example: a productStatus of 2 or 4 with a non-empty productId shows the product detail,
        // 3 shows a regenerate task, and any other status, or a missing productId, shows
        // generating.
        if (
            !info.productId.isNullOrEmpty() &&
            (info.productStatus == 2 ||
                    info.productStatus == 4)
        ) {
            strategy.registerLifecycle(info)
            // A video preview without a bitmap shows LOADING until onVideoBitmapLoaded resolves
            // the real download state.
            if (hasVideoWithoutBitmap(info) && !isSameInfo) {
                updateProductState(ProductState.LOADING)
            } else {
                updateProductState(resolveProductState())
            }
        } else if (info.productStatus == 3) {
            if (info.forceUpdateFile) {
                updateTaskState(TaskState.REGENERATE_INPUT_IMAGE)
            } else {
                updateTaskState(TaskState.REGENERATE_SIMPLE)
            }
        } else {
            updateTaskState(TaskState.GENERATING)
        }
    }

    /** 视频类型：preview 存在但尚未加载 bitmap */
    private fun hasVideoWithoutBitmap(info: TemplateInfo): Boolean {
        return info.preViewDataList.any { res ->
            res.type == PreviewResType.video && res.loadingBitmap == null
        }
    }

    /** 根据 strategy 当前状态计算 ProductState。 */
    private fun resolveProductState(): ProductState {
        // The when covers every DownloadStatus with no else branch, so a new status value needs a
        // mapping here.
        return when (strategy.getDownloadStatus()) {
            DownloadStatus.DOWNLOADING_RESUME -> ProductState.DOWNLOADING_RESUME
            DownloadStatus.DOWNLOAD_PAUSE -> ProductState.DOWNLOADING_PAUSE
            DownloadStatus.DOWNLOAD_SUCCESS -> ProductState.APPLY
            DownloadStatus.DOWNLOAD_FAIL,
            DownloadStatus.NOT_EXIST_FILE -> ProductState.DOWNLOAD
            DownloadStatus.HAS_UPDATE -> ProductState.UPDATE
        }
    }

    /** 视频 bitmap 加载完成回调：从 LOADING 转到实际状态。 */
    fun onVideoBitmapLoaded() {
        LogUtil2.info(TAG, "onVideoBitmapLoaded: from LOADING to resolved state")
        // The guard stops a late bitmap callback from overriding a state that has already been
        // resolved or changed.
        if (productState.value == ProductState.LOADING) {
            updateProductState(resolveProductState())
        }
    }

    // =========================
    // 状态更新
    // =========================

    fun showLoading() {
        _uiState.value = UiState.Loading
    }

    fun showErrorNoContent() {
        _uiState.value = UiState.ERROR_NO_CONTENT
    }

    /**
     * Each update also switches the page mode. The product and task states keep their last values
     * while the other mode is shown.
     */
    fun updateProductState(newState: ProductState) {
        _uiState.value = UiState.PRODUCT_DETAIL
        productState.value = newState
    }

    fun updateTaskState(newState: TaskState) {
        _uiState.value = UiState.TASK_INFO
        taskState.value = newState
    }

    fun updateUiState(state: UiState) {
        _uiState.value = state
    }
}
