/*
 * Renders a time-limited incentive panel in which one TimeLimitedIncentiveInfo drives separate
 * sections for gold coins, video, download and game tasks, and button taps reach the caller as
 * ClickType values through a single callback. Callers set the keyguard manager, safe intent and
 * click callback. They may show the skeleton placeholder with its pulsing alpha animation, then
 * call setIncentiveTaskInfo, which hides the skeleton and rebuilds every section through updateUI.
 * Later progress arrives through updateDownloadTaskInfo, updateVideoTaskInfo, updateGameItemState
 * and the adapter notify methods, and receiveSuccess swaps the task sections for the success
 * layout. Tags on the G and D buttons hold their current mode so onClick can pick the action.
 */
package com.hihonor.android.thememanager.incentive.view

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewParent
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.databinding.DataBindingUtil
import com.hihonor.android.thememanager.analytics.helper.ClickReportHelper
import com.hihonor.android.thememanager.analytics.helper.ExposureReporter
import com.hihonor.android.thememanager.common.WindowManager
import com.hihonor.android.thememanager.databinding.TimeLimitedIncentiveSlidingLayoutBinding
import com.hihonor.android.thememanager.gamecenter.GameCenterGameInfo
import com.hihonor.android.thememanager.gamecenter.ui.GameCenterAdapter
import com.hihonor.android.thememanager.incentive.adapter.DownloadIncentiveAdapter
import com.hihonor.android.thememanager.incentive.data.ADState
import com.hihonor.android.thememanager.incentive.data.IncentiveDownloadTaskInfo
import com.hihonor.android.thememanager.incentive.data.IncentiveGameTaskInfo
import com.hihonor.android.thememanager.incentive.data.IncentiveGoldCoinInfo
import com.hihonor.android.thememanager.incentive.data.IncentiveReceiveSuccessInfo
import com.hihonor.android.thememanager.incentive.data.IncentiveVideoTaskInfo
import com.hihonor.android.thememanager.incentive.data.TimeLimitedIncentiveInfo
import com.hihonor.android.thememanager.logic.web.ac.WebAC
import com.hihonor.android.thememanager.utils.HnStringUtil
import com.hihonor.android.thememanager.utils.KeyguardManagerUtils
import com.hihonor.dataupdate.R
import com.hihonor.gamecenter.attributionsdk.base.utils.GameOperationManager
import com.hihonor.secure.android.common.intent.SafeIntent
import com.hihonor.themes.imageloader.loadImage
import com.hihonor.uikit.hwbottomsheet.widget.HwBottomSheet
import kotlin.math.min
import unnamed.LogUtil

/**
 * The view registers itself as the listener for every button wired in initListeners, so all taps
 * go through the one onClick below, which tells them apart by comparing the view with the
 * binding's buttons.
 */
class TimeLimitedIncentiveSlideView : FrameLayout, View.OnClickListener {

    companion object {
        private const val TAG = "TimeLimitedIncentiveSlideView"

        /**
         * These are tag values on the G.confirmButton button, and onClick branches on them.
         */
        private const val MEIDOU_TAG_VALUE_FREE_EXCHANGE = 1
        private const val MEIDOU_TAG_VALUE_GET_COINS = 2

        /**
         * These are tag values on the D.actionButton button, and onClick branches on them.
         */
        private const val DOWNLOAD_BTN_TAG_VALUE_DOWNLOAD = 1
        private const val DOWNLOAD_BTN_TAG_VALUE_PROGRESS = 2
        /**
         * Only showFreeClaimButton sets this tag, and onClick turns it into CLICK_TYPE_FREE_CLAIM.
         */
        private const val DOWNLOAD_BTN_TAG_VALUE_FREE_CLAIM = 3
    }

    /**
     * Filled by the back branch of onClick from a walk up the parent chain, and null when no
     * HwBottomSheet ancestor is found.
     */
    private var bottomSheet: HwBottomSheet? = null
    private var mActivity: Activity? = null
    /**
     * Single receiver for user actions; each acting onClick branch invokes it with one ClickType,
     * and while it is null those actions are dropped.
     */
    private var mClickListener: ((clickType: ClickType) -> Unit)? = null
    private var mIncentiveInfo: TimeLimitedIncentiveInfo? = null
    /**
     * This manager and mSafeIntent are both handed to KeyguardManagerUtils.requestDismissKeyguard;
     * while the manager is null, the B branch and the get-coins branch of onClick do nothing.
     */
    private var mKeyguardManager: KeyguardManager? = null
    private var mSafeIntent: SafeIntent? = null

    // 骨架图动画
    private var skeletonAnimator: ValueAnimator? = null

    /**
     * Working copy of the game list. It is cleared and refilled by updateGameTaskUI, handed to
     * mGameAdapter and patched in place by updateGameItemState, and its size feeds the game count
     * in updateGameTaskText.
     */
    private val mGameTaskInfo = mutableListOf<GameCenterGameInfo>()
    /**
     * String form of the task-type list built in updateUI, for example "[1, 2, 4]". The click and
     * success reports resend it, so it stays empty until updateUI has run.
     */
    private var mAdTypeForFree: String = ""

    /**
     * Created on first use in initView and kept for the view's lifetime; setNewData and the notify
     * methods all act on this one instance.
     */
    private val mAdapter: DownloadIncentiveAdapter by lazy {
        DownloadIncentiveAdapter()
    }

    private val mGameAdapter: GameCenterAdapter by lazy {
        GameCenterAdapter()
    }

