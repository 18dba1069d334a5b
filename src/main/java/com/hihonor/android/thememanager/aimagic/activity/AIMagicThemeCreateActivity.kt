/*
 * Runs the screen where a user picks an AI theme template, uploads an image and starts a
 * generation task. onCreate resolves the starting template from the view model's saved selection
 * or from intent extras, then queries full template info and a paged template list. Both appear in
 * a bottom sheet: a horizontal list when collapsed and a grid when expanded. Collected view-model
 * flows feed applyTemplate and updateUiByTemplate, and checkQualification turns server results
 * into freeQualificationState. Each change of that state, or of mEnableCreate, reruns
 * checkEnableCreate. That check enables the create button only when creation is allowed, free uses
 * remain and any required image has been validated.
 */
package com.hihonor.android.thememanager.aimagic.activity

import android.content.res.Configuration
import android.graphics.Outline
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.TypefaceSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.annotation.IntRange
import androidx.annotation.MainThread
import androidx.core.view.ViewCompat
import androidx.core.view.updateLayoutParams
import androidx.core.widget.TextViewCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.hihonor.android.magicui.box.Box
import com.hihonor.android.support.utils.dp2px
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.aimagic.adapter.AIThemeTemplateInfoAdapter
import com.hihonor.android.thememanager.aimagic.base.BaseCloudTourActivity
import com.hihonor.android.thememanager.aimagic.entity.domain.FreeQualificationResultDto
import com.hihonor.android.thememanager.aimagic.entity.domain.TemplateInfoDto
import com.hihonor.android.thememanager.aimagic.entity.state.BottomDialogState
import com.hihonor.android.thememanager.aimagic.entity.state.FreeQualificationState
import com.hihonor.android.thememanager.aimagic.entity.view.TemplateInfoVo
import com.hihonor.android.thememanager.aimagic.utils.AnalyticsUtilAiMagic
import com.hihonor.android.thememanager.aimagic.utils.GridSpacingItemDecoration
import com.hihonor.android.thememanager.aimagic.utils.MyLog
import com.hihonor.android.thememanager.aimagic.utils.SpanTextBuilder
import com.hihonor.android.thememanager.aimagic.vm.AICloudTourViewModel
import com.hihonor.android.thememanager.aimagic.vm.AITemplateListViewModel
import com.hihonor.android.thememanager.aimagic.widget.DummyLoadMore
import com.hihonor.android.thememanager.analytics.helper.ClickReportHelper
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.common.NetworkListener
import com.hihonor.android.thememanager.common.NetworkManager
import com.hihonor.android.thememanager.common.WindowManager
import com.hihonor.android.thememanager.databinding.ActivityAiCloudTourThemeCreateBinding
import com.hihonor.android.thememanager.utils.HnStringUtil
import com.hihonor.android.thememanager.utils.setMarginBottom
import com.hihonor.android.thememanager.utils.setMarginEnd
import com.hihonor.android.thememanager.utils.setMarginStart
import com.hihonor.android.thememanager.utils.setMarginTop
import com.hihonor.secure.android.common.intent.SafeIntent
import com.hihonor.uikit.hwbottomsheet.widget.HwBottomSheet
import com.hihonor.uikit.hwbutton.widget.HwButton
import com.hihonor.uikit.hwcolumnsystem.widget.HwColumnSystem
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import java.io.File
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import kotlin.LazyThreadSafetyMode
import kotlin.math.max
import kotlin.math.min
import kotlin.properties.Delegates
import kotlin.reflect.KProperty
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AIMagicClickInfo
import unnamed.LogUtil
import unnamed.ScreenUtils2
import unnamed.MainThreadPoster

/**
 * <p>
 * Creates the activity for cloud tour theme creation.
 * </p>
 */
@NBSInstrumented
@Route(path = "/theme/AiCloudTourCreateActivity")
class AIMagicThemeCreateActivity : BaseCloudTourActivity(), NetworkListener {
    /**
     * Screen height minus the notch and bottom-bar heights, used as the grid list's height. It is
     * computed in onCreate and again in onConfigurationChanged. For example, 2400 − 100 − 120 =
     * 2180 px.
     */
    private var adaptiveScreenHeight = 0

    /**
     * Assigned in onCreate by setContentView. Any earlier read, including through the ivImgUpload
     * getter, throws UninitializedPropertyAccessException.
     */
    internal lateinit var mBinding: ActivityAiCloudTourThemeCreateBinding

    /**
     * Delegates.observable calls its handler after every assignment, even when the value does not
     * change. Any write therefore re-evaluates the create button, which is why
     * updateImageChooseState and showNetworkError only need to assign this flag.
     */
    private var mEnableCreate: Boolean by Delegates.observable(false) { _, _, _ ->
        checkEnableCreate()
    }

    /**
     * The update is launched on Dispatchers.Main, which is not the immediate dispatcher, so it is
     * posted rather than run inline. It reads the new state and refreshes the button label and its
     * enabled state on the main thread, whichever thread made the assignment.
     */
    private val onFreeQualificationStateChange: (KProperty<*>, FreeQualificationState, FreeQualificationState) -> Unit =
        { property, oldValue, newValue ->
            MyLog.debug(TAG, "freeQualificationState: $oldValue -> $newValue")
            lifecycleScope.launch(Dispatchers.Main) {
                updateFreeCreateLimit()
                checkEnableCreate()
            }

        }
    /**
     * Set by checkQualification from the server result, and reset to Uninitialized by initData.
     * Every assignment runs the handler above.
     */
    internal var freeQualificationState: FreeQualificationState by Delegates.observable(
        FreeQualificationState.Uninitialized,
        onFreeQualificationStateChange
    )

    /**
     * Last state applied by updateBottomDialogState. Because it starts as MiniBar, an early
     * MiniBar request is treated as a duplicate and ignored.
     */
    internal var mBottomDialogState: BottomDialogState = BottomDialogState.MiniBar

    /**
     * <p>
     * Represents view model.
     * </p>
     */
    internal val mViewModel: AICloudTourViewModel by lazy {
        // Taken from the base activity's baseModel on first access and cached for the activity's
        // lifetime.
        baseModel
    }

