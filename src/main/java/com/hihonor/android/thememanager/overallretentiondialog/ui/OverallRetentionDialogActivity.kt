/*
 * Shows a retention dialog as a full Activity, opened through an ARouter route that carries a
 * parcelable config and an int for where the dialog came from. attachBaseContext swaps in a
 * language-specific context. onCreate then inflates the view binding, injects the route extras and
 * sizes the container from window insets and device type. After that it hands the config to four
 * UI components and observes image-load LiveData, which picks a two-photo, single-photo,
 * center-image or text-only layout. onResume reports exposure, configuration changes re-run the
 * sizing steps, and back presses are consumed.
 */
package com.hihonor.android.thememanager.overallretentiondialog.ui

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.WindowInsets

import androidx.activity.addCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.hihonor.android.support.utils.dp2px
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.analytics.helper.ExposureReporter
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.Box
import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.common.DeviceType
import com.hihonor.android.thememanager.databinding.ActivityOverallRetentionBinding
import com.hihonor.android.thememanager.overallretentiondialog.data.ImageLoadStatus
import com.hihonor.android.thememanager.overallretentiondialog.data.OverallRetentionDialogConfig
import com.hihonor.android.thememanager.overallretentiondialog.data.OverallRetentionDialogFrom
import com.hihonor.android.thememanager.overallretentiondialog.data.OverallRetentionDialogType
import com.hihonor.android.thememanager.overallretentiondialog.util.ImageState
import com.hihonor.android.thememanager.overallretentiondialog.util.OverallRetentionUtil
import com.hihonor.android.thememanager.overallretentiondialog.viewmodel.OverallRetentionDialogViewModel
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBasePattern

import unnamed.AdReportInfo
import unnamed.DisplayUtils
import com.alibaba.fastjson.JSON
import unnamed.LogUtil
import com.alibaba.android.arouter.launcher.ARouter
import unnamed.ScreenUtils

/**
 * 全场景挽留
 */
@Route(path = "/theme/OverallRetentionDialogActivity")
class OverallRetentionDialogActivity : FragmentActivity() {

    @Autowired(name = DIALOG_PARAMS)
    @JvmField
    var overallRetentionDialogConfig: OverallRetentionDialogConfig? = null
    /**
     * Width in dp last handled by onConfigurationChanged; starting at -1 makes the first
     * configuration callback always count as a width change.
     */
    private var lastWidthDp: Int = -1
    /**
     * Multi-window flag recorded with lastWidthDp, so entering or leaving split screen also
     * triggers a relayout even when the width in dp is unchanged.
     */
    private var lastMultiWindow: Boolean = false

    /**
     * Created on first use through Box.viewModelX; it stores the elapsed countdown seconds that
     * parseParameterSettingsUI feeds into and reads back from the config's corner.
     */
    private val overallRetentionDialogViewModel by lazy {
        Box.viewModelX(this, OverallRetentionDialogViewModel::class.java)
    }

    /**
     * The blur pattern widget is built only when this value is first read, and only to query the
     * device's blur capability.
     */
    val isDeviceBlurAbilityOn: Boolean by lazy {
        HnBlurBasePattern(this).isDeviceBlurAbilityOn()
    }

    /**
     * Each component fills its part of the binding from the config in parseParameterSettingsUI;
     * buttonComponent is also installed as the exposure listener.
     */
    val titleComponent = TitleComponent()
    val imagesComponent = ImagesComponent()
    val countdownComponent = CountdownComponent()
    val buttonComponent = ButtonComponent()
    /**
     * Copied from imagesComponent before that component loads images; when null, initObserver
     * falls straight back to the text-only layout.
     */
    var imageState: ImageState? = null
    /**
     * Assigned in onCreate before any method that touches views; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityOverallRetentionBinding

    /**
     * 无图时展示文本对应中心提示语
     */
    var noImageTextResId: Int = 0

