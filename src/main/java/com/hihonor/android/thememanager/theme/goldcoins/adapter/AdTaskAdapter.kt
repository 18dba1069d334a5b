/*
 * Binds each AdTask row of the gold-coin ad list: it loads the ad's logo and texts, hands the ad
 * to the ad root view and the download button, and builds a link line that opens the ad's privacy,
 * permission and intro pages in WebAC. A download-status callback on each ad moves an unstarted
 * task to started and sends click reports carrying enterType and GoldCoinAdVM.taskId. Once rewards
 * are being fetched, or the task is claimable or done, the task-state text replaces the download
 * button. Tapping that text in the claimable state passes the item and its position to
 * funGetCoins. Outside Chinese locales, both buttons get a width clamped between 76 and 120 dp
 * after layout.
 */
package com.hihonor.android.thememanager.theme.goldcoins.adapter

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
import com.hihonor.adsdk.common.uikit.phone.hwtextview.widget.HwTextView as AdHwTextView
import unnamed.GlideImageUtils
import unnamed.GoldCoinAdRequest2
import unnamed.LocaleUtils
import unnamed.LogHelper
import unnamed.LogUtil2

/**
 * funGetCoins gets the task and its layout position when a claimable row's state text is tapped.
 * funAdConfigData is read again on every bind, so the reward shown follows the current config; it
 * may return null.
 */
