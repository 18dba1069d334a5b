/*
 * Shows the preview screen for one magic-baby item and drives its download, pause, resume, apply
 * and reporting. Every download action first asks hasRelatedTheme(). If it is true, the work goes
 * through mRelatedThemeInfo and the theme download path. Otherwise it goes through the sprite
 * download controller for the item itself. initDownloadInfo rebuilds the single pending start
 * entry before each start or pause. Progress callbacks land in updateProgress, which marks the
 * item downloaded, reports a BI event, then may apply the item and refresh the price tips. setBlur
 * swaps the toolbar and bottom backgrounds as the blur pattern turns on and off.
 */
package com.hihonor.android.thememanager.magicbaby

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.alibaba.android.arouter.facade.annotation.Route
import com.hihonor.android.scroller.HnConsecutiveScrollerLayout
import com.hihonor.android.thememanager.OnlinePreviewBaseActivity
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.account.AccountObserver
import com.hihonor.android.thememanager.ams.mgr.ActivityMgr
import com.hihonor.android.thememanager.common.DownloadHelper
import com.hihonor.android.thememanager.common.DownloadInfo
import com.hihonor.android.thememanager.common.FileUtil2
import com.hihonor.android.thememanager.common.ItemInfo
import com.hihonor.android.thememanager.common.MagicBabyInfo
import com.hihonor.android.thememanager.common.ResInitHelper
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.common.ThemeInfo
import com.hihonor.android.thememanager.downloader.http.DownloadHandler
import com.hihonor.android.thememanager.entity.DetailHorizontalGallery
import com.hihonor.android.thememanager.gamecenter.ui.GameCenterAdapter
import com.hihonor.android.thememanager.mvp.view.MagicBabyView
import com.hihonor.android.thememanager.theme.DownloadController
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBasePattern
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBottomContainer
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurCallBack
import com.hihonor.uikit.hnblurbasepattern.widget.HnPatternHelper
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import unnamed.DownloadCommandManager
import unnamed.DownloadItemController
import unnamed.LogUtil2

/**
 * 魔法宝贝预览界面
 */