    /**
     * Injected from the DIALOG_FROM extra and defaulting to the APP source when absent; onCreate
     * copies it into the config and onResume reports it.
     */
    @Autowired(name = DIALOG_FROM)
    @JvmField
    var dialogFrom: Int = OverallRetentionDialogFrom.APP.type

    /**
     * Lets the button component react when the dialog is reported as exposed; onResume calls it
     * after each exposure upload.
     */
    interface OnExposureListener {
        fun onExposure()
    }

    /**
     * Assigned in parseParameterSettingsUI and invoked on every onResume, so it fires again
     * whenever the activity returns to the foreground.
     */
    var onExposureListener: OnExposureListener? = null

    /**
     * Runs before onCreate, so no injected fields exist yet; the language comes from the
     * application context and the utility's stored parameters, not from this activity.
     */
    override fun attachBaseContext(newBase: Context?) {
        val language =
            OverallRetentionUtil.getLanguage(
                ThemeManagerApp.app,
                OverallRetentionUtil.languageParms,
                OverallRetentionUtil.isConfig
            )
        LogUtil.info(
            OVERALL_RETENTION_DIALOG,
            " language=$language  languageParms=${OverallRetentionUtil.languageParms} isConfig=${OverallRetentionUtil.isConfig}"
        )
        // Wrapping the base context makes every resource lookup in this activity, including
        // getString in pocketText, resolve in that language; a null newBase falls back to the
        // application.
        super.attachBaseContext(
            OverallRetentionUtil.attachLanguage(newBase ?: ThemeManagerApp.app, language)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The window background comes from a theme colour resource and is set before the layout is
        // inflated.
        window?.setBackgroundDrawable(
            ColorDrawable(
                ContextCompat.getColor(
                    this,
                    R.color.uikit_window_bg_color
                )
            )
        )
        binding =
            ActivityOverallRetentionBinding.inflate(
                layoutInflater
            )
        setContentView(binding.root)
        // Injection runs after setContentView; finish() only requests closing, so onCreate
        // continues and the later steps read the config through safe calls.
        ARouter.getInstance().inject(this)
        if (overallRetentionDialogConfig == null) {
            LogUtil.info(OVERALL_RETENTION_DIALOG, "overallRetentionDialogConfig == null")
            finish()
        }
        // Keeps the config's own dialogFrom equal to the separately passed int, so code reading
        // either sees the same source.
        overallRetentionDialogConfig?.dialogFrom = dialogFrom
        OverallRetentionUtil.getVipUrl(this)
        // Sizing runs before the UI is filled. updateTipsPositionAndBackground defers its work to
        // a layout listener, because the container has not been laid out yet during onCreate.
        setMaxAvailableHeight()
        setDialogWidth()
        updateTipsPositionAndBackground()
        parseParameterSettingsUI()
        // The callback is tied to this activity's lifecycle and stays enabled, so the back gesture
        // is intercepted and only logged; the dialog cannot be dismissed with back.
        backPressed()
    }

    fun backPressed() {
        onBackPressedDispatcher.addCallback(this) {
            LogUtil.info(OVERALL_RETENTION_DIALOG, "onBackPressedDispatcher Back ")
        }
    }

    /**
     * Only logs and does not call super, so the default finish-on-back is not reached by any path
     * that lands here.
     */
    override fun onBackPressed() {
        LogUtil.info(OVERALL_RETENTION_DIALOG, "onBackPressed")
    }

    /**
     * Order matters here: imageState is read before imagesComponent starts loading, and observers
     * are attached afterwards. The corner's elapsed seconds are restored before countdownComponent
     * reads the config. A null config finishes the activity.
     */
    fun parseParameterSettingsUI() {
        overallRetentionDialogConfig?.let { overallRetentionDialogConfig ->
            overallRetentionDialogConfig.let {
                titleComponent.setUIComponent(binding, it)
                imageState = imagesComponent.imageState
                imagesComponent.setUIComponent(binding, it)
                initObserver()
                it.corner?.apply {
                    // The countdown resumes from the seconds stored in the view model, and each
                    // tick writes the new value back, so a recreated activity continues where the
                    // old one stopped.
                    passedSeconds = overallRetentionDialogViewModel.passedSeconds
                    onTick = { overallRetentionDialogViewModel.passedSeconds = it }
                }
                countdownComponent.setUIComponent(binding, it)
                buttonComponent.setUIComponent(binding, it)
                onExposureListener = buttonComponent
            }
        } ?: run { finish() }
    }

    /**
     * Returns VISIBLE only for a non-empty subtitle list; a null config or null list counts as
     * size 0. For example, two subtitle ids give VISIBLE and zero give GONE.
     */
    fun subTitleVisibility(): Int {
        val subTitleResIdList = overallRetentionDialogConfig?.subTitleResIdList?.size ?: 0
        return if (subTitleResIdList > 0) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * All four LiveData feed the same checkImageLoadStatus, so the layout decision is recomputed
     * from the full state whenever any single image changes status.
     */
    fun initObserver() {
        imageState?.apply {
            leftImageLoadStatus.observe(this@OverallRetentionDialogActivity) { checkImageLoadStatus(this) }
            rightImageLoadStatus.observe(this@OverallRetentionDialogActivity) { checkImageLoadStatus(this) }
            centerImageLoadStatus.observe(this@OverallRetentionDialogActivity) { checkImageLoadStatus(this) }
            memberPrivilegesImageLoadStatus.observe(this@OverallRetentionDialogActivity) { checkImageLoadStatus(this) }
        }?: run{
            pocketText()
        }
    }

    /**
     * Picks the layout from the combined load results. Two loaded side images give the fanned
     * two-photo view, and exactly one gives a reloaded single image. A loaded center image gives
     * the middle view alone, and anything else gives text only. The member-privileges icon and the
     * middle container's size are then set separately.
     */
    fun checkImageLoadStatus(imageState: ImageState?) {
        val leftImageLoadStatus = imageState?.leftImageLoadStatus?.value
        val rightImageLoadStatus = imageState?.rightImageLoadStatus?.value
        val centerImageLoadStatus = imageState?.centerImageLoadStatus?.value
        val memberPrivilegesImageLoadStatus = imageState?.memberPrivilegesImageLoadStatus?.value

        LogUtil.info(
            OVERALL_RETENTION_DIALOG,
            "checkImageLoadStatus: $leftImageLoadStatus $rightImageLoadStatus $centerImageLoadStatus $memberPrivilegesImageLoadStatus"
        )
        imageState?.apply {
            // The method returns while any of the three main images is still loading, which also
            // skips the sizing at the end. The member-privileges image never holds the decision
            // back.
            if (leftImageLoadStatus == ImageLoadStatus.LOADING || rightImageLoadStatus == ImageLoadStatus.LOADING ||
                centerImageLoadStatus == ImageLoadStatus.LOADING
            ) {
                return
            }
            // With left and right both LOAD_SUCCESS, the fanned pair is shown, the bottom layout
            // is hidden and initResourceImage positions the photos.
            if (leftImageLoadStatus == ImageLoadStatus.LOAD_SUCCESS && rightImageLoadStatus == ImageLoadStatus.LOAD_SUCCESS) {
                binding.middleLayout.visibility = View.VISIBLE
                binding.imageLayout.visibility = View.VISIBLE
                binding.firstPhoto.visibility = View.VISIBLE
                binding.firstShadow.visibility = View.VISIBLE
                binding.secondShadow.visibility = View.VISIBLE
                binding.bottomLayout.visibility = View.GONE
                binding.firstLabel.visibility = subTitleVisibility()
                initResourceImage()
            } else if (leftImageLoadStatus == ImageLoadStatus.LOAD_SUCCESS && rightImageLoadStatus == ImageLoadStatus.LOAD_FAIL ||
                leftImageLoadStatus == ImageLoadStatus.LOAD_FAIL && rightImageLoadStatus == ImageLoadStatus.LOAD_SUCCESS ||
                rightImageLoadStatus == ImageLoadStatus.LOAD_SUCCESS && leftImageLoadStatus == ImageLoadStatus.LOAD_FAIL
            ) {
                // 只有一张图加载成功时，改为单图展示
                OverallRetentionUtil.loadImage(
                    imagesComponent.resourceOneBean(
                        binding,
                        if (leftImageLoadStatus == ImageLoadStatus.LOAD_SUCCESS) {
                            // The single-image fallback reloads whichever side succeeded: left if
                            // it loaded, otherwise right. The result arrives asynchronously in the
                            // callback below.
                            OverallRetentionUtil.toGlideSource(
                                overallRetentionDialogConfig?.leftImage ?: ""
                            )
                        } else {
                            OverallRetentionUtil.toGlideSource(
                                overallRetentionDialogConfig?.rightImage ?: ""
                            )
                        }
                    )
                ) { success ->
                    if (success) {
                        // On success, the middle container stays visible with the paired-photo
                        // views hidden. On failure, the middle area is removed and the text-only
                        // fallback replaces it.
                        binding.middleLayout.visibility = View.VISIBLE
                        binding.imageLayout.visibility = View.GONE
                        binding.secondShadow.visibility = View.GONE
                        binding.firstPhoto.visibility = View.GONE
                        binding.firstShadow.visibility = View.GONE
                        binding.firstLabel.visibility = subTitleVisibility()
                    } else {
                        binding.middleLayout.visibility = View.GONE
                        pocketText()
                    }
                }
            } else if (centerImageLoadStatus == ImageLoadStatus.LOAD_SUCCESS) {

                // Only the middle container stays visible; the two-photo parts are hidden so the
                // center image stands alone.
                binding.middleLayout.visibility = View.VISIBLE
                binding.imageLayout.visibility = View.GONE
                binding.secondShadow.visibility = View.GONE
                binding.firstPhoto.visibility = View.GONE
                binding.firstShadow.visibility = View.GONE
            } else {
                pocketText()
            }
            // The icon follows only its own load result, independent of which main layout was
            // chosen above.
            if (memberPrivilegesImageLoadStatus == ImageLoadStatus.LOAD_SUCCESS) {
                binding.iconImage.visibility = View.VISIBLE
            } else {
                binding.iconImage.visibility = View.GONE
            }
        } ?: run {
            // A null state, which is possible when called with a missing argument, goes straight
            // to the text-only layout.
            pocketText()
        }


        // The two-photo layout gets a 174dp-high middle area pushed down by 7dp plus the offset
        // calculateTopOffsetDiff derives from 80dp and 156dp for the current direction. When the
        // bottom layout is visible, the area is 165dp high with an 11.5dp top margin.
        if (binding.firstPhoto.visibility == View.VISIBLE && binding.imageLayout.visibility == View.VISIBLE) {
            val measuredHeight =
                OverallRetentionUtil.calculateTopOffsetDiff(
                    dpToPx(
                        80f
                    ),
                    dpToPx(
                        156f
                    ),
                    binding.middleLayout.layoutDirection
                )
            (binding.middleLayout.layoutParams as ConstraintLayout.LayoutParams).apply {
                topMargin = (dpToPx(7f) + measuredHeight).toInt()
                height = dpToPx(174f)
            }
        } else if (binding.bottomLayout.visibility == View.VISIBLE) {
            (binding.middleLayout.layoutParams as ConstraintLayout.LayoutParams).apply {
                height = dpToPx(165f)
                topMargin = dpToPx(11.5f)
            }
        }

    }

    /**
     * Text-only fallback that hides the middle area and the icon.
     */
    private fun pocketText() {
        binding.middleLayout.visibility = View.GONE
        binding.iconImage.visibility = View.GONE
        val noImageTextResId = noImageTextResId()
        // The local value shadows the field, hence this.noImageTextResId. The two are equal when
        // the dialog type has no dedicated string, and the label then follows the subtitle rule.
        // For RESOURCE_TRIAL_END or MEMBER_SOON_EXPIRE, the label is always shown with that type's
        // text.
        if (noImageTextResId == this.noImageTextResId) {
            binding.firstLabel.visibility = subTitleVisibility()
        } else {
            binding.firstLabel.visibility = View.VISIBLE
            binding.firstLabel.text = getString(noImageTextResId)
        }
    }

    fun initResourceImage() {
        // Photo widths are zero until measured. If the root has not been laid out, or a layout is
        // pending, the transforms wait for the next layout pass, and the listener removes itself
        // so it runs once.
        if (!binding.acRoot.isLaidOut || binding.acRoot.isLayoutRequested) {
            binding.acRoot.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View?,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    binding.acRoot.removeOnLayoutChangeListener(this)
                    val direction =
                        if (binding.middleLayout.layoutDirection == 1) {
                            1f
                        } else {
                            -1f
                        }
                    val scale =
                        if (binding.middleLayout.layoutDirection ==
                            1
                        ) {
                            -1f
                        } else {
                            1f
                        }
                    with(binding.firstPhoto) {
                        // Each photo shifts by half its own width and tilts 8 degrees in opposite
                        // directions to fan the pair. In LTR with a 200px-wide photo, firstPhoto
                        // moves -100px and rotates -8°, while thirdPhoto moves +100px and rotates
                        // +8°.
                        translationX = width * direction / 2f
                        scaleX = scale
                        rotation = 8f * direction
                    }
                    with(binding.firstShadow) {
                        // Each shadow uses its photo's width, not its own, so it lands exactly
                        // under that photo.
                        translationX = binding.firstPhoto.width * direction / 2f
                        scaleX = scale
                        rotation = 8f * direction
                    }
                    with(binding.thirdPhoto) {
                        translationX = width * -direction / 2f
                        scaleX = scale
                        rotation = direction * -8f
                    }
                    with(binding.secondShadow) {
                        translationX = -direction * binding.thirdPhoto.width / 2f
                        scaleX = scale
                        rotation = direction * -8f
                    }
                }
            })
        } else {
            // Same transforms as the deferred branch, applied at once because the widths are
            // already measured.
            val direction =
                if (binding.middleLayout.layoutDirection ==
                    View.LAYOUT_DIRECTION_RTL
                ) {
                    1f
                } else {
                    -1f
                }
            val scale =
                if (binding.middleLayout.layoutDirection ==
                    View.LAYOUT_DIRECTION_RTL
                ) {
                    -1f
                } else {
                    1f
                }
            with(binding.firstPhoto) {
                translationX = width * direction / 2f
                scaleX = scale
                rotation = 8f * direction
            }
            with(binding.firstShadow) {
                translationX = binding.firstPhoto.width * direction / 2f
                scaleX = scale
                rotation = 8f * direction
            }
            with(binding.thirdPhoto) {
                translationX = width * -direction / 2f
                scaleX = scale
                rotation = direction * -8f
            }
            with(binding.secondShadow) {
                translationX = -direction * binding.thirdPhoto.width / 2f
                scaleX = scale
                rotation = direction * -8f
            }
        }
    }

    fun setDialogWidth() {
        (binding.acContainer.layoutParams as ConstraintLayout.LayoutParams).apply {
            // The actual width and constraints come from checkDevice; assigning the params back to
            // acContainer makes the changed values apply.
            val deviceType = DeviceBox.getDeviceType()
            val wd = DisplayUtils.dp2px(396f)
            LogUtil.info(
                OVERALL_RETENTION_DIALOG,
                "deviceType=$deviceType  wd=$wd"
            )
            checkDevice(this)
            binding.acContainer.layoutParams = this
        }
    }

    private fun checkDevice(layoutParams: ConstraintLayout.LayoutParams) {
        // currentWindowMetrics needs API level 30. A zero navigation-bar inset, as with hidden
        // bars, is replaced by 16dp so the dialog never sits flush against the bottom edge.
        var bottom =
            windowManager.currentWindowMetrics.windowInsets.getInsets(WindowInsets.Type.navigationBars()).bottom
        if (bottom == 0) {
            bottom = dpToPx(16f)
        }
        layoutParams.bottomMargin = 0
        when (DeviceBox.getDeviceType()) {
            // Fold and pad portrait get a fixed 396dp width. A constraint value of 0 is
            // ConstraintLayout's PARENT_ID, so top and bottom are both tied to the parent.
            DeviceType.FoldLand, DeviceType.PadPort, DeviceType.FoldPort -> {
                layoutParams.width = DisplayUtils.dp2px(396f)
                layoutParams.topToTop = 0
                layoutParams.bottomToBottom = 0
                layoutParams.bottomMargin = bottom
            }
            DeviceType.PhonePort -> {
                // The phone portrait width is the activity width minus 16dp per side. For example,
                // 1080px at density 3 gives 1080 - 96 = 984px. topToTop of -1 unsets the top
                // constraint, so the dialog is anchored to the bottom only.
                layoutParams.width =
                    (ScreenUtils.getActivityWH(this@OverallRetentionDialogActivity)
                        .getOrNull(0) ?: Resources.getSystem().displayMetrics.widthPixels) -
                            dpToPx(32f)
                layoutParams.topToTop = -1
                layoutParams.bottomToBottom = 0
                layoutParams.bottomMargin = bottom
            }
            DeviceType.PadLand, DeviceType.PhoneLand -> {
                // Landscape phones and pads get a fixed 328dp width and are constrained to both
                // parent edges.
                layoutParams.width = dpToPx(328f)
                layoutParams.topToTop = 0
                layoutParams.bottomToBottom = 0
                layoutParams.bottomMargin = bottom
            }

            else -> {
                // Any other device type gets a width derived from the activity width; its
                // constraints are left as inflated.
                setDialogWidthOther(layoutParams)
                layoutParams.bottomMargin = bottom
            }
        }
    }

    private fun setDialogWidthOther(layoutParams: ConstraintLayout.LayoutParams) {
        // The first three values are only logged to compare the activity width, the system display
        // width and the 48dp inset.
        val screenWidth =
            ScreenUtils.getActivityWH(this@OverallRetentionDialogActivity)!!.getOrNull(0)
        val screenWidth2 = Resources.getSystem().displayMetrics.widthPixels
        val screenWidth3 = dpToPx(48f)
        LogUtil.info(
            OVERALL_RETENTION_DIALOG,
            "screenWidth=$screenWidth screenWidth2=$screenWidth2 screenWidth3=$screenWidth3"
        )
        // Width is the activity width minus 48dp, or the system display width minus 48dp when no
        // first entry exists. At 1080px and density 3, this gives 1080 - 144 = 936px.
        layoutParams.width =
            (ScreenUtils.getActivityWH(this@OverallRetentionDialogActivity)
                .getOrNull(0) ?: Resources.getSystem().displayMetrics.widthPixels) -
                    dpToPx(48f)
    }

    // dp 转 px
    fun dpToPx(dpValue: Float): Int {
        // Uses this activity as the context, so the density comes from the language-wrapped
        // configuration attached in attachBaseContext.
        return dp2px(this, dpValue)
    }

    fun setMaxAvailableHeight() {
        // The bounds cover the whole window, including the system bars, so their insets are
        // subtracted next.
        val currentWindowMetrics = windowManager.currentWindowMetrics
        val screenHeight = currentWindowMetrics.bounds
        // 获取系统窗口的安全区域（去掉状态栏和导航栏的区域）
        val systemBars = currentWindowMetrics.windowInsets.getInsets(
            WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars()
        )
        // 可用高度 = 总高度 - 顶部安全区高度 - 底部导航栏高度 - 16dp
        val maxAvailableHeight = screenHeight.height() - systemBars.top - systemBars.bottom - dpToPx(
            16f
        )
        LogUtil.info(
            OVERALL_RETENTION_DIALOG,
            "height=${screenHeight.height()} top=${systemBars.top}  bottom=${systemBars.bottom} maxAvailableHeight=$maxAvailableHeight"
        )
        // For example, 2400 - 100 - 60 - 48 = 2192px, and 80% of that caps the container at
        // 1753px. The cap only constrains a match-constraint height, and a non-positive result, as
        // in a tiny window, leaves the params untouched.
        if (maxAvailableHeight > 0) {
            (binding.acContainer.layoutParams as ConstraintLayout.LayoutParams).apply {
                //取可用高度的80%
                this.matchConstraintMaxHeight = (maxAvailableHeight * 0.8f).toInt()
                binding.acContainer.layoutParams = this
            }
        }

    }

    override fun onStart() {
        super.onStart()
    }

    override fun onRestart() {
        super.onRestart()
    }


    override fun onResume() {
        super.onResume()
        // Exposure is uploaded on every resume, not just the first, and the listener follows. The
        // resource list falls back to hitopId and then to an empty string; nothing is reported
        // without a config.
        overallRetentionDialogConfig?.let { overallRetentionDialogConfig ->

            ExposureReporter.getInstance().uploadDialogExposurePointWithSource(
                AdReportInfo().setAction("884020000002")
                    .setDialogFrom(dialogFrom.toString())
                    .setRetentionDialogType(
                        overallRetentionDialogConfig.overallRetentionDialogType
                            .type.toString()
                    )
                    .setResIdList(
                        (overallRetentionDialogConfig.resIdList ?: overallRetentionDialogConfig.hitopId).orEmpty()
                    )
                    .setMealId(overallRetentionDialogConfig.mealId.orEmpty())
                    .setMealType(overallRetentionDialogConfig.mealType?.toString().orEmpty())
                    .setPopupId(overallRetentionDialogConfig.popupId.orEmpty())
                    .setDialogSubType(overallRetentionDialogConfig.dialogSubType.orEmpty())
                    .setTargetId("393")
            )
            onExposureListener?.onExposure()
        }
    }

    override fun onDestroy() {
        // Only logs before the normal teardown; components and observers rely on lifecycle-bound
        // cleanup.
        LogUtil.info(OVERALL_RETENTION_DIALOG, "finishCurrentAc")
        super.onDestroy()
    }


    override fun onStop() {
        super.onStop()
    }

    /**
     * 监听屏幕旋转
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        // The system only calls this for configuration changes the activity declares it handles.
        // Otherwise it is recreated, and onCreate redoes the layout.
        super.onConfigurationChanged(newConfig)
        // 同时监听模式变化
        if(newConfig.screenWidthDp != lastWidthDp || isInMultiWindowMode != lastMultiWindow){
            LogUtil.info(OVERALL_RETENTION_DIALOG, "屏幕改变")
            // 重新布局
            setDialogWidth()
            // Height and tip position are recomputed after the width so they use the new container
            // constraints.
            setMaxAvailableHeight()
            updateTipsPositionAndBackground()
        }
        // 记录当前状态
        lastWidthDp = newConfig.screenWidthDp
        lastMultiWindow = isInMultiWindowMode
    }

    /**
     * 无图时展示文本
     */
    fun noImageTextResId(): Int =
        when (overallRetentionDialogConfig?.overallRetentionDialogType) {
            // Only these two types have dedicated text. Every other type, or a null config,
            // returns the field's value, which pocketText treats as "no dedicated text".
            OverallRetentionDialogType.RESOURCE_TRIAL_END -> {
                R.string.overall_retention_resource_trial_end_no_image_center_text
            }

            OverallRetentionDialogType.MEMBER_SOON_EXPIRE -> {
                R.string.overall_retention_member_soon_expire_no_image_center_text
            }

            else -> noImageTextResId
        }

    fun updateTipsPositionAndBackground() {
        try {
            // The cast requires a ConstraintLayout parent; a mismatch throws, and the catch below
            // swallows it, leaving the tip as inflated.
            val layoutParams = binding.shadowLayout.layoutParams as ConstraintLayout.LayoutParams
            when (DeviceBox.getDeviceType()) {
                DeviceType.FoldLand, DeviceType.PadPort, DeviceType.FoldPort -> {
                    binding.shadowLayout.background = ContextCompat.getDrawable(this, R.drawable.bg_tips_shadow)
                }
                else -> {
                    binding.shadowLayout.background = ContextCompat.getDrawable(this, R.drawable.bg_tips_shadow)
                }
            }
            // The container width is needed, so the work waits for the next layout when none has
            // happened yet, as in onCreate. The listener runs only once.
            if (!binding.acContainer.isLaidOut || binding.acContainer.isLayoutRequested) {
                binding.acContainer.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        view: View?,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {

                        binding.acContainer.removeOnLayoutChangeListener(this)
                        // The tip starts at 60% of the container width and may use the remaining
                        // 40%. The label gets 30dp less to leave room for padding. For a 984px
                        // container at density 3, this gives margin 590, max width 393 and label
                        // 303.
                        layoutParams.marginStart = (binding.acContainer.width * 0.6f).toInt()
                        binding.shadowLayout.layoutParams = layoutParams
                        binding.shadowLayout.maxWidth = (binding.acContainer.width * 0.4f).toInt()
                        binding.secondLabel.maxWidth = (binding.acContainer.width * 0.4f - dpToPx(30f)).toInt()
                        LogUtil.info(
                            OVERALL_RETENTION_DIALOG,
                            "updateTipsPositionAndBackground: deviceType=${DeviceBox.getDeviceType()}, marginStart=${layoutParams.marginStart}"
                        )
                    }
                })
            } else {
                // 设置新的 LayoutParams

                layoutParams.marginStart = (binding.acContainer.width * 0.6f).toInt()
                binding.shadowLayout.layoutParams = layoutParams
                binding.shadowLayout.maxWidth = (binding.acContainer.width * 0.4f).toInt()
                binding.secondLabel.maxWidth = (binding.acContainer.width * 0.4f - dpToPx(30f)).toInt()
                LogUtil.info(
                    OVERALL_RETENTION_DIALOG,
                    "updateTipsPositionAndBackground: deviceType=${DeviceBox.getDeviceType()}, marginStart=${layoutParams.marginStart}"
                )
            }
        } catch (e: Exception) {
            // Any failure is logged with its message and not rethrown, so a positioning error
            // never stops the dialog from showing.
            LogUtil.error(
                OVERALL_RETENTION_DIALOG,
                "updateTipsPositionAndBackground: ${e.message}"
            )
        }
    }

    object OverallRetentionDialogManager {
        fun showDialog(overallRetentionDialogConfig: OverallRetentionDialogConfig) {
            LogUtil.info(OVERALL_RETENTION_DIALOG, "  dialogParams =${JSON.toJSONString(overallRetentionDialogConfig)} ")
            ARouter.getInstance().build("/theme/OverallRetentionDialogActivity")
                .withParcelable(DIALOG_PARAMS, overallRetentionDialogConfig)
                .withInt(DIALOG_FROM, overallRetentionDialogConfig.dialogFrom)
                .navigation()

        }
    }

    companion object {
        const val DIALOG_PARAMS = "dialog_params"
        const val OVERALL_RETENTION_DIALOG = "OverallRetentionDialogActivity"
        const val TAG = "OverallRetentionDialogActivity"
        const val DIALOG_FROM = "dialogFrom"
    }
}
