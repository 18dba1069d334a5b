/*
 * Binds each AdTask to a row of an H5 gold-coin task list: logo, a version line with tappable
 * links, brand, coin count, developer name, an ad tag, and either the ad download button or a
 * plain text button. convert reads the item's adData and the view model's gcAdConfigData. It
 * registers a download status listener that moves the task from unstarted to started and sends
 * click reports carrying enterType. It then picks which button to show from isGettingRewards and
 * state. getSpannable builds the link line, and setAdBtnWidth fits button widths after layout
 * outside Chinese locales.
 */
package com.hihonor.android.thememanager.theme.goldcoins.adapter

import android.content.ActivityNotFoundException
import android.content.Intent
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View

import androidx.core.view.children

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.misadex.ipspace.ipc.R
import com.hihonor.adsdk.base.widget.download.HnDownloadButton
import com.hihonor.adsdk.picturetextad.PictureTextAdRootView
import com.hihonor.android.support.utils.dp2px
import com.hihonor.android.thememanager.analytics.helper.ClickReportHelper
import com.hihonor.android.thememanager.incentive.IncentiveCommonManager
import com.hihonor.android.thememanager.logic.web.ac.WebAC
import com.hihonor.android.thememanager.theme.goldcoins.GoldCoinAdH5Vm
import com.hihonor.android.thememanager.theme.goldcoins.bean.AdTask
import com.hihonor.android.thememanager.theme.goldcoins.bean.AdTaskState
import com.hihonor.android.thememanager.utils.isRTLLanguage
import com.hihonor.android.thememanager.utils.sContext
import com.hihonor.android.thememanager.utils.setIntervalOnClickListener
import com.hihonor.android.thememanager.utils.setWidth
import com.hihonor.uikit.hwimageview.widget.HwImageView
import com.hihonor.uikit.hwtextview.widget.HwTextView

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation

import unnamed.GlideImageUtils
import unnamed.GoldCoinAdRequest2
import unnamed.LocaleUtils
import unnamed.LogHelper
import unnamed.LogUtil2

/**
 * 用于金币任务广告单个样式的adapter
 */
