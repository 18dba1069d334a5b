package com.hihonor.android.thememanager.magicbaby

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StrikethroughSpan
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.hihonor.android.thememanager.OnlinePreviewBaseActivity
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.account.AccountObserver
import com.hihonor.android.thememanager.analytics.helper.AppStartupStatics
import com.hihonor.android.thememanager.common.ItemInfo
import com.hihonor.android.thememanager.common.MagicBabyInfo
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.common.ThemeInfo
import com.hihonor.android.thememanager.entity.DetailHorizontalGallery
import com.hihonor.android.thememanager.gamecenter.GameCenterUtils
import com.hihonor.android.thememanager.incentive.data.ObtainTrialTaskResp
import com.hihonor.android.thememanager.mvp.model.MagicBabyModel
import com.hihonor.android.thememanager.mvp.presenter.MagicBabyPresenter
import com.hihonor.android.thememanager.mvp.view.MagicBabyView
import com.hihonor.android.thememanager.theme.DownloadController
import com.hihonor.android.thememanager.theme.MobileSpriteDownloadController
import com.hihonor.android.thememanager.theme.goldcoins.bean.AdRewardEvent
import com.hihonor.android.thememanager.wallpaper.MashupDialogManager
import com.hihonor.secure.android.common.intent.SafeIntent
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBasePattern
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.BooleanLogger
import unnamed.DownloadItemController
import unnamed.DualBooleanLogger
import unnamed.LogHelper
import unnamed.LogUtil
import unnamed.MagicBabyClickListener
import unnamed.MagicBabyRunnable
import unnamed.ScreenUtils

