/*
 * Abstract detail screen for one AI-generated template or product, read from the view model's
 * currentInfo. A subclass supplies the download and apply strategy, and the activity receives that
 * strategy's download callbacks. onCreate binds the layout, registers the callback, wires buttons
 * and starts collectors on the view model's uiState, productState, taskState, currentInfo and
 * againCreateResult flows before initData asks the view model to load the intent. uiState picks
 * the top-level screen: loading, network failure, task generation or product detail. productState
 * and taskState refine that screen only while it is active. Page-view reporting, sharing,
 * regeneration and gallery-based image input also run off the same currentInfo value.
 */
package com.hihonor.android.thememanager.aimagic.activity

import com.hihonor.android.thememanager.aimagic.utils.AICloudShareUtils
import android.app.ActionBar
import android.content.Intent
import android.graphics.Outline
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.aimagic.adapter.AICloudTourWallpaperAdapter
import com.hihonor.android.thememanager.aimagic.base.BaseCloudTourActivity
import com.hihonor.android.thememanager.aimagic.dialog.AiGenerateInputImageDialog
import com.hihonor.android.thememanager.aimagic.dialog.ShareBottomSheetDialogFragment
import com.hihonor.android.thememanager.aimagic.entity.view.GenType
import com.hihonor.android.thememanager.aimagic.entity.view.ShareableItem
import com.hihonor.android.thememanager.aimagic.strategy.DownloadStatus
import com.hihonor.android.thememanager.aimagic.strategy.IDetailActionStrategy
import com.hihonor.android.thememanager.aimagic.utils.AnalyticsUtilAiMagic
import com.hihonor.android.thememanager.aimagic.utils.GalleryPickerManager
import com.hihonor.android.thememanager.aimagic.vm.AiProductDetailViewModel
import com.hihonor.android.thememanager.aimagic.vm.ProductState
import com.hihonor.android.thememanager.aimagic.vm.TaskState
import com.hihonor.android.thememanager.aimagic.vm.UiState
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo
import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.common.NetworkListener
import com.hihonor.android.thememanager.common.NetworkManager
import com.hihonor.android.thememanager.common.TemplateInfo
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.common.themetoolbar.ThemeToolBar
import com.hihonor.android.thememanager.databinding.ActivityAiProductDetailBinding
import com.hihonor.android.thememanager.entity.preview.PreviewResType
import com.hihonor.android.thememanager.initImmersiveActionBar
import com.hihonor.android.thememanager.logic.mine.bean.CyberChangeMsg
import com.hihonor.android.thememanager.wallpaper.MashupDialogManager
import com.hihonor.android.widget.ActionBarEx
import com.hihonor.secure.android.common.intent.SafeIntent
import com.hihonor.uikit.hwbutton.widget.HwButton
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import unnamed.ClickThrottle
import unnamed.ErrorLogger4
import unnamed.ErrorLogger
import unnamed.LogHelper
import unnamed.LogUtil2
import org.greenrobot.eventbus.EventBus
import unnamed.MobileInfo
import unnamed.NetWorkUtil
import unnamed.ScreenUtils2

/**
 * Subclasses only supply provideStrategy and may override apply and onWallpaperItemDeleteClick.
 * All layout switching, button wiring and download-state mapping happen here, driven by view-model
 * flows and strategy callbacks.
 */
