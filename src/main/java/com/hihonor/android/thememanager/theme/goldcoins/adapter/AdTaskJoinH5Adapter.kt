/*
 * Binds each AdTask to a list row, showing the ad's logo, a version line with three tappable
 * links, brand, developer, coin reward, and either the ad SDK download button or a claim-coins
 * button chosen by the task's state. While a row is bound, the ad's download-status callback moves
 * the task from unstarted to started and sends click reports tagged with the adapter's enterType
 * and GoldCoinAdVM.taskId. Claiming is handed back to the owner through funGetCoins, and
 * funAdConfigData supplies the config used to compute the coin amount. In non-Chinese locales both
 * buttons get a width clamped to the row after layout.
 */
package com.hihonor.android.thememanager.theme.goldcoins.adapter

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.view.children
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hihonor.adsdk.base.widget.download.HnDownloadButton
import com.hihonor.adsdk.picturetextad.PictureTextAdRootView
import com.hihonor.android.support.utils.dp2px
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.analytics.helper.ClickReportHelper
import com.hihonor.android.thememanager.incentive.IncentiveCommonManager
import com.hihonor.android.thememanager.logic.web.ac.WebAC
import com.hihonor.android.thememanager.theme.goldcoins.GoldCoinAdVM
import com.hihonor.android.thememanager.theme.goldcoins.bean.AdTask
import com.hihonor.android.thememanager.theme.goldcoins.bean.AdTaskState
import com.hihonor.android.thememanager.theme.goldcoins.bean.GoldCoinAdConfigData
import com.hihonor.android.thememanager.utils.isRTLLanguage
import com.hihonor.android.thememanager.utils.sContext
import com.hihonor.android.thememanager.utils.setIntervalOnClickListener
import com.hihonor.android.thememanager.utils.setWidth
import com.hihonor.uikit.hwimageview.widget.HwImageView
import com.hihonor.uikit.hwtextview.widget.HwTextView
import unnamed.GlideImageUtils
import unnamed.GoldCoinAdRequest2
import unnamed.LocaleUtils
import unnamed.LogHelper
import unnamed.LogUtil2

/**
 * 广告任务
 *
 */
