/*
 * Shows a full-screen bottom popup with a banner of widget entries; on confirm it copies the
 * selected widget to a destination path on an IO coroutine, then asks to place it on the desktop.
 * initView must run first, because it inflates the lateinit binding that every other method uses.
 * After that, setWidgetsData fills the banner and showPopWindow displays it. Panel width, side
 * margins and fixed dp sizes are worked out once in initView from the screen size and device mode.
 * All click handlers share one debounce timestamp, and clearPopWidow drops the context and
 * listener and dismisses at once.
 */
package com.hihonor.android.thememanager.themeWidget.widget

import android.app.ProgressDialog
import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.constraintlayout.widget.ConstraintLayout
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.common.FileUtil2
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.common.ThemeInfo
import com.hihonor.android.thememanager.common.WindowManager
import com.hihonor.android.thememanager.databinding.LayoutThemeWidgetDetailPopWindowBinding
import com.hihonor.android.thememanager.themeWidget.entity.WidgetInfoEntity
import com.hihonor.android.thememanager.themeWidget.utils.ThemeWidgetUtil
import com.hihonor.android.thememanager.themeWidget.utils.WidgetUtil
import com.hihonor.android.thememanager.utils.HnSizeUtil
import com.hihonor.android.thememanager.utils.beGone
import com.hihonor.android.thememanager.utils.beVisible
import com.hihonor.android.thememanager.utils.myShow
import com.hihonor.android.thememanager.utils.setHeight
import com.hihonor.android.thememanager.utils.setMarginBottom
import com.hihonor.android.thememanager.utils.setMarginEnd
import com.hihonor.android.thememanager.utils.setMarginStart
import com.hihonor.android.thememanager.utils.setMarginTop
import com.hihonor.android.thememanager.utils.setWidth
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ApplyMetricsHelper
import unnamed.LogUtil2
import unnamed.ScreenUtils2
import unnamed.ThemeApplyHelper2
import unnamed.UiHelper
import kotlin.math.abs

/**
 * 详情页的PopWindow
 */
class ThemeWidgetDetailPopWindow : PopupWindow() {
    /**
     * Callback run only after a widget is added for a real target id (limitWidgetId > 0).
     */
    interface OnWindowInteractionListener {
        fun onFinishFragment()
    }

    /**
     * Target widget id; INVALID_APPWIDGET_ID (0) means no target, so the launcher is not started
     * and the listener is not called after adding.
     */
    private var limitWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID
    private var mIsTrial = false
    private var mOriThemeInfo: ThemeInfo? = null
    private var mListener: OnWindowInteractionListener? = null
    private var progressDialog: ProgressDialog? = null
    private var mContext: Context? = null
    private var resTitle: String = ""
    /**
     * Panel width in pixels, computed in dealParentViewMargin and passed to the banner adapter in
     * setWidgetsData.
     */
    private var mWindowWidth: Int = 0
    private lateinit var mBinding: LayoutThemeWidgetDetailPopWindowBinding

    /**
     * Last accepted click time, shared by every button so that one debounce covers the whole
     * window.
     */
    private var lastClickTime = 0L

    /**
     * Overload with a null listener, so onFinishFragment can never fire.
     */
    fun initView(context: Context) {
        initView(context, null)
    }

    /**
     * 设置数据
     *
     * @param data data
     */
    fun setWidgetsData(data: List<WidgetInfoEntity>, oriThemeInfo: ThemeInfo, isTrial: Boolean) {
        // Overload that uses INVALID_APPWIDGET_ID, so confirming adds the widget but leaves the
        // popup open.
        setWidgetsData(data, oriThemeInfo, AppWidgetManager.INVALID_APPWIDGET_ID, isTrial)
    }

    /**
     * initView
     *
     * @param context 上下文对象
     */
    fun initView(context: Context, listener: OnWindowInteractionListener?) {
        LogUtil2.info(TAG, "initView --- ")
        // Every other method reads mBinding, so this must run before any of them.
        mBinding = LayoutThemeWidgetDetailPopWindowBinding.inflate(LayoutInflater.from(context))
        // Set before dealParentViewMargin and adjustBottomMargin below, because both read
        // mContext.
        mContext = context
        contentView = mBinding.root
        // The window fills the screen; the visible panel is narrowed by the margins set in
        // dealParentViewMargin.
        setOutsideTouchable(true)
        height = ViewGroup.LayoutParams.MATCH_PARENT
        width = ViewGroup.LayoutParams.MATCH_PARENT
        // Must run before setWidgetsData, since it computes the mWindowWidth passed to the banner.
        dealParentViewMargin(mBinding.clPopWindow)
        keepWindowDp2PxWithoutScale()
        isFocusable = false
        // With clipping disabled, the popup may extend past the screen edges, such as into the
        // bottom inset area.
        isClippingEnabled = false
        animationStyle = R.style.popWindowAnimationStyle
        mListener = listener
        initListeners()
    }

