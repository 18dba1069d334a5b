/*
 * Shows a bottom sheet where the user picks shareable images and videos, then shares them to an
 * installed platform or saves them to the album. newInstance packs paths, video flags and mark
 * paths into the arguments as parallel lists and keeps the two callbacks in fields. onViewCreated
 * attaches a fullscreen container to the window's root view, and setupViews then rebuilds the
 * items and wires the image and channel adapters. Save and share turn each selected item into a
 * local file: images into JPEG crops that the image adapter writes to a per-page cache folder, and
 * videos and GIFs into files found or downloaded by getActResFile. The selection survives
 * recreation through onSaveInstanceState, and the container is detached when the view is destroyed
 * or the sheet is dismissed.
 */
package com.hihonor.android.thememanager.aimagic.dialog

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.aimagic.adapter.BottomSheetShareChannelAdapter
import com.hihonor.android.thememanager.aimagic.adapter.ImageSelectAdapter
import com.hihonor.android.thememanager.aimagic.entity.view.ShareableItem
import com.hihonor.android.thememanager.aimagic.utils.AICloudShareUtils
import com.hihonor.android.thememanager.aimagic.utils.AICloudShareUtils.SharePlatform
import com.hihonor.android.thememanager.analytics.helper.ClickReportHelper
import com.hihonor.android.thememanager.analytics.helper.ExposureReporter
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.common.WindowManager
import com.hihonor.android.thememanager.common.widget.HwBottomSheetDialogFragment
import com.hihonor.android.thememanager.databinding.BottomSheetShareBinding
import com.hihonor.android.thememanager.utils.toMd5
import com.hihonor.uikit.hwbottomsheet.widget.HwBottomSheet
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.BitmapUtils3
import unnamed.LogUtil
import unnamed.MainThreadPoster
import unnamed.NetWorkUtil
import unnamed.PageTracker
import unnamed.ScreenUtils

@NBSInstrumented
class ShareBottomSheetDialogFragment : HwBottomSheetDialogFragment() {
    /**
     * Read when the fragment is constructed, so it holds the page that was current before the
     * sheet opened. onSheetDismissed writes it back, and it also names the cache subfolder.
     */
    private val sourcePageName = PageTracker.getInstance().page
    /**
     * Read from the arguments on every access. With no id the value is null, and the cache folder
     * name then ends in "_null".
     */
    private val serverId: String?
        get() = arguments?.getString(ARG_SERVER_ID)

    /**
     * Created in setupViews and cleared in onDestroyView. Save and share read the current
     * selection from it.
     */
    private var mImageAdapter: ImageSelectAdapter? = null
    private var mChannelAdapter: BottomSheetShareChannelAdapter? = null
    /**
     * Set only by newInstance and held in fields, not in the arguments.
     */
    private var shareCallback: ((List<String>, SharePlatform) -> Unit)? = null
    private var saveCallback: ((List<String>) -> Unit)? = null
    /**
     * Handed to ImageSelectAdapter in setupViews, so setVideoThumbCache must be called before the
     * view is created to have any effect.
     */
    private var videoThumbCache: Map<String, Bitmap> = emptyMap()

    private var _binding: BottomSheetShareBinding? = null
    /**
     * Throws if used outside the window between onCreateSheetView and onDestroyView.
     */
    private val mBinding: BottomSheetShareBinding get() = _binding!!

    /**
     * Inflated in onViewCreated and added to the window's root view, then passed to
     * ImageSelectAdapter. It is detached in both onDestroyView and onSheetDismissed.
     */
    private var mFullscreenShotContainer: FrameLayout? = null