@NBSInstrumented
abstract class AiProductDetailActivity : BaseCloudTourActivity(),
    IDetailActionStrategy.DownloadCallback {
    
    /**
     * Built directly in a lazy field rather than through a ViewModelProvider, so each activity
     * instance gets its own view model. The provideStrategy reference is passed to it, and the
     * subclass's override runs whenever the view model calls it. The first access is the strategy
     * read in onCreate.
     */
    internal val viewModel: AiProductDetailViewModel by lazy {
        AiProductDetailViewModel(::provideStrategy)
    }
    /**
     * Inflated without a parent; setContentView in onCreate makes it the activity content, and
     * every view access below goes through it.
     */
    internal val mBinding: ActivityAiProductDetailBinding by lazy {
        DataBindingUtil.inflate<ActivityAiProductDetailBinding>(
            layoutInflater,
            R.layout.activity_ai_product_detail,
            null,
            false
        )
    }
    /**
     * Fallback share button, created only when ActionBarEx cannot be loaded. Once created it is
     * reused and only its visibility is toggled.
     */
    private var shareView: View? = null
    /**
     * Becomes true the first time a non-null currentInfo arrives and is never set back to false
     * here. exposurePage refuses to report until it is set.
     */
    internal var isTemplateDataReady = false
    /**
     * Limits page-view reporting to one per resume: set by exposurePage, cleared in onPause.
     */
    private var hasReportedPv = false
    /**
     * Created at most once, and only when the product is shown as a wallpaper gallery
     * (genResSubtype 1).
     */
    private var mWallpaperAdapter: AICloudTourWallpaperAdapter? = null
    /**
     * Kept so showShareDialog can tell whether a sheet is already showing or already added, and
     * reuse it instead of stacking a second one.
     */
    var shareBottomSheet: ShareBottomSheetDialogFragment? = null
    /**
     * The picker's callback feeds the chosen image URI into showInputImageDialogWithUri, which
     * needs pendingTemplateInfo to have been set before the picker opened.
     */
    private val galleryPicker = GalleryPickerManager(this) { uri ->
        showInputImageDialogWithUri(uri)
    }
    /**
     * Template captured when the picker is opened. It is consumed and cleared when the picked
     * image comes back, so one pick maps to one dialog.
     */
    private var pendingTemplateInfo: TemplateInfo? = null
    /**
     * Set only through initImmersiveActionBar's addEndIcon callback. Until then showShareIcon and
     * hideShareIcon do nothing.
     */
    private var themeToolBar: ThemeToolBar? = null

    /**
     * Registered in onCreate and removed in onDestroy. Both callbacks only log and hand off to
     * handlers that switch to lifecycleScope before reading state.
     */
    private val networkListener = object : NetworkListener {
        override fun onAvailable() {
            LogUtil2.info(TAG, "networkListener: onAvailable")
            handleNetworkAvailable()
        }

        override fun onLost() {
            LogUtil2.info(TAG, "networkListener: onLost")
            handleNetworkLost()
        }
    }

    /**
     * Called by the view model through the function reference given in the viewModel initializer;
     * the result becomes viewModel.strategy.
     */
    internal abstract fun provideStrategy(): IDetailActionStrategy

    /**
     * Reads the view model's strategy on every access instead of caching it, so this class and the
     * view model always use the same instance.
     */
    protected val strategy: IDetailActionStrategy
        get() = viewModel.strategy

    /**
     * Order matters: the content view must be set before initActionBar looks up R.id.root_ll. The
     * download callback is registered before any data loads, and the collectors start before
     * initData triggers loading.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
        mBinding.lifecycleOwner = this
        strategy.setDownloadCallback(this)

        initActionBar()
        initView()
        initObserver()
        initData()
        NetworkManager.addListener(this, networkListener)
    }

    /**
     * Unregisters the network listener and recycles the loading bitmaps held by the current
     * preview list.
     */
    override fun onDestroy() {
        super.onDestroy()
        NetworkManager.removeListener(networkListener)
        // 回收预览数据中的Bitmap
        (viewModel.currentInfo.value as TemplateInfo?)?.preViewDataList?.forEach {
            it.loadingBitmap?.recycle()
        }
    }

    /**
     * setIntent comes first so that both initData and exposurePage's SafeIntent(intent) read the
     * new extras; the screen then reloads from them.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        LogUtil2.info(TAG, "onNewIntent")
        setIntent(intent)
        initData()
    }

    /**
     * Maps strategy download events onto ProductState, which the productState collector turns into
     * button layouts. On success the current info's productStatus is set to 4 before switching to
     * APPLY. Failure or a missing file hands off to strategy.cancelDownload. Any other status is
     * ignored.
     */
    override fun onStatusChanged(status: DownloadStatus) {
        LogUtil2.info(TAG, "onStatusChanged: $status")
        when (status) {
            DownloadStatus.DOWNLOAD_PAUSE -> viewModel.updateProductState(ProductState.DOWNLOADING_PAUSE)
            DownloadStatus.DOWNLOADING_RESUME -> viewModel.updateProductState(ProductState.DOWNLOADING_RESUME)
            DownloadStatus.HAS_UPDATE -> viewModel.updateProductState(ProductState.UPDATE)
            DownloadStatus.DOWNLOAD_SUCCESS -> {
                (viewModel.currentInfo.value as TemplateInfo?)?.productStatus = 4
                viewModel.updateProductState(ProductState.APPLY)
            }
            DownloadStatus.DOWNLOAD_FAIL, DownloadStatus.NOT_EXIST_FILE -> strategy.cancelDownload()
        }
    }

    /**
     * A progress tick while the state is paused moves the state back to resumed, so the button
     * follows the real download. For example, paused at 40 and then a tick of 42 gives
     * DOWNLOADING_RESUME with the bar at 42.
     */
    override fun onProgressChanged(progress: Int) {
        if (viewModel.productState.value == ProductState.DOWNLOADING_PAUSE) {
            viewModel.updateProductState(ProductState.DOWNLOADING_RESUME)
        }
        mBinding.btnDownloadProgress.setProgress(progress)
    }

    /**
     * Returns to the plain download button and resets the bar to 0. The downloading handlers
     * refill the bar from strategy.getDownloadProgress only when it reads 0, so this reset lets a
     * later download start from the strategy's value.
     */
    override fun onDownloadCancel() {
        viewModel.updateProductState(ProductState.DOWNLOAD)
        onProgressChanged(0)
    }

    /**
     * Receives delete clicks from the wallpaper gallery adapter; the default does nothing.
     */
    protected open fun onWallpaperItemDeleteClick(position: Int) {
    }

    /**
     * Called from onResume and from the currentInfo collector, so whichever of the two happens
     * last sends the report. Example: resume before data arrives returns early; data arrives and
     * the report goes out; pause clears the flag; the next resume reports again. Null text fields
     * are sent as empty strings.
     */
    internal fun exposurePage() {
        if (!isTemplateDataReady || hasReportedPv) return
        (viewModel.currentInfo.value as TemplateInfo?)?.let { item ->
            hasReportedPv = true
            AnalyticsUtilAiMagic.pvDetailPage(
                "ai_magic_wallpaper_detail_page",
                SafeIntent(intent).getStringExtra("key_from_type") ?: "",
                item.themeStatus,
                item.taskId ?: "",
                item.productId ?: "",
                item.templateId ?: "",
                item.templateType.toString(),
                item.title ?: "",
                item.templateHitopId ?: "",
                item.needInputFile.toString(),
                item.genResSubtype.toString(),
                item.genResType.toString()
            )
        }
    }

    /**
     * Clearing the flag here lets the next onResume report a fresh page view.
     */
    override fun onPause() {
        super.onPause()
        hasReportedPv = false
    }

    /**
     * If data is not ready yet, this returns early and the currentInfo collector reports later.
     */
    override fun onResume() {
        super.onResume()
        exposurePage()
    }

    // 填充产品详情内容：壁纸库，或标题和描述
    internal fun fillProductDetailContent(info: TemplateInfo) {
        // Subtype 1 gets the wallpaper count and list; every other subtype shows the title and
        // brief text.
        when (info.genResSubtype) {
            1 -> updateWallpaperLibrary(info)
            else -> updateViewDetailText(info.title, info.briefInfo)
        }
    }

    /**
     * The back callback calls onBackPressed and returns false. The title is empty. The toolbar
     * handed to addEndIcon is stored and switched to dark mode, and the share icon is placed right
     * away.
     */
    private fun initActionBar() {
        initImmersiveActionBar(
            findViewById<ViewGroup>(R.id.root_ll),
            {
                onBackPressed()
                false
            },
            "",
            addEndIcon = { toolBar: ThemeToolBar ->
                themeToolBar = toolBar
                themeToolBar?.setToolbarDarkMode(true)
                showShareIcon()
            }
        )
        // A listener that hands the insets back unchanged replaces the root view's own default
        // inset handling.
        ViewCompat.setOnApplyWindowInsetsListener(mBinding.root) { _, insets -> insets }
    }

    /**
     * Five collectors on lifecycleScope. uiState chooses the screen. productState and taskState
     * re-render only while uiState is in their matching mode, so they never overwrite the loading
     * or error screens. currentInfo fills content and may trigger the page view. againCreateResult
     * feeds a new template into showData.
     */
    private fun initObserver() {
        lifecycleScope.launch {
            viewModel.uiState.collectLatest { state ->
                when (state) {
                    UiState.Loading -> handleLoading()
                    UiState.ERROR_NO_CONTENT -> handleErrorNoContent()
                    // Uses the task state current at the moment uiState changes; later task
                    // changes arrive through the taskState collector.
                    UiState.TASK_INFO -> handleTaskInfo(viewModel.taskState.value)
                    else -> handleProductDetail(viewModel.productState.value)
                }
            }
        }
        lifecycleScope.launch {
            viewModel.productState.collectLatest { state ->
                val uiState = viewModel.uiState.value
                // Same test as the else branch above, so product-state changes are drawn only
                // while the detail screen is active.
                if (uiState != UiState.Loading && uiState != UiState.ERROR_NO_CONTENT && uiState != UiState.TASK_INFO) {
                    handleProductDetail(state)
                }
            }
        }
        lifecycleScope.launch {
            viewModel.taskState.collectLatest { state ->
                if (viewModel.uiState.value == UiState.TASK_INFO) {
                    handleTaskInfo(state)
                }
            }
        }
        lifecycleScope.launch {
            // Null emissions are skipped, so the ready flag and the shown content stay as they
            // were.
            viewModel.currentInfo.collectLatest { info ->
                if (info != null) {
                    isTemplateDataReady = true
                    fillProductDetailContent(info)
                    exposurePage()
                }
            }
        }
        lifecycleScope.launch {
            // Only the second element of the emitted pair is used; it goes through showData into
            // viewModel.syncStateFromInfo.
            viewModel.againCreateResult.collectLatest { info ->
                showData(info.second)
            }
        }
    }

    /**
     * Reached from onCreate, onNewIntent, the network-failure retry tap and network recovery. Each
     * time it reloads from the current intent.
     */
    private fun initData() {
        viewModel.loadIntentData(SafeIntent(intent))
    }

    /**
     * Every button first checks a ClickThrottle gate: aiCanClick for actions, canPauseOrResume for
     * the cancel and progress controls. Most actions also need currentInfo to be non-null. The
     * string passed to pcWithType is that button's analytics type.
     */
    private fun initView() {
        // Opens the image-input generation flow (picker or dialog) for the current template.
        mBinding.btnAgainPreviewGenerate.setOnClickListener {
            if (!ClickThrottle.aiCanClick()) return@setOnClickListener
            LogUtil2.info(TAG, "btnAgainPreviewGenerate: setOnClickListener")
            val value = viewModel.currentInfo.value as TemplateInfo?
            if (value != null) {
                showInputImageDialog()
                AnalyticsUtilAiMagic.pcWithType("13", value)
            }
        }
        // Without data only a toast is shown. Otherwise gotoDownload checks the network and starts
        // the download.
        mBinding.btnDownload.setOnClickListener {
            if (!ClickThrottle.aiCanClick()) return@setOnClickListener
            LogUtil2.info(TAG, "btnDownload: setOnClickListener")
            val value = viewModel.currentInfo.value as TemplateInfo?
            if (value != null) {
                gotoDownload()
                AnalyticsUtilAiMagic.pcWithType("7", value)
            } else {
                ThemeHelper.showToastNow(getString(R.string.ai_magic_data_not_ready))
            }
        }
        // Cancelling goes through the strategy, which reports back through the download callbacks.
        mBinding.themeCancelDownload.setOnClickListener {
            if (!ClickThrottle.canPauseOrResume()) return@setOnClickListener
            LogUtil2.info(TAG, "themeCancelDownload: setOnClickListener")
            strategy.cancelDownload()
        }
        // Pause or resume is decided from the strategy's own status, not from productState.
        mBinding.btnDownloadProgress.setOnClickListener {
            if (!ClickThrottle.canPauseOrResume()) return@setOnClickListener
            LogUtil2.info(TAG, "btnDownloadProgress: setOnClickListener, status=${strategy.getDownloadStatus()}")
            handleDownloadProgressClick()
        }
        // apply runs even if currentInfo is null. The marketing hash is 0 for a null or empty
        // productId, otherwise productId.hashCode(); for example "" gives 0. Analytics here
        // receives the nullable info directly.
        mBinding.btnApply.setOnClickListener {
            if (!ClickThrottle.aiCanClick()) return@setOnClickListener
            LogUtil2.info(TAG, "btnApply: setOnClickListener")
            apply()
            val productId = (viewModel.currentInfo.value as TemplateInfo?)?.productId
            val productHash = if (TextUtils.isEmpty(productId)) {
                0
            } else {
                (viewModel.currentInfo.value as TemplateInfo?)?.productId?.hashCode() ?: 0
            }
            reportMarketingSpecificTask(productHash, 2, "500001")
            AnalyticsUtilAiMagic.pcWithType("8", viewModel.currentInfo.value as TemplateInfo?)
        }
        // Same guard as download, but goes through gotoUpdate, which does not clear hasUpdateRes.
        mBinding.btnUpdate.setOnClickListener {
            if (!ClickThrottle.aiCanClick()) return@setOnClickListener
            LogUtil2.info(TAG, "btnUpdate: setOnClickListener")
            val value = viewModel.currentInfo.value as TemplateInfo?
            if (value != null) {
                gotoUpdate()
                AnalyticsUtilAiMagic.pcWithType("11", value)
            } else {
                ThemeHelper.showToastNow(getString(R.string.ai_magic_data_not_ready))
            }
        }
        // Regeneration with mode 4 starts only when productId is present. The analytics event is
        // sent even when productId is null.
        mBinding.btnReGenerate.setOnClickListener {
            if (!ClickThrottle.aiCanClick()) return@setOnClickListener
            LogUtil2.info(TAG, "btnReGenerate: setOnClickListener")
            val value = viewModel.currentInfo.value as TemplateInfo?
            if (value != null) {
                if (value.productId != null) {
                    MashupDialogManager.getInstance().showProgressDialog(this, 55)
                    viewModel.againCreateAISingleWallpaper(value.taskId, value.productId, value, 4)
                }
                AnalyticsUtilAiMagic.pcWithType("9", value)
            }
        }
        // Unlike btnReGenerate, this sends the request with mode 4 without checking productId
        // first.
        mBinding.btnAgainGenerate.setOnClickListener {
            if (!ClickThrottle.aiCanClick()) return@setOnClickListener
            LogUtil2.info(TAG, "btnAgainGenerate: setOnClickListener")
            val value = viewModel.currentInfo.value as TemplateInfo?
            if (value != null) {
                MashupDialogManager.getInstance().showProgressDialog(this, 55)
                viewModel.againCreateAISingleWallpaper(value.taskId, value.productId, value, 4)
                AnalyticsUtilAiMagic.pcWithType("9", value)
            }
        }
        // Disabled at once so repeat taps cannot queue a second request. updateWallpaperLibrary
        // recomputes its enabled state when the gallery refreshes. This button uses mode 3.
        mBinding.btnWallpaperAgainCreate.setOnClickListener {
            if (!ClickThrottle.aiCanClick()) return@setOnClickListener
            LogUtil2.info(TAG, "btnWallpaperAgainCreate: setOnClickListener")
            val value = viewModel.currentInfo.value as TemplateInfo?
            if (value != null) {
                if (value.productId != null) {
                    mBinding.btnWallpaperAgainCreate.isEnabled = false
                    MashupDialogManager.getInstance().showProgressDialog(this, 55)
                    viewModel.againCreateAISingleWallpaper(value.taskId, value.productId, value, 3)
                }
                AnalyticsUtilAiMagic.pcWithType("10", value)
            } else {
                ThemeHelper.showToastNow(getString(R.string.ai_magic_data_not_ready))
            }
        }
        // Video-wallpaper creation needs a productId; analytics is sent either way.
        mBinding.clToVideoType.setOnClickListener {
            if (!ClickThrottle.aiCanClick()) return@setOnClickListener
            LogUtil2.info(TAG, "clToVideoType: setOnClickListener")
            val value = viewModel.currentInfo.value as TemplateInfo?
            if (value != null) {
                value.productId?.let { productId ->
                    MashupDialogManager.getInstance().showProgressDialog(this, 55)
                    viewModel.createVideoWallpaper(productId, value)
                }
                AnalyticsUtilAiMagic.pcWithType("18", value)
            }
        }
        // Leaves this screen for the aggregation activity and finishes it. If starting fails, the
        // error is logged and the screen stays.
        mBinding.tvGenerateMoreTemplate.setOnClickListener {
            if (!ClickThrottle.aiCanClick()) return@setOnClickListener
            LogUtil2.info(TAG, "tvGenerateMoreTemplate: setOnClickListener")
            try {
                startActivity(Intent(this, AIAggregationActivity::class.java))
                finish()
            } catch (e: Exception) {
                ErrorLogger.error("failed to start activity: ", LogUtil2.printException(e), "AICloudTourDetailActivity_TAG")
            }
        }
        // The network-failure panel doubles as a retry button that reloads from the intent.
        mBinding.llNetFail.setOnClickListener {
            if (!ClickThrottle.aiCanClick()) return@setOnClickListener
            LogUtil2.info(TAG, "llNetFail: setOnClickListener, retry load data")
            initData()
        }
    }

    /**
     * 根据状态显示/隐藏分享图标（统一处理 NoClassDefFoundError 降级）
     */
    private fun showShareIcon() {
        // Needs both the action bar and the stored toolbar; until addEndIcon has run, nothing
        // happens.
        actionBar?.let { ab ->
            themeToolBar?.let { toolBar ->
                val viewListener = object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        showShareDialog()
                    }
                }
                // The preferred path uses ActionBarEx's end icon. NoClassDefFoundError means that
                // class is unavailable at runtime, so a 36dp custom share button is placed at the
                // end, centred vertically with an 18dp right margin. It is created once and only
                // shown again afterwards. Other exceptions are logged.
                try {
                    val drawable = toolBar.resources.getDrawable(
                        com.hihonor.uikit.hnbubble.R.drawable.icsvg_public_share_regular,
                        null
                    )
                    ActionBarEx.setEndIcon(ab, toolBar, true, drawable, viewListener)
                } catch (ignored: NoClassDefFoundError) {
                    if (shareView != null) {
                        shareView?.visibility = View.VISIBLE
                    } else {
                        // Custom display is switched on before setCustomView so the fallback
                        // button can appear.
                        actionBar?.setDisplayShowCustomEnabled(true)
                        val view = layoutInflater.inflate(R.layout.layout_detail_share, null, false) as HwButton
                        val lp = ActionBar.LayoutParams(
                            ScreenUtils2.dp2px(36f),
                            ScreenUtils2.dp2px(36f),
                            Gravity.END or Gravity.CENTER_VERTICAL
                        )
                        lp.rightMargin = ScreenUtils2.dp2px(18f)
                        actionBar?.setCustomView(view, lp)
                        view.setOnClickListener(viewListener)
                        shareView = view
                    }
                } catch (e: Exception) {
                    LogHelper.error("showShareIcon error : ", e.message, TAG)
                }
            }
        }
    }

    /**
     * 隐藏分享图标（统一处理 NoClassDefFoundError 降级）
     */
    private fun hideShareIcon() {
        // Mirrors showShareIcon: the ActionBarEx end icon is cleared with a null listener. On the
        // fallback path only the existing custom button is hidden; if it was never created,
        // nothing changes.
        actionBar?.let { ab ->
            themeToolBar?.let { toolBar ->
                try {
                    val drawable = toolBar.resources.getDrawable(
                        com.hihonor.uikit.hnbubble.R.drawable.icsvg_public_share_regular,
                        null
                    )
                    ActionBarEx.setEndIcon(ab, toolBar, false, drawable, null)
                } catch (ignored: NoClassDefFoundError) {
                    shareView?.visibility = View.GONE
                } catch (e: Exception) {
                    LogHelper.error("hideShareIcon error : ", e.message, "AICloudTourDetailActivity_TAG")
                }
            }
        }
    }

    /**
     * Idempotent. The expanded-layout flag is computed once at creation (expanded screen and not
     * multi-window), so later window changes do not reach the adapter. Change animations are off,
     * so setNewData refreshes redraw in place.
     */
    private fun initWallpaperAdapter() {
        if (mWallpaperAdapter != null) return
        val adapter = AICloudTourWallpaperAdapter(
            ScreenUtils2.isExpandState() && !ScreenUtils2.isMultiWindowMode(this)
        ) { position ->
            onWallpaperItemDeleteClick(position)
        }
        mWallpaperAdapter = adapter
        adapter.setNewData((viewModel.currentInfo.value as TemplateInfo?)?.cloudTourWallpaperEntityList)
        mBinding.wallpaperRecycler.apply {
            layoutManager = LinearLayoutManager(this@AiProductDetailActivity, LinearLayoutManager.HORIZONTAL, false)
            this.adapter = adapter
            itemAnimator = null
        }
    }

    /**
     * Reached from againCreateResult and onGenerateResult. The view model derives the new ui,
     * product and task states from the template, and the collectors redraw.
     */
    internal fun showData(templateInfo: TemplateInfo?) {
        LogUtil2.info(TAG, "showData: templateInfo=$templateInfo")
        viewModel.syncStateFromInfo(templateInfo)
    }

    // ============= Handle Functions =============

    internal fun handleLoading() {
        mBinding.cstSuFaBgLat.visibility = View.VISIBLE
        mBinding.vpPreview.visibility = View.GONE
        mBinding.animalIndicator.visibility = View.GONE
        mBinding.llBottomOperate.visibility = View.GONE
        mBinding.llNetFail.visibility = View.GONE
        mBinding.llGenerateLoading.visibility = View.VISIBLE
        mBinding.ivGenerateFailed.visibility = View.GONE
        mBinding.lotGenerateLoading.visibility = View.VISIBLE
        mBinding.tvGenerateMessage.visibility = View.GONE
        mBinding.tvGenerateMessageTip.visibility = View.GONE
        mBinding.tvGenerateMoreTemplate.visibility = View.GONE
        mBinding.topBgMask.visibility = View.GONE
        mBinding.bottomBgMask.setBackgroundResource(R.drawable.themes_loading_gradient_drawable)
        mBinding.bottomBgMask.visibility = View.VISIBLE
        hideShareIcon()
    }

    /**
     * Shows the tappable network-failure panel, hides everything else, and removes the share icon.
     */
    internal fun handleErrorNoContent() {
        mBinding.cstSuFaBgLat.visibility = View.VISIBLE
        mBinding.vpPreview.visibility = View.GONE
        mBinding.animalIndicator.visibility = View.GONE
        mBinding.llBottomOperate.visibility = View.GONE
        mBinding.llGenerateLoading.visibility = View.GONE
        mBinding.llNetFail.visibility = View.VISIBLE
        mBinding.topBgMask.visibility = View.GONE
        mBinding.bottomBgMask.visibility = View.GONE
        hideShareIcon()
    }

    /**
     * Switches to lifecycleScope before reading state and touching views. Data is reloaded only if
     * the screen is currently in the no-content error.
     */
    private fun handleNetworkAvailable() {
        lifecycleScope.launch {
            val state = viewModel.uiState.value
            if (state == UiState.ERROR_NO_CONTENT) {
                LogUtil2.info(TAG, "handleNetworkAvailable: ERROR_NO_CONTENT -> reload data")
                initData()
            }
        }
    }

    /**
     * Only the loading screen, or the task screen while generating, falls back to the error
     * screen. For example, TASK_INFO with a regenerate state, or the product detail screen, is
     * left unchanged.
     */
    private fun handleNetworkLost() {
        lifecycleScope.launch {
            val uiState = viewModel.uiState.value
            val isGenerating = (uiState == UiState.TASK_INFO && viewModel.taskState.value == TaskState.GENERATING)
            if (uiState == UiState.Loading || isGenerating) {
                LogUtil2.info(TAG, "handleNetworkLost: $uiState -> ERROR_NO_CONTENT")
                viewModel.updateUiState(UiState.ERROR_NO_CONTENT)
            }
        }
    }

    /**
     * Sets the shared detail layout, then lets the per-state handler adjust buttons, then shows
     * the share icon. The page indicator appears only for more than one preview: one preview or
     * none hides it. The video-conversion entry needs genResSubtype 12, no videoPath, online
     * live-wallpaper support, and a phone that is not foldable.
     */
    internal fun handleProductDetail(productState: ProductState) {
        LogUtil2.info(TAG, "handleProductDetail: $productState")
        mBinding.cstSuFaBgLat.visibility = View.GONE
        mBinding.vpPreview.visibility = View.VISIBLE
        mBinding.animalIndicator.visibility = View.VISIBLE
        mBinding.llBottomOperate.visibility = View.VISIBLE
        val item = viewModel.currentInfo.value as TemplateInfo?
        val size = item?.preViewDataList?.size ?: 0
        mBinding.animalIndicator.visibility = if (size > 1) View.VISIBLE else View.GONE
        mBinding.topBgMask.visibility = View.VISIBLE
        mBinding.bottomBgMask.setBackgroundResource(R.drawable.gradient_black_to_bottom)
        mBinding.bottomInfoContainer.visibility = View.VISIBLE
        val show = (viewModel.currentInfo.value as TemplateInfo?)?.genResSubtype == 12
                && (viewModel.currentInfo.value as TemplateInfo?)?.videoPath == null
                && AgreeRepo.isLiveWallpaperSupportOnline() && DeviceBox.isPhone() && !DeviceBox.isFoldable()
        mBinding.clToVideoType.visibility = if (show) View.VISIBLE else View.GONE
        val showWallpapersGallery = isShowWallpapersGallery()
        // The gallery adapter is created on the first detail render that needs it. The library
        // section and the preview tips are shown in exclusive alternation.
        if (showWallpapersGallery) {
            initWallpaperAdapter()
        }
        mBinding.llPreviewTips.visibility = if (showWallpapersGallery) View.GONE else View.VISIBLE
        mBinding.llWallpaperLibrary.visibility = if (showWallpapersGallery) View.VISIBLE else View.GONE
        mBinding.wallpaperRecycler.visibility = if (showWallpapersGallery) View.VISIBLE else View.GONE
        when (productState) {
            ProductState.LOADING -> handleProductLoading()
            ProductState.DOWNLOAD -> handleProductDownload()
            ProductState.DOWNLOADING_RESUME -> handleProductDownloadingResume()
            ProductState.DOWNLOADING_PAUSE -> handleProductDownloadingPause()
            ProductState.APPLY -> handleProductApply()
            ProductState.UPDATE -> handleProductUpdating()
        }
        showShareIcon()
    }

    /**
     * Loading inside detail mode: shows the loading layer, keeps the bottom bar visible, hides
     * every action button and the info container, and removes the share icon.
     */
    private fun handleProductLoading() {
        mBinding.cstSuFaBgLat.visibility = View.VISIBLE
        mBinding.animalIndicator.visibility = View.GONE
        mBinding.llBottomOperate.visibility = View.VISIBLE
        mBinding.llNetFail.visibility = View.GONE
        mBinding.llGenerateLoading.visibility = View.VISIBLE
        mBinding.ivGenerateFailed.visibility = View.GONE
        mBinding.lotGenerateLoading.visibility = View.VISIBLE
        mBinding.tvGenerateMessage.visibility = View.GONE
        mBinding.tvGenerateMessageTip.visibility = View.GONE
        mBinding.tvGenerateMoreTemplate.visibility = View.GONE
        mBinding.topBgMask.visibility = View.GONE
        mBinding.bottomBgMask.setBackgroundResource(R.drawable.themes_loading_gradient_drawable)
        mBinding.bottomBgMask.visibility = View.VISIBLE
        mBinding.btnDownload.visibility = View.GONE
        mBinding.btnDownloadProgress.visibility = View.GONE
        mBinding.themeCancelDownload.visibility = View.GONE
        mBinding.btnApply.visibility = View.GONE
        mBinding.btnUpdate.visibility = View.GONE
        mBinding.btnAgainPreviewGenerate.visibility = View.GONE
        mBinding.btnReGenerate.visibility = View.GONE
        mBinding.btnAgainGenerate.visibility = View.GONE
        mBinding.btnWallpaperAgainCreate.visibility = View.GONE
        mBinding.clToVideoType.visibility = View.GONE
        mBinding.bottomInfoContainer.visibility = View.GONE
        hideShareIcon()
    }

    /**
     * Download is enabled and regenerate is shown. In gallery mode the library is refreshed first.
     * The visibility set on the last line runs after updateWallpaperLibrary's, so it decides
     * visibility, while the enabled state computed there stays.
     */
    private fun handleProductDownload() {
        mBinding.btnDownload.visibility = View.VISIBLE
        mBinding.btnDownload.isEnabled = true
        updateButtonBackground(mBinding.btnDownload)
        mBinding.btnDownloadProgress.visibility = View.GONE
        mBinding.themeCancelDownload.visibility = View.GONE
        mBinding.btnApply.visibility = View.GONE
        mBinding.btnUpdate.visibility = View.GONE
        mBinding.btnAgainPreviewGenerate.visibility = View.GONE
        mBinding.btnReGenerate.visibility = View.VISIBLE
        if (isShowWallpapersGallery()) (viewModel.currentInfo.value as TemplateInfo?)?.let { updateWallpaperLibrary(it) }
        mBinding.btnWallpaperAgainCreate.visibility = if (isShowWallpapersGallery()) View.VISIBLE else View.GONE
    }

    /**
     * The progress button type and state values differ from the paused layout only in state 32
     * versus 33. The bar is seeded from the strategy only when it reads 0. For example, reopening
     * mid-download with the bar at 0 and the strategy at 37 shows 37. Again-create is disabled but
     * its visibility is left as it was.
     */
    private fun handleProductDownloadingResume() {
        mBinding.btnDownload.visibility = View.GONE
        mBinding.btnDownloadProgress.visibility = View.VISIBLE
        mBinding.btnDownloadProgress.setType(201)
        mBinding.btnDownloadProgress.setState(32)
        if (mBinding.btnDownloadProgress.getProgress() == 0) {
            mBinding.btnDownloadProgress.setProgress(strategy.getDownloadProgress())
        }
        mBinding.themeCancelDownload.visibility = View.VISIBLE
        mBinding.themeCancelDownload.isEnabled = true
        mBinding.btnApply.visibility = View.GONE
        mBinding.btnUpdate.visibility = View.GONE
        mBinding.btnAgainPreviewGenerate.visibility = View.GONE
        mBinding.btnReGenerate.visibility = View.GONE
        mBinding.btnWallpaperAgainCreate.isEnabled = false
    }

    /**
     * Same layout as the resumed download, but with state 33 on the progress button.
     */
    private fun handleProductDownloadingPause() {
        mBinding.btnDownload.visibility = View.GONE
        mBinding.btnDownloadProgress.visibility = View.VISIBLE
        mBinding.btnDownloadProgress.setType(201)
        mBinding.btnDownloadProgress.setState(33)
        if (mBinding.btnDownloadProgress.getProgress() == 0) {
            mBinding.btnDownloadProgress.setProgress(strategy.getDownloadProgress())
        }
        mBinding.themeCancelDownload.visibility = View.VISIBLE
        mBinding.themeCancelDownload.isEnabled = true
        mBinding.btnApply.visibility = View.GONE
        mBinding.btnUpdate.visibility = View.GONE
        mBinding.btnAgainPreviewGenerate.visibility = View.GONE
        mBinding.btnReGenerate.visibility = View.GONE
        mBinding.btnWallpaperAgainCreate.isEnabled = false
    }

    /**
     * Apply is enabled. In gallery mode the library is refreshed, regenerate is hidden and
     * again-create is shown; outside gallery mode it is the other way round.
     */
    private fun handleProductApply() {
        mBinding.btnDownload.visibility = View.GONE
        mBinding.btnDownloadProgress.visibility = View.GONE
        mBinding.themeCancelDownload.visibility = View.GONE
        mBinding.btnApply.visibility = View.VISIBLE
        mBinding.btnApply.isEnabled = true
        updateButtonBackground(mBinding.btnApply)
        mBinding.btnUpdate.visibility = View.GONE
        mBinding.btnAgainPreviewGenerate.visibility = View.GONE
        val showWallpapersGallery = isShowWallpapersGallery()
        if (showWallpapersGallery) (viewModel.currentInfo.value as TemplateInfo?)?.let { updateWallpaperLibrary(it) }
        mBinding.btnReGenerate.visibility = if (showWallpapersGallery) View.GONE else View.VISIBLE
        mBinding.btnWallpaperAgainCreate.visibility = if (showWallpapersGallery) View.VISIBLE else View.GONE
    }

    /**
     * Same button pattern as apply, with update enabled instead and no library refresh.
     */
    private fun handleProductUpdating() {
        mBinding.btnDownload.visibility = View.GONE
        mBinding.btnDownloadProgress.visibility = View.GONE
        mBinding.themeCancelDownload.visibility = View.GONE
        mBinding.btnApply.visibility = View.GONE
        mBinding.btnUpdate.visibility = View.VISIBLE
        mBinding.btnUpdate.isEnabled = true
        updateButtonBackground(mBinding.btnUpdate)
        mBinding.btnAgainPreviewGenerate.visibility = View.GONE
        val showWallpapersGallery = isShowWallpapersGallery()
        mBinding.btnReGenerate.visibility = if (showWallpapersGallery) View.GONE else View.VISIBLE
        mBinding.btnWallpaperAgainCreate.visibility = if (showWallpapersGallery) View.VISIBLE else View.GONE
    }

    /**
     * Common layout for generation tasks: the loading layer and bottom bar are shown, while the
     * preview, download controls, apply, video entry, info and share icon are hidden. The
     * sub-state handler then picks the message and the retry button.
     */
    internal fun handleTaskInfo(taskState: TaskState) {
        LogUtil2.info(TAG, "handleTaskInfo: $taskState")
        mBinding.cstSuFaBgLat.visibility = View.VISIBLE
        mBinding.llBottomOperate.visibility = View.VISIBLE
        mBinding.vpPreview.visibility = View.GONE
        mBinding.animalIndicator.visibility = View.GONE
        mBinding.topBgMask.visibility = View.GONE
        mBinding.bottomBgMask.setBackgroundResource(R.drawable.themes_loading_gradient_drawable)
        mBinding.clToVideoType.visibility = View.GONE
        mBinding.btnApply.visibility = View.GONE
        mBinding.btnDownloadProgress.visibility = View.GONE
        mBinding.themeCancelDownload.visibility = View.GONE
        mBinding.bottomInfoContainer.visibility = View.GONE
        hideShareIcon()
        when (taskState) {
            TaskState.GENERATING -> handleTaskGenerating()
            TaskState.REGENERATE_SIMPLE -> handleTaskRegenerateSimple()
            TaskState.REGENERATE_INPUT_IMAGE -> handleTaskRegenerateInputImage()
        }
    }

    /**
     * Download is shown but disabled, so updateButtonBackground draws it at half alpha while
     * generation runs.
     */
    private fun handleTaskGenerating() {
        mBinding.llGenerateLoading.visibility = View.VISIBLE
        mBinding.ivGenerateFailed.visibility = View.GONE
        mBinding.lotGenerateLoading.visibility = View.VISIBLE
        mBinding.tvGenerateMessage.setText(R.string.ai_magic_generating)
        mBinding.tvGenerateMessage.visibility = View.VISIBLE
        setGeneratingTip()
        mBinding.tvGenerateMessageTip.visibility = View.VISIBLE
        mBinding.tvGenerateMoreTemplate.visibility = View.VISIBLE
        mBinding.btnDownload.visibility = View.VISIBLE
        mBinding.btnDownload.isEnabled = false
        updateButtonBackground(mBinding.btnDownload)
        mBinding.btnUpdate.visibility = View.GONE
        mBinding.btnAgainPreviewGenerate.visibility = View.GONE
        mBinding.btnReGenerate.visibility = View.GONE
        mBinding.btnAgainGenerate.visibility = View.GONE
    }

    /**
     * A plain failure shows the failed icon and messages and offers btnAgainGenerate as an enabled
     * retry.
     */
    private fun handleTaskRegenerateSimple() {
        mBinding.llGenerateLoading.visibility = View.VISIBLE
        mBinding.ivGenerateFailed.visibility = View.VISIBLE
        mBinding.lotGenerateLoading.visibility = View.GONE
        mBinding.tvGenerateMessage.setText(R.string.ai_magic_generation_failed)
        mBinding.tvGenerateMessage.visibility = View.VISIBLE
        mBinding.tvGenerateMessageTip.setText(R.string.ai_magic_generation_failed_retry)
        mBinding.tvGenerateMessageTip.visibility = View.VISIBLE
        mBinding.tvGenerateMoreTemplate.visibility = View.GONE
        mBinding.btnAgainGenerate.text = getString(R.string.ai_magic_retry_button)
        mBinding.btnAgainGenerate.visibility = View.VISIBLE
        mBinding.btnAgainGenerate.isEnabled = true
        updateButtonBackground(mBinding.btnAgainGenerate)
    }

    /**
     * Uses btnAgainPreviewGenerate, whose click opens the image-input flow, as the retry. With a
     * stored prompt, the tip is sized 16dp, followed by a newline and the prompt at 10dp. For
     * example, a 5-character tip spans 0 to 5, the newline sits at 5 and the prompt starts at 6.
     * Without a prompt the plain tip is shown at 16.
     */
    private fun handleTaskRegenerateInputImage() {
        mBinding.llGenerateLoading.visibility = View.VISIBLE
        mBinding.ivGenerateFailed.visibility = View.VISIBLE
        mBinding.lotGenerateLoading.visibility = View.GONE
        mBinding.tvGenerateMessage.setText(R.string.ai_magic_generation_failed)
        mBinding.tvGenerateMessage.visibility = View.VISIBLE
        mBinding.tvGenerateMessageTip.setText(R.string.ai_magic_generation_failed_desc)
        mBinding.tvGenerateMessageTip.visibility = View.VISIBLE
        mBinding.tvGenerateMoreTemplate.visibility = View.GONE
        val tip = getString(R.string.suggestion_prompt_word_reference)
        val userSuggestionPrompt = (viewModel.currentInfo.value as TemplateInfo?)?.userUploadImagePrompt ?: ""
        val secondaryText = mBinding.btnAgainPreviewGenerate
        if (!TextUtils.isEmpty(userSuggestionPrompt)) {
            val spannable = SpannableStringBuilder()
            spannable.append("$tip\n")
            spannable.setSpan(AbsoluteSizeSpan(16, true), 0, tip.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.append(userSuggestionPrompt)
            val start = tip.length + 1
            spannable.setSpan(AbsoluteSizeSpan(10, true), start, start + userSuggestionPrompt.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            secondaryText.text = SpannedString(spannable)
        } else {
            secondaryText.textSize = 16f
            secondaryText.text = tip
        }
        secondaryText.visibility = View.VISIBLE
        secondaryText.isEnabled = true
        updateButtonBackground(secondaryText)
    }

    // 预计生成时长去掉分隔符后展示，无数据时使用默认提示
    private fun setGeneratingTip() {
        // A null estimate uses the default tip string.
        val estimatedGenerationTime = (viewModel.currentInfo.value as TemplateInfo?)?.estimatedGenerationTime
        if (estimatedGenerationTime != null) {
            try {
                // Every "|" is removed, for example "a|b" becomes "ab". If anything throws, the
                // raw estimate is shown instead.
                val tip = if (estimatedGenerationTime.contains("|")) {
                    estimatedGenerationTime.replace("|", "")
                } else {
                    estimatedGenerationTime
                }
                mBinding.tvGenerateMessageTip.text = tip
            } catch (e: Exception) {
                ErrorLogger.error("setGeneratingTip exception: ", e.message, TAG)
                mBinding.tvGenerateMessageTip.text = estimatedGenerationTime
            }
            return
        }
        mBinding.tvGenerateMessageTip.text = getString(R.string.ai_magic_generating_tip)
    }

    // ============= Action Functions =============

    internal fun showGenFailToast(errCode: String) {
        // Known error codes get specific toasts, and two codes share the fourth message. Any other
        // code falls back to the generic render-error toast.
        when (errCode) {
            "E00040007" -> ThemeHelper.showToastNow(getString(R.string.ai_magic_gen_fail_toast_1))
            "E00050004" -> ThemeHelper.showToastNow(getString(R.string.ai_magic_gen_fail_toast_2))
            "E00030004" -> ThemeHelper.showToastNow(getString(R.string.ai_magic_gen_fail_toast_3))
            "E00050000", "E00050001" -> ThemeHelper.showToastNow(getString(R.string.ai_magic_gen_fail_toast_4))
            "E00020003" -> ThemeHelper.showToastNow(getString(R.string.ai_magic_gen_fail_toast_5))
            else -> ThemeHelper.showToastNow(getString(R.string.ai_magic_render_error))
        }
    }

    /**
     * Open for subclasses. The current info is passed through even when it is null.
     */
    open fun apply() {
        strategy.apply(this, viewModel.currentInfo.value as TemplateInfo?)
    }

    /**
     * The network is checked first. The state moves to downloading before the strategy starts, so
     * the progress UI shows at once. hasUpdateRes is cleared on the current info.
     */
    private fun gotoDownload() {
        if (!NetWorkUtil.checkNetwork(this)) {
            ThemeHelper.showToastNow(getString(com.hihonor.thememanager.base.R.string.network_not_available))
            return
        }
        viewModel.updateProductState(ProductState.DOWNLOADING_RESUME)
        (viewModel.currentInfo.value as TemplateInfo?)?.hasUpdateRes = false
        strategy.download(this, viewModel.currentInfo.value as TemplateInfo?)
    }

    /**
     * Same flow as gotoDownload, but hasUpdateRes is left untouched.
     */
    private fun gotoUpdate() {
        if (!NetWorkUtil.checkNetwork(this)) {
            ThemeHelper.showToastNow(getString(com.hihonor.thememanager.base.R.string.network_not_available))
            return
        }
        LogUtil2.info(TAG, "gotoUpdate")
        viewModel.updateProductState(ProductState.DOWNLOADING_RESUME)
        strategy.download(this, viewModel.currentInfo.value as TemplateInfo?)
    }

    /**
     * Only a running or paused download reacts to the tap; any other status is just logged.
     */
    private fun handleDownloadProgressClick() {
        when (strategy.getDownloadStatus()) {
            DownloadStatus.DOWNLOADING_RESUME -> strategy.pauseDownload()
            DownloadStatus.DOWNLOAD_PAUSE -> strategy.resumeDownload(this, viewModel.currentInfo.value as TemplateInfo?)
            else -> LogUtil2.info(TAG, "handleDownloadProgressClick: unexpected status")
        }
    }

    /**
     * True only for genResSubtype 1; missing info gives false.
     */
    internal fun isShowWallpapersGallery(): Boolean {
        val templateInfo = viewModel.currentInfo.value as TemplateInfo?
        return templateInfo?.genResSubtype == 1
    }

    /**
     * Announces the generated template on the default EventBus before the screen re-syncs from it.
     */
    private fun onGenerateResult(info: TemplateInfo?) {
        LogUtil2.info(TAG, "onGenerateResult: productId=${info?.productId}")
        EventBus.getDefault().post(CyberChangeMsg(3, info))
        showData(info)
    }

    /**
     * 处理选图成功
     * @param uri 选中的图片
     */
    private fun showInputImageDialogWithUri(uri: Uri) {
        // With no pending template the picked image is ignored. Clearing the field makes sure a
        // later result cannot reuse it.
        val templateInfo = pendingTemplateInfo ?: return
        pendingTemplateInfo = null
        AiGenerateInputImageDialog.newInstance(
            templateInfo,
            uri
        ) { info -> onGenerateResult(info) }.show(supportFragmentManager, "AiGenerateInputImageDialog_TAG")
    }

    /**
     * 显示AI生成配置对话框
     */
    private fun showInputImageDialog() {
        // Devices outside China only get a toast. Templates with needInputFile 1 open the gallery
        // picker first, keyed by templateId and templateHitopId (empty when null). Any other
        // template opens the dialog directly without an image.
        val item = viewModel.currentInfo.value as TemplateInfo? ?: return
        if (!MobileInfo.isChinaDevice()) {
            ThemeHelper.showToastNow(getString(com.hihonor.thememanager.base.R.string.ai_magic_input_image_not_support_toast))
            return
        }
        if (item.needInputFile == 1) {
            pendingTemplateInfo = item
            galleryPicker.openPicker(this, item.templateId ?: "", item.templateHitopId ?: "")
        } else {
            AiGenerateInputImageDialog.newInstance(
                templateInfo = item,
                onGenerateResult = { info -> onGenerateResult(info) }
            ).show(supportFragmentManager, "AiGenerateInputImageDialog_TAG")
        }
    }

    /**
     * Each preview becomes one share item. A video whose loading bitmap is null shares coverPic
     * (or ""), and any other preview shares its own path. Only videos carry markFilePath.
     * distinctBy keeps the first item for each path, so two previews with the same path give one
     * entry. An empty result shows a toast instead of opening a sheet.
     */
    internal fun showShareDialog() {
        if (isFinishing || isDestroyed) {
            return
        }
        // 使用 preViewDataList 并通过 distinctBy 去重
        val item = viewModel.currentInfo.value as TemplateInfo?
        val preViewDataList = item?.preViewDataList
        val imageList = if (item != null && preViewDataList != null) {
            val shareableList = preViewDataList.map { previewData ->
                // 构建可分享项
                val mediaPath = if (previewData.type == PreviewResType.video && previewData.loadingBitmap == null) {
                    (viewModel.currentInfo.value as TemplateInfo?)?.coverPic ?: ""
                } else {
                    previewData.path
                }
                val isVideo = previewData.type == PreviewResType.video
                ShareableItem(
                    path = mediaPath,
                    isVideo = isVideo,
                    videoBitmap = previewData.loadingBitmap,
                    markPath = if (previewData.type == PreviewResType.video) {
                        (viewModel.currentInfo.value as TemplateInfo?)?.markFilePath
                    } else {
                        null
                    }
                )
            }
            // 根据 path 进行去重
            shareableList.distinctBy { it.path }
        } else {
            emptyList()
        }
        if (imageList.isEmpty()) {
            ThemeHelper.showToastNow(getString(com.hihonor.thememanager.base.R.string.network_unavailable_text))
            return
        }
        // A sheet already on screen is left alone.
        if (shareBottomSheet?.isShowing() == true) {
            return
        }
        // 已经 add 过 → 直通 show，关键：不要再 set shareBottomSheet
        if (shareBottomSheet?.isAdded == true) {
            shareBottomSheet?.show(supportFragmentManager, "ShareBottomSheetDialogFragment_TAG")
            return
        }
        val videoData = imageList.filter { it.isVideo }
        // A new sheet gets the share list, a share callback and a save-to-album callback, each
        // running on lifecycleScope. The sheet is stored before it is shown, so later calls find
        // it.
        lifecycleScope.launch {
            val sheet = ShareBottomSheetDialogFragment.newInstance(
                imageList,
                { paths, platform ->
                    lifecycleScope.launch { AICloudShareUtils.shareImage(this@AiProductDetailActivity, paths, platform) }
                    Unit
                },
                { paths ->
                    lifecycleScope.launch { saveSelectedToAlbum(this@AiProductDetailActivity, paths) }
                    Unit
                },
                viewModel.currentInfo.value?.productId ?: ""
            )
            shareBottomSheet = sheet
            sheet.show(supportFragmentManager, "ShareBottomSheetDialogFragment_TAG")
        }
    }

    /**
     * A null title keeps the previous text, and the description view is always made visible. The
     * brief is passed through trimIndent, which removes blank first and last lines and the common
     * indent.
     */
    private fun updateViewDetailText(title: String?, briefInfo: String?) {
        title?.let { mBinding.tvPreviewTitle.text = it }
        mBinding.tvPreviewDesc.visibility = View.VISIBLE
        briefInfo?.let {
            mBinding.tvPreviewDesc.text = it.trimIndent()
        }
    }

    /**
     * Counts gallery items that succeeded and items still in progress; a null list counts as 0 and
     * 0. The label shows their sum against 8. Again-create is visible only after at least one
     * success. It is enabled only when productStatus is not 1, generateNum is not above 0, nothing
     * is in progress and the total is below 8. For example, 3 and 1 gives "4 of 8", visible but
     * disabled; 8 and 0 is disabled.
     */
    internal fun updateWallpaperLibrary(info: TemplateInfo) {
        val (successCount, processingCount) = info.cloudTourWallpaperEntityList?.let { list ->
            val success = list.count { it.genType == GenType.TYPE_SUCCESS }
            val ing = list.count { it.genType == GenType.TYPE_ING }
            success to ing
        } ?: (0 to 0)
        mBinding.tvWallpaperCount.text = getString(
            R.string.ai_magic_wallpaper_count,
            successCount + processingCount,
            8
        )
        mWallpaperAdapter?.setNewData(info.cloudTourWallpaperEntityList)
        mBinding.btnWallpaperAgainCreate.visibility = if (successCount > 0) View.VISIBLE else View.GONE
        mBinding.btnWallpaperAgainCreate.isEnabled = (info.productStatus != 1
                && info.generateNum <= 0
                && processingCount <= 0
                && successCount + processingCount < 8)
    }

    /**
     * Skips buttons that are not visible, so callers set visibility first. A visible button gets a
     * rounded outline with the dp_16 radius and clipping, plus the same background at alpha 255
     * when enabled or 128 when disabled.
     */
    fun updateButtonBackground(btn: HwButton) {
        // 设置圆角
        if (btn.visibility == View.VISIBLE) {
            btn.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    val radius = resources.getDimensionPixelSize(com.hihonor.android.support.R.dimen.dp_16).toFloat()
                    outline.setRoundRect(0, 0, view.width, view.height, radius)
                }
            }
            btn.clipToOutline = true
            if (btn.isEnabled) {
                val resourceDrawable = ContextCompat.getDrawable(this, com.hihonor.thememanager.ui.R.drawable.bg_ai_pay_normal_round)
                resourceDrawable?.alpha = 255
                btn.background = resourceDrawable
            } else {
                val resourceDrawable = ContextCompat.getDrawable(this, com.hihonor.thememanager.ui.R.drawable.bg_ai_pay_normal_round)
                resourceDrawable?.alpha = 128 // 0-255，数值越小越透明（255=不透明，0=完全透明）
                btn.background = resourceDrawable
            }
        }
    }

    companion object {
        /**
         * Log tag used by most log calls in this class.
         */
        const val TAG = "AiProductDetailActivity_TAG"
    }
}