class AdTaskH5Adapter(
    private val vm: GoldCoinAdH5Vm?
) : BaseQuickAdapter<AdTask, BaseViewHolder>(R.layout.item_ad_task_single_h5_page) {
    companion object {
        private const val TAG = "AdTaskH5Adapter"
    }

    /**
     * Upper bound for widths computed in setAdBtnWidth, 120dp converted to pixels once on first
     * use.
     */
    private val adBtnMaxWidth: Int by lazy {
        dp2px(sContext, 120f)
    }

    /**
     * Lower bound for the same widths, 76dp in pixels.
     */
    private val adBtnMinWidth: Int by lazy {
        dp2px(sContext, 76f)
    }

    /**
     * Copied into each click report. It is read when a status callback fires, not when the row
     * binds, so a later change reaches rows already bound.
     */
    var enterType = ""
    var spanCount: Int = 1

    /**
     * Runs on every bind, including recycled holders, so the listeners, texts and button
     * visibility are set again for the item now shown.
     */
    override fun convert(holder: BaseViewHolder, item: AdTask) {
        val vLogo = holder.getView<HwImageView>(R.id.iv_logo)
        // Requests the logo at the view's current size, which is 0 by 0 if the view has not been
        // laid out yet.
        GlideImageUtils.setImageView(vLogo, item.adData.logo, vLogo.width, vLogo.height)
        val vName = holder.getView<HwTextView>(R.id.tv_name)
        if (mContext.isRTLLanguage()) {
            //兼容RTL布局
            vName.setTextDirection(View.TEXT_DIRECTION_RTL)
        }
        vName.text = getSpannable(item)
        // LinkMovementMethod is what routes taps on the ClickableSpans from getSpannable to their
        // onClick; without it the links draw but never respond.
        vName.movementMethod = LinkMovementMethod.getInstance()
        // The coin label is "+" followed by getGoldCoinsNum for the view model's config; when vm
        // is null, null is passed as the config.
        holder
            .setText(R.id.tv_desc, item.adData.brand)
            .setText(R.id.text_gold_coin_num, "+${item.getGoldCoinsNum(vm?.gcAdConfigData)}")
            .setText(R.id.tv_ad_server, item.adData.developerName)
        //广告标签
        val pictureTextAdRootView =
            holder.getView<PictureTextAdRootView>(R.id.picture_text_ad_root_view)
        pictureTextAdRootView?.setAd(item.adData)
        // 按钮
        val downloadButton = holder.getView<HnDownloadButton>(R.id.download_btn)
        // The button is cleared before this item's ad is attached, because a recycled holder may
        // still carry another item's ad.
        downloadButton.clear()
        downloadButton.baseAd = item.adData
        // Outside Chinese locales the download button width is fitted to the row after layout.
        if (!LocaleUtils.isChineseLanguage()) setAdBtnWidth(holder.itemView, downloadButton)
        // 按下载状态更新任务状态并上报点击事件
        item.adData.setDownloadStatusChange { t ->
            LogHelper.logValue(t, "item.adData.setDownloadStatusChange -- ", TAG)
            // Status codes are handled as follows. 2003 marks the task started and reports
            // clickType 0. 2004 and 2007 only mark it started. 2005 and 2006 only report, with
            // clickType 3 and 4. Any other code is logged and ignored. Only an UNSTARTED task
            // moves to STARTED, so GET_COINS or DONE is never overwritten. The new state is
            // written to the item alone, and the buttons change on the next bind.
            when (t) {
                2003 -> {
                    if (item.state == AdTaskState.TASK_STATE_UNSTARTED) {
                        item.state = AdTaskState.TASK_STATE_STARTED
                    }
                    // A fresh report object is built per event. Its taskId comes from
                    // GoldCoinAdH5Vm's companion, not from the item.
                    ClickReportHelper.getInstance().goldCoinAdRewardClickEvent(GoldCoinAdRequest2().apply {
                        enterType = this@AdTaskH5Adapter.enterType
                        userType = IncentiveCommonManager.userType()
                        clickType = "0"
                        taskId = GoldCoinAdH5Vm.taskId
                        goldCoinAdId = item.adData.adId
                    })
                }

                2004,
                2007 -> {
                    if (item.state == AdTaskState.TASK_STATE_UNSTARTED) {
                        item.state = AdTaskState.TASK_STATE_STARTED
                    }
                }

                2005 -> {
                    ClickReportHelper.getInstance().goldCoinAdRewardClickEvent(GoldCoinAdRequest2().apply {
                        enterType = this@AdTaskH5Adapter.enterType
                        userType = IncentiveCommonManager.userType()
                        clickType = "3"
                        taskId = GoldCoinAdH5Vm.taskId
                        goldCoinAdId = item.adData.adId
                    })
                }

                2006 -> {
                    ClickReportHelper.getInstance().goldCoinAdRewardClickEvent(GoldCoinAdRequest2().apply {
                        enterType = this@AdTaskH5Adapter.enterType
                        userType = IncentiveCommonManager.userType()
                        clickType = "4"
                        taskId = GoldCoinAdH5Vm.taskId
                        goldCoinAdId = item.adData.adId
                    })
                }
            }
        }
        // 默认
        val tvDownloadButton = holder.getView<HwTextView>(R.id.tv_get_coins)
        // The text button gets the fitted width, and it and the ad SDK's text views inside the
        // download button get auto text sizing with the same arguments.
        if (!LocaleUtils.isChineseLanguage()) {
            setAdBtnWidth(holder.itemView, tvDownloadButton)
            tvDownloadButton.setAutoTextInfo(10, 1, 1)
            // Only direct children of the download button are checked; text views nested deeper
            // keep their own sizing.
            downloadButton.children.filter { it is com.hihonor.adsdk.common.uikit.phone.hwtextview.widget.HwTextView }
                .forEach {
                    (it as com.hihonor.adsdk.common.uikit.phone.hwtextview.widget.HwTextView).setAutoTextInfo(
                        10,
                        1,
                        1
                    )
                }
        }
        // A tap calls getCoins only if the state is GET_COINS at tap time; other states, or a null
        // vm, make the tap do nothing.
        tvDownloadButton.setIntervalOnClickListener {
            if (item.state == AdTaskState.TASK_STATE_GET_COINS) {
                vm?.getCoins(item)
            }
        }
        // isGettingRewards takes precedence over state. While it is true, the row shows the
        // receiving label at alpha 0.3 whatever the state is.
        if (item.isGettingRewards) {
            // 领取金币中
            downloadButton.visibility = View.INVISIBLE
            tvDownloadButton.visibility = View.VISIBLE
            tvDownloadButton.setText(R.string.theme_ge_coin_receiving_new)
            tvDownloadButton.setTextColor(tvDownloadButton.resources.getColor(R.color.text_color_theme_minor, null))
            tvDownloadButton.setBackgroundResource(R.drawable.task_button_bg)
            tvDownloadButton.setAlpha(0.3f)
        } else {
            when (item.state) {
                AdTaskState.TASK_STATE_GET_COINS -> {
                    // 领取金币状态
                    downloadButton.visibility = View.INVISIBLE
                    tvDownloadButton.visibility = View.VISIBLE
                    tvDownloadButton.setText(R.string.theme_gc_get_bonus_title_new)
                    tvDownloadButton.setTextColor(tvDownloadButton.resources.getColor(R.color.text_color_theme_minor, null))
                    tvDownloadButton.setBackgroundResource(R.drawable.task_button_bg)
                    tvDownloadButton.setAlpha(1f)
                }
                // These are the only states that show the ad download button. The text button is
                // GONE here, not INVISIBLE, so it takes no space.
                AdTaskState.TASK_STATE_UNSTARTED,
                AdTaskState.TASK_STATE_STARTED -> {
                    // 初始状态和开始状态
                    downloadButton.visibility = View.VISIBLE
                    tvDownloadButton.visibility = View.GONE
                }
                // The transparent background and major text color mark the done label apart from
                // the GET_COINS button, which uses the task button background.
                AdTaskState.TASK_STATE_DONE -> {
                    // 领取成功状态
                    downloadButton.visibility = View.INVISIBLE
                    tvDownloadButton.visibility = View.VISIBLE
                    tvDownloadButton.setText(R.string.h_ratio_more_dialog_done_new)
                    tvDownloadButton.setTextColor(tvDownloadButton.resources.getColor(R.color.text_color_theme_major, null))
                    tvDownloadButton.setBackgroundResource(R.color.transparent)
                    tvDownloadButton.setAlpha(1f)
                }
                // The coin-notify states of the H5 task list leave this row as it is.
                else -> {}
            }
        }

    }

    /**
     * Builds "v" plus appVersion, followed by three labels for permissions, privacy and
     * introduction, each of which opens WebAC with the matching adData URL. For example,
     * appVersion 2.1 gives "v2.1", then a space and the permissions label, and so on. A null URL
     * makes that label's tap do nothing.
     */
    private fun getSpannable(item: AdTask): SpannableStringBuilder {
        val spannableStringBuilder =
            SpannableStringBuilder("v${item.adData.appVersion}")
        // The leading space separates the labels. The span runs from 0 to length, so the space is
        // tappable too.
        val mSpannableString: SpannableString = SpannableString(" " + mContext?.getString(R.string.theme_title_permissions_new))
        mSpannableString.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // The enter and exit calls bracket the click handler. The exit call runs on
                    // every path, because both start failures are caught below.
                    NBSActionInstrumentation.onClickEventEnter(widget)
                    val url = item.adData.permissionsUrl
                    if (url != null) {
                        // Failures to start WebAC are caught and logged so a tap cannot crash the
                        // list. ActivityNotFoundException is caught first as the narrower case.
                        try {
                            mContext.startActivity(
                                Intent(mContext, WebAC::class.java).putExtra(
                                    "web_intent_url",
                                    url,
                                ).putExtra(
                                    "web_intent_mode",
                                    1
                                )
                            )
                        } catch (e: ActivityNotFoundException) {
                            LogUtil2.error(TAG, "WebAC activity not found", e)
                        } catch (e: Exception) {
                            LogUtil2.error(TAG, "Failed to start WebAC", e)
                        }
                    }
                    NBSActionInstrumentation.onClickEventExit()
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    // After the default link style from super, the underline is removed and the
                    // color set to primary_color, so the label reads as colored text.
                    ds.isUnderlineText = false
                    ds.color = mContext.getColor(R.color.primary_color)
                }
            }, 0, mSpannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // append keeps the span set on each label, so each link stays tied to its own text inside
        // the whole line.
        spannableStringBuilder.append(mSpannableString)
        val mSpannableString2: SpannableString = SpannableString(" " + mContext?.getString(R.string.privacy_web_title_new))
        mSpannableString2.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    NBSActionInstrumentation.onClickEventEnter(widget)
                    // Same flow as the permissions link, reading privacyAgreementUrl instead.
                    val url = item.adData.privacyAgreementUrl
                    if (url != null) {
                        try {
                            mContext.startActivity(
                                Intent(mContext, WebAC::class.java).putExtra(
                                    "web_intent_url",
                                    url,
                                ).putExtra(
                                    "web_intent_mode",
                                    1
                                )
                            )
                        } catch (e: ActivityNotFoundException) {
                            LogUtil2.error(TAG, "WebAC activity not found", e)
                        } catch (e: Exception) {
                            LogUtil2.error(TAG, "Failed to start WebAC", e)
                        }
                    }
                    NBSActionInstrumentation.onClickEventExit()
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = false
                    ds.color = mContext.getColor(R.color.primary_color)
                }
            }, 0, mSpannableString2.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableStringBuilder.append(mSpannableString2)
        val mSpannableString3: SpannableString =
            SpannableString(" " + mContext?.getString(R.string.h_introduction_dialog_introduction_new))
        mSpannableString3.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    NBSActionInstrumentation.onClickEventEnter(widget)
                    // Same flow again, reading introUrl.
                    val url = item.adData.introUrl
                    if (url != null) {
                        try {
                            mContext.startActivity(
                                Intent(mContext, WebAC::class.java).putExtra(
                                    "web_intent_url",
                                    url
                                ).putExtra(
                                    "web_intent_mode",
                                    1
                                )
                            )
                        } catch (e: ActivityNotFoundException) {
                            LogUtil2.error(TAG, "WebAC activity not found", e)
                        } catch (e: Exception) {
                            LogUtil2.error(TAG, "Failed to start WebAC", e)
                        }
                    }
                    NBSActionInstrumentation.onClickEventExit()
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = false
                    ds.color = mContext.getColor(R.color.primary_color)
                }
            }, 0, mSpannableString3.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableStringBuilder.append(mSpannableString3)
        return spannableStringBuilder
    }

    /**
     * Sets btn's width from the row width minus 264dp, clamped to the range from adBtnMinWidth to
     * adBtnMaxWidth.
     */
    private fun setAdBtnWidth(itemView: View, btn: View) {
        // post defers the work until after layout, when itemView.width is no longer 0. For
        // example, if dp2px scales by 3, a 1080px row gives 1080 - 792 = 288px, which lies within
        // 228..360 and is kept; a 960px row gives 168px, which is raised to 228px.
        itemView.post {
            val downloadBtnWidth = itemView.width - dp2px(sContext, 120f + 144f)
            var downloadWidthSuit = downloadBtnWidth

            // The maximum is applied before the minimum. Since the minimum is the smaller bound,
            // the order does not change the result.
            if (downloadWidthSuit > adBtnMaxWidth) {
                downloadWidthSuit = adBtnMaxWidth
            }
            if (downloadWidthSuit < adBtnMinWidth) {
                downloadWidthSuit = adBtnMinWidth
            }
            btn.setWidth(downloadWidthSuit)
        }
    }
}