    /**
     * Built by a factory that always constructs AITemplateListViewModel with the application. The
     * unchecked cast holds because viewModels only asks this factory for that class.
     */
    private val mTemplateListModel: AITemplateListViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return AITemplateListViewModel(application) as T
            }
        }
    }

    /**
     * <p>
     * The entering page index.
     * </p>
     */
    private var enterPageIndex = 0

    /**
     * <p>
     * Page size of the template list query.
     * </p>
     */
    val pageSize = if (ScreenUtils2.isExpandState()) {
        // Fixed when the activity object is constructed. A later configuration change handled by
        // onConfigurationChanged keeps this value. It is also the threshold handlePagination uses
        // to decide whether more pages exist.
        12
    } else {
        8
    }

    /**
     * <p>
     * Whether the first page of templates is still expected.
     * </p>
     */
    internal var isFirst = true

    /**
     * <p>
     * Spacing decoration of the vertical template list.
     * </p>
     */
    private val mVerticalItemDecoration: RecyclerView.ItemDecoration by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        // Created on first access. It uses four spans only in the expanded state outside
        // multi-window and split mode, and two spans otherwise.
        if (ScreenUtils2.isExpandState() && !ScreenUtils2.isMultiWindowMode(this) && !ThemeHelper.isSplitMode(this)) {
            createSpacingDecoration(4)
        } else {
            createSpacingDecoration(2)
        }
    }

    /**
     * <p>
     * Horizontal linear layout manager.
     * </p>
     */
    private val linearLayoutManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        // Lazily built horizontal, non-reversed manager bound to this activity.
        LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
    }

    /**
     * <p>
     * Template count per line.
     * </p>
     */
    val countPerLine = if (ScreenUtils2.isExpandState()) {
        // Like pageSize, chosen once at construction: 4 when expanded, 2 otherwise.
        COUNT_FOLD_EXPAND
    } else {
        COUNT_FOLD
    }

    /**
     * <p>
     * Grid layout manager with four columns.
     * </p>
     */
    private val gridLayoutManagerFold by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        GridLayoutManager(this, 4)
    }

    /**
     * <p>
     * Grid layout manager with two columns.
     * </p>
     */
    private val gridLayoutManagerNormal by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        GridLayoutManager(this, 2)
    }

    /**
     * For template recyclerView refresh.
     */
    private var templateRvHelper: TemplateRvHelper? = null

    /**
     * Mirrors viewModel.isLoading. A null emission counts as not loading.
     */
    internal var mLoading: Boolean = false

    /**
     * Becomes true after the first non-null template info arrives. Until then
     * tryReportCreationPagePv does nothing.
     */
    internal var isTemplateDataReady: Boolean = false

    /**
     * Set after a page view is reported and cleared in onPause, so at most one report is made per
     * resume.
     */
    private var hasReportedPv = false

    /**
     * Current template info.
     */
    @Volatile
    internal var mTemplateInfo: TemplateInfoVo = TemplateInfoVo()

    /**
     * 1: horizontal, 2: vertical mode
     */
    private var mTemplateItemViewType = 0

    /**
     * Guards modifyBottomSheetSafeBottomPadding so that its second phase applies the padding only
     * once.
     */
    private var isPaddingModified = false

    /**
     * Cached result of the reflective lookup in modifyBottomSheetSafeBottomPadding, so the field
     * is read only once.
     */
    private var dragContentViewOfBottomSheet: View? = null

    /**
     * A value of -1 means no padding has been recorded yet. The update phase applies a padding
     * only when this is above zero.
     */
    private var bottomPaddingWhenDisableSafeBottom = -1

    companion object {
        const val COUNT_FOLD = 2

        const val COUNT_FOLD_EXPAND = 4

        const val TAG = "AICloudTourCreateActivity_TAG"

        /**
         * Intent key for an image path chosen before this screen opens. It is used only when the
         * view model has no stored path.
         */
        const val IMAGE_URL = "IMAGE_URL"
        /**
         * Prefix for the compressed copy written into filesDir by initSdkAndCheckImage.
         */
        const val PREFIX_IMAGE_COMPRESS = "compress_"
        /**
         * Preferred upload-area width in dp on folding or expanded screens. It is converted with
         * toPx in updateImageUploadLayout.
         */
        const val WIDTH_IMAGE_UPLOAD_FOLD = 234F
        /**
         * Minimum upload-area width. It is applied to the final width as a raw pixel value, with
         * no dp conversion.
         */
        const val WIDTH_IMAGE_MIN_WIDTH = 360
        const val WIDTH_IMAGE_UPLOAD_NORMAL = 264F
        /**
         * Upload-area width as a fraction of the container's height. For example, 1000 px × 0.6763
         * = 676 px on a fold.
         */
        const val RATIO_IMAGE_UPLOAD_FOLD = 0.6763F
        const val RATIO_IMAGE_UPLOAD_NORMAL = 0.6804F

        const val EXTRA_TEMPLATE_HITOP_ID = "templateHitopId"
        const val EXTRA_NEED_UNPUT = "needInputFile"
        const val EXTRA_ESTIMATED_GENERATION = "estimatedGenerationTime"

        /**
         * Values of FreeQualificationResultDto.verifyResult that checkQualification maps to
         * states. Any other value, or a missing value, becomes Uninitialized.
         */
        const val FREE_QUALIFICATION_SUCCESS = 1
        const val FREE_QUALIFICATION_MONTHLY_LIMIT_EXCEEDED = 2
        const val FREE_QUALIFICATION_DAILY_LIMIT_EXCEEDED = 3

    }

    override var aiGenType: Int?
        get() = mTemplateInfo.aiGenType
        set(value) {
            mTemplateInfo = mTemplateInfo.copy(aiGenType = value)
        }

    /**
     * Returns -1 when the template gives no maximum; the minimum below does the same.
     */
    override var maxObjectSize: Int
        get() = mTemplateInfo.maxInputObjectNum ?: -1
        set(value) {
            mTemplateInfo = mTemplateInfo.copy(maxInputObjectNum = value)
        }

    override var minObjectSize: Int
        get() = mTemplateInfo.minInputObjectNum ?: -1
        set(value) {
            mTemplateInfo = mTemplateInfo.copy(minInputObjectNum = value)
        }

    override var templateHitopId: String?
        get() = mTemplateInfo.templateHitopId
        set(value) {
            mTemplateInfo = mTemplateInfo.copy(templateHitopId = value)
        }

    override var templateResId: String?
        get() = mTemplateInfo.templateResId
        set(value) {
            mTemplateInfo = mTemplateInfo.copy(templateResId = value)
        }

    /**
     * Reads the binding, so it is valid only after onCreate has set the content view.
     */
    override val ivImgUpload: ImageView?
        get() = mBinding.ivImgUpload

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this)
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // The binding must exist before anything below, because initInsets, initView and
        // TemplateRvHelper all reach views through mBinding.
        mBinding = DataBindingUtil.setContentView<ActivityAiCloudTourThemeCreateBinding>(
            this,
            R.layout.activity_ai_cloud_tour_theme_create
        )
        // This must come before initView, which shows mTemplateInfo.templateTitle, and before
        // initData and initSdk, which read templateHitopId and aiGenType from mTemplateInfo.
        mTemplateInfo = initIntent()

        // Computed before initView because TemplateRvHelper's init sizes rvTemplates with this
        // value.
        adaptiveScreenHeight =
            Box.getScreenHeight() - ThemeHelper.getNotchInfos(this) - WindowManager.getBottomHeight()
        initInsets()
        initView()
        initObserver()
        initData()
        initSdk()
        MyLog.info(TAG, "init templateInfo: $mTemplateInfo")
        // Registers onLost and onAvailable callbacks; onDestroy removes the registration.
        NetworkManager.addListener(this, this)
        // Back presses collapse an expanded sheet first. Only a press made while the sheet is not
        // expanded closes the screen.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (mBinding.slidingLayout.getSheetState() == HwBottomSheet.SheetState.EXPANDED) {
                        // Back from bottom dialog
                        collapsedBottomDialog()
                    } else {
                        // Exit the page.
                        close()
                    }
                }
            })
        NBSAppInstrumentation.activityCreateEndIns()
    }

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

    override fun onDestroy() {
        super.onDestroy()
        NetworkManager.removeListener(this)
    }

    /**
     * A configuration change is handled without recreating the activity. It refreshes the height
     * and margins, collapses the sheet, and re-measures the upload area after 300 ms, so the sizes
     * are read after that delay rather than straight away.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        MyLog.debug(TAG, "onConfigurationChanged: $newConfig")
        adaptiveScreenHeight =
            Box.getScreenHeight() - ThemeHelper.getNotchInfos(this) - WindowManager.getBottomHeight()
        mBinding.rvTemplates.changeToScreenHeight()
        setViewMargin()
        collapsedBottomDialog()
        mBinding.slidingLayout.notifyConfigurationChanged(newConfig)
        updateImageUploadLayout(300L)
    }

    /**
     * Margins are applied once now and again on every insets dispatch. The listener returns the
     * insets unchanged, so child views still receive them.
     */
    private fun initInsets() {
        setViewMargin()
        ViewCompat.setOnApplyWindowInsetsListener(mBinding.root) { _, insets ->
            setViewMargin()
            insets
        }
    }

    /**
     * Pushes the app bar below the notch and lifts every bottom-anchored view above the navigation
     * bar, then sizes the create button's side margins.
     */
    private fun setViewMargin() {
        mBinding.appbar.setMarginTop(ThemeHelper.getNotchInfos(this))
        mBinding.llBottom.setMarginBottom(ScreenUtils2.getNavigationBarHeight(this))
        mBinding.rvTemplates.setMarginBottom(ScreenUtils2.getNavigationBarHeight(this))
        mBinding.bottomDialog.setMarginBottom(ScreenUtils2.getNavigationBarHeight(this))
        mBinding.vSheetBlock.setMarginBottom(ScreenUtils2.getNavigationBarHeight(this))
        setButMargin(mBinding.llBottom)
    }

    /**
     * Reassigning layoutParams, rather than only mutating the height, makes the view request a new
     * layout pass.
     */
    fun View.changeToScreenHeight() {
        val params = layoutParams
        params.height = adaptiveScreenHeight
        layoutParams = params
    }

    /**
     * Returns postDelayed's result, which is false when the action could not be queued.
     */
    fun View.delayPost(millis: Long = 0L, action: () -> Unit): Boolean {
        return postDelayed({ action() }, millis)
    }

    private fun close() {
        MyLog.info(TAG, "finish AICloudTourCreateActivity")
        finish()
    }

    /**
     * Toggles clickability, focus and enabled state together. The background stays fully opaque
     * when the button is enabled and drops to alpha 128 of 255 when it is disabled.
     */
    @MainThread
    private fun updateUiByEnableCreate(enableCreate: Boolean) {
        val llBottomIsEnabled = mBinding.llBottom.isEnabled
        val llBottomIsVisible = mBinding.llBottom.visibility == View.VISIBLE
        MyLog.info(
            TAG,
            "updateUiByEnableCreate ${enableCreate}" +
                    ", llBottom.isEnabled = $llBottomIsEnabled, llBottom.isVisible: $llBottomIsVisible"

        )

        mBinding.llBottom.apply {

            if (enableCreate) {
                isClickable = true
                isFocusable = true
                isEnabled = true
                updateBackgroundAlpha(255)
            } else {
                isClickable = false
                isFocusable = false
                isEnabled = false
                updateBackgroundAlpha(
                    128
                )
            }
        }
    }

    @Synchronized
    internal fun checkEnableCreate() {
        if (isFinishing) {
            MyLog.info(TAG, "not allow create task because activity is finishing")
            return
        }
        // An image is needed unless the template takes no input file.
        val imageReady = mViewModel.getNeedInputFile == 0 ||
                mImageChooseState == BaseCloudTourActivity.ImageChooseState.Success
        LogUtil.info(TAG, "checkEnableCreate: $imageReady , ${mViewModel.getNeedInputFile}")
        // Creation needs mEnableCreate, a QualificationSuccess with a limit above zero, and a
        // ready image. For example, QualificationSuccess(3) with a validated image enables the
        // button, while QualificationSuccess(0) or DailyLimitExceeded disables it.
        val enable = if (mEnableCreate && freeQualificationState is FreeQualificationState.QualificationSuccess) {
            val limit = (freeQualificationState as? FreeQualificationState.QualificationSuccess)?.limit ?: 0
            limit > 0 && imageReady
        } else {
            false
        }
        updateUiByEnableCreate(enable)
    }

    /**
     * In the expanded state outside multi-window, each side margin is 1.5 columns plus the column
     * margin and gutter. For example, with a 100 px column, a 24 px margin and a 12 px gutter,
     * that is 150 + 24 + 12 = 186 px per side. Otherwise both sides use 48 dp.
     */
    private fun setButMargin(view: View) {
        val defaultPadding = resources.getDimensionPixelSize(com.hihonor.android.support.R.dimen.dp_48)

        val estute = ScreenUtils2.isExpandState() && !ScreenUtils2.isMultiWindowMode(this)
        if (estute) {
            view.apply {

                val hwColumnSystem = HwColumnSystem(this@AIMagicThemeCreateActivity)
                LogUtil.info(
                    "AITemplatePreviewActivity_TAG",
                    "hwColumnSystem.singleColumnWidth" + hwColumnSystem.singleColumnWidth
                )
                LogUtil.info("AITemplatePreviewActivity_TAG", "hwColumnSystem.margin" + hwColumnSystem.margin)
                LogUtil.info("AITemplatePreviewActivity_TAG", "hwColumnSystem.gutter" + hwColumnSystem.gutter)
                val marginFold = hwColumnSystem.singleColumnWidth * 1.5F +
                        hwColumnSystem.margin +
                        hwColumnSystem.gutter

                // S: foldStyle
                LogUtil.info("AITemplatePreviewActivity_TAG", "marginFoldDp:= $marginFold")
                marginFold.toInt().let {
                    setMarginStart(it)
                    setMarginEnd(it)
                }
            }
        } else {
            // S: normalStyle
            view.let { targetView ->
                targetView.setMarginStart(defaultPadding)
                targetView.setMarginEnd(defaultPadding)
            }
        }

    }


    /**
     * Builds the toolbar title with an AbsoluteSizeSpan of 20 in dip units, so the size scales
     * with density.
     */
    private fun createTitleSpan() = SpanTextBuilder().addSpanPair(
        with(SpanTextBuilder) {
            getString(R.string.ai_cloud_tour_theme_creation) withSpan AbsoluteSizeSpan(
                20, true
            )
        }
    ).build()

    private fun debugColor() {}

    private fun initView() {
        mBinding.toolbar.setNavigationOnClickListener { close() }
        mBinding.toolbar.title = createTitleSpan()

        if (isFold()) {
            mBinding.ivThumb.setImageResource(R.drawable.ic_ai_magic_thumb_vertical)

        } else {
            mBinding.ivThumb.setImageResource(R.drawable.ic_ai_magic_thumb_vertical)
        }
        // Throttled so that repeated taps do not start several tasks. Analytics event "1" is sent
        // after the task request.
        mBinding.llBottom.setOnClickListener {
            MyLog.info(TAG, "click start generate task")
            it.throttle {
                mViewModel.createNewTask()
                AnalyticsUtilAiMagic.pcWithType("1", templateHitopId = templateHitopId ?: "")
            }
        }
        val bottomSheet = mBinding.slidingLayout
        bottomSheet.apply {
            initBottomSheet(this)
        }
        updateButtonBackground(mBinding.llBottom)
        // Stays hidden until showNetworkError(false) makes it visible, which happens once template
        // info has been applied.
        mBinding.llBottom.visibility = View.GONE
        // Tapping the error view performs a full reset that shows the loading state while the
        // template data is queried again.
        mBinding.netErrorView.setOnClickListener {
            it.throttle {
                resetPage(true, true)
            }

        }
        mBinding.flImgUpload.setOnClickListener {
            it.throttle(::uploadImage)
        }
        mBinding.ivImgUpload.setOnClickListener {
            it.throttle(::uploadImage)
        }

        // Waiting clears mEnableCreate, so the button starts disabled until an image validates.
        updateImageChooseState(BaseCloudTourActivity.ImageChooseState.Waiting)

        mBinding.tvTitle.apply {
            gravity = Gravity.START
            try {
                // updateLayoutParams casts the current params to LinearLayout.LayoutParams. If the
                // parent uses another type, the cast throws, and the error is caught and logged.
                updateLayoutParams<LinearLayout.LayoutParams> {
                    gravity = Gravity.START
                }
            } catch (e: Exception) {
                MyLog.error(
                    TAG,
                    "updateLayoutParams<LinearLayout.LayoutParams> { gravity = Gravity.START }, error: ${e.message}"
                )
            }
            text = getString(R.string.ai_magic_please_upload)
            textSize = resources.getDimensionPixelSize(R.dimen.magic_text_size_sub_of_body1).toFloat()
            TextViewCompat.setTextAppearance(
                mBinding.tvTitle,
                com.hihonor.magic.appcompat.R.style.Base_Theme_Magic_TextAppearance_SubOfBody1
            )
        }

        mBinding.tvTitle.apply {
            gravity = Gravity.CENTER
            try {
                updateLayoutParams<LinearLayout.LayoutParams> {
                    gravity = Gravity.CENTER
                }
            } catch (e: Exception) {
                MyLog.error(
                    TAG,
                    "updateLayoutParams<LinearLayout.LayoutParams> { gravity = Gravity.CENTER }, error: ${e.message}"
                )
            }

            text = mTemplateInfo.templateTitle
            textSize = resources.getDimensionPixelSize(R.dimen.magic_text_size_body2).toFloat()
            TextViewCompat.setTextAppearance(
                mBinding.tvTitle,
                com.hihonor.magic.appcompat.R.style.Base_Theme_Magic_TextAppearance_SubOfBody1
            )
        }
        mBinding.tvSubtitle.apply {
            TextViewCompat.setTextAppearance(
                this,
                com.hihonor.magic.appcompat.R.style.Base_Theme_Magic_TextAppearance_Footnote1
            )
        }

        // Must be created after the binding exists, because its init reads mBinding, attaches both
        // adapters and sizes the grid list.
        templateRvHelper = TemplateRvHelper()

        // Wraps the sheet indicator's existing click listener using the default no-op callback.
        // Nothing happens when indicateView is null.
        mBinding.slidingLayout.indicateView?.setOnClickListenerProxy()

        // This assignment runs checkEnableCreate through the observer, so the button state is
        // evaluated before any data arrives.
        mEnableCreate = false
        updateImageUploadLayout()
        // Starts the two-phase padding adjustment; its second phase is posted and runs later.
        modifyBottomSheetSafeBottomPadding()

    }

    private fun initBottomSheet(bottomSheet: HwBottomSheet) {
        bottomSheet.setEnableSlideClose(true)
        val availableHeight =
            Box.getScreenHeight() - ThemeHelper.getNotchInfos(this) - WindowManager.getBottomHeight()
        val screenWidth = Box.getScreenWidth()
        // Folding screens and phones use the full width. Landscape tablets size the sheet from 88%
        // of the usable height × 1.34. For example, 1600 px of height gives 1408 × 1.34 ≈ 1887,
        // which over a 2560 px screen gives about 0.737 of the width.
        if (isFold()) {
            bottomSheet.setSheetWidthPercent(1.0F)
        } else {
            val sheetHeight = (availableHeight * 0.88).toInt()
            if (DeviceBox.isPadLand()) {
                bottomSheet.setSheetWidthPercent((sheetHeight * 1.34 / screenWidth).toFloat())
            } else {
                bottomSheet.setSheetWidthPercent(1.0F)
            }
        }
        bottomSheet.setCloseTempListener {
            MyLog.info(TAG, "closeTempListener:" + bottomSheet.sheetState)
        }
        bottomSheet.addSheetSlideListener(object : HwBottomSheet.SheetSlideListener {
            override fun onSheetSlide(view: View?, f: Float) {}

            override fun onSheetStateChanged(
                view: View?,
                oldState: HwBottomSheet.SheetState?,
                newState: HwBottomSheet.SheetState?,
            ) {
                // Translates the sheet widget's states into BottomDialogState. Any other state,
                // including null, maps to ImageUploadPreview, which restores the sheet.
                val state = when (newState) {
                    HwBottomSheet.SheetState.DRAGGING -> BottomDialogState.Swap
                    HwBottomSheet.SheetState.HIDDEN -> BottomDialogState.Hidden
                    HwBottomSheet.SheetState.COLLAPSED -> BottomDialogState.MiniBar
                    HwBottomSheet.SheetState.EXPANDED -> BottomDialogState.FullScreen
                    else -> BottomDialogState.ImageUploadPreview
                }
                MyLog.debug(TAG, "onSheetStateChanged: $oldState:$newState, bottomState: $state")
                updateBottomDialogState(state)
                AnalyticsUtilAiMagic.pcWithBottomSheetState("15", newState?.name ?: "UNKNOWN")
            }
        })
    }

    private fun initObserver() {
        initBaseObserver()
        val viewModel = mViewModel
        lifecycleScope.launch {
            // Each flow gets its own coroutine. repeatOnLifecycle(CREATED) keeps it collecting
            // until the lifecycle drops below CREATED, which is on destroy, so results still
            // arrive while the screen is stopped.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.qualificationVerifyResult.collect {
                    checkQualification(it)
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.templateInfo.collect {
                    // Null emissions are skipped. The first non-null value marks the data ready
                    // and tries the page-view report.
                    val templateInfo = it ?: return@collect
                    applyTemplate(templateInfo)
                    isTemplateDataReady = true
                    tryReportCreationPagePv()
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.magicOsVersionCheckPass.collect {
                    MyLog.info(TAG, "magicOsVersionCheckPass: $it")
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.userLoginState.collect {
                    MyLog.info(TAG, "userLoginState: $it")
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.userLoginResult.collect {
                    // After a successful login, the non-full reset refreshes free qualification
                    // and restores the sheet.
                    if (it == true) {
                        resetPage()
                    }
                }
            }
        }
        lifecycleScope.launch {
            UploadUrlRepeater(this@AIMagicThemeCreateActivity, Lifecycle.State.CREATED, viewModel.createTaskResult, this@AIMagicThemeCreateActivity, viewModel).run()
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.imageUploadResult.collect {
                    MyLog.info(TAG, "imageUploadResult: $it")
                }
            }
        }
        lifecycleScope.launch {
            observeGenerateResult(this@AIMagicThemeCreateActivity, Lifecycle.State.CREATED, viewModel.taskGenerateResult, this@AIMagicThemeCreateActivity)
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.pushInfoCheckResult.collect {
                    MyLog.info(TAG, "pushInfoCheckResult: $it")
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.isLoading.collect {
                    mLoading = it == true
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.isRetryReachLimit.collect {
                    MyLog.info(TAG, "isRetryReachLimit: $it")
                }
            }
        }
        val templateListModel = mTemplateListModel
        // LiveData observed with this activity as the owner. Each emitted page is passed to
        // addData, whose isFirst flag decides between replacing and appending.
        templateListModel.templateList.observe(this) { data ->
            MyLog.info(TAG, "template list size: " + data.templateInfoVos?.size.toString())
            addData(data.templateInfoVos)
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                templateListModel.serverResponseError.collect {
                    MyLog.warn(TAG, "serverResponseError: $it")
                }
            }
        }
    }

    /**
     * The qualification is reset first, so the label shows only the head text until new results
     * arrive. The first list query asks for pageSize + enterPageIndex items from cursor 0. For
     * example, entering at index 10 with a page size of 8 requests 18 items, so the entering
     * template falls within the first page.
     */
    private fun initData() {
        freeQualificationState = FreeQualificationState.Uninitialized
        mViewModel.clearStates()
        mViewModel.queryTemplateInfo(templateHitopId)

        mTemplateItemViewType = 1
        mTemplateListModel.queryTemplateList(0, pageSize + enterPageIndex, this)
    }

    /**
     * The image path stored in the view model takes priority over the intent extra. needInputFile
     * is taken from the intent, defaulting to 1, only when the view model has none. The estimated
     * time is filled only when the view model's value is empty. Intent read failures are logged
     * and leave the fields untouched.
     */
    private fun initImageData() {
        try {
            mImageFilePath = mViewModel?.getImageFilePath?.takeIf { it.isNotEmpty() }
                ?: intent.getStringExtra(IMAGE_URL)
            if (mViewModel?.getNeedInputFile == null) {
                mViewModel?.updateNeedInputFile(intent.getIntExtra(EXTRA_NEED_UNPUT, 1))
            }
            if (TextUtils.isEmpty(mViewModel?.getEstimatedGenerationTime)) {
                mViewModel?.updateEstimatedGenerationTime(intent.getStringExtra(EXTRA_ESTIMATED_GENERATION))
            }
        } catch (e: Exception) {
            MyLog.warn(TAG, "unable to get IMAGE_URL, error: ${e.message}")
        }
    }

    /**
     * The view model's saved selection wins when selectedPosition is not -1 and a selected
     * template exists. Otherwise the template is read from intent extras. In both cases aiGenType
     * defaults to 0 and the object-count bounds default to -1. A missing hitop id is logged, but a
     * template is still built.
     */
    private fun initIntent(): TemplateInfoVo {
        if (mViewModel.selectedPosition != -1 && mViewModel.selectedTemplateInfo != null) {
            val selectedHitopId = mViewModel.selectedTemplateInfo?.templateHitopId
            initImageData()
            enterPageIndex = mViewModel.selectedPosition
            val selectedAiGenType: Int = mViewModel.selectedTemplateInfo?.aiGenType ?: 0
            val selectedMinObjSize: Int = mViewModel.selectedTemplateInfo?.minInputObjectNum ?: -1
            val selectedMaxObjSize: Int = mViewModel.selectedTemplateInfo?.maxInputObjectNum ?: -1
            if (selectedHitopId.isNullOrEmpty()) {
                MyLog.error(TAG, "unable to get templateHitopId")
            }
            return TemplateInfoVo.buildBaseTemplateInfoVo(
                selectedHitopId,
                null,
                selectedAiGenType,
                selectedMinObjSize,
                selectedMaxObjSize
            )
        }
        var templateHitopId: String? = null
        try {
            templateHitopId = intent.getStringExtra(EXTRA_TEMPLATE_HITOP_ID)
        } catch (e: Exception) {
            MyLog.error(TAG, "unable to get templateHitopId, error: ${e.message}")
        }
        initImageData()
        enterPageIndex = getIntFromIntent("pageIndex", 0)

        val aiGenType: Int = getIntFromIntent("aiGenType", 0)

        val minObjSize: Int = getIntFromIntent("minObjectSize", -1)
        val maxObjSize: Int = getIntFromIntent("maxObjectSize", -1)

        if (templateHitopId.isNullOrEmpty()) {
            MyLog.error(TAG, "unable to get templateHitopId")
        }

        return TemplateInfoVo.buildBaseTemplateInfoVo(
            templateHitopId,
            null,
            aiGenType,
            minObjSize,
            maxObjSize
        )
    }

    /**
     * A malformed extra cannot crash startup: any exception is logged and the default value is
     * returned.
     */
    private fun getIntFromIntent(key: String, defaultValue: Int): Int {
        return runCatching {
            intent.getIntExtra(key, defaultValue)
        }.onFailure {
            MyLog.warn(TAG, "unable to get $key from intent, use default: $defaultValue, error: ${it.message}")
        }.getOrDefault(defaultValue)
    }

    /**
     * This alpha is set on the background drawable itself; the view's own alpha is not used.
     */
    private fun View.updateBackgroundAlpha(@IntRange(from = 0L, to = 255L) alpha: Int) {
        background.alpha = alpha
    }

    /**
     * Converts dp to pixels and truncates. For example, 48 dp at a density of 3.0 gives 144 px.
     */
    private fun Float.toPx(): Int {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, resources.displayMetrics).toInt()
    }

    /**
     * <p>
     * Update the view by template.
     * </p>
     *
     * @param template the new template
     */
    internal fun updateUiByTemplate(template: TemplateInfoVo) {

        // The view model receives the new template as a DTO first, so later queries such as
        // needInputFile read the new template's values.
        mViewModel.updateTemplateInfo(with(TemplateInfoVo) { template.toDto() })

        lifecycleScope.launch {
            val diffResult = mTemplateInfo.checkDiffAgain(template)
            MyLog.info(TAG, "updateUiByTemplate, diffResult: $diffResult")
            // The diff result's first flag, together with the image path, decides the path taken.
            // If the flag is false or no image is chosen, an image that exists gets its cached
            // validation result re-applied. Otherwise the old validation is cleared and detection
            // runs again with the new template's type and object range.
            if (!diffResult.first || mImageFilePath == null) {
                if (mImageFilePath != null) {
                    mViewModel.imageValidateResult.value?.let {
                        updateUiByValidateResult(it)
                    }
                }
            } else {
                mViewModel.clearImageValidateResult()
                updateImageChooseState(BaseCloudTourActivity.ImageChooseState.Loading)
                initSdkAndCheckImage(template.aiGenType, template.getInputObjectNumRange)
                mTemplateInfo.needCheckAgain = false
            }
        }

        // The current template is replaced with no needCheckAgain carry-over; applyTemplate is the
        // path that preserves that flag.
        mTemplateInfo = template
        MyLog.info(TAG, "updateUiByTemplate: new : $template")
        lifecycleScope.launch {
            withContext(Dispatchers.Main) {
                mBinding.tvTitle.text = template.templateTitle
                // The qualification is re-derived from the latest cached result, because its
                // lookup key depends on the new template's genResType.
                checkQualification(mViewModel.qualificationVerifyResult.value)
                updateFreeCreateLimit()
            }
        }
    }

    internal fun checkQualification(mapResult: Map<String, FreeQualificationResultDto>?) {
        MyLog.debug(TAG, "checkQualification, result: $mapResult")
        // The result map is keyed by genResType as text, defaulting to "1". For example,
        // genResType 2 reads the "2" entry. A null map or a missing entry falls to Uninitialized.
        val dto = mapResult?.get((mTemplateInfo.genResType ?: 1).toString())
        val remainFreeTime = dto?.remainFreeTime ?: 0
        freeQualificationState = when (dto?.verifyResult) {
            FREE_QUALIFICATION_SUCCESS -> {
                MyLog.info(TAG, "free qualification verify success, limit: $remainFreeTime")
                FreeQualificationState.QualificationSuccess(remainFreeTime)
            }

            FREE_QUALIFICATION_DAILY_LIMIT_EXCEEDED -> {
                // The prompt is a plural string from a resource id, built with the daily limit as
                // the count (0 when absent). The monthly branch uses the monthly limit in the same
                // way.
                FreeQualificationState.DailyLimitExceeded(
                    HnStringUtil.getQuantityString(2131886080, dto?.dayFreeTimeLimit ?: 0)
                )
            }

            FREE_QUALIFICATION_MONTHLY_LIMIT_EXCEEDED -> {
                FreeQualificationState.MonthlyLimitExceeded(
                    HnStringUtil.getQuantityString(2131886082, dto?.monthFreeTimeLimit ?: 0)
                )
            }

            else -> FreeQualificationState.Uninitialized
        }
    }

    /**
     * Returns whatever the sheet's collapse call reports.
     */
    internal fun collapsedBottomDialog(): Boolean {
        return mBinding.slidingLayout.collapse()
    }

    /**
     * <p>
     * Rounds the corners of the button and sets its background.
     * </p>
     *
     * @param btn The button to be changed.
     */
    fun updateButtonBackground(btn: HwButton) {
        // The outline is a 16 dp rounded rectangle sized from the view on each outline query.
        // clipToOutline trims both the background and the content to it.
        with(btn) {
            outlineProvider = object :
                ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    outline.setRoundRect(
                        0,
                        0,
                        view.width,
                        view.height,

                        this@AIMagicThemeCreateActivity.resources
                            .getDimensionPixelSize(com.hihonor.android.support.R.dimen.dp_16)
                            .toFloat()
                    )
                }
            }
            clipToOutline = true

            setBackgroundResource(R.drawable.magic_button_ds_background_rim_middle_light)
        }
    }

    private fun ensureBottomDialogNoClickable() {
        mBinding.bottomDialogContent.apply {
            isClickable = false
            setOnClickListener(null)
            isFocusable = false
        }

    }

    @MainThread
    override fun updateBottomDialogState(bottomDialogState: BottomDialogState) {
        LogUtil.info(TAG, "updateBottomDialogState: $bottomDialogState")

        // Repeated states are ignored, so the list switching and scrolling below run only on real
        // transitions.
        if (mBottomDialogState == bottomDialogState) {
            MyLog.debug(TAG, "updateBottomDialogState: same state $bottomDialogState")
            return
        }
        mBottomDialogState = bottomDialogState

        mBinding.let { it.apply {
            when (mBottomDialogState) {
                BottomDialogState.ImageUploadPreview -> {
                    restoreBottomDialogState()
                }

                BottomDialogState.Swap -> {
                    it.sheetHandle.setBackgroundResource(2131099886)
                }

                // The collapsed sheet shows the horizontal list. Scrolling is posted so that it
                // happens after the list becomes visible, and it goes to the selected item or to
                // 0.
                BottomDialogState.MiniBar -> {
                    ensureBottomDialogNoClickable()

                    mTemplateItemViewType = 1
                    llTemplateHor.visibility = View.VISIBLE
                    llTemplateVer.visibility = View.GONE

                    mBinding.llTemplateHor.post {
                        templateRvHelper?.let { helper ->
                            helper.scrollToPosition(helper.selectedPosition ?: 0)
                        }
                    }
                }

                // The expanded sheet swaps to the grid and scrolls it to the selection in the same
                // way.
                BottomDialogState.FullScreen -> {
                    ensureBottomDialogNoClickable()

                    mTemplateItemViewType = 2
                    llTemplateHor.visibility = View.GONE
                    llTemplateVer.visibility = View.VISIBLE

                    mBinding.llTemplateVer.post {
                        templateRvHelper?.let { helper ->
                            helper.scrollToPosition(helper.selectedPosition ?: 0)
                        }
                    }
                }

                // A hidden sheet is not an expected resting state, so the sheet is forced back to
                // the collapsed mini bar.
                BottomDialogState.Hidden -> {
                    ensureBottomDialogNoClickable()

                    MyLog.error(
                        TAG,
                        "unexpected state: BottomDialogState.Hidden, try rescue bottom sheet"
                    )
                    tryRescueBottomSheet()
                }

                // Only the recorded state changes here; the error view itself is shown by
                // updateImageChooseState.
                BottomDialogState.NetError -> {
                }

                else -> {
                    MyLog.error(
                        TAG,
                        "updateBottomDialogState unknown state: $bottomDialogState"
                    )
                }
            }
        } }

    }

    /**
     * Collapses the sheet, waits 400 ms, then re-measures the upload area. Because it runs in
     * lifecycleScope, the work is cancelled if the activity is destroyed during the wait.
     */
    private fun restoreBottomDialogState() {
        lifecycleScope.launch {
            withContext(Dispatchers.Main.immediate) {
                collapsedBottomDialog()
            }
            delay(400L)
            withContext(Dispatchers.Main.immediate) {
                updateImageUploadLayout()
            }
        }
    }

    private fun tryRescueBottomSheet() {
        val sheet = mBinding.slidingLayout
        // Posted so that it runs after the current layout pass. Re-enabling the mini bar and its
        // indicator before forcing the collapse gives the sheet a collapsed state to land in.
        // Failures are logged.
        sheet.post {
            try {
                sheet.apply {
                    setEnableMinibar(true)
                    setMiniBarIndicatorVisible(true)
                    collapseByForce()
                    MyLog.debug(
                        TAG,
                        "updateBottomDialogState: after force collapsed: ${mBinding.slidingLayout.sheetState}"
                    )
                }
            } catch (e: Exception) {
                MyLog.error(TAG, "failed to rescue bottomSheet, error: ${e.message}")
            }
        }
    }

    /**
     * Works in two phases. The first call, made with safe bottom disabled, records the content
     * view's bottom padding, enables safe bottom and posts a second call. The second call sets the
     * padding to the recorded value plus one and marks the work done. For example, a recorded 24
     * px becomes 25 px. If safe bottom is already enabled on the first call, the thrown error is
     * caught and logged, and the flag stays false.
     */
    private fun modifyBottomSheetSafeBottomPadding(update: Boolean = false) {
        if (isPaddingModified) {
            MyLog.warn(TAG, "modifyBottomSheetSafeBottomPadding has been called.")
            return
        }

        val isSafeBottom = mBinding.slidingLayout.isEnableSafeBottom
        MyLog.info(
            TAG,
            "debugBottomSheetSafeBottom currentState: $mBottomDialogState, " +
                    "isSafeBottom: $isSafeBottom, update: $update"
        )

        try {
            if (dragContentViewOfBottomSheet == null) {
                // getDeclaredField searches only the sheet's exact runtime class for a field named
                // K. If the name is absent, the exception is caught below and the padding is left
                // unchanged.
                val field = mBinding.slidingLayout.javaClass.getDeclaredField("K")
                field.isAccessible = true
                (field.get(mBinding.slidingLayout) as? View)?.let {
                    dragContentViewOfBottomSheet = it
                }
            }

            var bottom = -1
            dragContentViewOfBottomSheet?.let {
                bottom = it.paddingBottom
                MyLog.info(
                    TAG,
                    "success to get K from bottomSheet, " +
                    "padding bottom: $bottom, " +
                    "bottomPaddingWhenDisableSafeBottom: $bottomPaddingWhenDisableSafeBottom"
                )
            }

            if (update) {
                if (bottomPaddingWhenDisableSafeBottom > 0) {
                    dragContentViewOfBottomSheet?.apply {
                        setPadding(paddingLeft, paddingTop, paddingRight, bottomPaddingWhenDisableSafeBottom + 1)
                    }
                    MyLog.info(TAG, "after update K of bottomSheet, new padding bottom: $bottom")
                }
                isPaddingModified = true
            } else {
                if (isSafeBottom) {
                    throw IllegalStateException("invalid state, can not get proper bottom padding when enableSafeBottom is true")
                } else {
                    bottomPaddingWhenDisableSafeBottom = bottom
                    MyLog.info(TAG, "get min padding bottom: $bottom")
                    mBinding.slidingLayout.isEnableSafeBottom = true
                    mBinding.slidingLayout.post {
                        modifyBottomSheetSafeBottomPadding(update = true)
                    }
                }

            }
        } catch (e: Exception) {
            MyLog.error(TAG, "failed to get K from bottomSheet, error: ${e.message}")
        }
    }

    /**
     * Runs after the optional delay. The width is the container height × the ratio when that fits
     * the visible width, otherwise the smaller of the visible width and the preferred width, then
     * floored at 360. For example, with a 1080 px screen, 144 px margins and 792 px visible, a
     * 1000 px container gives 680 px. A container that has not been laid out yet has height 0, so
     * the width falls to the 360 floor.
     */
    private fun updateImageUploadLayout(delayTimeMillis: Long = 0L) {
        val sheet = mBinding.slidingLayout
        sheet.delayPost(delayTimeMillis) {
            val bottomHeight = sheet.heightGap + sheet.sheetHeight +
                    resources.getDimensionPixelSize(2131165841)
            val horizontalMargin = if (isFold() && ScreenUtils2.isExpandState() &&
                !ScreenUtils2.isMultiWindowMode(sheet.context) && !ThemeHelper.isSplitMode(sheet.context) &&
                !ScreenUtils2.isFloatWindowMode(sheet.context)
            ) {
                resources.getDimensionPixelSize(2131165807)
            } else {
                resources.getDimensionPixelSize(com.hihonor.android.support.R.dimen.dp_48)
            }
            val visibleWidth = Box.getScreenWidth() - horizontalMargin * 2
            val containerHeight = mBinding.container.height
            MyLog.debug(TAG, "container width: ${mBinding.container.width} containerHeight: $containerHeight")
            MyLog.debug(
                TAG,
                ("\n                    sheet height: ${sheet.sheetHeight}, height gap: ${sheet.heightGap}, " +
                        "height: ${sheet.height}, indicateView height: ${sheet.indicateView?.height}" +
                        "\n                    bottomHeight: $bottomHeight, visibleWidth: $visibleWidth" +
                        "\n                    dragOuterLayoutView:\n                    h: " +
                        "${sheet.dragOuterLayoutView.height}, w: ${sheet.dragOuterLayoutView.width}" +
                        "\n                    ").trimMargin()
            )
            val halfWindowHeight = ScreenUtils2.getWindowHeight(this) / 2
            // The spacer is at least half the window tall. In the expanded folding state outside
            // floating windows it is at most half instead, and in both cases 48 dp is then
            // subtracted.
            var blockHeight = max(mBinding.bottomDialog.height, halfWindowHeight)
            if (isFold() && ScreenUtils2.isExpandState() && !ScreenUtils2.isFloatWindowMode(sheet.context)) {
                blockHeight = min(mBinding.bottomDialog.height, halfWindowHeight)
            }
            mBinding.vSheetBlock.updateLayoutParams<ViewGroup.LayoutParams> {
                height = blockHeight - 48F.toPx()
            }
            val uploadHeight = mBinding.flImgUpload.height
            val oldWidth = mBinding.flImgUpload.width
            val newWidth = if (isFold()) {
                WIDTH_IMAGE_UPLOAD_FOLD.toPx()
            } else {
                WIDTH_IMAGE_UPLOAD_NORMAL.toPx()
            }
            val refWidth = containerHeight * if (isFold()) {
                RATIO_IMAGE_UPLOAD_FOLD
            } else {
                RATIO_IMAGE_UPLOAD_NORMAL
            }
            val finalWidth = if (refWidth < visibleWidth) {
                refWidth.toInt()
            } else {
                visibleWidth.coerceAtMost(newWidth)
            }
            val minSheetWidth = 100F.toPx()
            val fold = isFold()
            MyLog.info(
                TAG,
                "updateImageUploadLayout, finalWidth: $finalWidth, 100dp: $minSheetWidth, oldWidth: $oldWidth, " +
                        "refWidth: $refWidth, newWidth: $newWidth, uploadHeight: $uploadHeight, isFold: $fold"
            )
            mBinding.flImgUpload.updateLayoutParams<ViewGroup.LayoutParams> {
                width = if (finalWidth < WIDTH_IMAGE_MIN_WIDTH) WIDTH_IMAGE_MIN_WIDTH else finalWidth
            }
            // The upload tip is hidden, but still takes its space, when the sheet is narrower than
            // 100 dp.
            if (sheet.width < minSheetWidth) {
                mBinding.uploadTip.visibility = View.INVISIBLE
            } else {
                mBinding.uploadTip.visibility = View.VISIBLE
            }
        }
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this)
        super.onResume()
        // Qualification is refreshed on each resume, so free-use counts changed elsewhere show up
        // here.
        mViewModel.getFreeQualification()

        tryReportCreationPagePv()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onPause() {
        super.onPause()
        // Allows the next resume to report the page view again.
        hasReportedPv = false
    }

    /**
     * <p>
     * Updates the create button text with the free create limit.
     * </p>
     */
    internal fun updateFreeCreateLimit() {
        val start = getString(R.string.ai_cloud_tour_free_tip_head)
        val end =
            when (freeQualificationState) {
                is FreeQualificationState.QualificationSuccess -> {
                    HnStringUtil.getQuantityString(
                        R.plurals.ai_magic_template_create_times,
                        (freeQualificationState as? FreeQualificationState.QualificationSuccess)?.limit
                            ?: 0
                    )
                }

                is FreeQualificationState.DailyLimitExceeded -> {
                    // Both exceeded-limit states show the plural with a count of 0, not the
                    // server's prompt.
                    HnStringUtil.getQuantityString(
                        R.plurals.ai_magic_template_create_times,
                        0
                    )
                }

                is FreeQualificationState.MonthlyLimitExceeded -> {
                    HnStringUtil.getQuantityString(
                        R.plurals.ai_magic_template_create_times,
                        0
                    )
                }

                is FreeQualificationState.MagicOsVersionNotSupported -> {
                    (freeQualificationState as? FreeQualificationState.MagicOsVersionNotSupported)?.prompt
                        ?: ""
                }

                is FreeQualificationState.Uninitialized -> null
                else -> null
            }
        if (end.isNullOrEmpty()) {
            mBinding.llBottom.text = start
        } else {
            val text = "$start\n$end"
            val span = SpannableString(text)
            // span the the first line
            span.setSpan(
                TypefaceSpan("sans-serif-medium"),
                0,
                start.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            span.setSpan(
                AbsoluteSizeSpan(dp2px(this, 16F)),
                0,
                start.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // span the the second line
            val secondLineOffset = start.length + 1
            span.setSpan(
                TypefaceSpan("sans-serif-medium"),
                secondLineOffset,
                secondLineOffset + end.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            span.setSpan(
                AbsoluteSizeSpan(dp2px(this, 10F)),
                secondLineOffset,
                secondLineOffset + end.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // The 2 dp line-spacing span covers only the newline character between the two lines.
            val addLineAt = start.length
            span.setSpan(
                AITemplatePreviewActivity.LineSpacingSpan(dp2px(this, 2.0F)),
                addLineAt,
                addLineAt + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            mBinding.llBottom.text = span
        }

    }

    /**
     * Reports at most once per resume, and only after template data is ready and the view model
     * still holds a template. The source defaults to "deeplink_click" when the intent has no
     * key_from_type.
     */
    internal fun tryReportCreationPagePv() {
        if (!isTemplateDataReady || hasReportedPv) {
            return
        }

        val ti = mViewModel.templateInfo.value ?: return
        hasReportedPv = true
        AnalyticsUtilAiMagic.pvCreationPage(
            templateResId = ti.templateResId ?: "",
            templateHitopId = templateHitopId ?: "",
            from = SafeIntent(intent).getStringExtra("key_from_type") ?: "deeplink_click",
            templateResType = ti.aiGenType?.toString() ?: "",
            needInputFile = ti.needInputFile?.toString() ?: "",
            genResSubType = ti.genResSubtype?.toString() ?: "",
            genResType = ti.genResType?.toString() ?: ""
        )
    }

    /**
     * Detection starts only when the template has a generation type and a non-empty image path is
     * already known, as when the image comes from the intent or the view model.
     */
    override fun initSdk() {
        if (aiGenType != null) {
            lifecycleScope.launch {
                if (mImageFilePath != null && mImageFilePath!!.isNotEmpty()) {
                    updateImageChooseState(BaseCloudTourActivity.ImageChooseState.Loading)
                    initSdkAndCheckImage(mTemplateInfo.aiGenType, mTemplateInfo.getInputObjectNumRange)
                }
            }
        }
    }

    private suspend fun initSdkAndCheckImage(
        newAiGenType: Int? = null,
        faceSizeRange: Pair<Int, Int>? = null,
    ) {
        // Detection runs on the Default dispatcher. Null arguments fall back to the current
        // template's type and object-count range.
        withContext(Dispatchers.Default) {
            MyLog.debug(
                TAG,
                ("initSdkAndCheckImage, filePath: $mImageFilePath , \n                    " +
                        "|aiGenType: $aiGenType, newAiGenType: $newAiGenType , \n                    " +
                        "|faceSize: ${mTemplateInfo.getInputObjectNumRange}, newFaceSize: $faceSizeRange").trimMargin()
            )
            mViewModel.initSdkAndDetect(
                this@AIMagicThemeCreateActivity,
                newAiGenType ?: aiGenType,
                mImageFilePath,
                faceSizeRange ?: mTemplateInfo.getInputObjectNumRange
            ) {
                // Supplies the output file for the compressed image: filesDir plus the prefix and
                // the source file's name. For example, photo.jpg becomes compress_photo.jpg.
                // Without a path, or if the File cannot be built, it supplies null.
                runCatching {
                    if (mImageFilePath != null && mImageFilePath!!.isNotEmpty()) {
                        File(
                            filesDir,
                            "$PREFIX_IMAGE_COMPRESS${File(mImageFilePath).name}"
                        )
                    } else {
                        null
                    }
                }.onFailure {
                    MyLog.error(
                        TAG,
                        "failed to create compress file, error: ${it.message}"
                    )
                }.getOrNull()
            }
        }
    }

    /**
     * The first page replaces both adapters and hides the loading indicator, while later pages are
     * appended. An empty first page takes the no-templates path. An empty or null later page
     * changes nothing, including the load-more state.
     */
    private fun addData(list: List<TemplateInfoDto>?) {
        if (list?.isNotEmpty() == true) {
            if (isFirst) {
                templateRvHelper?.setNewData(list)
                showContent()
                handlePagination(list)
                mBinding.templateLoading.visibility = View.INVISIBLE
            } else {
                list.let {
                    templateRvHelper?.addData(it)
                    handlePagination(list)
                }

            }
        } else if (isFirst) {
            showNoTemplates()
        }
    }

    private fun showNoTemplates() {
    }

    private fun showContent() {
    }

    private fun handlePagination(list: List<TemplateInfoDto>) {
        // A page shorter than pageSize means there is nothing more to load. For example, with a
        // page size of 8, a page of 5 items ends load-more, while a first page of 18 only
        // completes the current load.
        if (list.size < pageSize) {
            templateRvHelper?.loadMoreEnd(true)
        } else {
            // The refresh or loadMore complete.
            templateRvHelper?.loadMoreComplete()
        }
    }

    /**
     * The spacing values are read in pixels from dimension resources; the last argument is half of
     * the middle horizontal element spacing.
     */
    private fun createSpacingDecoration(spanCount: Int): RecyclerView.ItemDecoration {
        return GridSpacingItemDecoration(
            spanCount,
            resources.getDimension(com.hihonor.dataupdate.R.dimen.magic_dimens_element_horizontal_middle).toInt(),
            resources.getDimension(com.hihonor.android.thememanager.R.dimen.hw_dimens_24).toInt(),
            0,
            resources.getDimension(com.hihonor.android.thememanager.R.dimen.hw_dimens_24).toInt(),
            (resources.getDimension(com.hihonor.dataupdate.R.dimen.magic_dimens_element_horizontal_middle)
                .toInt() / 2)
        )
    }

    private inline fun <reified T : RecyclerView.ItemDecoration> checkItemDecorationExist(
        view: RecyclerView,
        decoration: T,
        function: (Boolean, T) -> Unit,
    ) {
        // The check compares types, not instances: any decoration of type T counts. The reified
        // type makes the is T test work at runtime.
        synchronized(view) {
            var exists = false
            for (i in 0 until view.itemDecorationCount) {
                if (view.getItemDecorationAt(i) is T) {
                    exists = true
                }
            }
            function(exists, decoration)
        }
    }

    private inline fun <reified T : RecyclerView.ItemDecoration> RecyclerView.removeDecorationByType() {
        synchronized(this) {
            // Walks backwards so that each removal does not shift the indices still to be visited.
            for (i in itemDecorationCount - 1 downTo 0) {
                val decoration = getItemDecorationAt(i)
                if (decoration is T) {
                    removeItemDecoration(decoration)
                }
            }
        }
    }

    /**
     * <p>
     * Wraps the current click listener of the view so that [after] runs after each click.
     * </p>
     */
    private inline fun <reified V : View> V.setOnClickListenerProxy(
        parent: Class<View> = View::class.java,
        crossinline after: (V) -> Unit = {},
    ) {
        // Reads View's private listener holder and its click listener by reflection, then swaps in
        // a Proxy that forwards each call to the old listener and then runs after. If either field
        // is missing or inaccessible, the exception is logged and the view keeps its original
        // listener.
        try {
            if (hasOnClickListeners()) {
                MyLog.info(TAG, "hasOnClickListeners, try get it")
            }
            val listenerInfoField = parent.getDeclaredField("mListenerInfo")
            listenerInfoField.isAccessible = true
            val listenerInfo = listenerInfoField.get(this)
            if (listenerInfo != null) {
                val onClickListenerField = listenerInfo.javaClass.getDeclaredField("mOnClickListener")
                onClickListenerField.isAccessible = true
                val currentListener = onClickListenerField.get(listenerInfo)
                val clickListener = Proxy.newProxyInstance(
                    javaClass.classLoader,
                    arrayOf(View.OnClickListener::class.java),
                    object : InvocationHandler {
                        override fun invoke(proxy: Any?, method: Method?, args: Array<out Any?>?): Any? {
                            // With no original listener, the call returns null, but after still
                            // runs.
                            val result = currentListener?.let { method?.invoke(it, *(args ?: arrayOf())) }
                            after(this@setOnClickListenerProxy)
                            return result
                        }
                    }
                )
                val pxy = clickListener as? View.OnClickListener
                if (pxy != null) {
                    onClickListenerField.set(listenerInfo, pxy)
                } else {
                    MyLog.warn(TAG, "proxy is null")
                }
            } else {
                MyLog.warn(TAG, "mListenerInfo is null")
            }
        } catch (e: Exception) {
            MyLog.error(TAG, "setOnClickListenerProxy failed, exception: ${e.message}")
        }
    }

    override fun onLost() {
        MyLog.info(TAG, "on Network Lost")
        // Loading is stopped before the error is shown; showNetworkError(true) then clears
        // mEnableCreate and shows the error view.
        lifecycleScope.launch {
            mViewModel.stopLoading()
            showNetworkError(true)
        }
    }

    override fun onAvailable() {
        MyLog.info(TAG, "on Network Available")
        lifecycleScope.launch {
            // A full reset, shown with the loading state, re-queries everything. Hiding the error
            // also sets mEnableCreate and shows the create button.
            resetPage(true, true)
            showNetworkError(false)
        }
    }

    /**
     * A full reset clears the title, marks the template for an image re-check, and sets isFirst so
     * the next list result replaces the lists. It then re-queries the template info and the first
     * page. A partial reset only refreshes qualification. In both cases the sheet is then
     * restored.
     */
    internal fun resetPage(fully: Boolean = false, showLoading: Boolean = false) {
        if (fully) {
            lifecycleScope.launch {
                mBinding.tvTitle.text = null
                if (showLoading) {
                    updateImageChooseState(BaseCloudTourActivity.ImageChooseState.Loading)
                } else {
                    updateImageChooseState(BaseCloudTourActivity.ImageChooseState.Waiting)
                }
            }
            mTemplateInfo.needCheckAgain = true
            isFirst = true
            MyLog.debug(
                TAG,
                "resetPage: query template info by hitopId: $templateHitopId ? else: ${mTemplateInfo.templateHitopId}"
            )
            mViewModel.queryTemplateInfo(templateHitopId)
            mTemplateListModel.queryTemplateList(0, pageSize + enterPageIndex, this)
        } else {
            mViewModel.getFreeQualification()
        }
        restoreBottomDialogState()
    }

    @Deprecated("showImageReferenceDialog is deprecated in new version")
    private fun showImageReferenceDialog() {
        // Each qualification state gets its own outcome: a positive limit collapses the sheet and
        // logs a view, limit states show their prompt, and a missing login starts the login flow.
        when (freeQualificationState) {
            is FreeQualificationState.Uninitialized -> {
                showErrorMessage()
            }

            is FreeQualificationState.QualificationSuccess -> {
                val limit = (freeQualificationState as? FreeQualificationState.QualificationSuccess)?.limit ?: 0
                if (limit > 0) {
                    collapsedBottomDialog()
                    AnalyticsUtilAiMagic.pvBottomDialog(templateHitopId ?: "")
                } else {
                    MyLog.info(TAG, "free qualification is success but limit is 0")
                }
            }

            is FreeQualificationState.DailyLimitExceeded -> {
                ThemeHelper.showToastNow(
                    (freeQualificationState as? FreeQualificationState.DailyLimitExceeded)?.prompt
                )
            }

            is FreeQualificationState.MonthlyLimitExceeded -> {
                ThemeHelper.showToastNow(
                    (freeQualificationState as? FreeQualificationState.MonthlyLimitExceeded)?.prompt
                )
            }

            is FreeQualificationState.MagicOsVersionNotSupported -> {
                ThemeHelper.showToastNow(
                    (freeQualificationState as? FreeQualificationState.MagicOsVersionNotSupported)?.prompt
                )
            }

            is FreeQualificationState.UserNotLogin -> {
                MyLog.info(TAG, "loginAccount")
                mViewModel.startLogin(this)
            }
        }
    }

    /**
     * The picker opens only with a positive free limit. Otherwise the toast depends on the state:
     * Success with 0 uses the same text as the exceeded-limit states, and every other state uses
     * the second text. Analytics event "2" is sent in every case.
     */
    internal fun uploadImage() {
        val limit = (freeQualificationState as? FreeQualificationState.QualificationSuccess)?.limit ?: 0
        if (limit > 0) {
            openImagePicker()
        } else {
            MyLog.warn(TAG, "free create limit is zero, can not upload image, state: $freeQualificationState")
            val state = freeQualificationState
            val tip = if (state !is FreeQualificationState.QualificationSuccess &&
                state !is FreeQualificationState.DailyLimitExceeded &&
                state !is FreeQualificationState.MonthlyLimitExceeded
            ) {
                getString(2132019580)
            } else {
                getString(2132017348)
            }
            ThemeHelper.showShortToast(tip)
        }
        AnalyticsUtilAiMagic.pcWithType("2", templateHitopId = templateHitopId ?: "")
    }

    /**
     * <p>
     * Check if the phone is fold.
     * </p>
     *
     * @return true if it is fold, otherwise false.
     */
    private fun isFold(): Boolean {
        // && binds tighter than ||, so this means a foldable in landscape, or any expanded screen.
        // Any Throwable is logged and treated as not folding.
        return try {
            DeviceBox.isFoldable() && DeviceBox.isFoldLand() || ScreenUtils2.isExpandState()
        } catch (e: Throwable) {
            MyLog.warn(TAG, "isFold error: $e")
            false
        }
    }

    internal fun applyTemplate(templateInfo: TemplateInfoVo) {
        // The incoming template carries no re-check flag of its own, so the current needCheckAgain
        // is kept.
        mTemplateInfo = templateInfo.copy(
            needCheckAgain = mTemplateInfo.needCheckAgain
        )

        // Clearing the error also re-enables mEnableCreate and shows the button. While the
        // template reports isLoading, the UI update is skipped.
        showNetworkError(false)
        if (!templateInfo.isLoading) {
            lifecycleScope.launch {
                updateUiByTemplate(templateInfo)
            }
        }
    }

    override fun drawDynamicIconResId(): Int? {
        // The dynamic icon is used only when genResType is 2 and genVideoRes is 1; otherwise there
        // is none.
        if (mViewModel.getGenResType == 2 && mViewModel.getGenVideoRes == 1) {
            return 2131231155
        }
        return null
    }

    override fun drawIconResId(): Int? {
        return 2131232411
    }

    override fun enableCreate(enable: Boolean, isLoading: Boolean) {
        // Only enable is stored; isLoading has no effect on the button here.
        mEnableCreate = enable
    }

    override fun roundedCornerRadius(): Int {
        return resources.getDimensionPixelSize(2131165779)
    }

    override fun showNetworkError(error: Boolean, errCode: String?, responseCode: String?) {
        mBinding.apply {
            // The error path disables creation and shows the error view in place of the upload
            // area. The recovery path enables the flag, shows the button and collapses the sheet
            // to its mini bar.
            if (error) {
                mEnableCreate = false
                updateImageChooseState(BaseCloudTourActivity.ImageChooseState.NetError)
                updateBottomDialogState(BottomDialogState.NetError)
            } else {
                mEnableCreate = true
                llBottom.visibility = View.VISIBLE
                updateBottomDialogState(BottomDialogState.MiniBar)
            }
        }
    }

    override fun updateImageChooseState(newState: BaseCloudTourActivity.ImageChooseState) {
        // The base call runs first. checkEnableCreate, triggered by each mEnableCreate write
        // below, reads mImageChooseState, so any change the base makes is in place before that
        // check. For each known state, exactly one of the upload, loading, image or error views
        // ends up visible.
        super.updateImageChooseState(newState)
        MyLog.info(TAG, "updateImageChooseState: $newState")
        mBinding.apply {
            if (newState is BaseCloudTourActivity.ImageChooseState.Failed ||
                newState == BaseCloudTourActivity.ImageChooseState.Waiting
            ) {
                mEnableCreate = false
                flImgUpload.visibility = View.VISIBLE
                imgLoading.visibility = View.INVISIBLE
                ivImgUpload.visibility = View.INVISIBLE
                netErrorView.visibility = View.INVISIBLE
            } else if (newState is BaseCloudTourActivity.ImageChooseState.Success) {
                // Success is the only state that sets mEnableCreate to true here; the other gates
                // in checkEnableCreate still apply.
                mEnableCreate = true
                flImgUpload.visibility = View.INVISIBLE
                imgLoading.visibility = View.INVISIBLE
                ivImgUpload.visibility = View.VISIBLE
                netErrorView.visibility = View.INVISIBLE
            } else if (newState is BaseCloudTourActivity.ImageChooseState.Loading) {
                mEnableCreate = false
                flImgUpload.visibility = View.INVISIBLE
                imgLoading.visibility = View.VISIBLE
                ivImgUpload.visibility = View.INVISIBLE
                netErrorView.visibility = View.INVISIBLE
            } else if (newState is BaseCloudTourActivity.ImageChooseState.NetError) {
                mEnableCreate = false
                flImgUpload.visibility = View.INVISIBLE
                imgLoading.visibility = View.INVISIBLE
                ivImgUpload.visibility = View.INVISIBLE
                netErrorView.visibility = View.VISIBLE
            } else {
                mEnableCreate = false
                flImgUpload.visibility = View.INVISIBLE
                imgLoading.visibility = View.INVISIBLE
                ivImgUpload.visibility = View.INVISIBLE
                netErrorView.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Keeps two adapters over the same templates: mAdapter fills the grid (view type 2) and
     * mAdapterHor fills the horizontal list (view type 1). A click in one list marks the same
     * position in the other, so both show the same selection.
     */
    inner class TemplateRvHelper {
        private var mAdapter: AIThemeTemplateInfoAdapter? = null

        private var mAdapterHor: AIThemeTemplateInfoAdapter? = null

        init {
            val binding = mBinding
            mAdapter = AIThemeTemplateInfoAdapter(isFold())
            mAdapterHor = AIThemeTemplateInfoAdapter(isFold())
            binding.rvTemplates.changeToScreenHeight()
            initView(binding.rvTemplates, mAdapter, false) {
                mAdapterHor?.updateItemSelected(it)
            }
            initView(binding.rvTemplatesHor, mAdapterHor, true) {
                mAdapter?.updateItemSelected(it)
            }
        }

        private fun initView(
            rv: RecyclerView,
            templateAdapter: AIThemeTemplateInfoAdapter?,
            isHorLayout: Boolean,
            itemClick: (Int) -> Unit,
        ) {
            templateAdapter?.apply {
                setOnLoadMoreListener(
                    {
                        // A cursor of -1 means the server has no further pages. Otherwise isFirst
                        // is cleared so that addData appends the next page.
                        val cursor = mTemplateListModel.cursor
                        if (cursor != -1) {
                            isFirst = false
                            mTemplateListModel.queryTemplateList(cursor, pageSize, this@AIMagicThemeCreateActivity)
                        } else {
                            this@apply.loadMoreEnd(true)
                        }
                    }, rv
                )
                openLoadAnimation()
                setLoadMoreView(
                    DummyLoadMore()
                )
                setOnItemClickListener { _, view, position ->
                    view.throttle {
                        // A tap selects the item. When it returns a template, the view model is
                        // updated with its settings, the button and UI are refreshed, and the
                        // click is reported on the main thread. The other list is mirrored even
                        // when no template is returned.
                        val vo = this@apply.updateItemSelected(position)
                        if (vo != null) {
                            mViewModel.setSelectedPositionAndTemplateInfo(position, vo)
                            mViewModel.updateNeedInputFile(vo.needInputFile)
                            mViewModel.updateEstimatedGenerationTime(vo.estimatedGenerationTime)
                            mViewModel.updateGenResType(vo.genResType)
                            mViewModel.updateGenVideoRes(vo.genVideoRes)
                            checkEnableCreate()
                            updateUiByTemplate(vo)
                            val bean = AIMagicClickInfo()
                            bean.themeType = "1"
                            bean.templateResId = vo.templateResId
                            bean.genResType = vo.aiGenType.toString()
                            bean.title = vo.templateTitle
                            bean.templateHitopId = vo.templateHitopId
                            bean.needInputFile = vo.needInputFile.toString()
                            bean.genResSubType = vo.genResSubtype.toString()
                            bean.templateResType = vo.genResType.toString()
                            MainThreadPoster.post {
                                ClickReportHelper.getInstance().normalClick(bean, "ai_magic_click", 1)
                            }
                        }
                        itemClick(position)
                    }
                }
            }
            rv.apply {
                clipToPadding = false
                clipChildren = false
                // Keeps up to 20 off-screen item views.
                setItemViewCacheSize(20)
                isVerticalScrollBarEnabled = false
                // Set layout manager
                layoutManager = if (isHorLayout) {
                    LinearLayoutManager(this@AIMagicThemeCreateActivity, RecyclerView.HORIZONTAL, false)
                } else {
                    // The grid uses four columns when expanded and two otherwise.
                    GridLayoutManager(
                        this@AIMagicThemeCreateActivity,
                        if (ScreenUtils2.isExpandState()) 4 else 2,
                        RecyclerView.VERTICAL,
                        false
                    )
                }

                adapter = templateAdapter
            }

            // The horizontal list must not carry grid spacing, so any GridSpacingItemDecoration is
            // removed. The grid gets the shared decoration only when none of that type is
            // attached, which prevents duplicate spacing on repeated setup.
            if (isHorLayout) {
                // Remove the spacing decorations from the horizontal list
                checkItemDecorationExist(rv, mVerticalItemDecoration) { exists, _ ->
                    if (exists) {
                        rv.removeDecorationByType<GridSpacingItemDecoration>()
                    }
                }
            } else {
                checkItemDecorationExist(rv, mVerticalItemDecoration) { exists, decoration ->
                    if (!exists) {
                        rv.addItemDecoration(decoration)
                    }
                }
            }

        }

        /**
         * <p>
         * Adds the new data to template list.
         * </p>
         *
         * @param list the data
         */
        fun addData(list: List<TemplateInfoDto>) {

            // Each DTO is converted once per list. An item is marked selected when its hitop id
            // matches the current template's.
            mAdapter?.addData(list.map {
                it.toVo(
                    it.templateHitopId == templateHitopId,
                    2
                )
            })
            mAdapterHor?.addData(list.map {
                it.toVo(
                    it.templateHitopId == templateHitopId,
                    1
                )
            })


        }

        /**
         * <p>
         * set the new data to template list.
         * </p>
         *
         * @param list the data
         */
        fun setNewData(list: List<TemplateInfoDto>) {

            mAdapter?.setNewData(list.map {
                it.toVo(
                    it.templateHitopId == templateHitopId,
                    2
                )
            })
            mAdapterHor?.setNewData(list.map {
                it.toVo(
                    it.templateHitopId == templateHitopId,
                    1
                )
            })
        }

        /**
         * <p>
         * Marks the current load more as complete on both lists.
         * </p>
         */
        fun loadMoreComplete() {
            mAdapter?.loadMoreComplete()
            mAdapterHor?.loadMoreComplete()
        }

        /**
         * <p>
         * Marks the end of loading on both lists.
         * </p>
         *
         * @param isEnd passed to the adapters' loadMoreEnd.
         */
        fun loadMoreEnd(isEnd: Boolean) {
            mAdapter?.loadMoreEnd(isEnd)
            mAdapterHor?.loadMoreEnd(isEnd)

        }

        /**
         * <p>
         * Scrolls both lists to the given position.
         * </p>
         *
         * @param position to scroll to
         */
        fun scrollToPosition(position: Int) {
            mBinding.let {
                // Scrolling is posted on each list, so it runs after pending layout, and both
                // lists move to the same index.
                it.rvTemplates.post {
                    it.rvTemplates.scrollToPosition(position)

                }
                it.rvTemplatesHor.post {
                    it.rvTemplatesHor.scrollToPosition(position)
                }
            }
        }

        /**
         * <p>
         * Returns the position of the selected item in the visible list.
         * </p>
         */
        val selectedPosition: Int?
            get() = if (mBinding.llTemplateHor.visibility == View.VISIBLE) {
                // Reads the selection from whichever list is visible: the horizontal one when
                // shown, the grid otherwise.
                mAdapterHor?.getSelectedPosition()
            } else
                mAdapter?.getSelectedPosition()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode)
        return super.onKeyDown(keyCode, event)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }
}
