/*
 * Presentation state for a detail screen of AI-generated themes. Each user action launches a
 * coroutine in viewModelScope, calls the matching AIMagicDetailHelperSource function and posts its
 * result to a one-shot SingleLiveEvent that the screen observes. Separately, decodeMaskBitmap
 * decodes four drawable masks in parallel under a time limit and stores them as two
 * MaskedBitmapPair fields. Those fields are shared with the screen, reused while still alive, and
 * recycled in onCleared.
 */
package com.hihonor.android.thememanager.aimagic.vm

import com.hihonor.android.thememanager.aimagic.source.applyCyberTheme
import com.hihonor.android.thememanager.aimagic.source.deleteProduct
import com.hihonor.android.thememanager.aimagic.source.removeProductContent
import com.hihonor.android.thememanager.aimagic.source.taskGenerateAgain
import com.hihonor.android.thememanager.aimagic.source.continueGenerate
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.annotation.DrawableRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.hihonor.android.thememanager.aimagic.source.AIMagicDetailHelperSource
import com.hihonor.android.thememanager.aimagic.utils.MMKVUtilAiMagic
import com.hihonor.android.thememanager.aimagic.utils.MyLog
import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.common.TemplateInfo
import com.hihonor.secure.android.common.intent.SafeIntent
import kotlin.time.TimeSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import unnamed.CommonUtils
import unnamed.MaskedBitmapPair
import unnamed.SingleLiveEvent
import kotlin.Pair

class AICloudTourDetailViewModel : ViewModel() {
    /**
     * One helper source instance serves every action below, so all calls go through the same
     * object for the ViewModel's lifetime.
     */
    val aiMagicDetailHelperSource = AIMagicDetailHelperSource()

    //AI魔幻/云巡游，布局蒙版图 和 时钟蒙版图
    var maskLayout: MaskedBitmapPair? = null
    /**
     * maskClock holds decoded masks 0 and 1 and maskLayout holds masks 2 and 3. Either is null
     * until decodeMaskBitmap has run, or if building its pair threw.
     */
    var maskClock: MaskedBitmapPair? = null

    /**
     * 记录当前预览的位置
     */
    var currentPreViewPosition = 0

    /**
     * 当前正在预览的TemplateInfo
     */
    var currentTemplateInfo: TemplateInfo? = null

    /**
     * Posted only by loadIntentData with whatever TemplateInfo the source resolves from the
     * intent.
     */
    private var _loadCyberTheme = SingleLiveEvent<TemplateInfo>()
    var loadCyberTheme: LiveData<TemplateInfo> = _loadCyberTheme

    /**
     * 删除作品结果回调
     */
    private var _deleteProduct = SingleLiveEvent<Boolean>()
    val deleteProduct: LiveData<Boolean> = _deleteProduct

    /**
     * 删除AI壁纸的结果回调
     */
    private var _deleteAIWallpaper = SingleLiveEvent<Boolean>()
    var deleteAIWallpaper: LiveData<Boolean> = _deleteAIWallpaper

    /**
     * AI再次生成的结果
     * 字符串 和 对应的TemplateInfo
     */
    private var _taskGenerateResult = SingleLiveEvent<Pair<String, TemplateInfo?>>()
    val taskGenerateResult: LiveData<Pair<String, TemplateInfo?>> = _taskGenerateResult

    /**
     * 再创作的结果
     * 字符串 和 对应的TemplateInfo
     */
    private var _againCreateResult = SingleLiveEvent<Pair<String, TemplateInfo?>>()
    val againCreateResult: LiveData<Pair<String, TemplateInfo?>> = _againCreateResult

    /**
     * 下载作品图片的结果
     */
    private var _downloadProductImageResult = SingleLiveEvent<Pair<Int, Int>>()
    val downloadProductImageResult: LiveData<Pair<Int, Int>> = _downloadProductImageResult

    private var _applyCyberTheme = SingleLiveEvent<String>()
    /**
     * Carries the string returned by the source's applyCyberTheme, posted from an IO thread.
     */
    var applyCyberTheme: SingleLiveEvent<String> = _applyCyberTheme

    /**
     * 包下载中的标志位
     */
    var packageDownloading = false

    /**
     * 用于判断是否已经包下载完成
     */
    var aiDownloadFinish = false


    /**
     * 标识当前已应用的主题是否为可编辑模式
     */
    var isWallpaperEdit = false