class AdTaskAdapter(
    val funGetCoins: (AdTask, Int) -> Unit,
    val funAdConfigData: () -> GoldCoinAdConfigData?
) : BaseQuickAdapter<AdTask, BaseViewHolder>(R.layout.component_gold_coins_task_item) {

    var spanCount = 1
    /**
     * Each report sent from the download-status callback reads this field when the callback fires,
     * so a change after binding still reaches later reports.
     */
    var enterType: String = ""

    /**
     * Runs for every bind, including a recycled holder, so each view that varies per task is set
     * again here and the click listener is registered again with this item.
     */
    override fun convert(holder: BaseViewHolder, item: AdTask) {
        val imageAppIcon = holder.getView<HwImageView>(R.id.image_app_icon)
        // The image is requested at the view's current size, which is 0 before the view has been
        // laid out.
        GlideImageUtils.setImageView(imageAppIcon, item.adData.logo, imageAppIcon.width, imageAppIcon.height)
        val textAdLink = holder.getView<HwTextView>(R.id.text_ad_link)
        if (mContext.isRTLLanguage()) {
            textAdLink.setTextDirection(View.TEXT_DIRECTION_RTL)
        }
        textAdLink.text = getSpannable(item)
        // Without LinkMovementMethod the ClickableSpans from getSpannable would be drawn but would
        // not receive taps.
        textAdLink.movementMethod = LinkMovementMethod.getInstance()
        // The reward count is shown with a leading plus, for example 50 coins becomes "+50".
        holder.setText(R.id.text_ad_name, item.adData.brand)
            .setText(R.id.text_gold_coins_num, "+${item.getGoldCoinsNum(funAdConfigData())}")
            .setText(R.id.text_ad_content, item.adData.developerName)
        holder.getView<PictureTextAdRootView>(R.id.picturetext_ad_view)?.setAd(item.adData)
        val downLoadButton = holder.getView<HnDownloadButton>(R.id.component_download_btn)
        // The button is cleared before the new ad is attached, so a recycled holder starts from an
        // empty button.
        downLoadButton.clear()
        downLoadButton.setBaseAd(item.adData)

        if (!LocaleUtils.isChineseLanguage()) {
            setAdBtnWidth(holder.itemView, downLoadButton)
        }

        // Every status is logged. Codes 2003, 2005 and 2006 send a report with clickType "0", "3"
        // and "4" respectively, and 2003, 2004 and 2007 move an unstarted task to started; any
        // other code is ignored. The adapter is not notified here, so a state change only shows on
        // the next bind.
        item.adData.setDownloadStatusChange { status ->
            LogHelper.log(
                status,
                "item.adData.setDownloadStatusChange -- ",
                TAG
            )
            when (status) {
                2005 -> {
                    val report = GoldCoinAdRequest2()
                    report.enterType = enterType
                    report.userType = IncentiveCommonManager.userType()
                    report.clickType = "3"
                    report.taskId = GoldCoinAdVM.taskId
                    report.goldCoinAdId = item.adData.adId
                    ClickReportHelper.getInstance().goldCoinAdRewardClickEvent(report)
                }

                2006 -> {
                    val report = GoldCoinAdRequest2()
                    report.enterType = enterType
                    report.userType = IncentiveCommonManager.userType()
                    report.clickType = "4"
                    report.taskId = GoldCoinAdVM.taskId
                    report.goldCoinAdId = item.adData.adId
                    ClickReportHelper.getInstance().goldCoinAdRewardClickEvent(report)
                }

                2003 -> {
                    // The state moves forward only from unstarted, so a claimable or done task is
                    // never moved back.
                    if (item.state == AdTaskState.TASK_STATE_UNSTARTED) {
                        item.state = AdTaskState.TASK_STATE_STARTED
                    }
                    val report = GoldCoinAdRequest2()
                    report.enterType = enterType
                    report.userType = IncentiveCommonManager.userType()
                    report.clickType = "0"
                    report.taskId = GoldCoinAdVM.taskId
                    report.goldCoinAdId = item.adData.adId
                    ClickReportHelper.getInstance().goldCoinAdRewardClickEvent(report)
                }

                2004, 2007 -> {
                    if (item.state == AdTaskState.TASK_STATE_UNSTARTED) {
                        item.state = AdTaskState.TASK_STATE_STARTED
                    }
                }

                else -> {}
            }
        }
        // The state text gets the same width clamp as the download button. The same auto-text
        // setting is applied to it and to the ad SDK's text views, which are found among the
        // download button's direct children.
        val textTaskState: HwTextView = holder.getView(R.id.text_task_state)
        if (!LocaleUtils.isChineseLanguage()) {
            setAdBtnWidth(holder.itemView, textTaskState)
            //如果使用Kotlin native view写法，需要把类型强制转换成ad的自定义控件进行设置
            textTaskState.setAutoTextInfo(10, 1, 1)
            downLoadButton.children.filter { it is AdHwTextView }.forEach {
                (it as AdHwTextView).setAutoTextInfo(10, 1, 1)
            }
        }
        // Taps in any state other than claimable do nothing, and the position is read when the tap
        // happens, not when the row is bound.
        textTaskState.setIntervalOnClickListener {
            if (item.state == AdTaskState.TASK_STATE_GET_COINS) {
                funGetCoins(item, holder.layoutPosition)
            }
        }

        // 设置下载按钮的状态
        if (item.isGettingRewards) {
            // While rewards are being fetched, this branch wins over item.state and shows the
            // fetching text at 0.3 alpha.
            downLoadButton.visibility = View.INVISIBLE
            textTaskState.visibility = View.VISIBLE
            textTaskState.setText(R.string.component_gold_coins_getting_rewards)
            textTaskState.setTextColor(textTaskState.resources.getColor(R.color.hwt_text_color_primary,null))
            textTaskState.setBackgroundResource(R.drawable.component_gold_coins_get_task_bg)
            textTaskState.alpha = 0.3f
        } else {
            // The other branches set alpha back to 1.0, because a recycled holder may still carry
            // the 0.3 from the fetching branch.
            when (item.state) {
                // The state text is GONE here, while in the other states the download button is
                // only INVISIBLE and keeps its space.
                AdTaskState.TASK_STATE_UNSTARTED, AdTaskState.TASK_STATE_STARTED -> {
                    downLoadButton.visibility = View.VISIBLE
                    textTaskState.visibility = View.GONE
                }

                AdTaskState.TASK_STATE_GET_COINS -> {
                    downLoadButton.visibility = View.INVISIBLE
                    textTaskState.visibility = View.VISIBLE
                    textTaskState.setText(R.string.component_gold_coins_get_task_ok)
                    textTaskState.setTextColor(textTaskState.resources.getColor(R.color.hwt_text_color_primary,null))
                    textTaskState.setBackgroundResource(R.drawable.component_gold_coins_get_task_bg)
                    textTaskState.alpha = 1.0f
                }

                AdTaskState.TASK_STATE_DONE -> {
                    downLoadButton.visibility = View.INVISIBLE
                    textTaskState.visibility = View.VISIBLE
                    textTaskState.setText(R.string.component_gold_coins_completed)
                    textTaskState.setTextColor(textTaskState.resources.getColor(R.color.hwt_text_color_button_primary,null))
                    textTaskState.setBackgroundResource(R.drawable.component_gold_coins_task_bg)
                    textTaskState.alpha = 1.0f
                }
                // The coin-notify states of the H5 task list leave this row as it is.
                else -> {}
            }
        }
    }

    /**
     * Returns "v" plus appVersion, followed by three links; for appVersion "2.1" the text starts
     * with "v2.1". Each link segment begins with a space, and its span covers the whole segment,
     * space included.
     */
    private fun getSpannable(
        item: AdTask
    ): SpannableStringBuilder {
        val spbAdLink = SpannableStringBuilder(
            StringBuilder().append("v").append(item.adData.appVersion).toString()
        )
        val softUse = SpannableString(
            StringBuilder().append(" ").append(mContext?.getString(R.string.component_soft_use_ad))
                .toString()
        )
        // A tap opens WebAC with the privacy URL and mode 1. A null URL makes the tap do nothing,
        // and any failure to start the activity is caught and logged, so the list does not crash.
        softUse.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val url = item.adData.privacyAgreementUrl
                if (url != null) {
                    try {
                        mContext.startActivity(
                            Intent(mContext, WebAC::class.java)
                                .putExtra("web_intent_url", url)
                                .putExtra("web_intent_mode", 1)
                        )
                    } catch (e: ActivityNotFoundException) {
                        LogUtil2.error("AdTaskAdapter", "WebAC activity not found", e)
                    } catch (e: Exception) {
                        LogUtil2.error("AdTaskAdapter", "Failed to start WebAC", e)
                    }
                }
            }

            // The link is drawn in blue with no underline, overriding the default link look.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
                ds.color = mContext.getColor(R.color.atom_none_color_blue)
            }
        }, 0, softUse.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spbAdLink.append(softUse)
        val authDeclaration = SpannableString(
            StringBuilder().append(" ")
                .append(mContext?.getString(R.string.component_authority_declaration)).toString()
        )
        // Same behaviour as the privacy link, using permissionsUrl.
        authDeclaration.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val url = item.adData.permissionsUrl
                if (url != null) {
                    try {
                        mContext.startActivity(
                            Intent(mContext, WebAC::class.java)
                                .putExtra("web_intent_url", url)
                                .putExtra("web_intent_mode", 1)
                        )
                    } catch (e: ActivityNotFoundException) {
                        LogUtil2.error("AdTaskAdapter", "WebAC activity not found", e)
                    } catch (e: Exception) {
                        LogUtil2.error("AdTaskAdapter", "Failed to start WebAC", e)
                    }
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
                ds.color = mContext.getColor(R.color.atom_none_color_blue)
            }
        }, 0, authDeclaration.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spbAdLink.append(authDeclaration)

        val functionIntro = SpannableString(
            StringBuilder().append(" ")
                .append(mContext?.getString(R.string.component_function_intro)).toString()
        )
        // Same behaviour as the privacy link, using introUrl.
        functionIntro.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val url = item.adData.introUrl
                if (url != null) {
                    try {
                        mContext.startActivity(
                            Intent(mContext, WebAC::class.java)
                                .putExtra("web_intent_url", url)
                                .putExtra("web_intent_mode", 1)
                        )
                    } catch (e: ActivityNotFoundException) {
                        LogUtil2.error("AdTaskAdapter", "WebAC activity not found", e)
                    } catch (e: Exception) {
                        LogUtil2.error("AdTaskAdapter", "Failed to start WebAC", e)
                    }
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
                ds.color = mContext.getColor(R.color.atom_none_color_blue)
            }
        }, 0, functionIntro.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spbAdLink.append(functionIntro)
        return spbAdLink
    }

    /**
     * The bounds are converted from dp once, using the application context, and then reused for
     * every row.
     */
    private val adBtnMaxWidth: Int by lazy {
        dp2px(sContext, 120f)
    }
    private val adBtnMinWidth: Int by lazy {
        dp2px(sContext, 76f)
    }

    /**
     * The work is posted so it runs after layout, when itemView.width is known. The width is the
     * item width minus 264 dp, clamped to the 76 to 120 dp range. At density 3, a 1080 px row
     * gives 1080 − 792 = 288 px, which lies within 228 to 360 and is kept. A 900 px row gives 108
     * px, which is raised to 228.
     */
    private fun setAdBtnWidth(itemView: View, btn: View) {
        itemView.post {
            // 获取itemView宽度
            val itemWidth = itemView.width
            // 计算按钮可用宽度
            var btwWidth = itemWidth - dp2px(sContext, 264f)

            if (btwWidth > adBtnMaxWidth) {
                btwWidth = adBtnMaxWidth
            }
            if (btwWidth < adBtnMinWidth) {
                btwWidth = adBtnMinWidth
            }
            btn.setWidth(btwWidth)
        }
    }

    companion object {
        /**
         * Tag for the download-status log.
         */
        private const val TAG = "AdTaskAdapter"
    }

}
