package com.hihonor.android.thememanager.aimagic.activity

import android.content.Intent
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.aimagic.base.BaseCloudTourActivity
import com.hihonor.android.thememanager.aimagic.entity.view.GenType
import com.hihonor.android.thememanager.aimagic.utils.AnalyticsUtilAiMagic
import com.hihonor.android.thememanager.common.DownloadInfo
import com.hihonor.android.thememanager.common.ItemInfo
import com.hihonor.android.thememanager.common.NetworkListener
import com.hihonor.android.thememanager.common.TemplateInfo
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.databinding.ActivityAiCloudTourThemeDetailBinding
import com.hihonor.android.thememanager.logic.mine.bean.CyberChangeMsg
import com.hihonor.android.thememanager.push.AICYberPushDataSharedViewModel
import com.hihonor.uikit.hnbubble.widget.HnBubblePop
import com.hihonor.uikit.hnbubble.widget.HnBubbleStyle
import com.hihonor.uikit.hwtextview.widget.HwTextView
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import kotlinx.coroutines.launch
import unnamed.ClickThrottle
import unnamed.DownloadItemController
import unnamed.LogUtil
import org.greenrobot.eventbus.EventBus

@NBSInstrumented
@Route(path = "/theme/AiCloudTourDetailActivity")
class AICloudTourDetailActivity : BaseCloudTourActivity(), BaseQuickAdapter.OnItemClickListener,
    DownloadItemController.DownloadListener, NetworkListener {

    @JvmField
    var currentInfo: TemplateInfo? = null
    private var downloadInfo: DownloadInfo? = null
    private var downloadProgress = 0
    lateinit var mBinding: ActivityAiCloudTourThemeDetailBinding
    private var mDownProgressManager: DownloadItemController? = null
    private var mPopupWindow: HnBubblePop? = null
    private var unlockVideoDownloadInfo: DownloadInfo? = null
    private var unlockVideoInfo: ItemInfo? = null

    private val pushShareViewModel = AICYberPushDataSharedViewModel.get()

    /**
     * Registers the LiveData observers tied to this activity's lifecycle, plus a collector on the
     * shared push flow that stays active while the activity is at least CREATED.
     */
    private fun initObserver() {
        initBaseObserver()
        // Each loaded theme is shown first, and only then are its AI wallpapers downloaded.
        getMViewModel().loadCyberTheme.observe(this) {
            LogUtil.info("AICloudTourDetailActivity_TAG", "loadData : $it")
            showData(it)
            aiWallpapersDownload()
        }

        getMViewModel().deleteProduct.observe(this) {
            showProgressDialog(false)
            if (it) {
                EventBus.getDefault().post(CyberChangeMsg(1, currentInfo))
                finish()
            }
            // This is the negation of the check above, so exactly one branch runs per result.
            if (!it) {
                ThemeHelper.showToastNow(getString(R.string.aimagic_delete_failed))
            }
        }
        getMViewModel().deleteAIWallpaper.observe(this) {
            // The message code depends on whether any AI content is still generating for the
            // current item.
            if (currentInfo?.hasGeneratingAIContent() == true) {
                EventBus.getDefault().post(CyberChangeMsg(3, currentInfo))
            } else {
                EventBus.getDefault().post(CyberChangeMsg(4, currentInfo))
            }
        }

        // Any result code other than "0" is a failure and leads to the failure toast and state
        // reset.
        getMViewModel().taskGenerateResult.observe(this) {
            showProgressDialog(false)
            if (it.first == "0") {
                // Clearing this flag makes the next subtitle tap regenerate instead of
                // re-uploading the task image.
                currentInfo?.forceUpdateFile = false
                it.second?.let { info ->
                    EventBus.getDefault().post(CyberChangeMsg(3, info))
                    showData(info)
                }
            } else {
                showGenFailToast(it.first)
                updateGenerateFailState()
            }
        }
        getMViewModel().againCreateResult.observe(this) {
            showProgressDialog(false)
            if (it.first == "0") {
                it.second?.let { info ->
                    EventBus.getDefault().post(CyberChangeMsg(3, info))
                    // This branch checks currentInfo before showData(info) runs. For subtype 2 the
                    // old unlock-video download and edit mode are cleared first, so they don't
                    // carry over to the new result.
                    if (currentInfo?.genResSubtype == 2) {
                        unlockVideoDownloadInfo = null
                        unlockVideoInfo = null
                        getMViewModel().setWallpaperEdit(false)
                    }
                    showData(info)
                }
                // After a successful re-create of subtype 1, the list scrolls to the first
                // wallpaper still being generated.
                if (currentInfo?.genResSubtype == 1) {
                    // Scroll to the first wallpaper that is still being generated
                    val generatingIndex = currentInfo?.cloudTourWallpaperEntityList
                        ?.indexOfFirst { entity -> entity.genType == GenType.TYPE_ING } ?: 0
                    // indexOfFirst gives -1 when nothing is generating, and a null list falls back
                    // to 0, so requiring an index above 0 skips both cases. Index 0 needs no
                    // scroll anyway.
                    if (generatingIndex > 0 &&
                        generatingIndex < (currentInfo?.cloudTourWallpaperEntityList?.size ?: 0)
                    ) {
                        mBinding.recyclerView.smoothScrollToPosition(generatingIndex)
                    }
                }
            } else {
                showGenFailToast(it.first)
                updateContinueBtnState()
            }
        }
        lifecycleScope.launch {
            pushShareViewModel.data.flowWithLifecycle(this@AICloudTourDetailActivity.lifecycle, Lifecycle.State.CREATED).collect {
            }
        }
    }

    private fun initUnlockVideoDownloadInfo() {
        // The activity may already be closing when this is reached. Returning here avoids binding
        // a download controller and listener to an activity that is going away.
        if (isFinishing || isDestroyed) {
            LogUtil.error("AICloudTourDetailActivity_TAG", "checkDownloadInfo activity isDestroyed")
            return
        }
        buildUnlockVideoDownloadInfo()
        // The controller is created once and reused. The listener is set again on every call, and
        // the item is only set when unlockVideoInfo is non-null.
        if (mDownProgressManager == null) {
            mDownProgressManager = DownloadItemController()
        }
        mDownProgressManager?.setDownloadListener(this)
        unlockVideoInfo?.let {
            mDownProgressManager?.setDownloadItem(it)
        }
    }

    /**
     * Wires the click handlers for every button on the detail screen. Most of them go through
     * ClickThrottle, so rapid repeat taps are dropped.
     */
    private fun initView() {
        val view = layoutInflater.inflate(R.layout.popuptip_layout, null, false)
        val pointView = view.findViewById<HwTextView>(R.id.tv_tip_count)
        pointView.text = this.getString(R.string.cyber_has_left_count, 2, 8)
        mPopupWindow = view.findViewById<HnBubblePop>(R.id.popup_gathering)
        mBinding.ratingText.setOnClickListener {
            if (ClickThrottle.aiCanClick()) {
                try {
                    startActivity(Intent(this, AIAggregationActivity::class.java))
                    // This screen finishes only after startActivity succeeded. If it throws, the
                    // screen stays open.
                    finish()
                } catch (exception: Exception) {
                    LogUtil.error(
                        "AICloudTourDetailActivity_TAG",
                        "failed to start activity: ${LogUtil.printException(exception)}"
                    )
                }
            }
        }
        mBinding.tertiaryButton.setOnClickListener {
            if (ClickThrottle.aiCanClick()) {
                LogUtil.info("AICloudTourDetailActivity_TAG", "btnDownload : setOnClickListener")
                if (currentInfo != null) {
                    gotoDownload()
                } else {
                    ThemeHelper.showToastNow(this.getString(R.string.data_error))
                }
                // The analytics event is sent even when currentInfo is null and only the error
                // toast was shown.
                AnalyticsUtilAiMagic.pcWithType("7", currentInfo)
            }
        }
        mBinding.progressButton.setOnClickListener {
            if (ClickThrottle.canPauseOrResume()) {
                LogUtil.info("AICloudTourDetailActivity_TAG", "themeCancelDownload : setOnClickListener")
                // 取消下载
                cancelDownload()
            }
        }
        mBinding.secondaryButton.setOnClickListener {
            if (ClickThrottle.canPauseOrResume()) {
                LogUtil.info("AICloudTourDetailActivity_TAG", "btnDownloadProgress : setOnClickListener")
                LogUtil.info("AICloudTourDetailActivity_TAG", "downloadProgress : $downloadProgress")
                // An unlock-video download that hasn't succeeded gets the pause/resume tap. Once
                // it has succeeded, or if there is none, the tap goes to the main downloadInfo.
                // With neither present, the tap does nothing.
                unlockVideoDownloadInfo?.let {
                    if (!it.isSuccess) {
                        if (it.isPause) {
                            LogUtil.info(
                                "AICloudTourDetailActivity_TAG",
                                "unlockVideoDownloadInfo isPause : ${unlockVideoDownloadInfo?.isPause}"
                            )
                            resumeDownload()
                        } else {
                            pauseDownload()
                        }
                    } else {
                        downloadInfo?.let { info ->
                            if (info.isPause) {
                                LogUtil.info(
                                    "AICloudTourDetailActivity_TAG",
                                    "downloadInfo isPause : ${downloadInfo?.isPause}"
                                )
                                resumeDownload()
                            } else {
                                pauseDownload()
                            }
                        }
                    }
                } ?: downloadInfo?.let {
                    if (it.isPause) {
                        resumeDownload()
                    } else {
                        pauseDownload()
                    }
                }
            }
        }
        mBinding.primaryButton.setOnClickListener {
            if (ClickThrottle.aiCanClick()) {
                LogUtil.info("AICloudTourDetailActivity_TAG", "btnApply : setOnClickListener")
                applyAiMagicTheme()
            }
        }

        mBinding.subtitleText.setOnClickListener {
            if (ClickThrottle.aiCanClick()) {
                LogUtil.info("AICloudTourDetailActivity_TAG", "btnAgainPreviewGenerate : setOnClickListener")
                // Disabled before the request is sent so a second tap can't start another one.
                // Nothing in this handler re-enables it.
                mBinding.subtitleText.isEnabled = false
                currentInfo?.let {
                    // forceUpdateFile picks the path here. A successful taskGenerateResult clears
                    // it, so later taps call taskGenerateAgain.
                    if (it.forceUpdateFile) {
                        updateTaskImage()
                    } else {
                        taskGenerateAgain()
                    }
                }
            }
        }

        mBinding.actionButton.setOnClickListener {
            if (ClickThrottle.aiCanClick()) {
                LogUtil.info("AICloudTourDetailActivity_TAG", "btnReGenerate : setOnClickListener")
                currentInfo?.let {
                    it.productId?.run {
                        // Only subtype 2 can be re-created. For other subtypes, or when productId
                        // is null, the tap does nothing. Inside run, this is the productId.
                        if (it.genResSubtype == 2) {
                            // 再次创作
                            showProgressDialog(true)
                            getMViewModel().againCreateAIMagicWallpaper(this, it, 4)
                            AnalyticsUtilAiMagic.pcWithType("9", it)
                        }
                    }
                }
            }
        }

        mBinding.tipText.setOnClickListener { anchor ->
            mPopupWindow?.run {
                // Dismiss first so the bubble is shown again anchored to the tapped view with the
                // settings below.
                if (isShowing) {
                    dismiss()
                }
                setSupportRTL(true)
                setIsShowAnim(true)
                setAnchorView(anchor)
                setShowShadow(false)
                setArrowDirection(HnBubbleStyle.ArrowDirection.BOTTOM)
                setBubbleTouchable(true)
                setBubbleFocusable(true)
                setOutsideTouchable(true)
                show()
            }
        }

        mBinding.toolbarLayout.setOnClickListener {
            mBinding.slidingLayout.visibility = View.VISIBLE
            mBinding.maskView.visibility = View.VISIBLE
        }
        mBinding.closeImage.setOnClickListener {
            mBinding.slidingLayout.visibility = View.GONE
            mBinding.maskView.visibility = View.GONE
        }
        mBinding.backImage.setOnClickListener {
            finish()
        }
        initBottomSheet(mBinding.slidingLayout)

        //阻止点击穿透
        mBinding.linearLayout.run {
            setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(v: View?) {

                    }
                }
            )
            // Returning true consumes every touch, so events never reach views underneath. The
            // empty click listener above therefore never runs.
            setOnTouchListener(
                object : View.OnTouchListener {
                    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                        return true
                    }
                }
            )
        }

        mBinding.titleText.setOnClickListener {
            if (ClickThrottle.aiCanClick()) {
                startActivity(Intent(this, AICloudTourActivity::class.java))
            }
        }
        mBinding.imageView.setOnClickListener {
            try {
                startActivity(Intent(this@AICloudTourDetailActivity, AIBatteryShowerActivity::class.java))
            } catch (exception: Exception) {
                LogUtil.error(
                    "AICloudTourDetailActivity_TAG",
                    "Failed to start activity:${LogUtil.printException(exception)}"
                )
            }
        }
        mBinding.actionLayout.setOnClickListener {
        }

        mBinding.headerLayout.visibility = View.VISIBLE
        mBinding.coverImage.setOnClickListener {
            // 保留点击穿透的空实现
        }
    }
}