    // xml
    private var mBinding: TimeLimitedIncentiveSlidingLayoutBinding? = null

    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, def: Int) : super(
        context,
        attrs,
        def
    ) {
        // The layout is inflated with no parent so DataBindingUtil.bind can attach to its root
        // before it is added to this FrameLayout. initView has to come after, because it reads
        // mBinding.
        val view = View.inflate(context, R.layout.time_limited_incentive_sliding_layout, null)
        mBinding = DataBindingUtil.bind(view)
        addView(view)
        initView()
    }

    /**
     * Maps a resource type code to a localized string. Any code not listed gives an empty string,
     * which then flows into button text and success messages as is.
     */
    fun getTitle(context: Context, type: Int): String {
        var result = ""
        when (type) {
            0 -> result = context.getString(2132019073)
            1 -> result = context.getString(2132019116)
            2 -> result = context.getString(2132019117)
            3 -> result = context.getString(2132019111)
            4 -> result = context.getString(2132019112)
            5 -> result = context.getString(2132019114)
            90 -> result = context.getString(2132019118)
            91 -> result = context.getString(2132019113)
            94 -> result = context.getString(2132019301)
            95 -> result = context.getString(2132019142)
            96 -> result = context.getString(2132019725)
            else -> {}
        }
        return result
    }

    /**
     * 获取localized的时间单位
     * @param bonusDurationUnit 时间单位字符串（"days", "hours", "minutes"）
     * @param count 数量
     * @return 本地化的时间单位字符串
     */
    private fun getLocalizedDurationUnit(bonusDurationUnit: String?, count: Int): String {
        // Upper-casing makes the match case-insensitive, so "hours" and "Hours" pick the same
        // plural, and a null or unknown unit falls back to days. The count only selects the plural
        // form; no number is formatted into it.
        return when (bonusDurationUnit?.uppercase()) {
            "DAYS" -> context.resources.getQuantityString(R.plurals.incentive_duration_unit_days, count)
            "HOURS" -> context.resources.getQuantityString(R.plurals.incentive_duration_unit_hours, count)
            "MINUTES" -> context.resources.getQuantityString(R.plurals.incentive_duration_unit_minutes, count)
            else -> context.resources.getQuantityString(R.plurals.incentive_duration_unit_days, count)
        }
    }

    /**
     * Every listener points at this view and onClick tells the sources apart by identity, so a
     * button added here also needs a matching branch there.
     */
    private fun initListeners() {
        mBinding?.B?.setOnClickListener(this)
        mBinding?.A?.setOnClickListener(this)
        mBinding?.G?.confirmButton?.setOnClickListener(this)
        mBinding?.H?.watchButton?.setOnClickListener(this)
        mBinding?.D?.actionButton?.setOnClickListener(this)
        mBinding?.F?.cancelButton?.setOnClickListener(this)
        mBinding?.F?.confirmButton?.setOnClickListener(this)
    }

    private fun initView() {
        LogUtil.info(TAG, "initView --- ")
        // Adapters are attached before any data arrives, so setNewData can later fill the lists
        // without touching the RecyclerViews again.
        mBinding?.D?.recyclerView?.adapter = mAdapter
        mBinding?.E?.gamesRecyclerView?.adapter = mGameAdapter
        mBinding?.C?.let {
            WindowManager.setWindowInsetsListener(
                it,
                topPadding = false,
                leftPadding = false,
            )
        }
        initListeners()
    }

    /**
     * Gives the three task buttons one shared text size. Nested posts read each size after the
     * earlier queued work has run, keep the smallest and apply it to all three; sizes of 14px,
     * 12px and 16px all end at 12px. A missing first button skips the whole chain, and a missing
     * inner one stops it before any size is applied.
     */
    private fun updateBtnTextSize() {
        val textFree = mBinding?.G?.confirmButton
        val textOncekeyDownload = mBinding?.D?.actionButton
        val textWatchVideo = mBinding?.H?.watchButton
        // 三个按钮统一使用最小的字号
        textFree?.post {
            var minTextSize = textFree.textSize
            textOncekeyDownload?.post {
                minTextSize = min(minTextSize, textOncekeyDownload.textSize)
                textWatchVideo?.post {
                    minTextSize = min(minTextSize, textWatchVideo.textSize)
                    textFree.setAutoTextSize(TypedValue.COMPLEX_UNIT_PX, minTextSize)
                    textOncekeyDownload.setAutoTextSize(TypedValue.COMPLEX_UNIT_PX, minTextSize)
                    textWatchVideo.setAutoTextSize(TypedValue.COMPLEX_UNIT_PX, minTextSize)
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateDownloadTaskUI() {
        // Nothing happens until setIncentiveTaskInfo has stored data.
        val incentiveInfo = mIncentiveInfo ?: return
        val downloadInfo = incentiveInfo.downloadTaskInfo

        // Without a download task the whole D section and its parts are hidden, and no hint or
        // count text is written.
        if (downloadInfo == null) {
            mBinding?.D?.root?.visibility = GONE
            mBinding?.D?.recyclerView?.visibility = GONE
            mBinding?.D?.footerLayout?.visibility = GONE
            mBinding?.D?.contentLayout?.visibility = GONE
            return
        }

        // A task with no ads or a zero target shows only the content layout; otherwise the ad list
        // and the footer with the action button are shown.
        if (downloadInfo.adList.isNullOrEmpty() || downloadInfo.targetNum == 0) {
            mBinding?.D?.root?.visibility = VISIBLE
            mBinding?.D?.recyclerView?.visibility = GONE
            mBinding?.D?.footerLayout?.visibility = GONE
            mBinding?.D?.contentLayout?.visibility = VISIBLE
        } else {
            mBinding?.D?.root?.visibility = VISIBLE
            mBinding?.D?.contentLayout?.visibility = GONE
            mBinding?.D?.recyclerView?.visibility = VISIBLE
            mBinding?.D?.footerLayout?.visibility = VISIBLE
            mAdapter.setNewData(downloadInfo.adList)
            // Becomes true once any ad has left AD_STATE_INIT. In this branch adList is non-empty,
            // so the result is never null.
            val isDownloading = downloadInfo.adList?.any { it.adState != ADState.AD_STATE_INIT }
            // The download-all mode appears only when nothing is completed and no ad has started.
            // completedNum 0 with every ad still in AD_STATE_INIT gives the download button, while
            // completedNum 1 of targetNum 3 puts 1 and 3 into the progress text.
            if (downloadInfo.completedNum == 0 && isDownloading == false) {
                val btn = mBinding?.D?.actionButton
                btn?.text = context.getString(R.string.ad_banner_advance_2X)
                btn?.setTextColor(context.getColor(R.color.emui_color_button_text_primary))
                btn?.setBackgroundResource(R.drawable.base_btn_primary_1_dark)
                // This tag makes onClick send CLICK_TYPE_DOWNLOAD_ALL.
                btn?.tag = DOWNLOAD_BTN_TAG_VALUE_DOWNLOAD
                ExposureReporter.getInstance()
                    .oneClickToDownloadAllButtonExposure(incentiveInfo.resType.toString(), incentiveInfo.resId)
            } else {
                showDownloadProgress(downloadInfo.completedNum, mIncentiveInfo?.downloadTaskInfo?.targetNum)
            }
        }
        // 兑换方式提示
        val freeExchangeWayStr = buildDownloadExchangeWayTip(
            downloadInfo.targetNum ?: 0,
            downloadInfo.bonusDuration ?: 0
        )

        // The method tip counts the task ways: with gold coins it is 3 if a video task exists and
        // 2 if not, and without gold coins it is 2. resType 94 skips the count and shows only the
        // exchange way.
        if (incentiveInfo.resType == 94) {
            // resType=94：只显示兑换方式
            mBinding?.D?.descriptionText?.text = freeExchangeWayStr
        } else if (incentiveInfo.goldCoinInfo != null) {
            // 有美豆任务：显示多个任务方式
            mBinding?.D?.descriptionText?.text = buildIncentiveTaskMethodTip(
                if (incentiveInfo.videoTaskInfo == null) {
                    2
                } else {
                    3
                }, freeExchangeWayStr
            )
        } else {
            // 其他情况：显示2个任务方式
            mBinding?.D?.descriptionText?.text = buildIncentiveTaskMethodTip(2, freeExchangeWayStr)
        }

        // 设置当前完成数量，总的完成数量
        val schedule: String = context.getString(R.string.ad_banner_two_rewards_is_completedtimes_2X)
        // Both counts default to 0, so a task with neither value reads as 0 of 0.
        mBinding?.D?.titleText?.text = String.format(
            schedule,
            (downloadInfo.completedNum ?: 0).toString(),
            (downloadInfo.targetNum ?: 0).toString()
        )
    }

    /**
     * updateGameTaskUI clears mGameTaskInfo before it gets here. On the load-failed path the list
     * is therefore empty, and the count falls through to targetNum or the default.
     */
    private fun updateGameTaskText(gameTaskInfo: IncentiveGameTaskInfo?) {
        gameTaskInfo ?: return

        // 设置文本显示：优先使用 gameList 的数量；为空时使用大于0的 gameTaskInfo.targetNum；都不存在时使用默认值3
        val gameCount = mGameTaskInfo.size.takeIf { it > 0 }
            ?: gameTaskInfo.targetNum?.takeIf { it > 0 }
            ?: 3  // 默认值
        // 设置所需单款游戏时长：如果有值则用，没有值默认用 30 分钟
        val needTime = gameTaskInfo.needTime ?: 30  // 默认30分钟

        // 获取时长单位（days或hours等）
        val bonusDurationUnit = gameTaskInfo.bonusDurationUnit?.uppercase() ?: "DAYS"
        // The duration text is empty when bonusDuration is null. Otherwise the unit picks the
        // days, hours or minutes plural (unknown units mean days), and the number both selects the
        // form and is formatted into it; for example 2 with HOURS formats the hours plural with 2.
        val durationStr = if (gameTaskInfo.bonusDuration != null) {
            val bonusDuration = gameTaskInfo.bonusDuration ?: 1
            // 根据单位使用正确的plural资源
            when (bonusDurationUnit) {
                "DAYS" -> context.resources.getQuantityString(R.plurals.incentive_duration_days, bonusDuration, bonusDuration)
                "HOURS" -> context.resources.getQuantityString(R.plurals.incentive_duration_hours, bonusDuration, bonusDuration)
                "MINUTES" -> context.resources.getQuantityString(R.plurals.incentive_duration_minutes, bonusDuration, bonusDuration)
                else -> context.resources.getQuantityString(R.plurals.incentive_duration_days, bonusDuration, bonusDuration)
            }
        } else {
            ""
        }
        // 使用 resources.getQuantityString 格式化文本
        val finishGameStr = context.resources.getQuantityString(R.plurals.incentive_game_task_finish_game, gameCount, gameCount, durationStr)
        mBinding?.E?.subtitleText?.text = finishGameStr
        // 使用 resources.getQuantityString 格式化所需单款游戏时长文本
        val needTimeStr = context.resources.getQuantityString(R.plurals.incentive_game_task_need_time, needTime, needTime)
        mBinding?.E?.titleText?.text = needTimeStr
    }

    /**
     * Shows the G section only when goldCoinInfo exists. The hint counts a single way and passes
     * requiredCoin to the gold_coin_free_exchange_days plural lookup.
     */
    private fun updateGoldCoinUI() {
        val incentiveInfo = mIncentiveInfo ?: return
        val goldCoinInfo = incentiveInfo.goldCoinInfo
        if (goldCoinInfo == null) {
            mBinding?.G?.root?.visibility = GONE
        } else {
            mBinding?.G?.root?.visibility = VISIBLE
            updateGoldCoinsInfo(goldCoinInfo)
            // 获取美豆任务方式tip
            val freeExchangeWayStr = HnStringUtil.getQuantityString(
                context,
                R.plurals.gold_coin_free_exchange_days,
                goldCoinInfo.requiredCoin,
            )
            mBinding?.G?.hintText?.text = buildIncentiveTaskMethodTip(1, freeExchangeWayStr)
        }
    }

    /**
     * Resets the header for task mode. The success layout F is hidden, the title follows isChina,
     * and B is shown only when activityRuleLink is non-empty, which is the same link the B branch
     * of onClick opens.
     */
    private fun updateHeaderUI() {
        mBinding?.F?.root?.visibility = GONE
        val resId = when {
            mIncentiveInfo?.isChina == true -> R.string.popup_incentive_item_limit
            else -> R.string.popup_incentive_item_limit_intl
        }
        mBinding?.L?.text = context.getString(resId)

        val helpLink = mIncentiveInfo?.activityRuleLink
        mBinding?.B?.visibility = if (TextUtils.isEmpty(helpLink)) {
            GONE
        } else {
            VISIBLE
        }
    }

    /**
     * Rebuilds every section from mIncentiveInfo in a fixed order, then reports one bottom
     * exposure. Text sizes are evened out after the video and download buttons get their text, and
     * the game section runs last.
     */
    private fun updateUI() {
        updateHeaderUI()
        updateGoldCoinUI()
        updateVideoTaskUI()
        updateDownloadTaskUI()
        updateBtnTextSize()
        updateGameTaskUI()
        // 上报exposure
        val typeList = mutableListOf<Int>()
        mIncentiveInfo?.let { incentiveInfo ->
            // 检查视频任务
            incentiveInfo.videoTaskInfo?.let { videoTask ->
                if ((videoTask.targetNum ?: 0) > 0) {
                    typeList.add(1)
                }
            }

            // 检查下载任务
            incentiveInfo.downloadTaskInfo?.let { downloadTask ->
                // 只有当targetNum > 0 且adList不为空时才显示exposure
                if ((downloadTask.targetNum ?: 0) > 0 && (downloadTask.adList?.size ?: 0) > 0) {
                    typeList.add(2)
                }
            }

            // 检查游戏任务
            incentiveInfo.gameTaskInfo?.let { gameTask ->
                // 只有当targetNum > 0 且gameList不为空时才显示exposure
                if ((gameTask.targetNum ?: 0) > 0 && (gameTask.gameList?.size ?: 0) > 0) {
                    typeList.add(3)
                }
            }

            // 检查美豆任务
            if (incentiveInfo.goldCoinInfo != null) {
                typeList.add(4)
            }
        }

        // Saved for onClick and receiveSuccess, which send the same list with their reports.
        // Without mIncentiveInfo it is "[]" and the resType sent defaults to 1.
        mAdTypeForFree = typeList.toString()
        ExposureReporter.getInstance().freeToReceiveBottomExposure(
            (mIncentiveInfo?.resType ?: 1).toString(),
            mIncentiveInfo?.resId ?: "",
            mAdTypeForFree,
            "5"
        )
    }

    /**
     * Mirrors updateDownloadTaskUI for the H section: null hides it, a target of 0 shows only the
     * info layout, and any other target shows the watch button, whose text is chosen by isChina.
     */
    @SuppressLint("SetTextI18n")
    private fun updateVideoTaskUI() {
        val incentiveInfo = mIncentiveInfo ?: return
        val videoInfo = incentiveInfo.videoTaskInfo
        if (videoInfo == null) {
            mBinding?.H?.root?.visibility = GONE
            mBinding?.H?.watchButton?.visibility = GONE
            mBinding?.H?.infoLayout?.visibility = GONE
            return
        }

        // A zero target hides the watch button and skips the watch-video exposure.
        if (videoInfo.targetNum == 0) {
            mBinding?.H?.root?.visibility = VISIBLE
            mBinding?.H?.watchButton?.visibility = GONE
            mBinding?.H?.infoLayout?.visibility = VISIBLE
        } else {
            // A null targetNum also lands here, so the watch button shows and its exposure is
            // reported.
            mBinding?.H?.root?.visibility = VISIBLE
            mBinding?.H?.infoLayout?.visibility = GONE
            mBinding?.H?.watchButton?.visibility = VISIBLE
            ExposureReporter.getInstance().watchVideoButtonExposure(incentiveInfo.resType.toString(), incentiveInfo.resId)
            mBinding?.H?.watchButton?.text = if (incentiveInfo.isChina) {
                context.getString(R.string.watch_15s_video)
            } else {
                context.getString(R.string.ad_banner_tap_to_watch_2X)
            }
        }
        // 兑换方式提示
        val freeExchangeWayStr = buildVideoExchangeWayTip(videoInfo.targetNum ?: 0, videoInfo.bonusDuration ?: 0)
        // With a gold coin task present the tip counts two ways, otherwise one.
        if (incentiveInfo.goldCoinInfo != null) {
            mBinding?.H?.descriptionText?.text = buildIncentiveTaskMethodTip(2, freeExchangeWayStr)
        } else {
            mBinding?.H?.descriptionText?.text = buildIncentiveTaskMethodTip(1, freeExchangeWayStr)
        }

        // 设置当前完成数量，总的完成数量
        val schedule: String = context.getString(R.string.ad_banner_two_rewards_is_completedtimes_2X)
        mBinding?.H?.titleText?.text = String.format(
            schedule,
            (videoInfo.completedNum ?: 0).toString(),
            (videoInfo.targetNum ?: 0).toString()
        )
    }

    fun hideSkeleton() {
        stopSkeletonAnimation()

        mBinding?.I?.root?.visibility = GONE
        mBinding?.J?.visibility = VISIBLE

        mBinding?.B?.setBackgroundResource(0)
        mBinding?.B?.setImageResource(R.drawable.bi_help_line)
        mBinding?.A?.setBackgroundResource(0)
        mBinding?.A?.setImageResource(R.drawable.ic_public_arrow)

        // B and z get the same dp_36 size that showSkeleton applies.
        val buttonSizePx = context.resources.getDimensionPixelSize(R.dimen.dp_36)
        mBinding?.B?.apply {
            layoutParams?.let { params ->
                params.width = buttonSizePx
                params.height = buttonSizePx
                layoutParams = params
            }
        }
        mBinding?.z?.layoutParams?.let { params ->
            params.width = buttonSizePx
            params.height = buttonSizePx
            mBinding?.z?.layoutParams = params
        }

        mBinding?.L?.text = context.getString(R.string.popup_incentive_item_limit)
        mBinding?.L?.setBackgroundResource(0)
        // The safe cast means the size is changed only when L's params are
        // RelativeLayout.LayoutParams.
        val textLayoutParams = mBinding?.L?.layoutParams as? RelativeLayout.LayoutParams
        textLayoutParams?.width = RelativeLayout.LayoutParams.WRAP_CONTENT
        textLayoutParams?.height = RelativeLayout.LayoutParams.WRAP_CONTENT
        mBinding?.L?.layoutParams = textLayoutParams
    }

    /**
     * F is made visible by receiveSuccess and hidden again by updateHeaderUI.
     */
    fun isShowSuccessInfo(): Boolean {
        return mBinding?.F?.root?.visibility == View.VISIBLE
    }

    /**
     * Reads I's visibility, which showSkeleton sets and hideSkeleton clears.
     */
    fun isSkeletonShowing(): Boolean {
        return mBinding?.I?.root?.visibility == View.VISIBLE
    }

    /**
     * Resets the action button to progress with a completed count of 0 and the current targetNum,
     * for example 0 of 3, then redraws every ad row.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun notifyDataSetChanged() {
        val targetNum = mIncentiveInfo?.downloadTaskInfo?.targetNum
        val currentNum = 0
        showDownloadProgress(currentNum, targetNum)
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Refreshes a single ad row; the index is passed straight to the adapter.
     */
    fun notifyItemChanged(index: Int) {
        mAdapter.notifyItemChanged(index)
    }

    /**
     * Drops taps that ClickReportHelper flags as a double click for this view's hash, then
     * dispatches by view identity. The B and get-coins branches act only when the context is an
     * Activity and a keyguard manager has been set, and their work runs inside the dismiss
     * callback, so a dismissal that does not succeed does nothing.
     */
    override fun onClick(v: View?) {
        if (v == null) return
        if (ClickReportHelper.getInstance().checkDoubleClick(v.hashCode())) {
            LogUtil.info(TAG, "fast click return")
            return
        }
        val activity: Activity? = context as? Activity
        var p: ViewParent? = this.parent
        val keyguardManager = mKeyguardManager
        when (v) {
            mBinding?.B -> {
                // The rule link is read inside the callback, so it reflects mIncentiveInfo at
                // dismissal time, and a null link opens nothing.
                if (activity != null && keyguardManager != null) {
                    // 帮助
                    try {
                        KeyguardManagerUtils.requestDismissKeyguard(
                            activity,
                            keyguardManager,
                            object : KeyguardManager.KeyguardDismissCallback() {
                                override fun onDismissSucceeded() {
                                    super.onDismissSucceeded()
                                    val webUrl = mIncentiveInfo?.activityRuleLink
                                    webUrl?.let {
                                        context.startActivity(
                                            Intent(context, WebAC::class.java).putExtra(
                                                "web_intent_url", it
                                            ).putExtra("web_intent_mode", 1)
                                        )
                                    }
                                }
                            }, mSafeIntent
                        )
                    } catch (e: Exception) {
                        // Exceptions from requesting the dismissal are logged and not rethrown.
                        LogUtil.error(TAG, "startActivity failed: " + e.message)
                    }
                }
            }
            mBinding?.A -> {
                // 返回
                while (p != null && p !is HwBottomSheet) {
                    // Climbs the parent chain until it reaches an HwBottomSheet or a parent that
                    // is not a View. If a sheet is found it is collapsed.
                    if (p is View) {
                        p = p.parent
                    } else {
                        break
                    }
                }
                bottomSheet = if (p is HwBottomSheet) p else null
                bottomSheet?.setSheetState(HwBottomSheet.SheetState.COLLAPSED)
            }
            mBinding?.G?.confirmButton -> {
                // The Any? tag is compared with an Int by boxed equality. Any tag other than
                // FREE_EXCHANGE, including none, takes the get-coins path.
                if (v.tag == MEIDOU_TAG_VALUE_FREE_EXCHANGE) {
                    // 免费兑换
                    mClickListener?.invoke(ClickType.CLICK_TYPE_FREE_EXCHANGE)
                } else {
                    // 获取美豆
                    if (activity != null && keyguardManager != null) {
                        KeyguardManagerUtils.requestDismissKeyguard(
                            activity,
                            keyguardManager,
                            object : KeyguardManager.KeyguardDismissCallback() {
                                override fun onDismissSucceeded() {
                                    super.onDismissSucceeded()
                                    mClickListener?.invoke(ClickType.CLICK_TYPE_GET_COINS)
                                }
                            }, mSafeIntent
                        )
                    }
                }
            }
            mBinding?.H?.watchButton -> {
                // 观看视频
                mClickListener?.invoke(ClickType.CLICK_TYPE_WATCH_VIDEO)
            }
            mBinding?.D?.actionButton -> {
                // A PROGRESS tag or no tag matches neither branch, so taps while progress is shown
                // send nothing.
                if (v.tag == DOWNLOAD_BTN_TAG_VALUE_DOWNLOAD) {
                    //  一键下载
                    mClickListener?.invoke(ClickType.CLICK_TYPE_DOWNLOAD_ALL)
                } else if (v.tag == DOWNLOAD_BTN_TAG_VALUE_FREE_CLAIM) {
                    //  免费领取
                    mClickListener?.invoke(ClickType.CLICK_TYPE_FREE_CLAIM)
                }
            }
            // Both F buttons send the same click report with mAdTypeForFree, differing only in the
            // fourth argument ("6" here, "5" for the cancel button), and then invoke their own
            // ClickType.
            mBinding?.F?.confirmButton -> {
                //  稍后应用
                ClickReportHelper.getInstance().freeToReceiveButtonClick(
                    (mIncentiveInfo?.resType ?: 1).toString(),
                    mIncentiveInfo?.resId ?: "",
                    mAdTypeForFree,
                    "6",
                    "6"
                )
                mClickListener?.invoke(ClickType.CLICK_TYPE_LATER_APPLY)
            }
            mBinding?.F?.cancelButton -> {
                //  限时应用
                ClickReportHelper.getInstance().freeToReceiveButtonClick(
                    (mIncentiveInfo?.resType ?: 1).toString(),
                    mIncentiveInfo?.resId ?: "",
                    mAdTypeForFree,
                    "5",
                    "6"
                )
                mClickListener?.invoke(ClickType.CLICK_TYPE_TIME_LIMITED_APPLY)
            }
        }
    }

    /**
     * Cancelling here keeps the infinite animator from updating a view that is no longer attached.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // 停止骨架图动画
        stopSkeletonAnimation()
    }

    /**
     * Switches to the success layout. It hides every task section and B, shows F, fills its
     * message, image and buttons, and then sends a bottom exposure with the reward days and unit.
     * hideSkeleton runs first, and the title it writes is replaced right after.
     */
    fun receiveSuccess(receiveSuccessInfo: IncentiveReceiveSuccessInfo) {
        // 隐藏骨架图
        hideSkeleton()

        val resType = mIncentiveInfo?.resType ?: 1
        val resTypeName: String = getTitle(context, resType)
        // 设置标题
        mBinding?.L?.text = context.getString(R.string.popup_incentive_item_limit_freetime)
        // 隐藏帮助按钮
        mBinding?.B?.visibility = GONE
        mBinding?.G?.root?.visibility = GONE
        mBinding?.H?.root?.visibility = GONE
        mBinding?.D?.root?.visibility = GONE
        mBinding?.E?.root?.visibility = GONE
        mBinding?.F?.root?.visibility = VISIBLE

        // For resType 94 the title changes again, and the message takes the reward count, a unit
        // word pluralized by that count and the type name; rewardDays 3 with unit "hours" uses the
        // hours plural form for 3. Other types use a plural chosen and formatted by rewardDays.
        if ((mIncentiveInfo?.resType ?: 1) == 94) {
            val dayCount = receiveSuccessInfo.rewardDays ?: 0
            val dayUnit = getLocalizedDurationUnit(receiveSuccessInfo.rewardDaysUnit, dayCount)
            mBinding?.L?.text = context.getString(R.string.popup_incentive_free_time_timelimit_title_succeed)
            mBinding?.F?.messageText?.text = context.getString(R.string.success_popup_incentive_item_limit_tips, dayCount, dayUnit, resTypeName)
        } else {
            mBinding?.F?.messageText?.text = context.resources.getQuantityString(
                R.plurals.success_popup_desc,
                receiveSuccessInfo.rewardDays ?: 0,
                receiveSuccessInfo.rewardDays ?: 0,
                resTypeName
            )
        }

        mBinding?.F?.roundedImage?.let {
            val previewImgUrl = receiveSuccessInfo.previewUrl
            // The preview is requested at item_common_image_width by dp_144 pixels.
            val width = resources.getDimensionPixelSize(R.dimen.item_common_image_width)
            val height = resources.getDimensionPixelSize(R.dimen.dp_144)
            it.loadImage(previewImgUrl.toString(), width, height)
        }
        // 两个按钮统一使用较小的字号
        val textLaterApply = mBinding?.F?.confirmButton
        val textTimeLimitedApply = mBinding?.F?.cancelButton
        // Uses the same nested-post sizing as updateBtnTextSize, limited to the two F buttons.
        textLaterApply?.post {
            var minTextSize = textLaterApply.textSize
            textTimeLimitedApply?.post {
                minTextSize = min(minTextSize, textTimeLimitedApply.textSize)
                textLaterApply.setAutoTextSize(TypedValue.COMPLEX_UNIT_PX, minTextSize)
                textTimeLimitedApply.setAutoTextSize(TypedValue.COMPLEX_UNIT_PX, minTextSize)
            }
        }

        ExposureReporter.getInstance().freeToReceiveBottomExposure(
            (mIncentiveInfo?.resType ?: 1).toString(),
            mIncentiveInfo?.resId ?: "",
            mAdTypeForFree,
            "6",
            (receiveSuccessInfo.rewardDays ?: 0).toString(),
            receiveSuccessInfo.rewardDaysUnit
        )
    }

    /**
     * The work is posted through K so it runs after the work already queued. The sheet's layout is
     * then requested, and 50 ms later it is expanded through this view's own postDelayed; a parent
     * that is not an HwBottomSheet is ignored.
     */
    fun requestParentLayout(parent: View?) {
        mBinding?.K?.post {
            if (parent is HwBottomSheet) {
                parent.requestLayout()
                postDelayed({
                    parent.setSheetState(HwBottomSheet.SheetState.EXPANDED)
                }, 50)
            }
        }
    }

    fun setActivity(activity: Activity?) {
        this.mActivity = activity
    }

    fun setGameCenterAdapterListener(listener: GameCenterAdapter.OnGameItemClickListener) {
        mGameAdapter.setOnGameItemClickListener(listener)
    }

    /**
     * hideSkeleton has to run before updateUI, because it writes a default title that
     * updateHeaderUI then replaces with the China or international one. The trailing requestLayout
     * calls make C and K measure again for the new content.
     */
    fun setIncentiveTaskInfo(incentiveInfo: TimeLimitedIncentiveInfo?) {
        hideSkeleton()
        mIncentiveInfo = incentiveInfo
        updateUI()
        mBinding?.C?.requestLayout()
        mBinding?.K?.requestLayout()
    }

    fun setKeyguardManager(keyguardManager: KeyguardManager?) {
        this.mKeyguardManager = keyguardManager
    }

    /**
     * While this is null, the actions that go through the callback are dropped.
     */
    fun setOnClickListener(clickListener: ((clickType: ClickType) -> Unit)?) {
        this.mClickListener = clickListener
    }

    fun setSafeIntent(safeIntent: SafeIntent?) {
        this.mSafeIntent = safeIntent
    }

    /**
     * Only this method sets the FREE_CLAIM tag, so the next tap on the D action button sends
     * CLICK_TYPE_FREE_CLAIM.
     */
    fun showFreeClaimButton() {
        mBinding?.D?.actionButton?.let { btn ->
            btn.text = context.getString(R.string.popup_incentive_item_limit)
            btn.setTextColor(context.getColor(R.color.emui_color_button_text_primary))
            btn.setBackgroundResource(R.drawable.base_btn_primary_1_dark)
            btn.tag = DOWNLOAD_BTN_TAG_VALUE_FREE_CLAIM
        }
    }

    fun showSkeleton(onlyDownload: Boolean = false) {
        mBinding?.I?.root?.visibility = VISIBLE
        mBinding?.I?.let {
            val visibility = if (onlyDownload) GONE else VISIBLE
            it.A?.visibility = visibility
        }
        mBinding?.J?.visibility = GONE
        mBinding?.B?.setImageDrawable(null)
        mBinding?.B?.setBackgroundResource(R.drawable.img_incentive_button_background)
        mBinding?.B?.visibility = VISIBLE
        mBinding?.A?.setImageDrawable(null)
        mBinding?.A?.setBackgroundResource(R.drawable.img_incentive_button_background)
        mBinding?.A?.visibility = VISIBLE
        val buttonSizePx = context.resources.getDimensionPixelSize(R.dimen.dp_36)
        mBinding?.B?.apply {
            layoutParams?.let { params ->
                params.width = buttonSizePx
                params.height = buttonSizePx
                layoutParams = params
            }
        }
        mBinding?.z?.layoutParams?.let { params ->
            params.width = buttonSizePx
            params.height = buttonSizePx
            mBinding?.z?.layoutParams = params
        }
        mBinding?.L?.text = null // 清空文字
        mBinding?.L?.setBackgroundResource(R.drawable.img_incentive_text_background) // 只显示背景图
        val textWidthPx = context.resources.getDimensionPixelSize(R.dimen.dp_92)
        val textHeightPx = context.resources.getDimensionPixelSize(R.dimen.dp_24)
        val textLayoutParams = mBinding?.L?.layoutParams as? RelativeLayout.LayoutParams
        textLayoutParams?.width = textWidthPx
        textLayoutParams?.height = textHeightPx
        // 启动骨架图动画
        startSkeletonAnimation()
    }

    /**
     * Writes the completed and target counts into both the action button and the D title, using
     * two different templates. The button is tagged PROGRESS, so onClick sends nothing for it
     * afterwards.
     */
    fun updateDownloadTaskInfo(downloadTaskInfo: IncentiveDownloadTaskInfo) {
        mBinding?.D?.actionButton?.let { btn ->
            val schedule: String = context.getString(R.string.ad_banner_advance_is_completedtimes_2X)
            val downLoadProgress: String = String.format(
                schedule,
                downloadTaskInfo.completedNum.toString(),
                downloadTaskInfo.targetNum.toString()
            )
            btn.text = downLoadProgress
        }

        mBinding?.D?.titleText?.let { textView ->
            val schedule: String = context.getString(R.string.ad_banner_two_rewards_is_completedtimes_2X)
            val downLoadProgressStr: String = String.format(
                schedule,
                downloadTaskInfo.completedNum.toString(),
                downloadTaskInfo.targetNum.toString()
            )
            textView.text = downLoadProgressStr
        }
        mBinding?.D?.actionButton?.tag = DOWNLOAD_BTN_TAG_VALUE_PROGRESS
    }

    /**
     * Shared by updateDownloadTaskUI and notifyDataSetChanged. It puts the counts into the button
     * template, switches to the progress color and background, and tags the button PROGRESS.
     */
    private fun showDownloadProgress(completeNum: Int?, targetNum: Int?) {
        mBinding?.D?.actionButton?.let { btn ->
            val schedule: String = context.getString(R.string.ad_banner_advance_is_completedtimes_2X)
            val downLoadProgress: String = String.format(
                schedule,
                completeNum.toString(),
                targetNum.toString()
            )
            btn.text = downLoadProgress
        }
        mBinding?.D?.actionButton?.setTextColor(context.getColor(R.color.magic_color_9_400))
        mBinding?.D?.actionButton?.setBackgroundResource(R.drawable.img_incentive_progress_background)
        mBinding?.D?.actionButton?.tag = DOWNLOAD_BTN_TAG_VALUE_PROGRESS
    }

    /**
     * Finds the first entry whose quick-game package name equals the incoming one, replaces it and
     * refreshes that row. With no match the list is unchanged, and two null package names count as
     * equal.
     */
    fun updateGameItemState(gameInfo: GameCenterGameInfo) {
        val foundIndex = mGameTaskInfo.indexOfFirst {
            it.gameGW?.quickGameInfo?.packageName == gameInfo.gameGW?.quickGameInfo?.packageName
        }
        if (foundIndex >= 0) {
            mGameTaskInfo[foundIndex] = gameInfo
            mGameAdapter.notifyItemChanged(foundIndex)
        }
    }

    /**
     * The list is cleared first, so games from an earlier call do not survive a refresh, even when
     * the section ends up hidden or loading failed.
     */
    fun updateGameTaskUI() {
        mGameTaskInfo.clear()
        val incentiveInfo = mIncentiveInfo
        LogUtil.info(TAG, "updateGameTaskUI: gameTaskInfo=${incentiveInfo?.gameTaskInfo}")
        val gameTaskInfo = mIncentiveInfo?.gameTaskInfo

        if (gameTaskInfo == null) {
            LogUtil.info(TAG, "updateGameTaskUI: gameTaskInfo is null, hide game area")
            mBinding?.E?.root?.visibility = GONE
            return
        }

        mBinding?.E?.root?.visibility = VISIBLE

        // 处理 gameList 请求失败的情况
        if (gameTaskInfo.loadFailed) {
            LogUtil.info(TAG, "updateGameTaskUI: gameList load failed, show error state")
            val errorBinding = mBinding?.E
            errorBinding?.headerLayout?.visibility = VISIBLE
            errorBinding?.gamesRecyclerView?.visibility = GONE
            errorBinding?.gamesLayout?.visibility = GONE
            // 即使游戏列表加载失败，也要更新文本信息
            updateGameTaskText(gameTaskInfo)
            return
        }

        // 正常显示游戏列表
        mBinding?.E?.headerLayout?.visibility = GONE
        mBinding?.E?.gamesRecyclerView?.visibility = VISIBLE

        // Games are copied into mGameTaskInfo before setNewData, so updateGameTaskText sees the
        // loaded count.
        gameTaskInfo.gameList?.let {
            mGameTaskInfo.addAll(it)
            LogUtil.info(TAG, "updateGameTaskUI: gameList.size=${it.size}")
        }

        LogUtil.info(TAG, "updateGameTaskUI: gameTaskInfo.gameList.size=${gameTaskInfo.gameList?.size}")
        // Each game with a gameGW is reported to GameOperationManager as exposed, once per call of
        // this method.
        gameTaskInfo.gameList?.forEach { game ->
            LogUtil.info(TAG, "game: game.gameGW=${game.gameGW}")
            game.gameGW?.let {
                GameOperationManager.getInstance().gameExposed(it)
            }
        }

        mGameAdapter.setNewData(mGameTaskInfo)

        updateGameTaskText(gameTaskInfo)
    }

    /**
     * Fills the coin count and sets the mode of the G confirm button. Fewer coins than required,
     * such as 50 of 100, tags it GET_COINS with get-coins text and exposure. Equal or more, such
     * as 100 of 100, tags it FREE_EXCHANGE with exchange text and exposure.
     */
    fun updateGoldCoinsInfo(goldCoinInfo: IncentiveGoldCoinInfo) {
        // 更新获取的美豆数
        mBinding?.G?.amountText?.let { textView ->
            val schedule: String = context.getString(R.string.gold_coin_nummber)
            val formattedCoins: String = String.format(
                schedule,
                goldCoinInfo.totalCoins.toString()
            )
            textView.text = formattedCoins
        }

        val resType = mIncentiveInfo?.resType ?: 1
        val resTypeName: String = getTitle(context, resType)

        mBinding?.G?.confirmButton?.let { btn ->
            val resId = mIncentiveInfo?.resId ?: ""
            val btnText: String
            if (goldCoinInfo.totalCoins < goldCoinInfo.requiredCoin) {
                btn.tag = MEIDOU_TAG_VALUE_GET_COINS
                val id = if (mIncentiveInfo?.isChina == true) {
                    R.string.gold_coin_get_btn
                } else {
                    R.string.ad_banner_volcoin
                }

                ExposureReporter.getInstance().getCoinsButtonExposure(
                    (mIncentiveInfo?.resType ?: 1).toString(),
                    resId
                )
                // The get-coins template takes the type name from getTitle.
                btnText = context.getString(id, resTypeName)
            } else {
                btn.tag = MEIDOU_TAG_VALUE_FREE_EXCHANGE
                // 免费兑换的按钮文案
                val freeExchangeResId = if (mIncentiveInfo?.isChina == true) {
                    R.string.popup_incentive_item_limit_intl
                } else {
                    R.string.ad_banner_voltheme
                }

                ExposureReporter.getInstance().freeToGetButtonExposure(
                    (mIncentiveInfo?.resType ?: 1).toString(),
                    resId
                )
                btnText = context.getString(freeExchangeResId)
            }
            btn.text = btnText
        }
    }

    /**
     * Refreshes only the H title counts; visibility and the watch button stay as updateVideoTaskUI
     * left them.
     */
    fun updateVideoTaskInfo(videoTaskInfo: IncentiveVideoTaskInfo) {
        mBinding?.H?.titleText?.let { textView ->
            val schedule: String = context.getString(R.string.ad_banner_two_rewards_is_completedtimes_2X)
            val formattedProgress: String = String.format(
                schedule,
                videoTaskInfo.completedNum.toString(),
                videoTaskInfo.targetNum.toString()
            )
            textView.text = formattedProgress
        }
    }

    /**
     * Any running animator is cancelled first, so at most one pulse drives I. The value goes from
     * 0.5 to 1.0 and back over 1000 ms, and because each cycle starts and ends at 0.5, the restart
     * causes no jump.
     */
    private fun startSkeletonAnimation() {
        stopSkeletonAnimation()

        // 创建一个从0.5到1.0再回到0.5的闪烁动画
        skeletonAnimator = ValueAnimator.ofFloat(0.5f, 1.0f, 0.5f).apply {
            duration = 1000 // 1秒
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            addUpdateListener { animation ->
                val alpha = animation.animatedValue as Float
                mBinding?.I?.root?.alpha = alpha
            }
            start()
        }
    }

    private fun stopSkeletonAnimation() {
        skeletonAnimator?.cancel()
        skeletonAnimator = null
        mBinding?.I?.root?.alpha = 0.5f // 恢复到默认透明度
    }

    /**
     * 构建增长方式提示文本
     * @param taskCount 任务数量
     * @param way 增长方式描述
     * @return 格式化的提示文本
     */
    private fun buildIncentiveTaskMethodTip(taskCount: Int, way: String?): String {
        // 通用方法：任务数量 + 增长方式描述
        return String.format(
            HnStringUtil.getString(R.string.one_party_download_and_two_party_get_meidou_tip),
            taskCount,
            way
        )
    }

    /**
     * 构建视频兑换方式提示文本
     * @param targetNum 目标视频数量
     * @param bonusDuration 奖励时长（天数）
     * @return 格式化的提示文本
     */
    private fun buildVideoExchangeWayTip(targetNum: Int?, bonusDuration: Int?): String {
        // A null target or duration gives the generic watch_video_way text. In China both plurals
        // go into format_video_exchange_way, and elsewhere only the duration plural is used.
        // updateVideoTaskUI passes 0 for missing values, so the generic branch is not reached from
        // there.
        val t = targetNum
        val b = bonusDuration
        val freeExchangeWayStr = when {
            t == null || b == null -> {
                HnStringUtil.getString(context, R.string.watch_video_way)
            }
            mIncentiveInfo != null && mIncentiveInfo!!.isChina -> {
                val countStr = HnStringUtil.getQuantityString(
                    context,
                    R.plurals.watch_video_times,
                    t
                )
                val durationStr = HnStringUtil.getQuantityString(
                    context,
                    R.plurals.watch_video_free_days,
                    b
                )
                String.format(HnStringUtil.getString(R.string.format_video_exchange_way), countStr, durationStr)
            }
            else -> {
                HnStringUtil.getQuantityString(context, R.plurals.main_video_profile_title_free_days, b)
            }
        }
        return freeExchangeWayStr
    }

    /**
     * 构建单方下载兑换方式提示文本
     * @param targetNum 目标下载数量
     * @param bonusDuration 奖励时长
     * @return 格式化的提示文本
     */
    private fun buildDownloadExchangeWayTip(targetNum: Int?, bonusDuration: Int?): String {

        // 单方下载细项
        val appCount = targetNum
        // As with the video tip, the only caller replaces nulls with 0 first, so the
        // download_app_way branch is not taken from updateDownloadTaskUI.
        val daysCount = bonusDuration

        // 根据 resType 和 bonusDurationUnit 构建差异化提示文案
        return if (appCount == null || daysCount == null) {
            HnStringUtil.getString(context, R.string.download_app_way)
        } else {
            val resType = mIncentiveInfo?.resType
            val downloadTaskInfo = mIncentiveInfo?.downloadTaskInfo
            val bonusDurationUnit = downloadTaskInfo?.bonusDurationUnit

            // resType 94 uses the unit-aware text from buildBonusDurationTip. Other types always
            // format days, whatever bonusDurationUnit says.
            if (resType == 94) {
                // resType=94 时，根据 bonusDurationUnit 显示不同文案
                buildBonusDurationTip(appCount, daysCount, bonusDurationUnit)
            } else {
                val appPlurals = HnStringUtil.getQuantityString(
                    context,
                    R.plurals.download_app_count,
                    appCount
                )
                val dayPlurals = HnStringUtil.getQuantityString(
                    context,
                    R.plurals.free_days,
                    daysCount
                )
                // 使用 R.string.download_app_pattern 格式化
                String.format(HnStringUtil.getString(R.string.download_app_pattern), appPlurals, dayPlurals)
            }
        }
    }


    /**
     * resType=94 时，根据 bonusDurationUnit 构建差异化提示文案
     * @param targetNum 目标下载数量
     * @param bonusDuration 奖励时长（数量）
     * @param bonusDurationUnit 时长单位（days/hours/minutes）
     * @return 格式化的提示文本
     */
    private fun buildBonusDurationTip(
        targetNum: Int,
        bonusDuration: Int,
        bonusDurationUnit: String?
    ): String {
        // Uses the same unit matching as getLocalizedDurationUnit, but here the plural also
        // formats the number.
        val durationPlurals = when (bonusDurationUnit?.uppercase()) {
            "DAYS" -> context.resources.getQuantityString(R.plurals.incentive_duration_days, bonusDuration, bonusDuration)
            "HOURS" -> context.resources.getQuantityString(R.plurals.incentive_duration_hours, bonusDuration, bonusDuration)
            "MINUTES" -> context.resources.getQuantityString(R.plurals.incentive_duration_minutes, bonusDuration, bonusDuration)
            else -> context.resources.getQuantityString(R.plurals.incentive_duration_days, bonusDuration, bonusDuration)
        }

        // targetNum selects the plural and is formatted next to the duration text. With targetNum
        // 3, bonusDuration 2 and unit "days", the template gets 3 and the days plural for 2.
        val formatTemplate = context.resources.getQuantityString(R.plurals.download_app_with_duration_format, targetNum, targetNum, durationPlurals)

        return formatTemplate
    }

}