@NBSInstrumented
@Route(path = "/theme/MagicBabyPreviewActivity")
class MagicBabyPreviewActivity :
    OnlinePreviewBaseActivity<MagicBabyInfo>(),
    DownloadItemController.DownloadListener2,
    MagicBabyView,
    DownloadController.DownloadProgressListener,
    AccountObserver {
    private var mLocalPreviewLayout: RelativeLayout? = null
    private var detailHorizontalGallery: DetailHorizontalGallery? = null
    private var isFromSystemSetting = false
    private var trialTaskResp: ObtainTrialTaskResp? = null
    private var isFromTrialEndPage = false
    private var isFromSpriteHome = false

    private var isLand: Boolean? = null
    private var mItemInfo: MagicBabyInfo? = null
    private var spriteHomePageId: String? = null
    private var mBasePattern: HnBlurBasePattern? = null

    var isPaying = false
        private set

    protected val mMobileSpriteDownloadController: MobileSpriteDownloadController by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
        val mobileSpriteDownloadController =
            MobileSpriteDownloadController(this)
        mobileSpriteDownloadController
    }

    private var mIsResumed = false
    private lateinit var FROM_SPRITE_HOME: String
    private var mRelatedThemeInfo: ThemeInfo? = null
    var mThemeSwitch = false
        private set
    var mWallpaperSwitch = false
        private set

    fun initActionBar() {
        // Any existing action bar is cleared and the old toolbar hidden before mHnToolbar is
        // installed.
        if (getActionBar() != null) {
            setActionBar(null)
            toolBar?.visibility = View.GONE
        }
        window.statusBarColor = resources.getColor(com.misadex.ipspace.ipc.R.color.transparent)
        setActionBar(mHnToolbar)
        setHomeAsUp(getActionBar())
        mHnToolbar!!.setBackgroundColor(
            resources.getColor(
                com.hihonor.dataupdate.R.color.magic_color_bg_cardview
            )
        )
        getActionBar()?.setTitle(null)
        setHomeAsUp(getActionBar())
        ThemeHelper.sendTalkBack(this, getString(R.string.digitalworld_online_preview))
        isFromSystemSetting = SafeIntent(intent).getBooleanExtra("deepLinkFromSystemSetting", false)
        // Either intent key marks the launch as coming from system settings; the second is read
        // only if the first is false.
        if (isFromSystemSetting.not()) {
            isFromSystemSetting =
                SafeIntent(intent).getBooleanExtra("KEY_IS_FROM_SETTINGS_ENTRANCE", false)
        }

        mHnToolbar?.setNavigationOnClickListener { onBackPressed() }
        setFloatWindowMode()
        mHnToolbar?.post(MagicBabyRunnable(this, 0))
        mBasePattern?.setContainerMeasuredCallBack(MagicBabyClickListener(this))
    }

    fun initDownloadInfo() {
        // Skips setup once the activity is finishing or destroyed, since listeners would outlive
        // it.
        if (isFinishing || isDestroyed) {
            LogUtil.error("MagicBabyPreviewActivity_TAG", "checkDownloadInfo activity isDestroyed")
            return
        }
        // With a related theme, the theme download path is used and the method returns before the
        // sprite controller is touched, so the lazy controller is not created here.
        if (hasRelatedTheme()) {
            // 有关联主题时，走主题下载逻辑
            mDownProgressManager?.downloadListener = this@MagicBabyPreviewActivity
            mDownProgressManager?.downloadItem = mRelatedThemeInfo
            detailModel.downloadSprite(mRelatedThemeInfo, "6", true)
            return
        }

        // 无关联主题时，走自己的下载逻辑
        val info = getMItemInfo() ?: return
        mMobileSpriteDownloadController.listener = this@MagicBabyPreviewActivity
        val downloadUrl = info.downloadUrl
        val serviceId = info.serviceId
        val resId = info.resId
        val name = info.title
        val mobileSpriteInfo =
            mMobileSpriteDownloadController.buildMobileSpriteInfo(resId, serviceId, downloadUrl!!, false, name)
        mMobileSpriteDownloadController.downProgressListener = mobileSpriteInfo
    }

    override fun initPriceTips() {
        getMItemInfo()?.run {
            // Free means an exact 0.0 actual price.
            val free = actualPrice == 0.0
            val payedState = payed
            val isTxtDownloaded = isDownloaded
            // ownType 2 always shows the special-offer label and skips every other price rule.
            if (ownType == 2) {
                showSpecialPriceText(getString(R.string.divider_text_special_offer))
                return
            }
            // "Free" is shown for a free item that is already downloaded or a paid item already
            // bought. A free item not yet downloaded shows the limited-time label. Everything else
            // shows the price.
            if ((free && isTxtDownloaded) || (!free && payedState)) {
                showSpecialPriceText(getString(R.string.divider_text_free))
            } else if (free) {
                showSpecialPriceText(getString(R.string.divider_text_free_limit_time))
            } else {
                val llPriceViewGroup = findViewById<LinearLayout?>(R.id.ll_price_viewgroup)
                val tvPayStatus = findViewById<TextView?>(R.id.tvPayStatus)
                val tvDivider = findViewById<TextView?>(R.id.tvDivider)
                val tvPrice = findViewById<TextView?>(R.id.tvPrice)
                llPriceViewGroup?.visibility = View.VISIBLE
                tvPayStatus?.visibility = View.VISIBLE
                tvDivider?.visibility = View.GONE
                // The struck-through original price appears only when discounted, e.g. price 6.0
                // and actualPrice 3.0 shows 6.0 struck through next to 3.0.
                tvPrice?.visibility = if (actualPrice < price) View.VISIBLE else View.GONE
                if (tvPrice?.visibility == View.VISIBLE) {
                    tvPrice.setTextColor(getColor(com.hihonor.dataupdate.R.color.magic_color_text_tertiary))
                    val priceStr = ThemeHelper.getDisplayPay(getPrice())
                    val ss = SpannableString(priceStr)
                    val strikethroughSpan = StrikethroughSpan()
                    // The strikethrough covers the whole formatted price string.
                    ss.setSpan(strikethroughSpan, 0, priceStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    tvPrice.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        resources.getDimension(com.hihonor.dataupdate.R.dimen.magic_text_size_body3)
                    )
                    tvPrice.text = ss
                }
                tvPayStatus?.setTextColor(getColor(com.hihonor.dataupdate.R.color.magic_color_text_primary))
                tvPayStatus?.text = ThemeHelper.getDisplayPay(actualPrice)
                llPriceViewGroup?.postInvalidate()
            }
        }
    }

    /**
     * The download button is always the exact inverse of the buy button.
     */
    override fun isDownloadBtnShow(itemInfo: ItemInfo): Boolean {
        val isBuyBtnShow = isBuyBtnShow(itemInfo)
        val shouldShowDownloadBtn = !isBuyBtnShow
        DualBooleanLogger.logTwoBooleans(
            "isDownloadBtnShow shouldShowDownloadBtn:", ",shouldShowBuyBtn:",
            "MagicBabyPreviewActivity_TAG", shouldShowDownloadBtn, isBuyBtnShow
        )
        return shouldShowDownloadBtn
    }

    override fun isShowMashup(itemInfo: ItemInfo?): Boolean {
        val settled = isSettled()
        BooleanLogger.logBoolean("isShowMashup res:", "MagicBabyPreviewActivity_TAG", settled)
        return settled
    }

    /**
     * This screen never offers a trial button.
     */
    override fun isTrialBtnShow(itemInfo: ItemInfo): Boolean {
        return false
    }

    override fun loadData() {
        super.loadData()
        // When a price refresh is requested, the current item's service id and resType are copied
        // into the intent for the presenter, and the flag is cleared so a later load does not copy
        // them again. Nothing is copied if item info is still null.
        if (safeIntent.getBooleanExtra("refresh_price", false)) {
            if (getMItemInfo() != null) {
                safeIntent.putExtra("service_id", getMItemInfo()!!.serviceId)
                safeIntent.putExtra("refresh_price", false)
                safeIntent.putExtra("resType", getMItemInfo()!!.getRescType())
            }
        }
        // With no resType in the intent, 94 is used.
        showLoading(mLocalPreviewLayout, safeIntent.getIntExtra("resType", 94))
        val presenter = MagicBabyPresenter(this@MagicBabyPreviewActivity)
        presenter.setModel(MagicBabyModel())
        presenter.loadData(safeIntent)

        val from = safeIntent.getStringExtra("from")
        // FROM_SPRITE_HOME is lateinit and must be assigned before loadData runs, or reading it
        // throws.
        if (FROM_SPRITE_HOME == from) {
            isFromSpriteHome = true
            spriteHomePageId = safeIntent.getStringExtra("channel")
        }
        // This is recomputed on every load, so any other source resets it to false.
        isFromTrialEndPage = from == "OverallRetentionDialogActivity_3"
        LogUtil.debug("MagicBabyPreviewActivity_TAG", " loadData() from $from isFromTrialEndPage=$isFromTrialEndPage")
    }

    override fun mashupItem() {
        LogUtil.info("MagicBabyPreviewActivity_TAG", "mashupItem")
        val beans = getMMagicBabyViewModel().getMashupBeans(!hasSpriteWallpaper())

        MashupDialogManager.getInstance().createMashupDialogInMagicBaby(
            this,
            beans,
            MagicBabyClickListener(this),
        )
        mashupDialogExposure()
    }

    override fun negativeClick(dialogType: Int) {
        LogHelper.logIntWithTag(dialogType, "negativeClick:", "MagicBabyPreviewActivity_TAG")
        when (dialogType) {
            // Dialog type 7 refreshes item info before the buttons are updated; all other types
            // use the base handling.
            7 -> {
                refreshMagicBabyInfoBeforeUpdateButtons()
            }

            else -> {
                super.negativeClick(dialogType)
            }
        }
    }

    override fun notifyMagicBabyButtonsUpdate() {
        refreshMagicBabyInfoBeforeUpdateButtons()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogUtil.info("MagicBabyPreviewActivity_TAG", "onActivityResult $requestCode $resultCode,data:$data")
        val mItemInfo = getMItemInfo()
        // A result without a data Intent, or arriving before item info is loaded, is ignored after
        // the superclass has seen it.
        if (mItemInfo == null || data == null) {
            return
        }
        // Only request code 4096 is handled here; other codes are handled only by the superclass.
        if (requestCode == 4096) {
            var spriteResult =
                SafeIntent(data).getBooleanExtra("sprite_result", false)
            val spriteApplyCode = SafeIntent(data).getIntExtra("sprite_result_code", 0)
            val hasNoSpriteWallpaper = hasSpriteWallpaper().not()
            val hasNoSpriteData =
                SafeIntent(data).getBooleanExtra("has_sprite_data", false)
            LogUtil.info(
                "MagicBabyPreviewActivity_TAG",
                "onActivityResult result:" + spriteApplyCode + ",spriteApplyCode:" + "  hasNoSpriteWallpaper=" + spriteResult + hasNoSpriteWallpaper + "  hasNoSpriteData=" + hasNoSpriteData
            )
            // Success is also assumed when this item has no sprite wallpaper and the result
            // reports has_sprite_data as true, even if sprite_result itself is false.
            spriteResult = spriteResult || (hasNoSpriteWallpaper && hasNoSpriteData)
            if (spriteResult) {
                mIsResumed = true
                mItemInfo.settledState = 1
                updateButtonsForMagicBaby()
            } else {
                val msgId =
                    if (spriteApplyCode == -2 || spriteApplyCode == -1) {
                        R.string.sprite_is_working_please_try_again_later_tip
                    } else {
                        R.string.online_preview_applying_sprite_error
                    }
                // The toast waits 300 ms on the main thread. It is launched in GlobalScope, so it
                // is not cancelled when this activity finishes.
                GlobalScope.launch(Dispatchers.Main) {
                    delay(300)
                    ThemeHelper.showToast(this@MagicBabyPreviewActivity, msgId)
                }
            }
            // The apply report and the reset to the download-completed state run for both success
            // and failure.
            applyEventReport(spriteResult, mWallpaperSwitch, mThemeSwitch)
            changeCurrentStatus(mDownloadCompletedState)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onAdRewardEvent(event: AdRewardEvent) {
        LogUtil.info("MagicBabyPreviewActivity_TAG", "onAdRewardEvent:" + event + ", trialId=" + trialTaskResp?.trialId)
        detailModel.onMagicBabyAdRewardEvent(event, getMItemInfo(), trialTaskResp?.trialId)
    }

    /**
     * Menu item references are cleared so they are recreated for the new configuration, and
     * listeners are attached again to the re-laid-out views.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        LogUtil.info("MagicBabyPreviewActivity_TAG", "onConfigurationChanged success")
        showDataOnMainThread(true)
        detailHorizontalGallery?.reEnterFullScreen()
        initListener()
        setMPreviewWidgetMenuItem(null)
        setMFavMenuItem(null)
    }

    @SuppressLint("ActivitySecurityDetector")
    override fun onCreate(savedInstanceState: Bundle?) {
        // The begin and end instrumentation calls bracket the whole of onCreate.
        NBSAppInstrumentation.activityCreateBeginIns(this)
        LogUtil.info("MagicBabyPreviewActivity_TAG", "MagicBabyPreviewActivity onCreate")
        super.onCreate(savedInstanceState)
        AppStartupStatics.reportColdStartup(this, safeIntent.action)
        // The layout must be set before bindViews, and views must be bound before loadData uses
        // them.
        setContentView(R.layout.dw_preview_sprite)
        isLand = ScreenUtils.isLandMode()

        bindViews()
        onGetInstanceState(savedInstanceState)

        // mtLinkTop stays hidden until loadData has run; it is then shown only if item info
        // exists.
        mtLinkTop?.visibility = View.GONE
        initObservers()
        initDataObservers()
        loadData()
        super.initDetailSlotData()
        mtLinkTop?.visibility = if ((getMItemInfo() != null).not()) View.GONE else View.VISIBLE
        initListener()
        GameCenterUtils.updateConfig("046")
        NBSAppInstrumentation.activityCreateEndIns()
    }

}