@NBSInstrumented
@Route(path = "/theme/MagicBabyPreviewActivity")
class MagicBabyPreviewActivity :
    OnlinePreviewBaseActivity<MagicBabyInfo?>(),
    MagicBabyView,
    DownloadController.DownloadProgressListener,
    DownloadItemController.Callback,
    AccountObserver {

    // 是否点解了中间界面过来的按钮
    private var isFromApply = false

    private var mItemInfo: MagicBabyInfo? = null

    /**
     * When hasRelatedTheme() is true, this theme is what gets downloaded, paused, marked
     * downloaded and priced, instead of the item itself.
     */
    var mRelatedThemeInfo: ThemeInfo? = null

    private var mThemeSwitch = false

    private var mWallpaperSwitch = false

    /**
     * Toolbar background captured in setBlur and restored by topBlurDisabled after the blur has
     * made the toolbar transparent.
     */
    private var mDrawableToolBar: Drawable? = null

    /**
     * setBlur captures the bottom container's background here, then replaces it at once with the
     * card-view colour drawable, so bottomBlurDisabled restores that colour.
     */
    private var mDrawableNavi: Drawable? = null

    private var mBasePattern: HnBlurBasePattern? = null

    private var mBottomNavigationView: HnBlurBottomContainer? = null

    private var scrollContent: HnConsecutiveScrollerLayout? = null

    private var detailHorizontalGallery: DetailHorizontalGallery? = null

    // 分期付款模拟点击购买按钮
    private var isPaying = false

    private var currentId: String? = null

    /**
     * 记录限时激励下载完成后是否需要自动弹出应用确认框
     */
    private var isNeedApplyAfterTimeLimitDownload = false

    /**
     * 已领取状态
     */
    private enum class TrialState {
        NOT_STARTED, // 未开始
        CLAIMED_NOT_DOWNLOADED, // 激励已领取，未下载
        CLAIMED_DOWNLOADED_NOT_APPLIED, // 激励已领取，已下载，未设置
        TRIAL, // 当前正在试用中
        OWNED_SETTLED, // 已拥有已结算
        OWNED_NOT_SETTLED // 已拥有未结算
    }

    /**
     * Must be assigned before setupGameCenterAdapterListener runs; reading an unassigned lateinit
     * property throws UninitializedPropertyAccessException.
     */
    private lateinit var gameTaskClickListener: GameCenterAdapter.OnGameItemClickListener

    override fun updateItem() {
        LogUtil2.info(TAG, "updateItem")
    }

    /**
     * Writes service_id and resType into the intent only for a non-null item whose serviceId is
     * not -1; resType comes from the current item, not from newItemInfo.
     */
    override fun reloadData(newItemInfo: ItemInfo?) {
        if (newItemInfo != null) {
            val serviceId = newItemInfo.serviceId
            if (-1 != serviceId) {
                safeIntent.putExtra("service_id", serviceId)
                safeIntent.putExtra("resType", getMItemInfo()?.getRescType())
            }
        }
    }

    /**
     * Clears the gallery's browse overlay and sets canShowDetail back to true so a detail can be
     * opened again; does nothing while the gallery is null.
     */
    override fun removeBrowseView() {
        detailHorizontalGallery?.let {
            it.removeBrowseView()
            it.canShowDetail = true
        }
    }

    /**
     * A logged-in user resumes at once. Otherwise isFromApply is cleared, a loading dialog is
     * shown and login starts, and nothing is resumed here.
     */
    override fun resumeItemDownload() {
        LogUtil2.info(TAG, "resumeItemDownload")
        val observerSource = mMagicBabyViewModel.accountSource
        observerSource.let {
            if (it.isLogin(this)) {
                LogUtil2.info(TAG, "checkByAccount hasLogin")
                resumeDownload()
            } else {
                isFromApply = false
                showLoadingDialog()
                mMagicBabyViewModel.startLogin(this)
            }
        }
    }

    /**
     * Does nothing without an item. The start list is rebuilt by initDownloadInfo before either
     * download path runs.
     */
    override fun startItemDownload(downloadType: Int) {
        LogUtil2.info(TAG, "startItemDownload downloadType:$downloadType")
        if (getMItemInfo() == null) {
            return
        }
        initDownloadInfo()
        try {
            if (hasRelatedTheme()) {
                // Clears the no-need-login flag on the related theme before handing it to the
                // theme downloader.
                mRelatedThemeInfo?.apply { setNoNeedLogin(false) }
                DownloadHelper.startDownloadTheme(
                    this,
                    mRelatedThemeInfo,
                    downloadType,
                    1
                )
            } else {
                downloadSprite(downloadType)
            }
        } catch (e: Throwable) {
            LogUtil2.error(TAG, "startItemDownload error:${e.message}")
        }
    }

    /**
     * Pauses whichever download startItemDownload would have started, so both methods must choose
     * their path with the same hasRelatedTheme() check.
     */
    override fun pauseItemDownload() {
        LogUtil2.info(TAG, "pause")
        initDownloadInfo()
        if (!hasRelatedTheme()) {
            val downloadController = mMobileSpriteDownloadController
            downloadController.downloadMd5 = getMItemInfo()?.getResFileMd5()
            val info = getMItemInfo()
            info?.apply {
                val downloadUrl = downloadUrl
                val serviceId = serviceId
                // The sprite pause is sent only with a non-empty URL and a positive serviceId; for
                // example, serviceId 0 leaves the download running.
                if (!TextUtils.isEmpty(downloadUrl) && serviceId > 0) {
                    downloadController.pauseDownload(
                        downloadController.buildMobileSpriteInfo(
                            resId,
                            serviceId,
                            downloadUrl!!,
                            false,
                            title
                        )
                    )
                }
            }
        } else {
            // The related theme is wrapped in a fresh DownloadInfo and paused through the shared
            // command manager, not the sprite controller.
            val downloadInfo = DownloadInfo(mRelatedThemeInfo)
            DownloadCommandManager.getInstance().pauseDownload(downloadInfo)
        }
    }

    override fun showData(info: MagicBabyInfo?) {
        displayThemeInfo(info, false)
    }

    /**
     * Looks up the views, so it has to run after the layout is set; the top view's original
     * background is captured once, at this call.
     */
    fun setBlur() {
        LogUtil2.info(TAG, "magicBabyPreview setBlur")
        mBasePattern = findViewById(com.hihonor.uikit.hnblurtoppattern.R.id.hn_blur_pattern)
        mBottomNavigationView = findViewById(R.id.bottom_navigation_view)
        scrollContent = findViewById(R.id.scroller_layout)
        mDrawableToolBar = mHnToolbar?.background
        mDrawableNavi = mBottomNavigationView?.background
        mDrawableNavi = ResourcesCompat.getDrawable(
            resources,
            com.hihonor.dataupdate.R.color.magic_color_bg_cardview,
            null
        )
        // The scroll layout is bound to the blur pattern, and then no separate scrollable view is
        // registered.
        HnPatternHelper.bindNormalView(scrollContent, mBasePattern)
        mBasePattern?.setScrollableView(null)
        val topView = findViewById<View?>(R.id.slide_content_bg)
        val topDrawable = topView?.background
        mBasePattern?.setBlurCallBack(object : HnBlurCallBack {
            // While the top blur is on, the toolbar and the top slide background are made
            // transparent so the blur shows through; topBlurDisabled puts both backgrounds back.
            override fun topBlurEnabled() {
                mHnToolbar?.setBackground(ColorDrawable(Color.TRANSPARENT))
                topView?.setBackgroundColor(Color.TRANSPARENT)
            }

            override fun topBlurDisabled() {
                mHnToolbar?.setBackground(mDrawableToolBar)
                topDrawable?.let {
                    topView?.background = it
                }
            }

            override fun bottomBlurEnabled() {
                mBottomNavigationView?.background = ColorDrawable(Color.TRANSPARENT)
            }

            override fun bottomBlurDisabled() {
                mBottomNavigationView?.background = mDrawableNavi
            }
        })
    }

    /**
     * setter of currentId
     */
    fun setCurrentId(currentId: String?) {
        this.currentId = currentId
    }

    /**
     * setter of mThemeSwitch
     */
    fun setMThemeSwitch(mThemeSwitch: Boolean) {
        this.mThemeSwitch = mThemeSwitch
    }

    /**
     * setter of mWallpaperSwitch
     */
    fun setMWallpaperSwitch(mWallpaperSwitch: Boolean) {
        this.mWallpaperSwitch = mWallpaperSwitch
    }

    /**
     * setter of isPaying
     */
    fun setPaying(isPaying: Boolean) {
        this.isPaying = isPaying
    }

    /**
     * Keeps exactly one entry in the start-download list, built from the related theme even when
     * that theme is null.
     */
    final override fun initDownloadInfo() {
        if (getMItemInfo() == null) {
            return
        }
        val mDownloadInfo = DownloadInfo(mRelatedThemeInfo)
        getMItemInfo()?.let {
            // For an item with no related theme, its packagePath becomes the file id, its status
            // starts as WAITING, and its downloadTag becomes the identifying key.
            if (!hasRelatedTheme()) {
                it.packagePath?.apply {
                    // 用于校验热租是否下载了真实包
                    if (!hasRelatedTheme()) {
                        it.setfileId(this)
                    }
                }
                mDownloadInfo.downloadStatus = DownloadHandler.State.WAITING.stateValue()
                mDownloadInfo.identifyKey = it.downloadTag
            }
        }
        val startDownloadInfos = getStartDownloadInfos()
        // The list is cleared first, so repeated calls never pile up stale entries.
        startDownloadInfos.clear()
        startDownloadInfos.add(mDownloadInfo)
    }

    /**
     * Adds trial or special price tips only when the item has a related theme, audition is open
     * and mRelatedThemeInfo is set; otherwise only the base tips remain.
     */
    override fun initPriceTips() {
        super.initPriceTips()
        if (!magicBabyInfo?.hasRelatedTheme()!!) {
            return
        }
        if (!isAuditionOpen) {
            return
        }
        val themeInfo = mRelatedThemeInfo
        if (themeInfo == null) {
            return
        }
        val realPrice = themeInfo.realPrice
        val showPriceText = SpUtils.getInstance().showPriceText
        // A special theme with non-empty saved price text shows that text and skips the trial tag
        // completely.
        if (mThemeInfo?.isSpecial() == true && !TextUtils.isEmpty(showPriceText)) {
            showSpecialPriceText(showPriceText)
            return
        }
        LogUtil2.info(TAG, "initPriceTips code ${AuditionUtil.CODE}")
        // The tag text is built from the theme's actual price and real price; its background
        // colour is derived from that text.
        val desc = AuditionUtil.getTextDescribe(
            themeInfo.actualPrice,
            realPrice.toDouble(),
            AuditionUtil.CODE,
            themeInfo.getOperations(),
            this,
            true
        )
        val backColor = SpecialPriceUtils.getBackColor(desc, this)
        showTrialTag(desc, themeInfo.mSbtTagUrl, backColor, themeInfo.mFreeFlag)
    }

    /**
     * 更改价格显示属性
     */
    fun showSpecialPriceText(str: String) {
        val priceLayout = findViewById<LinearLayout>(R.id.price_layout)
        val mPrice = findViewById<TextView>(R.id.vip_price)
        val mPriceDiscount = findViewById<TextView?>(R.id.price_discount)
        val mPriceVip = findViewById<TextView?>(R.id.price_vip)
        if (priceLayout != null) {
            priceLayout.visibility = View.VISIBLE
        }
        if (mPrice != null) {
            mPrice.visibility = View.VISIBLE
        }
        if (mPriceDiscount != null) {
            mPriceDiscount.visibility = View.GONE
        }
        if (mPriceVip != null) {
            mPriceVip.visibility = View.GONE
        }
        mPrice?.setTextColor(getColor(com.hihonor.dataupdate.R.color.magic_color_text_primary))
        mPrice?.text = str
        priceLayout?.let { it.postInvalidate() }
    }

    override fun updateButtons(isDlBtn: Boolean, _type: Int, isTrialBtn: Boolean) {
        super.updateButtons(isDlBtn, _type, isTrialBtn)
    }

    /**
     * Only two statuses matter here: success and FAILURE. Any other status, such as an ongoing
     * download, is ignored.
     */
    override fun updateProgress(item: ItemInfo) {
        if (item.isSuccess()) {
            // When a related theme exists, the downloaded flags and update flags are applied to
            // that theme rather than to the item.
            var themeInfo: ItemInfo? = getMItemInfo()
            if (hasRelatedTheme()) {
                themeInfo = mRelatedThemeInfo
            }
            val isFile = FileUtil2.isFileExists(item.packagePath)
            val trialItem = item.isTrialItem
            LogUtil2.info(
                TAG,
                "updateProgress success." +
                    "isFileExists:$isFile,isTrialItem:$trialItem packagePath:${item.packagePath}"
            )
            if (isFile) {
                // A trial download marks only the callback item as trial-downloaded. A normal
                // download also marks the target as downloaded.
                if (item.isTrialItem) {
                    item.setTrialDownloaded()
                } else {
                    item.setDownloaded()
                    themeInfo?.setDownloaded()
                }
                // The related theme is refreshed from the theme database so that its fields match
                // the finished download.
                if (hasRelatedTheme()) {
                    ResInitHelper.updateInfoFromThemeDB(themeInfo)
                }
                item.clearUpdateable()
                themeInfo?.clearUpdateable()
                // A trial download goes straight into tryout. Otherwise a pending
                // apply-after-download request is cleared before the click, so it fires only once.
                if (item.isTrialDownload) {
                    tryoutItem()
                } else {
                    // 下载完成后，点击先设置按钮，则先设置
                    val continueApplyAfterDownloaded = detailModel.continueApplyAfterDownloaded
                    val btnApply = mApplyBtn
                    LogUtil2.info(
                        TAG,
                        "updateProgress $continueApplyAfterDownloaded ${btnApply?.visibility}"
                    )
                    if (detailModel.continueApplyAfterDownloaded) {
                        detailModel.continueApplyAfterDownloaded = false
                        mApplyBtn?.performClick()
                    }
                }
                // Without a related theme, the item takes the package path that the download
                // actually produced.
                if (!hasRelatedTheme()) {
                    val mItemInfo = getMItemInfo()
                    mItemInfo?.let {
                        it.packagePath = item.packagePath
                    }
                }
                // The report reads continueApplyAfterDownloaded as it stands now, which may
                // already have been reset a few lines above.
                downLoadEventReport(true)
                // 兜底:如果是限时激励下载且未被上述分支拦截,也需要自动弹框
                if (isNeedApplyAfterTimeLimitDownload) {
                    LogUtil2.info(
                        TAG,
                        "updateProgress: isNeedApplyAfterTimeLimitDownload=true, auto apply"
                    )
                    // 重置标记,避免重复弹框
                    isNeedApplyAfterTimeLimitDownload = false
                    doApply()
                } else if (ActivityMgr.getLastActivity() is MagicBabyPreviewActivity) {
                    doApply()
                }
                // Price tips are rebuilt because ownership may have changed after the download.
                initPriceTips()
            } else {
                // A success status with no file on disk shows a toast and moves the screen back to
                // the not-downloaded state.
                ThemeHelper.showToast(this, R.string.no_less_than_five_theme_str)
                changeCurrentStatus(mNoneDownloadState)
            }
        } else if (item.status == DownloadHandler.State.FAILURE.stateValue()) {
            // A failed download clears the incentive auto-apply flag as well, so a later success
            // does not pop the apply dialog unexpectedly.
            downLoadEventReport(false)
            // 下载失败,重置自动弹框标记
            isNeedApplyAfterTimeLimitDownload = false
        }
    }

    // 下载事件上报通用方法
    private fun downLoadEventReport(isSuccess: Boolean) {
        val eventInfos = StringBuilder().toString()
        val isLimitTimeDownload = detailModel.continueApplyAfterDownloaded
        val czfzCompat = TokenRetryManager.isKidBusinessUser(magicBabyInfo?.id)
        // 正常下载和激励都需要上报
        if (isLimitTimeDownload) {
            ThemeBiReport.setResUseTime(BiKey.KEY_RES_USE_TIME)
            reportController.pmKeyEvent(
                BiKey.BI_KEY_MAGIC_BABY_TDF_DOWNLOAD_RESULT,
                "",
                "${if (isSuccess) {
                    "0"
                } else {
                    "-1"
                }}",
                czfzCompat
            )
        } else {
            BiExtKey.getInstance().setKidsModeCompat(czfzCompat)
            BiExtKey.getInstance()
                .setEventList(
                    BiExtKey.getEventList(
                        BiExtKey.KEY_EVENT_LIST,
                        eventInfos
                    )
                )
            // The full event uses the internal-link constant for success and the H5-link constant
            // for failure; it tags the event as THEME or MAGICBABY by hasRelatedTheme().
            reportController.pmEvent(
                BiKey.BI_KEY_MAGIC_BABY_TDF_DOWNLOAD_RESULT,
                "",
                if (isSuccess) {
                    ThemeConstants.TYPE_INTERNAL_LINK
                } else {
                    ThemeConstants.TYPE_H5_LINK
                },
                magicBabyInfo?.name,
                magicBabyInfo?.id,
                if (hasRelatedTheme()) {
                    BiReportContants.Type.THEME
                } else {
                    BiReportContants.Type.MAGICBABY
                },
                hasRelatedTheme(),
                magicBabyInfo?.hasThemeOriginalPicInfo()!!,
                "",
                czfzCompat,
            )
        }
        // The shared extension map is cleared after either branch, so the kids-mode value and the
        // event list do not leak into the next report.
        BiExtKey.getInstance().clearExtMap()
    }

    override fun setupGameCenterAdapterListener() {
        // Passes the lateinit listener to the incentive slide view; this is skipped when that view
        // is null.
        mIncentiveSlideView?.setGameCenterAdapterListener(gameTaskClickListener)
    }

    companion object {
        private const val TAG = "MagicBabyPreviewActivity_TAG"
    }
}
