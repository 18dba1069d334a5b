/*
 * Shows a template's preview gallery and a bottom sheet that guides the user to upload a reference
 * image and start a cyber tour generation task. Data moves one way: initData asks the view model
 * for the template, and initObserver collects the view model's flows (template info, free
 * qualification, OS version check, login, upload and generation results, loading and retry flags)
 * and turns each value into view updates. freeQualificationState is the state most members share:
 * checkQualification and the version-check collector write it, and updateFreeCreateLimit,
 * showImageReferenceDialog and uploadImage read it to decide what the buttons do. The bottom sheet
 * switches between reference-advice content and upload-preview content through
 * updateBottomDialogState, and restoreBottomDialogState collapses it and returns it to advice
 * content. onCreate must bind the layout before its init steps run, because each of them reads
 * mBinding.
 */
package com.hihonor.android.thememanager.aimagic.activity

import android.app.AlertDialog
import android.app.Dialog
import android.content.res.Configuration
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.util.TypedValue
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.hihonor.android.magicui.box.Box
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.aimagic.base.BaseCloudTourActivity
import com.hihonor.android.thememanager.aimagic.entity.domain.FreeQualificationResultDto
import com.hihonor.android.thememanager.aimagic.entity.domain.TaskCreateResultDto
import com.hihonor.android.thememanager.aimagic.entity.state.BottomDialogState
import com.hihonor.android.thememanager.aimagic.entity.state.FreeQualificationState
import com.hihonor.android.thememanager.aimagic.entity.view.TaskGenerateResult
import com.hihonor.android.thememanager.aimagic.entity.view.TemplateInfoVo
import com.hihonor.android.thememanager.aimagic.utils.AnalyticsUtilAiMagic
import com.hihonor.android.thememanager.aimagic.utils.MyLog
import com.hihonor.android.thememanager.aimagic.utils.SpanTextBuilder
import com.hihonor.android.thememanager.aimagic.vm.AICloudTourViewModel
import com.hihonor.android.thememanager.aimagic.widget.EllipsizeSpan
import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.common.NetworkListener
import com.hihonor.android.thememanager.common.NetworkManager
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.common.WindowManager
import com.hihonor.android.thememanager.databinding.ActivityAiCloudTourThemeCreateBinding
import com.hihonor.android.thememanager.utils.HnStringUtil
import com.hihonor.android.thememanager.utils.setMarginBottom
import com.hihonor.android.thememanager.utils.setMarginEnd
import com.hihonor.android.thememanager.utils.setMarginStart
import com.hihonor.android.thememanager.utils.setMarginTop
import com.hihonor.uikit.hwbottomsheet.widget.HwBottomSheet
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import unnamed.MaskedBitmapPair
import unnamed.ScreenUtils2
import com.hihonor.android.support.R as SupportR
import com.hihonor.uikit.hnbubble.R as HnBubbleR

/**
 * 创建赛博游的Activity
 * 底部弹窗在示例图建议与上传图片预览两种状态之间切换
 */