    /**
     * 选择AI生成图片
     */
    fun selectWallpaper(wallpaperName: String?, productId: String?) {
        // Runs on viewModelScope's default dispatcher, and the source's result is discarded, so
        // callers get no completion signal.
        viewModelScope.launch {
            aiMagicDetailHelperSource.selectAIWallpaper(wallpaperName, productId)
        }
    }

    /**
     * 应用
     */
    fun applyAICloudTourTheme(templateInfo: TemplateInfo?) {
        viewModelScope.launch(Dispatchers.IO) {
            // postValue is required here because this block runs on an IO thread, where setValue
            // would not be allowed.
            _applyCyberTheme.postValue(aiMagicDetailHelperSource.applyCyberTheme(templateInfo))
        }
    }

    /**
     * 删除作品
     */
    fun deleteAICloudTourTheme(
        productId: String,
        aiTaskId: String,
        resType: Int = 1
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // resType defaults to 1 and is passed to the source unchanged. The screen receives
            // only the Boolean outcome.
            _deleteProduct.postValue(aiMagicDetailHelperSource.deleteProduct(productId, aiTaskId, resType))
        }
    }

    /**
     * 删除单个作品回调
     */
    fun deleteWallpaperItem(
        templateInfo: TemplateInfo?,
        contentId: String
    ) {
        viewModelScope.launch {
            // Unlike the other actions, this runs without switching to Dispatchers.IO, so any
            // blocking in removeProductContent happens on the scope's default dispatcher.
            _deleteAIWallpaper.postValue(aiMagicDetailHelperSource.removeProductContent(templateInfo, contentId))
        }
    }

    /**
     * 根据 intent 加载主题信息
     */
    fun loadIntentData(intent: SafeIntent?) {
        viewModelScope.launch {
            _loadCyberTheme.postValue(aiMagicDetailHelperSource.loadIntentData(intent))
        }
    }

    /**
     * AI再次生成的结果回调。
     */
    fun taskGenerateAgain(aiTaskId: String?, templateInfo: TemplateInfo?) {
        viewModelScope.launch(Dispatchers.IO) {
            _taskGenerateResult.postValue(aiMagicDetailHelperSource.taskGenerateAgain(aiTaskId, templateInfo))
        }
    }

    /**
     * 再创作
     */
    fun againCreateAIMagicWallpaper(productId: String?, templateInfo: TemplateInfo?, genSceneType: Int = 3) {
        viewModelScope.launch(Dispatchers.IO) {
            productId?.let {
                // The start time is stored before continueGenerate is called, so it precedes the
                // request. It is skipped entirely when productId is null.
                MMKVUtilAiMagic.putStartTimeCreationTheme(productId, System.currentTimeMillis())
            }
            _againCreateResult.postValue(aiMagicDetailHelperSource.continueGenerate(productId, templateInfo, genSceneType))
        }
    }

    /**
     * 异步解码一组蒙版图，已解码且未回收时跳过。
     * 折叠屏专用的蒙版图只在折叠屏设备上解码。
     *
     * @param resources 用于资源加载
     */
    suspend fun decodeMaskBitmap(resources: Resources) {

        withContext(Dispatchers.Default) {
            // Skips only when both pairs exist and neither is recycled. If either is missing or
            // recycled, all four masks are decoded again and both fields are replaced.
            if (null != maskClock && null != maskLayout && !maskClock!!.isRecycled && !maskLayout!!.isRecycled) {
                MyLog.info("AICloudTourDetailActivity_TAG", "decodeMaskBitmap two mask bitmap already decoded, skip")
                return@withContext
            }
            // A monotonic mark keeps the logged duration unaffected by wall-clock changes.
            val timeSource = TimeSource.Monotonic
            val elapsed = timeSource.markNow()

            // If decoding takes longer than 1500 ms, a TimeoutCancellationException leaves this
            // function. Both fields are assigned only after awaitAll, so a timeout leaves them
            // exactly as they were.
            withTimeout(1500) {
                // The four decodes run concurrently. Each one returns null instead of throwing, so
                // a single failed mask does not cancel the others.
                coroutineScope {
                    // decode all masks concurrently; fold masks only on foldable devices
                    val maskBitmaps = listOf(
                        async {
                            safeDecodeBitmap(
                                resources,
                                com.hihonor.android.thememanager.aimagic.R.drawable.ai_cloud_tour_three_color_clock_bg_mask
                            )
                        },
                        async {
                            // On non-foldable devices, indices 1 and 3 are always null, so each
                            // pair gets only its primary mask.
                            if (DeviceBox.isFoldable()) safeDecodeBitmap(
                                resources,
                                com.hihonor.android.thememanager.aimagic.R.drawable.ai_cloud_tour_three_color_clock_bg_mask_fold
                            ) else null
                        },
                        async {
                            safeDecodeBitmap(
                                resources,
                                com.hihonor.android.thememanager.aimagic.R.drawable.ai_cloud_tour_no_clock_bg_mask
                            )
                        },
                        async {
                            if (DeviceBox.isFoldable()) safeDecodeBitmap(
                                resources,
                                com.hihonor.android.thememanager.aimagic.R.drawable.ai_cloud_tour_no_clock_bg_mask_fold
                            ) else null
                        }
                    ).awaitAll()

                    // any exception raise out will be handled here uniformly
                    maskClock = runCatching {
                        // List order matters: 0 is the clock mask, 1 its fold variant, 2 the
                        // no-clock layout mask and 3 its fold variant. If the constructor throws,
                        // runCatching logs the error and the field becomes null.
                        MaskedBitmapPair(
                            maskBitmaps.getOrNull(0),
                            maskBitmaps.getOrNull(1)
                        )
                    }.onFailure { e ->
                        CommonUtils.logErrorMessage(
                            "failed to decode clock bitmap, reason: ",
                            e.message,
                            "AICloudTourDetailActivity_TAG"
                        )
                    }.getOrNull()

                    // any exception raise out will be handled here uniformly
                    maskLayout = runCatching {
                        MaskedBitmapPair(
                            maskBitmaps.getOrNull(2),
                            maskBitmaps.getOrNull(3)
                        )
                    }.onFailure { e ->
                        CommonUtils.logErrorMessage(
                            "failed to decode layout bitmap, reason: ",
                            e.message,
                            "AICloudTourDetailActivity_TAG"
                        )
                    }.getOrNull()
                }
            }
            // Reached only when decoding finished within the timeout. The skip path and the
            // timeout path do not log a cost.
            MyLog.info(
                "AICloudTourDetailActivity_TAG",
                "decode mask bitmaps time cost: ${elapsed.elapsedNow().inWholeMilliseconds}ms"
            )
        }

    }


    /**
     * Decodes one drawable on the IO dispatcher and returns null rather than throwing. RGB_565
     * uses 2 bytes per pixel and drops alpha, so a 1000x2000 mask takes 4,000,000 bytes instead of
     * the 8,000,000 that ARGB_8888 would need. Setting inScaled to false keeps the resource's own
     * pixel size, with no density scaling.
     */
    private suspend fun safeDecodeBitmap(resources: Resources, @DrawableRes resId: Int): Bitmap? {
        return withContext(Dispatchers.IO) {
            val start = System.currentTimeMillis()
            val bitmap = runCatching {
                // If the coroutine is already cancelled, for example by the 1500 ms timeout, this
                // throws. runCatching then turns that into a null bitmap.
                ensureActive()
                val options = BitmapFactory.Options().apply {
                    inPreferredConfig = Bitmap.Config.RGB_565
                    inScaled = false
                }
                BitmapFactory.decodeResource(resources, resId, options)
            }.onFailure { e ->
                MyLog.error(
                    "AICloudTourDetailActivity_TAG",
                    "failed to decode bitmap " + resId + ", reason: " + e.message + ", error: " + e.message
                )
            }.getOrNull()
            // Logs on both success and failure, since the timing does not depend on the decode
            // result.
            MyLog.debug(
                "AICloudTourDetailActivity_TAG",
                "finish decode bitmap: " + resId + ", time cost: " + (System.currentTimeMillis() - start) + "ms"
            )
            bitmap
        }
    }

    /**
     * Both pairs are recycled here but the fields keep their references. The isRecycled check in
     * decodeMaskBitmap is what detects that state.
     */
    override fun onCleared() {
        MyLog.info("AICloudTourDetailViewModel", "onCleared, recycling mask bitmaps")
        maskLayout?.recycle()
        maskClock?.recycle()
    }
    companion object {
        private const val TAG = "AICloudTourDetailViewModel"
    }
}