class AdTaskJoinH5Adapter(val funGetCoins: (adTask: AdTask, position: Int) -> Unit, val funAdConfigData: () -> GoldCoinAdConfigData?
) : BaseQuickAdapter<AdTask, BaseViewHolder>(R.layout.gold_coins_list_item_h5) {
    /**
     * Upper bound for the button width set by setAdBtnWidth, 120dp in pixels, computed once on
     * first use.
     */
    private val adBtnMaxWidth by lazy {
        dp2px(sContext, 120F)
    }

    /**
     * Lower bound for the same width, 76dp in pixels, also computed lazily.
     */
    private val adBtnMinWidth by lazy {
        dp2px(sContext, 76F)
    }
    /**
     * 列表span数
     */
    var spanCount = 1
    /**
     * Read when a status callback fires, not when the row is bound, so a later change also applies
     * to rows that are already bound.
     */
    var enterType = ""

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: AdTask) {
        //广告logo
        val adIconImg = holder.getView<HwImageView>(R.id.ivPic)
        // Passes the view's current size, which is 0 before the view's first layout pass.
        GlideImageUtils.setImageView(adIconImg,item.adData.logo,adIconImg.width,adIconImg.height)
        //版本号+隐私声明/权限列表/功能介绍链接
        val coinNumDescTv = holder.getView<HwTextView>(R.id.textView1)
        // Only ever forces RTL; in other locales the text direction is left as the layout defines
        // it.
        if (mContext.isRTLLanguage()) {
            coinNumDescTv.textDirection = View.TEXT_DIRECTION_RTL
        }
        coinNumDescTv.text = getSpannable(item)
        // Without a LinkMovementMethod, taps on the ClickableSpans built by getSpannable are not
        // delivered.
        coinNumDescTv.movementMethod = LinkMovementMethod.getInstance()
        //品牌+金币数+开发者
        holder.setText(R.id.tvSubdesc, item.adData.brand)
            .setText(R.id.tvCoins, "+" + item.getGoldCoinsNum(funAdConfigData.invoke()))
        holder.setText(R.id.tvDesc, item.adData.developerName)
        val adTextRoot = holder.getView<PictureTextAdRootView>(R.id.adTextRoot)
        // The safe call lets binding continue when this view is not found.
        adTextRoot?.setAd(item.adData)
        val downloadBtn = holder.getView<HnDownloadButton>(R.id.downloadBtn)
        // The holder is recycled, so the button is cleared before this row's ad is bound to it.
        downloadBtn.clear()
        // 绑定广告数据
        downloadBtn.setBaseAd(item.adData)
        if (!LocaleUtils.isChineseLanguage()) {
            setAdBtnWidth(holder.itemView, downloadBtn)
        }
        // 设置广告状态变化回调
        item.adData.setDownloadStatusChange { status ->
            LogHelper.debug(status, "item.adData.setDownloadStatusChange -- ", TAG)
            when (status) {
                2003 -> {
                    //点击
                    if (item.state == AdTaskState.TASK_STATE_UNSTARTED) {
                        item.state = AdTaskState.TASK_STATE_STARTED
                    }
                    // Report fields: enterType from this adapter, the current user type, click
                    // type "0", the task id shared through GoldCoinAdVM, and this ad's id.
                    val goldCoinAdRequest = GoldCoinAdRequest2().apply {
                        this.enterType = this@AdTaskJoinH5Adapter.enterType
                        this.userType = IncentiveCommonManager.userType()
                        this.clickType = "0"
                        this.taskId = GoldCoinAdVM.taskId
                        this.goldCoinAdId = item.adData.adId
                    }
                    ClickReportHelper.getInstance().goldCoinAdRewardClickEvent(goldCoinAdRequest)

                }
                // These two statuses only promote an unstarted task and send no report.
                2004, 2007 -> if (item.state == AdTaskState.TASK_STATE_UNSTARTED) {
                    item.state = AdTaskState.TASK_STATE_STARTED
                }
                2005 -> {
                    //下载完成
                    val goldCoinAdRequest = GoldCoinAdRequest2().apply {
                        this.enterType = this@AdTaskJoinH5Adapter.enterType
                        this.userType = IncentiveCommonManager.userType()
                        // Same report as the click case, but with click type "3".
                        this.clickType = "3"
                        this.taskId = GoldCoinAdVM.taskId
                        this.goldCoinAdId = item.adData.adId
                    }
                    ClickReportHelper.getInstance().goldCoinAdRewardClickEvent(goldCoinAdRequest)
                }
                2006 -> {
                    //安装
                    val goldCoinAdRequest = GoldCoinAdRequest2().apply {
                        this.enterType = this@AdTaskJoinH5Adapter.enterType
                        this.userType = IncentiveCommonManager.userType()
                        // Same report again, with click type "4".
                        this.clickType = "4"
                        this.taskId = GoldCoinAdVM.taskId
                        this.goldCoinAdId = item.adData.adId
                    }
                    ClickReportHelper.getInstance().goldCoinAdRewardClickEvent(goldCoinAdRequest)
                }
            }
        }
        val getCoinsBtn = holder.getView<HwTextView>(R.id.btnGetCoins)
        // Chinese locales keep the layout's default button widths and text sizing.
        if (!LocaleUtils.isChineseLanguage()) {
            setAdBtnWidth(holder.itemView, getCoinsBtn)
            getCoinsBtn.setAutoTextInfo(10, 1, 1)
            // Auto-sizing is applied to the download button's child text views by filtering for
            // the ad SDK's own HwTextView class, which differs from the uikit HwTextView used for
            // the claim button.
            downloadBtn.children.filter { it is com.hihonor.adsdk.common.uikit.phone.hwtextview.widget.HwTextView }.forEach {
                it as com.hihonor.adsdk.common.uikit.phone.hwtextview.widget.HwTextView
                it.setAutoTextInfo(10, 1, 1)
            }
        }
        //领取
        getCoinsBtn.setIntervalOnClickListener {
            // Taps in any other state are ignored. The layout position is read at tap time, so a
            // row that moved after binding still reports its current index.
            if (item.state == AdTaskState.TASK_STATE_GET_COINS) {
                funGetCoins.invoke(item, holder.layoutPosition)
            }
        }

        //按钮
        if (item.isGettingRewards) {
            //领取中
            downloadBtn.visibility = View.INVISIBLE
            // While a reward is being fetched, the claim button is shown dimmed to 0.3 alpha
            // whatever the task state is.
            getCoinsBtn.visibility = View.VISIBLE
            getCoinsBtn.setText(R.string.getting_coins)
            getCoinsBtn.setTextColor(getCoinsBtn.resources.getColor(R.color.gold_coins_highlight_1th_color, null))
            getCoinsBtn.setBackgroundResource(R.drawable.bg_gold_coins_btn)
            getCoinsBtn.alpha = 0.3f
        } else {
            // Every listed state sets both button visibilities, so a recycled row never keeps the
            // previous item's buttons.
            when (item.state) {
                AdTaskState.TASK_STATE_UNSTARTED, AdTaskState.TASK_STATE_STARTED -> {
                    downloadBtn.visibility = View.VISIBLE
                    getCoinsBtn.visibility = View.GONE
                }
                AdTaskState.TASK_STATE_GET_COINS -> {//领取
                    downloadBtn.visibility = View.INVISIBLE
                    getCoinsBtn.visibility = View.VISIBLE
                    getCoinsBtn.setText(R.string.get_coins)
                    getCoinsBtn.setTextColor(getCoinsBtn.resources.getColor(R.color.gold_coins_highlight_1th_color, null))
                    getCoinsBtn.setBackgroundResource(R.drawable.bg_gold_coins_btn)
                    getCoinsBtn.alpha = 1f
                }
                AdTaskState.TASK_STATE_DONE -> { downloadBtn.visibility = View.INVISIBLE
                    getCoinsBtn.visibility = View.VISIBLE
                    getCoinsBtn.setText(R.string.completed)
                    getCoinsBtn.setTextColor(getCoinsBtn.resources.getColor(R.color.gold_coins_done_text_color, null))
                    getCoinsBtn.setBackgroundResource(R.drawable.bg_gold_coins_done_btn2)
                    getCoinsBtn.alpha = 1f
                }
                // The coin-notify states of the H5 task list leave this row as it is.
                else -> {}
            }

        }

    }

    /**
     * Builds "v" plus the app version, followed by three labels, each prefixed with a space and
     * carrying its own ClickableSpan. For appVersion "2.1" the text is "v2.1" and then "
     * <privacy>", " <permissions>" and " <intro>". Each span covers its leading space as well as
     * the label.
     */
    private fun getSpannable(item: AdTask): SpannableStringBuilder {
        // 创建一个 SpannableStringBuilder 对象，用于构建最终的 Span 字符串
        val spannableStringBuilder = SpannableStringBuilder("v" + item.adData.appVersion)
        // "隐私声明"点击
        val appPrivacyClickableSpan = SpannableString(" " + mContext?.getString(R.string.gold_coins_ad_privacy_statement))
        appPrivacyClickableSpan.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // When the ad has no privacy URL, tapping the label does nothing.
                item.adData.privacyAgreementUrl?.let { privacyAgreementUrl ->
                    try {
                        // Opens WebAC with the URL and mode 1 in extras; it uses the adapter's
                        // context, not the tapped widget's.
                        mContext.startActivity(
                            Intent(mContext, WebAC::class.java)
                                .putExtra("web_intent_url", privacyAgreementUrl)
                                .putExtra("web_intent_mode", 1)
                        )
                    } catch (e: ActivityNotFoundException) {
                        // Any failure to start the page is only logged, so the tap has no visible
                        // effect.
                        LogUtil2.error(TAG, "WebAC activity not found", e)
                    } catch (e: Exception) {
                        LogUtil2.error(TAG, "Failed to start WebAC", e)
                    }
                }
            }
            override fun updateDrawState(ds: TextPaint) {
                // Draws the link with no underline and in the list's clickable-span color instead
                // of the default link style.
                super.updateDrawState(ds)
                ds.isUnderlineText = false
                ds.color = mContext.getColor(R.color.gold_coins_list_text1_color_clickaiblespan)
            }
        }, 0, appPrivacyClickableSpan.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // The span was set EXCLUSIVE_EXCLUSIVE, so labels appended after it do not extend its
        // clickable range.
        spannableStringBuilder.append(appPrivacyClickableSpan)

        // "权限列表"点击
        val permissionClickableSpan = SpannableString(" " + mContext?.getString(R.string.gold_coins_ad_permission_list))

        permissionClickableSpan.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Same pattern as the privacy link; a null permissions URL makes the tap do
                // nothing.
                item.adData.permissionsUrl?.let { permissionsUrl ->
                    try {
                        mContext.startActivity(
                            Intent(mContext, WebAC::class.java)
                                .putExtra("web_intent_url", permissionsUrl)
                                .putExtra("web_intent_mode", 1)
                        )
                    } catch (e: ActivityNotFoundException) {
                        LogUtil2.error(TAG, "WebAC activity not found", e)
                    } catch (e: Exception) {
                        LogUtil2.error(TAG, "Failed to start WebAC", e)
                    }
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
                ds.color = mContext.getColor(R.color.gold_coins_list_text1_color_clickaiblespan)
            }
        }, 0, permissionClickableSpan.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        spannableStringBuilder.append(permissionClickableSpan)

        // "功能介绍"点击
        val introductionClickableSpan = SpannableString(" " + mContext?.getString(R.string.gold_coins_ad_introduction))
        introductionClickableSpan.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Same pattern again for the introduction URL.
                item.adData.introUrl?.let { introUrl ->
                    try {
                        mContext.startActivity(
                            Intent(mContext, WebAC::class.java)
                                .putExtra("web_intent_url", introUrl)
                                .putExtra("web_intent_mode", 1)
                        )
                    } catch (e: ActivityNotFoundException) {
                        LogUtil2.error(TAG, "WebAC activity not found", e)
                    } catch (e: Exception) {
                        LogUtil2.error(TAG, "Failed to start WebAC", e)
                    }
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
                ds.color = mContext.getColor(R.color.gold_coins_list_text1_color_clickaiblespan)
            }
        }, 0, introductionClickableSpan.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableStringBuilder.append(introductionClickableSpan)
        return spannableStringBuilder
    }

    /**
     * Posting defers the work until after layout, so view.width holds the measured row width. The
     * width is the row width minus 264dp, clamped between 76dp and 120dp. At density 3 a 1080px
     * row gives 1080 − 792 = 288px, which lies inside 228..360 and is kept; a 900px row gives
     * 108px, which is raised to 228px.
     */
    private fun setAdBtnWidth(view: View, target: View) {
        view.post {
            val margin = dp2px(sContext, 264f)
            var validWidth = view.width - margin
            if (validWidth > adBtnMaxWidth) {
                validWidth = adBtnMaxWidth
            }
            if (validWidth < adBtnMinWidth) {
                validWidth = adBtnMinWidth
            }
            target.setWidth(validWidth)
        }
    }

    companion object {
        /**
         * Log tag used for the status-callback debug output and the WebAC start failures.
         */
        private const val TAG = "AdTaskJoinH5Adapter"

    }
}