@NBSInstrumented
@Route(path = "/theme/AiCloudTourCreateActivity")
class AICloudTourCreateActivity : BaseCloudTourActivity(), NetworkListener {
    /**
     * Kept so that a new exit confirmation dialog can first dismiss the one still showing before
     * it replaces it.
     */
    private var mCloseDialog: Dialog? = null
    /**
     * Inflated once on first access and reused for the life of the activity; initLoading attaches
     * it to mainContent and removeLoadingLayout detaches it, and both check indexOfChild so the
     * same view is never added twice or removed when absent.
     */
    private val loadingLayout: View by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
        createLoadingLayout()
    }
    /**
     * Records the last value passed to enableCreate, which is also the only member in this class
     * that reads it.
     */
    @Volatile
    private var mEnableCreate = false
    /**
     * Records the last value passed to enableUpload; the flag only drives colours, and the actual
     * upload gate is the qualification check in uploadImage.
     */
    @Volatile
    private var mEnableUpload = false
    /**
     * Starts false; while false, the sheet listener treats any expansion to EXPANDED as not coming
     * from the action button and cancels a generating task.
     */
    private var mIsClickShowSlideView = false
    /**
     * Assigned in onCreate by setContentView; every member that touches views depends on it being
     * assigned before it runs.
     */
    internal lateinit var mBinding: ActivityAiCloudTourThemeCreateBinding

    /**
     * Given to the gallery as the entry for the last preview file in applyTemplate, and recycled
     * in onDestroy.
     */
    private var maskedImageGroup: MaskedBitmapPair? = null
    /**
     * Shared gate for the free-tryout flow: Uninitialized until a qualification or version result
     * arrives, then one of the success, limit-exceeded, unsupported or not-logged-in states.
     */
    internal var freeQualificationState: FreeQualificationState = FreeQualificationState.Uninitialized
    /**
     * Which content the bottom sheet currently shows; only updateBottomDialogState writes it.
     */
    private var mBottomDialogState: BottomDialogState = BottomDialogState.ImageReferenceAdvice
    /**
     * Resolves lazily to baseModel from the base activity and keeps that reference after the first
     * read.
     */
    internal val mViewModel: AICloudTourViewModel by lazy {
        baseModel
    }

    companion object {
        const val TAG = "AICloudTourCreateActivity_TAG"
        /**
         * Intent extra key read by initIntent; a missing or empty value closes the activity.
         */
        const val EXTRA_TEMPLATE_HITOP_ID = "templateHitopId"
        /**
         * These are the verifyResult codes of the cyber tour's qualificationVerifyResult entry.
         * Its freeLimit is the remaining limit.
         */
        const val FREE_QUALIFICATION_SUCCESS = 1
        /**
         * Codes 2 and 3 make checkQualification build a monthly or daily limit prompt; any code
         * other than 1, 2 or 3, including a null result, becomes Uninitialized.
         */
        const val FREE_QUALIFICATION_MONTHLY_LIMIT_EXCEEDED = 2
        const val FREE_QUALIFICATION_DAILY_LIMIT_EXCEEDED = 3
        /**
         * Its string form is the key used to pick this feature's entry out of the qualification
         * result map.
         */
        const val TYPE_AI_GEN_CYBER_TOUR = 1
    }

    /**
     * The init steps run in a set order: initIntent may already call close, yet the remaining
     * steps still run in this call; initInsets, initLoading and initView need mBinding;
     * initObserver starts its collectors before initData clears view-model state and queries the
     * template.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // The instrumentation begin and end calls bracket the whole creation so the measured span
        // covers every init step.
        NBSAppInstrumentation.activityCreateBeginIns(this)
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        mBinding =
            DataBindingUtil.setContentView(this, R.layout.activity_ai_cloud_tour_theme_create)
        initIntent()
        initSdk()
        initInsets()
        initLoading()
        initView()
        initObserver()
        initData()
        // Registers this activity for connectivity callbacks (onAvailable, onLost); onDestroy
        // removes the registration.
        NetworkManager.addListener(this, this)
        // Back never finishes the activity directly: an expanded sheet is collapsed and reset, and
        // otherwise the exit confirmation dialog is shown.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    try {
                        // Closing the full-screen gallery uses up the press, so the sheet check
                        // below only runs on a later press.
                        if (mBinding.gallery.isEnterFullScreen) {
                            mBinding.gallery.closeFullScreen(true)
                            return
                        }
                    } catch (e: Exception) {
                        // A gallery failure is only logged, and the press then falls through to
                        // the sheet check.
                        MyLog.error(
                            TAG,
                            "gallery failed to close full screen onBackPressed: ${e.message}",
                            e
                        )
                    }
                    if (mBinding.slidingLayout.sheetState == HwBottomSheet.SheetState.EXPANDED) {
                        restoreBottomDialogState()
                    } else {
                        showCloseDialog()
                    }
                }
            }
        )
        NBSAppInstrumentation.activityCreateEndIns()
    }

    /**
     * Recomputes margins for the new window size and lets the gallery redo its full-screen layout;
     * gallery errors are logged and do not stop the change.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        MyLog.debug(TAG, "onConfigurationChanged: $newConfig")
        setViewMargin()
        try {
            mBinding.gallery.reEnterFullScreen()
        } catch (e: Exception) {
            MyLog.error(TAG, "gallery failed to reEnterFullScreen: ${e.message}", e)
        }
    }

    /**
     * Runs on lifecycleScope, so nothing is added once the activity is destroyed; a call while the
     * overlay is already attached only logs.
     */
    private fun initLoading() {
        lifecycleScope.launch {
            if (mBinding.mainContent.indexOfChild(loadingLayout) == -1) {
                mBinding.mainContent.addView(loadingLayout)
            } else {
                MyLog.error(TAG, "unable to add loading layout")
            }
        }
    }

    /**
     * 关闭当前activity
     */
    internal fun close(): Unit = MyLog.info(TAG, "finish AICloudTourCreateActivity").also {
        // Every exit in this class goes through here except the failed-login branch, which calls
        // finish directly.
        finish()
    }

    /**
     * The also block runs after either branch, so the empty check applies whether or not reading
     * the extra threw.
     */
    private fun initIntent(): Unit = try {
        templateHitopId = intent.getStringExtra(EXTRA_TEMPLATE_HITOP_ID)
    } catch (e: Exception) {
        MyLog.error(TAG, "unable to get templateHitopId")
        close()
    }.also {
        MyLog.info(TAG, "init templateHitopId by intent: $templateHitopId")
        // Without an id there is no template to query, so the page closes.
        if (templateHitopId.isNullOrEmpty()) {
            MyLog.error(TAG, "unable to get templateHitopId, finish")
            close()
        }
    }

    /**
     * Applies margins once now and again on each insets dispatch; the insets are returned
     * unchanged so child views still receive them.
     */
    private fun initInsets(): Unit = setViewMargin().also {
        ViewCompat.setOnApplyWindowInsetsListener(mBinding.root) { _, insets ->
            setViewMargin()
            insets
        }
    }

    /**
     * Base observers start first, then one coroutine per flow; each uses flowWithLifecycle with
     * CREATED, so collection keeps running while the activity is stopped in the background and
     * ends only when it is destroyed.
     */
    private fun initObserver(): Unit = initBaseObserver().also {
        mViewModel.run {

            val qualificationVerifyResult: StateFlow<Map<String, FreeQualificationResultDto>?> =
                this.qualificationVerifyResult
            lifecycleScope.launch {
                qualificationVerifyResult.flowWithLifecycle(lifecycle, Lifecycle.State.CREATED)
                    .collect {
                        // The result holds one entry a generation type; the cyber tour reads its own.
                        val dto = it?.get(TYPE_AI_GEN_CYBER_TOUR.toString())
                        // A missing entry gives null, which checkQualification maps to
                        // Uninitialized; otherwise code and remaining limit travel as a pair, so
                        // an entry with verifyResult 1 and freeLimit 3 becomes
                        // QualificationSuccess(3).
                        checkQualification(dto?.let { result -> result.verifyResult to result.freeLimit })
                    }
            }

            val templateInfo: StateFlow<TemplateInfoVo?> = this.templateInfo
            lifecycleScope.launch {
                templateInfo.flowWithLifecycle(lifecycle, Lifecycle.State.CREATED).collect {
                    applyTemplate(it)
                }
            }

            val magicOsVersionCheckPass: StateFlow<AICloudTourViewModel.VersionCompareResult?> =
                this.magicOsVersionCheckPass
            lifecycleScope.launch {
                // Any result other than Verified, null included, marks the OS as unsupported with
                // a prompt; Verified resets the state to Uninitialized until a qualification
                // result arrives. Either way the limit label is redrawn.
                magicOsVersionCheckPass.flowWithLifecycle(lifecycle, Lifecycle.State.CREATED)
                    .collect { versionCompareResult ->
                        freeQualificationState =
                            if (versionCompareResult != AICloudTourViewModel.VersionCompareResult.Verified) {
                                FreeQualificationState.MagicOsVersionNotSupported(
                                    getString(R.string.str_cybertour_magic_not_support)
                                )
                            } else {
                                FreeQualificationState.Uninitialized
                            }
                        updateFreeCreateLimit()
                    }
            }

            val userLoginState: StateFlow<Boolean?> = this.userLoginState
            lifecycleScope.launch {
                // The login state is only logged here; the reaction to a login attempt comes from
                // userLoginResult below.
                userLoginState.flowWithLifecycle(lifecycle, Lifecycle.State.CREATED)
                    .collect { isLoggedIn ->
                        MyLog.info(TAG, "updateUserLoginState: $isLoggedIn")
                    }
            }

            val userLoginResult: SharedFlow<Boolean?> = this.userLoginResult
            lifecycleScope.launch {
                // A successful login reloads the page without re-attaching the loading overlay; a
                // false or null result finishes the activity.
                userLoginResult.flowWithLifecycle(lifecycle, Lifecycle.State.CREATED)
                    .collect { success ->
                        if (success == true) {
                            resetPage(
                                reset = true,
                                doQualification = false
                            )
                        } else {
                            finish()
                        }
                    }
            }

            val createTaskResult: SharedFlow<TaskCreateResultDto?> = this.createTaskResult
            lifecycleScope.launch {
                // Task creation results are only logged here.
                createTaskResult.flowWithLifecycle(lifecycle, Lifecycle.State.CREATED).collect {
                    MyLog.info(TAG, "createTaskResult: $it")
                }
            }

            val imageUploadResult: SharedFlow<Boolean> = this.imageUploadResult
            lifecycleScope.launch {
                // A failed upload returns the sheet to advice content and shows an error; success
                // needs no handling here.
                imageUploadResult.flowWithLifecycle(lifecycle, Lifecycle.State.CREATED)
                    .collect { uploadResult ->
                        if (uploadResult == false) {
                            updateBottomDialogState(BottomDialogState.ImageReferenceAdvice)
                            showErrorMessage()
                        }
                    }
            }

            val taskGenerateResult: SharedFlow<TaskGenerateResult> = this.taskGenerateResult
            lifecycleScope.launch {
                // A successful generation opens the detail page (this page closes, or resets when
                // the detail page does not open); a failure is only logged.
                taskGenerateResult.flowWithLifecycle(lifecycle, Lifecycle.State.CREATED)
                    .collect(AICloudTourCreateActivityObserverOnCreated8Collector(this@AICloudTourCreateActivity))
            }

            val pushInfoCheckResult: SharedFlow<Boolean> = this.pushInfoCheckResult
            lifecycleScope.launch {
                // When the push info check passes, the free qualification is requested again, and
                // its result comes back through qualificationVerifyResult.
                pushInfoCheckResult.flowWithLifecycle(lifecycle, Lifecycle.State.CREATED)
                    .collect { result ->
                        if (result) {
                            mViewModel.getFreeQualification()
                        }
                    }
            }

            val loading: StateFlow<Boolean?> = this.isLoading
            lifecycleScope.launch {
                // True only changes visibility, so the overlay shows only if initLoading has
                // attached it again since it was last removed; false or null detaches it.
                loading.flowWithLifecycle(lifecycle, Lifecycle.State.CREATED).collect {
                    if (it == true) {
                        loadingLayout.visibility = View.VISIBLE
                    } else {
                        removeLoadingLayout()
                    }
                }
            }

            val retryReachLimit: StateFlow<Boolean?> = this.isRetryReachLimit
            lifecycleScope.launch {
                // Reaching the retry limit leaves the page instead of offering another retry.
                retryReachLimit.flowWithLifecycle(lifecycle, Lifecycle.State.CREATED).collect {
                    if (it == true) {
                        MyLog.info(TAG, "retry reach limit, go back the previous page")
                        close()
                    }
                }
            }
        }
    }

    /**
     * Starts with upload styled as disabled and the state Uninitialized, clears stale view-model
     * state, then queries the template for the id read by initIntent.
     */
    private fun initData() {
        enableUpload(false)
        freeQualificationState = FreeQualificationState.Uninitialized
        mViewModel.apply {
            clearStates()
            queryTemplateInfo(this@AICloudTourCreateActivity.templateHitopId)
        }
    }

    /**
     * Wires the toolbar, buttons and sheet, then switches to advice content, which also enables
     * the sheet's action button through enableCreate(true).
     */
    private fun initView() = mBinding.run {
        toolbar.setNavigationOnClickListener {
            view ->
            NBSActionInstrumentation.onClickEventEnter(view)
            showCloseDialog()
            NBSActionInstrumentation.onClickEventExit()
        }
        toolbar.title = createTitleSpan()
        // Lets gallery children draw outside the gallery's padding and bounds.
        gallery.setClipToPadding(false)
        gallery.setClipChildren(false)
        tvStartExperience.setOnClickListener {
            view ->
            NBSActionInstrumentation.onClickEventEnter(view)
            MyLog.info(TAG, "click start experience")
            // The analytics event below sits outside the throttle block, so it runs on each click
            // whatever throttle does with the upload.
            throttle(view) {
                uploadImage()
            }
            AnalyticsUtilAiMagic.pcWithType("0", templateHitopId = templateHitopId.orEmpty())
            NBSActionInstrumentation.onClickEventExit()
        }
        // create dialog
        slidingLayout.apply {
            initBottomSheet(this)
        }
        // Stays hidden until updateFreeCreateLimit sees a QualificationSuccess.
        tvStartExperience.visibility = View.INVISIBLE
        btnReload.setOnClickListener {
            view ->
            NBSActionInstrumentation.onClickEventEnter(view)
            throttle(view) {
                // A full reset that also re-attaches the loading overlay, since doQualification is
                // true.
                resetPage(true, true)
            }
            NBSActionInstrumentation.onClickEventExit()
        }
        ivDeleteImage.setOnClickListener {
            view ->
            NBSActionInstrumentation.onClickEventEnter(view)
            // Deleting the picked image disables the create action, clears the validation result
            // and cancels any running task; the sheet keeps its current content.
            enableCreate(false)
            mViewModel.clearImageValidateResult()
            mViewModel.cancelTask()
            AnalyticsUtilAiMagic.pcWithType("4", templateHitopId = templateHitopId.orEmpty())
            NBSActionInstrumentation.onClickEventExit()
        }
        ivCloseDialog.setOnClickListener {
            view ->
            NBSActionInstrumentation.onClickEventEnter(view)
            // Collapses the sheet and brings back advice content, the same path the back press
            // takes when the sheet is expanded.
            restoreBottomDialogState()
            AnalyticsUtilAiMagic.pcWithType("3", templateHitopId = templateHitopId.orEmpty())
            NBSActionInstrumentation.onClickEventExit()
        }
        netErrorView.setOnClickListener {
            view ->
            NBSActionInstrumentation.onClickEventEnter(view)
            throttle(view) {
                // Retry from the network error view does the same full reset as the reload button.
                resetPage(
                    reset = true,
                    doQualification = true
                )
            }
            NBSActionInstrumentation.onClickEventExit()
        }
        updateBottomDialogState(BottomDialogState.ImageReferenceAdvice)
    }

    private fun initBottomSheet(bottomSheet: HwBottomSheet) = bottomSheet.run {
        // Turns off closing the sheet by sliding it.
        setEnableSlideClose(false)
        // Usable height is screen height minus the notch and the bottom bar; for example 2400 −
        // 100 − 300 = 2000.
        val freeScreenHeight =
            Box.getScreenHeight() - ThemeHelper.getNotchInfos(this@AICloudTourCreateActivity) -
                WindowManager.getBottomHeight()
        val freeScreenWidth = Box.getScreenWidth()
        // On an unfolded foldable the percent is int(h × 0.93) × 0.65 / width: with h = 2000 and
        // width 2200 that is 1860 × 0.65 / 2200 ≈ 0.55; folded uses the full width.
        if (DeviceBox.isFoldable()) {
            setSheetWidthPercent(
                if (ScreenUtils2.isExpandState()) {
                    ((freeScreenHeight * 0.93).toInt() * 0.65 / freeScreenWidth).toFloat()
                } else {
                    1.0f
                }
            )
        } else {
            // On a landscape pad the percent is int(h × 0.88) × 1.34 / width: with h = 1600 and
            // width 2560 that is 1408 × 1.34 / 2560 ≈ 0.74; other devices use the full width.
            val magicOsHeight = (freeScreenHeight * 0.88).toInt()
            if (DeviceBox.isPadLand()) {
                setSheetWidthPercent(
                    (magicOsHeight * 1.34 / freeScreenWidth).toFloat()
                )
            } else {
                setSheetWidthPercent(1.0f)
            }
        }
        // When the sheet signals close, a generating task is cancelled first and the sheet then
        // resets to advice content.
        setCloseTempListener {
            MyLog.info(TAG, "closeTempListener:$sheetState")
            if (mViewModel.isTaskGenerating()) {
                mViewModel.cancelTask()
            }
            restoreBottomDialogState()
        }
        // 监听sheet的展开折叠事件
        addSheetSlideListener(
            object : HwBottomSheet.SheetSlideListener {
                override fun onSheetStateChanged(view: View, oldState: HwBottomSheet.SheetState, newState: HwBottomSheet.SheetState) {
                    MyLog.info(TAG, "onSheetStateChanged:$oldState:$newState")
                    if ((newState == HwBottomSheet.SheetState.EXPANDED) && !mIsClickShowSlideView) { // 展开
                        // 若当前点击的不是提示按钮，而是其他方式，则ViewModel任务也终止
                        if (mViewModel.isTaskGenerating()) {
                            mViewModel.cancelTask()
                        }
                    }
                }

                override fun onSheetSlide(view: View, slideOffset: Float) {
                }
            }
        )
    }

    /**
     * Puts the top bar below the notch and the bottom views above the navigation bar; the start
     * button's side margins use the banner-height dimension only on an unfolded foldable outside
     * multi-window mode, and the 44dp dimension otherwise.
     */
    private fun setViewMargin() = mBinding.run {
        val unifiedBannerHeightTempForFullScreen =
            getResources().getDimensionPixelSize(R.dimen.magic_banner_height)
        val unifiedBannerHeightTempForNotFullScreen =
            getResources().getDimensionPixelSize(SupportR.dimen.dp_44)

        appbar.setMarginTop(ThemeHelper.getNotchInfos(this@AICloudTourCreateActivity))
        llBottom.setMarginBottom(ScreenUtils2.getNavigationBarHeight(this@AICloudTourCreateActivity))
        bottomDialog.setMarginBottom(ScreenUtils2.getNavigationBarHeight(this@AICloudTourCreateActivity))
        if (ScreenUtils2.isExpandState() && !ScreenUtils2.isMultiWindowMode(
                this@AICloudTourCreateActivity
            )
        ) {
            // 折叠屏展开态
            tvStartExperience.run {
                setMarginStart(unifiedBannerHeightTempForFullScreen)
                setMarginEnd(unifiedBannerHeightTempForFullScreen)
            }
        } else {
            tvStartExperience.run {
                setMarginStart(unifiedBannerHeightTempForNotFullScreen)
                setMarginEnd(unifiedBannerHeightTempForNotFullScreen)
            }
        }
    }

    /**
     * Inflated without a parent, so the layout params are set by hand to fill mainContent; it
     * starts visible.
     */
    private fun createLoadingLayout(): View {
        return LayoutInflater.from(this).inflate(R.layout.aimagic_base_loading_layout, null)
            .also {
                it.visibility = View.VISIBLE
                it.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            }
    }

    /**
     * Hides, then detaches the overlay; the instance stays cached in the lazy, so initLoading can
     * attach it again later.
     */
    internal fun removeLoadingLayout() = MyLog.info(TAG, "removeLoadingLayout").also {
        loadingLayout.visibility = View.INVISIBLE
        if (mBinding.mainContent.indexOfChild(loadingLayout) != -1) {
            mBinding.mainContent.removeView(loadingLayout)
        } else {
            MyLog.info(TAG, "unable to remove loading layout")
        }
    }

    /**
     * With reset, the upload style is disabled, the overlay is optionally re-attached, views and
     * view-model state are cleared and the template is loaded again; without reset only the
     * qualification is requested again. Both paths end with the sheet back in advice content.
     */
    internal fun resetPage(
        reset: Boolean = false,
        doQualification: Boolean = false
    ) {
        enableUpload(false)
        if (reset) {
            if (doQualification) {
                initLoading()
            }
            restoreViews()
            mViewModel.clearStates()
            mViewModel.startLoadingTemplate()
            mViewModel.queryTemplateInfo(templateHitopId)
        } else {
            mViewModel.getFreeQualification()
        }
        restoreBottomDialogState()
    }

    /**
     * Hides the limit label and the start button and clears the upload texts; the next
     * qualification result decides whether the label and button show again.
     */
    private fun restoreViews() {
        lifecycleScope.launch {
            mBinding.run {
                tvFreeLimit.visibility = View.INVISIBLE
                tvStartExperience.visibility = View.INVISIBLE
                tvUploadTitle.text = null
                tvUploadDesc.text = null
            }
        }
    }

    /**
     * Builds the toolbar title as the first part at an absolute 20dp size, a plain space, then the
     * second part drawn with EllipsizeSpan using the colours and five background colours set up
     * here; all sizes go through toPx.
     */
    private fun createTitleSpan(): SpannableStringBuilder {
        val textColorForEmoji = getColor(R.color.colorBA9DF2)
        val textColor = getColor(R.color.color798BF2)
        val roundRadiusForEmoji = 10.0f.toPx().toFloat()
        val horizontalPadding = 4.0f.toPx().toFloat()
        val spanStartMargin = 3.0F.toPx().toFloat()
        val spanEndMargin = 3.0f.toPx().toFloat()
        val lineSpacingExtra = 4.5f.toPx().toFloat()
        MyLog.debug(TAG, "innerPaddingVertical: $lineSpacingExtra")
        val background = intArrayOf(
            getColor(R.color.EAD8BB), getColor(R.color.EAD6E0), getColor(R.color.ECD9FE),
            getColor(R.color.DBD6F1), getColor(R.color.C4D6F4)
        )
        val span = EllipsizeSpan(
            textColorForEmoji, textColor, roundRadiusForEmoji,
            horizontalPadding, spanStartMargin, 0, spanEndMargin, 0, lineSpacingExtra,
            background, false
        )
        return SpanTextBuilder()
            .addSpanPair(
                with(SpanTextBuilder) {
                    getString(R.string.cybertour_title_part) withSpan AbsoluteSizeSpan(20, true)
                }
            )
            .addSpanNull(" ")
            .addSpanPair(
                with(SpanTextBuilder) {
                    getString(R.string.cybertour_title_by_ai) withSpan span
                }
            ).build()
    }

    /**
     * Treats the receiver as sp and truncates toward zero; at a scaled density of 3, 4.5 sp
     * becomes 13.5 and then 13.
     */
    private fun Float.toPx(): Int = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP, this, resources.displayMetrics
    ).toInt()

    /**
     * 根据免费资格校验结果更新状态
     */
    fun checkQualification(
        result: Pair<Int?, Int?>?
    ) {
        // A missing limit counts as 0 and a missing code as 0, so (3, 0) gives DailyLimitExceeded
        // with the plural prompt for 0, and (null, null) gives Uninitialized.
        val qualificationLimit = result?.second ?: 0
        freeQualificationState =
            when (result?.first ?: 0) {
                FREE_QUALIFICATION_SUCCESS -> {
                    MyLog.info(TAG, "free qualification verify success, limit: $qualificationLimit")
                    FreeQualificationState.QualificationSuccess(qualificationLimit)
                }

                FREE_QUALIFICATION_DAILY_LIMIT_EXCEEDED -> {
                    FreeQualificationState.DailyLimitExceeded(
                        HnStringUtil.getQuantityString(R.plurals.str_aimagic_free_limit_daily, qualificationLimit)
                    )
                }

                FREE_QUALIFICATION_MONTHLY_LIMIT_EXCEEDED -> {
                    FreeQualificationState.MonthlyLimitExceeded(
                        HnStringUtil.getQuantityString(R.plurals.str_ai_magic_free_limit_monthly, qualificationLimit)
                    )
                }

                else -> {
                    FreeQualificationState.Uninitialized
                }
            }
        // Pushes the new state to the limit label and the start button.
        updateFreeCreateLimit()
    }

    /**
     * Only changes colours and backgrounds of the limit label and the start button; the click
     * listener stays attached whatever the value.
     */
    private fun enableUpload(canUpload: Boolean) {
        mEnableUpload = canUpload
        if (mEnableUpload) {
            mBinding.tvFreeLimit.setTextColor(getColor(HnBubbleR.color.magic_color_gray_9))
            mBinding.tvStartExperience.run {
                background = ContextCompat.getDrawable(this@AICloudTourCreateActivity, R.drawable.aimagic_custom_visible_button)
                setTextColor(getColor(HnBubbleR.color.magic_color_black_dark))
            }
        } else {
            mBinding.tvFreeLimit.setTextColor(getColor(HnBubbleR.color.magic_color_gray_6))
            mBinding.tvStartExperience.run {
                background = ContextCompat.getDrawable(this@AICloudTourCreateActivity, R.drawable.aimagic_custom_gray_button)
                setTextColor(getColor(HnBubbleR.color.magic_focused_color_3_dark))
            }
        }
    }

    /**
     * A null template only logs. While the template is loading the overlay is shown if attached;
     * otherwise the overlay is removed and the gallery gets the preview files, with
     * maskedImageGroup keyed by the last preview index, which is −1 for an empty list.
     */
    fun applyTemplate(templateInfo: TemplateInfoVo?) {
        templateInfo?.run {
            // Any non-null template hides the network error view and shows the main content again.
            showNetworkError(false)
            if (isLoading) {
                if (mBinding.mainContent.indexOfChild(loadingLayout) != -1) {
                    loadingLayout.visibility = View.VISIBLE
                } else {
                    MyLog.info(TAG, "loading layout is not contained")
                }
            } else {
                lifecycleScope.launch {
                    maskedImageGroup = withContext(context = Dispatchers.IO) {
                        maskedImageGroup
                    }
                    withContext(context = Dispatchers.Main) {
                        removeLoadingLayout()
                    }
                    MyLog.info(
                        TAG,
                        "previewInfoEntities size: ${templateInfo.toPreviewInfoEntities().size}"
                    )
                    mBinding.gallery.setPreviewInfo(
                        this@AICloudTourCreateActivity,
                        TemplateInfoVo.toItemInfo(templateInfo),
                        templateInfo.previewFiles,
                        mutableMapOf(
                            Pair(templateInfo.previewFiles.lastIndex, maskedImageGroup)
                        )
                    )
                }
            }
        }
            ?: MyLog.info(TAG, "templateInfo is null")
    }

    private fun showCloseDialog() {
        // Dismisses a still-showing dialog so only one exit dialog exists, then builds a new one:
        // yes closes the activity, no dismisses it.
        if (mCloseDialog?.isShowing == true) {
            ThemeHelper.safeDismissDialog(mCloseDialog)
        }
        mCloseDialog = AlertDialog.Builder(this@AICloudTourCreateActivity)
            .setMessage(getString(R.string.ai_magic_cybertour_close_dialog_text))
            .setPositiveButton(R.string.ai_magic_cybertour_close_dialog_yes) { _, _ ->
                close()
            }
            .setNegativeButton(R.string.ai_magic_cybertour_close_dialog_no) { _, _ ->
                ThemeHelper.safeDismissDialog(mCloseDialog)
            }
            .create()
        mCloseDialog?.apply {
            setCancelable(true)
            setCanceledOnTouchOutside(true)
            // The dialog is not shown while the activity is finishing, which avoids showing a
            // window for an activity that is going away.
            if (!isFinishing) {
                show()
            } else {
                MyLog.error(TAG, "showRetryDialog isFinishing")
            }
        }
    }

    /**
     * 弹出底部提示弹窗
     * 1.判断是否登录
     * 2.判断是否超出套餐购买次数
     * 3.判断用户后台还有无余量数
     */
    fun showImageReferenceDialog() {
        // Only QualificationSuccess with a limit above 0 expands the sheet and reports a page
        // view; the exceeded and unsupported states show their prompt as a toast, UserNotLogin
        // starts login, and Uninitialized shows an error.
        when (freeQualificationState) {
            is FreeQualificationState.QualificationSuccess -> {
                val qualificationLimit =
                    (freeQualificationState as FreeQualificationState.QualificationSuccess).limit
                        ?: 0
                // A success with a zero or null limit only logs, so tapping the action button then
                // has no visible effect.
                if (qualificationLimit > 0) {
                    mBinding.slidingLayout.run {
                        sheetState = HwBottomSheet.SheetState.EXPANDED
                    }
                    AnalyticsUtilAiMagic.pvBottomDialog(templateHitopId.orEmpty())
                } else {
                    MyLog.info(TAG, "free qualification is success but limit is 0")
                }
            }

            is FreeQualificationState.MonthlyLimitExceeded -> {
                ThemeHelper.showToastNow(
                    (freeQualificationState as FreeQualificationState.MonthlyLimitExceeded).prompt
                )
            }

            is FreeQualificationState.DailyLimitExceeded -> {
                ThemeHelper.showToastNow(
                    (freeQualificationState as FreeQualificationState.DailyLimitExceeded).prompt
                )
            }

            is FreeQualificationState.MagicOsVersionNotSupported -> {
                ThemeHelper.showToastNow(
                    (freeQualificationState as FreeQualificationState.MagicOsVersionNotSupported).prompt
                )
            }

            is FreeQualificationState.UserNotLogin -> {
                MyLog.info(TAG, "loginAccount")
                // The login outcome comes back through userLoginResult, which reloads the page on
                // success or finishes it otherwise.
                mViewModel.startLogin(this)
            }

            is FreeQualificationState.Uninitialized -> {
                showErrorMessage()
            }
        }
    }

    /**
     * 点击按钮后restore对应位置的值
     */
    private fun restoreBottomDialogState() {
        // Collapses the sheet at once, clears the image validation result, then waits 400 ms
        // before switching to advice content, so the content changes only after that delay; if the
        // activity is destroyed during the wait, the switch is skipped with the cancelled scope.
        lifecycleScope.launch {
            withContext(context = Dispatchers.Main.immediate) {
                mBinding.slidingLayout.sheetState = HwBottomSheet.SheetState.COLLAPSED
            }
            mViewModel.clearImageValidateResult()
            delay(timeMillis = 400L)
            withContext(context = Dispatchers.Main.immediate) {
                updateBottomDialogState(BottomDialogState.ImageReferenceAdvice)
            }
        }
    }

    /**
     * Only QualificationSuccess with a limit above 0 opens the picker; any other state, or a zero
     * or null limit, shows an error. The analytics event is sent in both cases.
     */
    fun uploadImage() {
        (freeQualificationState as? FreeQualificationState.QualificationSuccess)?.limit.let {
            if ((it ?: 0) > 0) {
                openImagePicker()
            } else {
                showErrorMessage()
            }
            AnalyticsUtilAiMagic.pcWithType("2", templateHitopId = templateHitopId.orEmpty())
        }
    }

    /**
     * Starts with upload styled as disabled, then redraws by state: a success with limit 2 shows
     * the plural label for 2, shows the start button and enables upload, while limit 0 keeps the
     * button gray; the exceeded states show the label for 0, unsupported shows its prompt,
     * Uninitialized hides the label, and any other state leaves the views as they are.
     */
    fun updateFreeCreateLimit() {
        enableUpload(false)
        when (freeQualificationState) {
            is FreeQualificationState.QualificationSuccess -> {
                mBinding.tvFreeLimit.visibility = View.VISIBLE
                val limit = (freeQualificationState as FreeQualificationState.QualificationSuccess).limit
                mBinding.tvFreeLimit.text = HnStringUtil.getQuantityString(R.plurals.str_aimagic_free_tryout_limit, limit ?: 0)
                enableUpload(limit != null && limit > 0)
                mBinding.tvStartExperience.visibility = View.VISIBLE
            }

            is FreeQualificationState.MagicOsVersionNotSupported -> {
                mBinding.tvFreeLimit.visibility = View.VISIBLE
                val prompt =
                    (freeQualificationState as FreeQualificationState.MagicOsVersionNotSupported).prompt
                mBinding.tvFreeLimit.text = prompt ?: ""
            }

            is FreeQualificationState.MonthlyLimitExceeded -> {
                mBinding.tvFreeLimit.visibility = View.VISIBLE
                mBinding.tvFreeLimit.text = HnStringUtil.getQuantityString(R.plurals.str_aimagic_free_tryout_limit, 0)
            }

            is FreeQualificationState.DailyLimitExceeded -> {
                mBinding.tvFreeLimit.visibility = View.VISIBLE
                mBinding.tvFreeLimit.text = HnStringUtil.getQuantityString(R.plurals.str_aimagic_free_tryout_limit, 0)
            }

            is FreeQualificationState.Uninitialized -> {
                mBinding.tvFreeLimit.visibility = View.INVISIBLE
            }

            else -> {
            }
        }
    }

    /**
     * Errors from the gallery are only logged, so removing the browse view never throws out of
     * this override.
     */
    override fun removeBrowseView() {
        try {
            mBinding.gallery.removeBrowseView()
            mBinding.gallery.forceUpdateFile = true
        } catch (e: Exception) {
            MyLog.error(TAG, "gallery failed to removeBrowseView: ${e.message}", e)
        }
    }

    /**
     * Releases the gallery's full-screen mode and cache, unregisters the network listener and
     * recycles the masked bitmaps; gallery errors are logged so the remaining cleanup still runs.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            mBinding.gallery.closeFullScreen(false)
            mBinding.gallery.clearCache()
        } catch (e: Exception) {
            MyLog.error(TAG, "gallery unable to close full screen", e)
        }
        NetworkManager.removeListener(this)
        maskedImageGroup?.recycle()
    }

    /**
     * The network coming back triggers a full reset; doQualification defaults to false, so the
     * overlay is not re-attached.
     */
    override fun onAvailable() {
        MyLog.info(TAG, "on Network Available")
        lifecycleScope.launch {
            resetPage(
                reset = true
            )
        }
    }

    /**
     * Resets the sheet first, then stops loading and shows the network error view, which also
     * detaches the overlay.
     */
    override fun onLost() {
        MyLog.info(TAG, "on Network Lost")
        restoreBottomDialogState()
        lifecycleScope.launch {
            mViewModel.stopLoading()
            showNetworkError(true)
        }
    }

    /**
     * Advice content shows the reference tips and enables the action button, which then runs
     * showImageReferenceDialog; any other state shows the upload preview, disables the button
     * until enableCreate(true) is called again, and binds it to retryOrCreateTask. Each call
     * replaces the listener, so only one handler is ever attached, and both modes use the same
     * label.
     */
    override fun updateBottomDialogState(bottomDialogState: BottomDialogState): Unit = run {
        mBottomDialogState = bottomDialogState
        if (mBottomDialogState == BottomDialogState.ImageReferenceAdvice) {
            enableCreate(true)
            mBinding.referenceAdviceLayout.visibility = View.VISIBLE
            mBinding.uploadPreviewLayout.visibility = View.GONE
            val title = getString(R.string.sr_cybertour_bottom_dialog_title_image)
            mBinding.tvDialogTitle.text = title
            mBinding.referenceTips.visibility = View.VISIBLE
            val button = getString(R.string.sr_cybertour_bottom_dialog_button_create)
            mBinding.tvDialogAction.run {
                text = button
                setOnClickListener {
                    view ->
                    NBSActionInstrumentation.onClickEventEnter(view)
                    throttle(view) {
                        showImageReferenceDialog()
                    }
                    NBSActionInstrumentation.onClickEventExit()
                }
            }
        } else {
            enableCreate(false)
            mBinding.referenceAdviceLayout.visibility = View.GONE
            mBinding.uploadPreviewLayout.visibility = View.VISIBLE
            mBinding.tvDialogTitle.text = getString(R.string.sr_cybertour_bottom_dialog_title_io_experience)
            mBinding.referenceTips.visibility = View.GONE
            val button = getString(R.string.sr_cybertour_bottom_dialog_button_create)
            mBinding.tvDialogAction.run {
                text = button
                setOnClickListener {
                    view ->
                    NBSActionInstrumentation.onClickEventEnter(view)
                    throttle(view) {
                        mViewModel.retryOrCreateTask()
                        AnalyticsUtilAiMagic.pcWithType("1", templateHitopId = templateHitopId.orEmpty())
                    }
                    NBSActionInstrumentation.onClickEventExit()
                }
            }
        }
    }

    /**
     * Gives the base activity the upload image view from the binding.
     */
    override val ivImgUpload: ImageView?
        get() = mBinding.ivImgUpload

    /**
     * The error and response codes are not used here; an error detaches the overlay and swaps the
     * gallery, content and bottom bar for the retry view, and the reverse restores them.
     */
    override fun showNetworkError(error: Boolean, errCode: String?, responseCode: String?) = if (error) {
        removeLoadingLayout()
        mBinding.run {
            gallery.visibility = View.INVISIBLE
            contentLayout.visibility = View.INVISIBLE
            llBottom.visibility = View.INVISIBLE
            netErrorView.visibility = View.VISIBLE
        }
    } else {
        mBinding.run {
            gallery.visibility = View.VISIBLE
            contentLayout.visibility = View.VISIBLE
            llBottom.visibility = View.VISIBLE
            netErrorView.visibility = View.INVISIBLE
        }
    }

    /**
     * Enabled shows the image and delete views and makes the action clickable; disabled makes the
     * action unclickable and hides the image views only when not loading, so a picked image stays
     * visible while a task runs.
     */
    override fun enableCreate(enable: Boolean, isLoading: Boolean): Unit = mBinding.run {
        mEnableCreate = enable
        if (mEnableCreate) {
            ivImgUpload.visibility = View.VISIBLE
            ivDeleteImage.visibility = View.VISIBLE
            tvDialogAction.run {
                background = ContextCompat.getDrawable(this@AICloudTourCreateActivity, R.drawable.aimagic_custom_visible_button)
                setTextColor(getColor(HnBubbleR.color.magic_color_black_dark))
                isClickable = true
                isFocusable = true
            }
        } else {
            if (!isLoading) {
                ivImgUpload.visibility = View.GONE
                ivDeleteImage.visibility = View.GONE
            }
            tvDialogAction.run {
                background = ContextCompat.getDrawable(this@AICloudTourCreateActivity, R.drawable.aimagic_custom_gray_button)
                setTextColor(getColor(HnBubbleR.color.magic_focused_color_3_dark))
                isClickable = false
                isFocusable = false
            }
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(ev) // 埋点
        return super.dispatchTouchEvent(ev)
    }

    /**
     * The lifecycle and input overrides that follow only wrap the super call with the
     * instrumentation hooks.
     */
    override fun onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onStop() {
        NBSAppInstrumentation.activityStop(this)
        super.onStop()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode)
        return super.onKeyDown(keyCode, event)
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this)
        super.onResume()
        // The page-view event uses the template resource id, which is empty until a template has
        // loaded, so a resume before the first load reports an empty id.
        AnalyticsUtilAiMagic.pvCreationPage(
            mViewModel.templateInfo.value?.templateResId.orEmpty(),
            templateHitopId.orEmpty()
        )
        NBSAppInstrumentation.activityResumeEndIns()
    }
}