    companion object {
        const val TAG = "ShareBottomSheetDialogFragment_TAG"
        const val FONT_PATH = "system/fonts/HONORSansVFNormal.ttf"

        /**
         * These three keys hold parallel lists that share the same index.
         */
        const val ARG_IMAGE_PATHS = "arg_image_paths"
        const val ARG_SHARE_CALLBACK = "arg_share_callback"
        const val ARG_SAVE_CALLBACK = "arg_save_callback"
        const val ARG_IS_VIDEO = "arg_is_video"
        const val ARG_MARK_PATH = "arg_mark_path"
        const val ARG_SERVER_ID = "arg_server_id"

        /**
         * Default column count for the channel grid, and the lower bound in calculateSpanCount.
         */
        const val MIN_SPAN_COUNT = 4
        const val MIN_ITEM_WIDTH_DP = 80
        const val PADDING_DP = 24
        /**
         * Used only when the screen is in the expanded state and not in multi-window mode.
         */
        const val MIN_SPAN_COUNT_EXPAND = 5

        /**
         * Despite the name, this key stores the selected image paths from selectedImagePaths, not
         * indexes.
         */
        const val STATE_SELECTED_POSITIONS = "state_selected_positions"

        /**
         * 创建分享弹框实例
         * @param shareableItems 带有视频标识的分享项目列表
         * @param onShareClick 分享回调，参数为选中的图片路径列表和选中的分享平台
         * @param onSaveClick 保存回调，参数为选中的图片路径列表
         */
        fun newInstance(
            shareableItems: List<ShareableItem>,
            onShareClick: (List<String>, SharePlatform) -> Unit,
            onSaveClick: (List<String>) -> Unit,
            id: String? = null
        ): ShareBottomSheetDialogFragment {
            val fragment = ShareBottomSheetDialogFragment()
            val bundle = Bundle()

            // 存储图片路径
            bundle.putStringArrayList(ARG_IMAGE_PATHS, ArrayList(shareableItems.map { it.path }))

            // 存储视频标识
            bundle.putBooleanArray(ARG_IS_VIDEO, shareableItems.map { it.isVideo }.toBooleanArray())

            // Mark paths may be null entries. Save and share treat a null mark as "no downloadable
            // resource".
            bundle.putStringArrayList(ARG_MARK_PATH,
                ArrayList(shareableItems.map { it.markPath }))
            bundle.putString(ARG_SERVER_ID, id)

            fragment.arguments = bundle
            // Only this instance carries the callbacks; a fragment rebuilt from its arguments
            // would have null here.
            fragment.shareCallback = onShareClick
            fragment.saveCallback = onSaveClick
            return fragment
        }
    }

    /**
     * Builds externalCacheDir/share/<page>_<serverId>/<key>.jpg and creates the folder if needed.
     * For example, page "Home", server id "42" and key k give share/Home_42/k.jpg. The crop
     * writer, the needs-crop check and the save and share lookups all use this path with the md5
     * of the item path as the key, so they must agree on it.
     */
    internal fun getLocalFile(context: Context, cacheKey: String): File {
        val cacheDir = File(context.externalCacheDir, "share")
        val pageDir = File(cacheDir, "${sourcePageName}_$serverId")
        if (!pageDir.exists()) pageDir.mkdirs()
        return File(pageDir, "${cacheKey}.jpg")
    }