    /**
     * 设置数据
     *
     * @param data data
     * @param widgetId 跳转目标widgetid
     */
    fun setWidgetsData(
        data: List<WidgetInfoEntity>,
        oriThemeInfo: ThemeInfo,
        widgetId: Int,
        isTrial: Boolean
    ) {
        // The banner receives both the entries and the panel width from dealParentViewMargin.
        mBinding.bannerView.setAdapterData(data, mWindowWidth)
        mOriThemeInfo = oriThemeInfo
        limitWidgetId = widgetId
        mIsTrial = isTrial
    }

    /**
     * Panel height is the standard height (716 dp on normal devices, 608 dp otherwise, converted
     * to px) plus the bottom inset. The button row's bottom margin is the inset, or the 24 dp
     * default when the inset is 0.
     */
    private fun adjustBottomMargin() {
        var bottomHeight = 0
        mContext?.let { bottomHeight = WindowManager.getBottomHeight(it) }
        val bgHeight = if (ThemeWidgetUtil.isNormalDeviceType()) {
            HnSizeUtil.dp2pxInDefault(ThemeManagerApp.app, HEIGHT_STD_716)
        } else {
            HnSizeUtil.dp2pxInDefault(ThemeManagerApp.app, HEIGHT_STD_608)
        }

        //默认底部间距
        val defaultBottom = HnSizeUtil.dp2pxInDefault(ThemeManagerApp.app, BOTTOM_MARGIN)
        LogUtil2.info(TAG, "adjustBottomMargin --- bottomMargin: $bottomHeight, defaultMargin: $defaultBottom")
        mBinding.clPopWindow.setHeight(bgHeight + bottomHeight)

        //底部间距
        if (bottomHeight == 0) {
            mBinding.llWidgetButton.setMarginBottom(defaultBottom)
        } else {
            mBinding.llWidgetButton.setMarginBottom(bottomHeight)
        }
    }

    /**
     * Accepts a click only if more than 700 ms have passed since the last accepted one. Rejected
     * clicks do not move the timestamp, so clicks at t, t+500 and t+800 give true, false and true.
     * abs() keeps the check working if the clock moves backwards.
     */
    private fun checkClickInterval(): Boolean {
        val nowTime = System.currentTimeMillis()
        if (abs(nowTime - lastClickTime) > CLICK_INTERVAL_LIMIT) {
            lastClickTime = nowTime
            LogUtil2.info(TAG, "checkClickInterval refresh lastClickTime: $nowTime")
            return true
        }
        LogUtil2.info(TAG, "checkClickInterval false")
        return false
    }

    /**
     * Chooses a per-side margin ratio: 0.27 on a landscape pad, 0.15 when expanded and not in
     * multi-window or float mode, else 0. With a second screen value of 2000 and ratio 0.15, each
     * margin is 300 and mWindowWidth is 0.7 × 2000 = 1400.
     */
    private fun dealParentViewMargin(parentView: ConstraintLayout) {
        val widthAndHeight = ScreenUtils2.getScreenWidthAndHeight()
        val ratio: Float = if (DeviceBox.isPadLand()) {
            PAD_LAND_MARGIN_RATIO
        } else {
            if (ScreenUtils2.isExpandState()) { // 处于展开状态
                // If mContext is null, let yields null and the comparison is false, so only the
                // float window check decides.
                if (mContext?.let { ScreenUtils2.isMultiWindowMode(it) } == true ||
                    ScreenUtils2.isFloatWindowMode(mContext)
                ) {
                    0f
                } else {
                    FOLD_MARGIN_RATIO
                }
            } else {
                0f
            }
        }
        val marginValue = (widthAndHeight[1] * ratio).toInt()
        mWindowWidth = ((1.0 - 2 * ratio) * widthAndHeight[1]).toInt()
        LogUtil2.info(TAG, "dealParentViewMargin mWindowWidth: $mWindowWidth")
        parentView.setMarginStart(marginValue)
        parentView.setMarginEnd(marginValue)
    }

    /**
     * Does nothing unless the window is showing. It hides the mask and clears the banner first.
     * With isClear it dismisses at once; otherwise it dismisses after 20 ms in a Main-thread
     * coroutine.
     */
    private fun dismissPopWindow(isClear: Boolean = false) {
        if (isShowing) {
            mBinding.ivMask.beGone()
            mBinding.bannerView.clearAdapterData()
            if (isClear) {
                dismiss()
            } else {
                CoroutineScope(Dispatchers.Main).launch {
                    delay(DISMISS_POP_WINDOW_DELAY)
                    dismiss()
                }
            }
        }
    }

    /**
     * Does nothing if the dialog was never created or is already hidden.
     */
    private fun dismissProgressDialog() {
        progressDialog?.run {
            if (isShowing) {
                dismiss()
            }
        }
    }

    private fun initListeners() {
        // Setting a listener makes the panel clickable, so taps on it are consumed and only logged
        // instead of reaching the mask behind it.
        mBinding.clPopWindow.setOnClickListener {
            LogUtil2.info(TAG, "click on clPopWindow")
        }
        // The mask, pop-down handle, back arrow and close button all dismiss with the same
        // delayed, debounced path.
        mBinding.ivMask.setOnClickListener {
            if (checkClickInterval()) {
                dismissPopWindow()
            }
        }
        mBinding.ivPopDown.setOnClickListener {
            if (checkClickInterval()) {
                dismissPopWindow()
            }
        }
        mBinding.ivBackArrow.setOnClickListener {
            if (checkClickInterval()) {
                dismissPopWindow()
            }
        }
        mBinding.confirmButton.setOnClickListener {
            if (checkClickInterval()) {
                // With no selected entry, nothing is reported or applied.
                val curData = mBinding.bannerView.curData
                if (curData == null) {
                    LogUtil2.error(TAG, "add widget --- data is null")
                    return@setOnClickListener
                }

                // The start event is reported before the path check, so an empty path is reported
                // as a failure that follows a start event.
                ApplyMetricsHelper.reportStartApplyEvent(mOriThemeInfo, curData)

                if (curData.widgetPath.isNullOrEmpty()) {
                    LogUtil2.error(TAG, "add widget --- widgetPath isNullOrEmpty")
                    ApplyMetricsHelper.reportApplyFailedEvent(
                        APPLY_FAILED_WIDGET_ERROR,
                        APPLY_FAILED_RESULT_WIDGET_PATH_EMPTY
                    )
                    return@setOnClickListener
                }
                // Shown on the main thread before the copy starts, and dismissed on the main
                // thread whether the copy succeeds or fails.
                showProgressDialog()
                CoroutineScope(Dispatchers.IO).launch {
                    // Copies from the entry's widgetPath to the built destination path on the IO
                    // dispatcher; the result is a Boolean success flag.
                    val applyRes = ThemeWidgetUtil.applyThemeWidget(
                        curData.widgetPath,
                        ThemeWidgetUtil.buildWidgetDestPath(curData)
                    )
                    // Back on Main for the dialog, toast, desktop placement and listener calls.
                    withContext(Dispatchers.Main) {
                        dismissProgressDialog()
                        // On copy failure it reports code 421, shows a toast and stops, so no
                        // desktop placement is tried.
                        if (!applyRes) {
                            ApplyMetricsHelper.reportApplyFailedEvent(
                                APPLY_FAILED_WIDGET_COPY_ERROR,
                                APPLY_FAILED_RESULT_WIDGET_COPY_FAILED
                            )
                            ThemeHelper.showToastNow(ThemeManagerApp.app.getString(R.string.widget_add_failed))
                            return@withContext
                        }

                        // 进入主题化小组件应用流程
                        val readPath = ThemeWidgetUtil.buildWidgetReadPath(curData)
                        LogUtil2.info(
                            TAG,
                            "add widget --- widgetPath is directoty : ${
                                FileUtil2.isDirectory(
                                    readPath
                                )
                            }, widgetId: $limitWidgetId"
                        )
                        // Placement uses the read path (not the copy destination), the entry's
                        // size type and the trial flag.
                        WidgetUtil.createWidgetToDesktop(
                            ThemeManagerApp.app,
                            limitWidgetId,
                            readPath,
                            curData.widgetSizeType,
                            curData,
                            mIsTrial
                        )
                        // Only a positive target id starts the launcher and finishes the fragment;
                        // with the invalid id the popup stays open.
                        if (limitWidgetId > 0) {
                            LogUtil2.info(TAG, "add widget --- finish")
                            ThemeApplyHelper2.startLauncher()
                            mListener?.onFinishFragment()
                        }
                    }
                }
            }
        }
        mBinding.closeButton.setOnClickListener {
            if (checkClickInterval()) {
                dismissPopWindow()
            }
        }
    }

    /**
     * Applies fixed dp constants, converted with dp2pxInDefault, to the handle, toolbar, back
     * arrow, title and buttons. adjustBottomMargin runs first to set the panel height.
     */
    private fun keepWindowDp2PxWithoutScale() {
        adjustBottomMargin()
        val leftMargin16 = HnSizeUtil.dp2pxInDefault(ThemeManagerApp.app, LEFT_MARGIN_16)
        mBinding.ivPopDown.setWidth(HnSizeUtil.dp2pxInDefault(ThemeManagerApp.app, COVER_IMAGE_WIDTH))
        mBinding.ivPopDown.setHeight(HnSizeUtil.dp2pxInDefault(ThemeManagerApp.app, COVER_IMAGE_HEIGHT))
        mBinding.llToolbarArea.setMarginTop(HnSizeUtil.dp2pxInDefault(ThemeManagerApp.app, TOP_MARGIN_32))
        mBinding.llToolbarArea.setMarginStart(HnSizeUtil.dp2pxInDefault(ThemeManagerApp.app, LEFT_MARGIN_24))
        mBinding.ivBackArrow.setWidth(HnSizeUtil.dp2pxInDefault(ThemeManagerApp.app, BADGE_IMAGE_HEIGHT))
        mBinding.ivBackArrow.setHeight(HnSizeUtil.dp2pxInDefault(ThemeManagerApp.app, BADGE_IMAGE_HEIGHT))
        mBinding.tvToolbarTitle.setMarginStart(leftMargin16)
        mBinding.llWidgetButton.setMarginStart(HnSizeUtil.dp2pxInDefault(ThemeManagerApp.app, LEFT_MARGIN_24))
        mBinding.llWidgetButton.setMarginEnd(HnSizeUtil.dp2pxInDefault(ThemeManagerApp.app, LEFT_MARGIN_24))
        mBinding.closeButton.setHeight(HnSizeUtil.dp2pxInDefault(ThemeManagerApp.app, BUTTON_HEIGHT))
        mBinding.confirmButton.setHeight(HnSizeUtil.dp2pxInDefault(ThemeManagerApp.app, BUTTON_HEIGHT))
    }

    private fun showProgressDialog() {
        // The dialog is created once from the content view's context and reused on later confirms.
        if (progressDialog == null) {
            progressDialog = UiHelper.createProgressDialog(
                contentView.context,
                R.string.loading
            )
        }
        progressDialog?.myShow()
    }

    /**
     * 清除数据
     */
    fun clearPopWidow() {
        LogUtil2.info(TAG, "clearPopWidow")
        // With mListener nulled, a confirm still running will finish its copy and placement but
        // cannot reach onFinishFragment.
        mContext = null
        mListener = null
        // isClear = true dismisses at once instead of after the 20 ms delay.
        dismissPopWindow(true)
    }

    /**
     * setWidgetResTitle
     *
     * @param title 主题title
     */
    fun setWidgetResTitle(title: String) {
        // resTitle keeps the value; only the toolbar text is updated here.
        resTitle = title
        mBinding.tvToolbarTitle.text = title
    }

    /**
     * showPopWindow
     *
     * @param parent parent
     */
    fun showPopWindow(parent: View) {
        if (!isShowing) {
            // The mask is shown again because dismissPopWindow hid it.
            mBinding.ivMask.beVisible()
            showAtLocation(parent, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
        }
    }

    /**
     * Size constants are in dp and converted at use; ratios are fractions of the second screen
     * value, per side.
     */
    companion object {

        private const val TAG = "ThemeWidgetDetailPopWindow"

        private const val LEFT_MARGIN_24 = 24f

        private const val LEFT_MARGIN_16 = 16f

        private const val TOP_MARGIN_32 = 32f

        private const val BUTTON_HEIGHT = 36f

        private const val COVER_IMAGE_WIDTH = 32f

        private const val COVER_IMAGE_HEIGHT = 18f

        private const val BADGE_IMAGE_HEIGHT = 24f

        private const val BOTTOM_MARGIN = 24f

        private const val HEIGHT_STD_608 = 608f

        private const val HEIGHT_STD_716 = 716f

        private const val FOLD_MARGIN_RATIO = 0.15f

        private const val PAD_LAND_MARGIN_RATIO = 0.27f

        /**
         * Debounce window in milliseconds for checkClickInterval.
         */
        private const val CLICK_INTERVAL_LIMIT = 700L

        /**
         * Delay in milliseconds before a non-clearing dismiss.
         */
        private const val DISMISS_POP_WINDOW_DELAY = 20L

        /**
         * Failure codes and messages passed to ApplyMetricsHelper.reportApplyFailedEvent for an
         * empty path (420) and a failed copy (421).
         */
        private const val APPLY_FAILED_WIDGET_ERROR = "420"

        private const val APPLY_FAILED_RESULT_WIDGET_PATH_EMPTY = "widget path is empty"

        private const val APPLY_FAILED_WIDGET_COPY_ERROR = "421"

        private const val APPLY_FAILED_RESULT_WIDGET_COPY_FAILED = "widget copy failed"
    }
}