    /**
     * Returns a cached thumbnail for the md5 of the video path if one exists. Otherwise it
     * extracts a frame, writes it as JPEG at quality 90 and returns the file. It returns null if
     * no frame is found or any step throws.
     */
    private suspend fun getVideoThumbFile(context: Context, videoPath: String): File? {
        return withContext(Dispatchers.IO) {
            try {
                val thumbFile = getLocalFile(context, videoPath.toMd5())
                if (thumbFile.exists()) {
                    return@withContext thumbFile
                }

                val bitmap = BitmapUtils3.getVideoThumb(videoPath) ?: return@withContext null
                FileOutputStream(thumbFile).use { out ->
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)
                }
                // The bitmap is not needed after compressing, so it is recycled here.
                bitmap.recycle()
                thumbFile
            } catch (e: Exception) {
                LogUtil.error(TAG, "getVideoThumbFile failed: ${e.message}", e)
                null
            }
        }
    }

    /**
     * A local path (anything not starting with "http") that exists is returned as is. Otherwise
     * the resource is cached as act_<md5>.<ext> in the same page folder, and a download is made
     * only when that file is missing. Any exception is logged and turns into null.
     */
    internal suspend fun getActResFile(context: Context, resPath: String): File? = withContext(Dispatchers.IO) {
        try {
            if (!resPath.startsWith("http")) {
                val file = File(resPath)
                if (file.exists()) {
                    return@withContext file
                }
            }
            // The query is cut off before the extension is taken, so a resource ending in
            // clip.mp4?t=1 gets the extension "mp4". The md5 is taken of the full resPath, query
            // included. A name with no dot gives an empty extension, and the file name then ends
            // in ".".
            val path = resPath.substringBefore('?')
            var extension = path.substringAfterLast('/').substringAfterLast('.', "")
            val resFileName = "act_${resPath.toMd5()}.${extension}"

            val cacheDir = File(context.externalCacheDir, "share")
            val pageDir = File(cacheDir, "${sourcePageName}_$serverId")
            if (!pageDir.exists()) pageDir.mkdirs()
            val resFile = File(pageDir, resFileName)
            if (resFile.exists()) {
                resFile
            } else {
                // Returns the downloaded file, or null if the download fails.
                AICloudShareUtils.downloadVideoToCache(context, resPath, resFile)
            }
        } catch (e: Exception) {
            LogUtil.error(TAG, "getActResFile failed: ${e.message}", e)
            null
        }
    }

    /**
     * Fits as many 80dp columns as the width allows once 24dp padding on each side is removed, but
     * never fewer than four. For example, 1080px at density 3 gives (1080-144)/240 = 3, so the
     * result is 4. For 2200px at density 2.5 it gives 2080/200 = 10.
     */
    private fun calculateSpanCount(screenWidthPx: Int): Int {
        if (context == null) {
            return MIN_SPAN_COUNT
        }

        val density = requireContext().resources.displayMetrics.density
        val availableWidthPx = screenWidthPx - ((PADDING_DP * 2 * density).toInt())
        val itemWidthPx = (MIN_ITEM_WIDTH_DP * density).toInt()
        return maxOf(MIN_SPAN_COUNT, availableWidthPx / itemWidthPx)
    }

    /**
     * The count serves both as the plural quantity and as the format argument.
     */
    private fun setCount(number: Int) {
        val format = resources.getQuantityString(
            R.plurals.selected_count,
            number,
            number
        )
        mBinding.shareTitle.text = format
    }

    private fun setupViews(savedInstanceState: Bundle? = null) {
        mBinding.transparentRoot.setOnClickListener {
            dismissAllowingStateLoss()
        }

        // Missing arguments give empty lists, and then no items are shown.
        val imagePaths = arguments?.getStringArrayList(ARG_IMAGE_PATHS) ?: emptyList()
        val isVideoArray = arguments?.getBooleanArray(ARG_IS_VIDEO) ?: BooleanArray(0)
        val markPaths = arguments?.getStringArrayList(ARG_MARK_PATH) ?: emptyList()
        // A flag missing beyond the end of the boolean array counts as "not video".
        val shareableItems = imagePaths.mapIndexed { index, path ->
            val isVideo = index < isVideoArray.size && isVideoArray[index]
            val mark = markPaths[index]
            ShareableItem(path, isVideo, markPath = mark)
        }
        // Restores the paths saved by onSaveInstanceState. On a first show nothing is selected and
        // the title shows zero.
        val selectedPaths = savedInstanceState?.getStringArrayList(STATE_SELECTED_POSITIONS) ?: emptyList()
        setCount(selectedPaths.size)

        // 统一的选中改变回调
        val dealSelectedChanged: (Set<Int>) -> Unit = { selectedImages ->
            setCount(selectedImages.size)
        }

        // onViewCreated sets the container before calling this. If it is null, neither list gets
        // an adapter.
        val container = mFullscreenShotContainer ?: return
        // The fourth argument reports whether an item still needs a crop. The fifth writes a
        // finished crop to the same cache file that save and share later look for.
        mImageAdapter = ImageSelectAdapter(
            shareableItems,
            selectedPaths,
            dealSelectedChanged,
            { path ->
                // 本地缓存文件不存在时返回 true
                val context = getContext()
                // Returns true only when the fragment is attached and no cached crop file exists
                // yet.
                context != null && !getLocalFile(context, path.toMd5()).exists()
            },
            { cropBitmap, imagePath ->
                cropBitmap?.let {
                    // A null bitmap or a detached fragment writes nothing. The JPEG, at quality
                    // 90, is written on the IO dispatcher.
                    getContext()?.let { context ->
                        val storeFile = getLocalFile(context, imagePath.toMd5())
                        withContext(Dispatchers.IO) {
                            FileOutputStream(storeFile).use { out ->
                                it.compress(Bitmap.CompressFormat.JPEG, 90, out)
                            }
                            LogUtil.info(TAG, "截图保存成功：$storeFile  imagePath: $imagePath")
                        }
                    }
                }
            },
            container,
            this,
            videoThumbCache,
        )
        mBinding.shareAppList.apply {
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            adapter = mImageAdapter
            isNestedScrollingEnabled = false
        }

        // Tapping a channel shares the selection, and the save entry saves it to the album.
        val channelList = AICloudShareUtils.getInstalledPlatforms(requireContext())
        mChannelAdapter = BottomSheetShareChannelAdapter(
            channelList,
            { onPlatformSelected(it) },
            { onSaveClicked() }
        )

        val screenWidthPx = requireContext().resources.displayMetrics.widthPixels
        // Four columns normally, five in the expanded state outside multi-window mode.
        var spanCount = MIN_SPAN_COUNT
        if (ScreenUtils.isExpandState() && !ScreenUtils.isMultiWindowMode(requireContext()) ) {
            spanCount = MIN_SPAN_COUNT_EXPAND
        }
        val layoutManager = GridLayoutManager(requireContext(), spanCount)

        mBinding.shareActionList.apply {
            setLayoutManager(layoutManager)
            adapter = mChannelAdapter
            isNestedScrollingEnabled = false
        }

        MainThreadPoster.post {
            // Id "0" stands for the save entry, the same id that onSaveClicked reports. Channels 3
            // and 7 give "0,3,7".
            val channelIds = StringBuilder("0")
            for (platform in channelList) {
                channelIds.append(",")
                channelIds.append(platform.chanelId)
            }
            LogUtil.debug(TAG, "AnalyticsUtils sharePageExposure channelIds: $channelIds")
            ExposureReporter.getInstance().sharePageExposure(channelIds.toString(), serverId)
        }

    }

    private fun onSaveClicked() {
        lifecycleScope.launch {
            // The context is taken once. If the fragment is already detached, nothing happens.
            val context = this@ShareBottomSheetDialogFragment.context ?: return@launch
            val selectedPaths = mImageAdapter?.selectedShareableItems ?: emptyList()

            ThemeHelper.showToastNow(context.getString(R.string.ai_magic_download_start))

            val saveItemsWithType = mutableListOf<Pair<File, Boolean>>()

            selectedPaths.forEach { item ->
                var file: File? = null
                val mark = item.markPath

                // Videos and GIFs that have a mark path are saved from that resource. Everything
                // else, including a video without a mark, is saved from its cached crop, and only
                // if that crop exists. Items that resolve to no file are skipped without notice.
                if((item.isVideo || item.path.endsWith(".gif")) && mark != null){
                    file = getActResFile(context, mark)
                } else {
                    file = getLocalFile(context, item.path.toMd5()).takeIf { it.exists() }
                }

                if (file != null) {
                    // The video flag needs a mark, so a GIF with a mark is saved as a non-video
                    // entry.
                    saveItemsWithType.add(Pair(file, item.isVideo && item.markPath != null))
                }
            }

            // When no item could be resolved, an error toast is shown and the sheet stays open.
            if (saveItemsWithType.isEmpty()){
                ThemeHelper.showToastNow(requireContext().getString(R.string.merge_exception))
            } else {
                // The album write runs on IO. The success toast switches to Main and appears only
                // if at least one item was saved; partial failures are only logged.
                withContext(Dispatchers.IO) {
                    val startTime = System.currentTimeMillis()
                    val successCount = AICloudShareUtils.saveMixedToAlbum(context, saveItemsWithType)

                    if (successCount > 0) {
                        withContext(Dispatchers.Main) {
                            LogUtil.info(TAG, "saveToAlbum finished in ${System.currentTimeMillis() - startTime}ms")
                            ThemeHelper.showToastNow(context.getString(R.string.ai_magic_download_success))
                        }
                    }

                    if (successCount < saveItemsWithType.size) {
                        val failedCount = saveItemsWithType.size - successCount
                        LogUtil.error(TAG, "Failed to save $failedCount items")
                    }
                }

                // Reached whenever something was attempted, however many items succeeded.
                dismissAllowingStateLoss()
            }
        }
        // The click report is posted at once, apart from the coroutine and its outcome.
        MainThreadPoster.post {
            ClickReportHelper.getInstance().shareClick("0", serverId, 1)
        }
    }

    private fun onPlatformSelected(sharePlatform: SharePlatform) {
        lifecycleScope.launch {
            val context = this@ShareBottomSheetDialogFragment.context ?: return@launch
            // Without a network the method returns silently, with only a log entry.
            if (!NetWorkUtil.checkNetwork(context)) {
                LogUtil.info(TAG, "network error")
                return@launch
            }
            val selectedItems = mImageAdapter?.selectedShareableItems ?: emptyList()

            // 分离普通图片（非视频或无markPath）和视频（isVideo=true且markPath!=null）
            val regularImages = selectedItems.filter { !it.isVideo || it.markPath == null }
            val videos = selectedItems.filter { it.isVideo && it.markPath != null }

            // 校验：两类不能混选
            if (regularImages.isNotEmpty() && videos.isNotEmpty()) {
                ThemeHelper.showToastNow(context.getString(R.string.ai_magic_share_mix_mode_tip))
                return@launch
            }

            // 准备文件列表
            val imageFiles = mutableListOf<File>()
            val videoFiles = mutableListOf<File>()

            // 处理普通图片 (isVideo=false或markPath为null)
            regularImages.forEach { item ->
                if (item.isVideo || item.path.endsWith(".gif")) {
                    val markPath = item.markPath
                    // A GIF uses its mark, or its own path if there is no mark. A video without a
                    // mark falls back to its cached crop, just like a plain image.
                    val file = if(item.path.endsWith(".gif")) {
                        getActResFile(context, markPath ?: item.path)
                    } else {
                        getLocalFile(context, item.path.toMd5()).takeIf { it.exists() }
                    }

                    if (file != null) imageFiles.add(file)
                } else {
                    val file = getLocalFile(context, item.path.toMd5()).takeIf { it.exists() }
                    if (file != null) imageFiles.add(file)
                }
            }

            // 处理视频 (isVideo=true && markPath!=null，需要下载)
            videos.forEach { item ->
                val mark = item.markPath ?: item.path
                // The filter guarantees a mark here, so the fallback to the item path does not
                // apply.
                val file = getActResFile(context, mark)
                if (file != null) {
                    videoFiles.add(file)
                }
            }

            val allFiles = imageFiles + videoFiles
            // Nothing could be resolved, so an error toast is shown and the sheet stays open.
            if (allFiles.isEmpty()) {
                ThemeHelper.showToastNow(requireContext().getString(R.string.merge_exception))
            } else {
                // The timeline target is found by its class name, and a null class name counts as
                // false. That target accepts neither videos nor more than one file.
                val isTimeLine = sharePlatform.className?.contains("ShareToTimeLineUI") ?: false
                if (isTimeLine && videoFiles.isNotEmpty()) {
                    ThemeHelper.showToastNow(context.getString(R.string.ai_magic_share_wechat_video_tip))
                    return@launch
                }
                if (allFiles.size > 1 && isTimeLine) {
                    ThemeHelper.showToastNow(context.getString(R.string.ai_magic_share_wechat_single_tip))
                    return@launch
                }
                withContext(Dispatchers.IO) {
                    // Image files alone go to doShareImage, and video files alone go to
                    // doShareVideo.
                    if (videoFiles.isEmpty()) {
                        // 纯图片分享
                        AICloudShareUtils.doShareImage(context, imageFiles, sharePlatform)
                    } else if (imageFiles.isEmpty()) {
                        // 纯视频分享
                        AICloudShareUtils.doShareVideo(context, videoFiles, sharePlatform)
                    } else {
                        // 混合分享
                        val items = imageFiles.map { Pair(it, false) } + videoFiles.map { Pair(it, true) }
                        AICloudShareUtils.doShareMixed(context, items, sharePlatform)
                    }
                }
                // Runs after the share call returns on IO.
                dismissAllowingStateLoss()
            }
        }
        // Posted at once, whether or not the share later succeeds or is refused.
        MainThreadPoster.post {
            onPlatformShareClicked(sharePlatform)
        }
    }

    private fun onPlatformShareClicked(sharePlatform: SharePlatform) {
        ClickReportHelper.getInstance()
            .shareClick(sharePlatform.chanelId, this.serverId, 1)
    }

    /**
     * Takes effect only if called before setupViews creates the image adapter.
     */
    fun setVideoThumbCache(cache: Map<String, Bitmap>) {
        this.videoThumbCache = cache
    }

    override fun onConfigureBottomSheet(bottomSheet: HwBottomSheet) {
        super.onConfigureBottomSheet(bottomSheet)
        bottomSheet.setEnableSlideClose(true)
        bottomSheet.setTouchEnabled(true)
        // In split-window mode the sheet leaves a gap equal to the top height; otherwise there is
        // no gap.
        val topHeight = if (ScreenUtils.isSplitWindowMode(requireContext())) {
            WindowManager.getTopHeight()
        } else {
            0
        }
        bottomSheet.setHeightGap(topHeight)
    }

    override fun onCreateSheetView(
        inflater: LayoutInflater,
        container: ViewGroup,
    ): View {
        // The binding lives until onDestroyView sets it to null.
        _binding = BottomSheetShareBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val inflater = LayoutInflater.from(requireContext())
        // Inflated with no parent and then added to the window's root view, so it can cover the
        // whole window instead of only the sheet.
        mFullscreenShotContainer = inflater.inflate(
            R.layout.layout_fullscreen_shot, null) as FrameLayout

        val decorView = activity?.window?.decorView?.rootView
        val rootContent = decorView as? ViewGroup
        val fullscreenShotContainer = mFullscreenShotContainer
        if (rootContent != null && fullscreenShotContainer != null) {
            // addView throws if the view already has a parent, so it is added only once.
            if (fullscreenShotContainer.parent == null) {
                rootContent.addView(fullscreenShotContainer)
            }
        }

        // Must run after the container is set, because setupViews returns early without it.
        setupViews(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Playback is stopped first. The adapter cache is cleared only if the adapter fetched
        // video thumbnails, and then every view reference is dropped.
        mImageAdapter?.stopAllPlayback()
        if (mImageAdapter?.isGetVideoThumb == true) {
            mImageAdapter?.clearCache()
        }
        mImageAdapter = null
        mChannelAdapter = null
        _binding = null
        // Whichever of this and onSheetDismissed runs first detaches the container; the other then
        // finds it null.
        mFullscreenShotContainer?.let { view ->
            when (val parent = view.parent) {
                is ViewGroup -> {
                    parent.removeView(view)
                }
                else -> {}
            }
        }
        mFullscreenShotContainer = null
    }

    override fun onPause() {
        super.onPause()
        // Playback pauses with the fragment and resumes in onResume.
        mImageAdapter?.pauseAllPlayback()
    }

    override fun onResume() {
        super.onResume()
        // 恢复播放
        mImageAdapter?.resumePlayback()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // setupViews reads this list back to restore the selection and the count title.
        val selectedImages = mImageAdapter?.selectedImagePaths ?: emptyList()
        outState.putStringArrayList(STATE_SELECTED_POSITIONS, ArrayList(selectedImages))
    }

    override fun onSheetDismissed() {
        super.onSheetDismissed()
        // Restores the page that was current before the sheet opened.
        PageTracker.getInstance().page = sourcePageName
        mFullscreenShotContainer?.let { view ->
            when (val parent = view.parent) {
                is ViewGroup -> {
                    parent.removeView(view)
                }
                else -> {}
            }
        }
        mFullscreenShotContainer = null
    }
}
