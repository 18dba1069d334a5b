/*
 * Shows a single app ad card on a detail page: an icon, a name, an intro, a description line with
 * clickable links, a download button and a negative-feedback dialog. update binds a
 * DetailAdCardInfo, starts a new taskId, records the impression time, reports the impression and
 * fills the views. Taps on the icon or texts record a click, and a tap on the root layout opens
 * the dialog. Picking a reason in the dialog reports the close, notifies the ad's dislike handler,
 * releases the ad and hides the card. onClear dismisses the dialog, clears the stored times and
 * releases the ad. No event is reported before the first update, because reporting needs the
 * stored card info.
 */
package com.hihonor.android.thememanager.ads.view

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import com.hihonor.adsdk.base.NegativeFeedback
import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd
import com.hihonor.adsdk.base.widget.base.open.ViewTagType
import com.hihonor.android.thememanager.ads.AdTimeManager
import com.hihonor.android.thememanager.ads.data.DetailAdCardInfo
import com.hihonor.android.thememanager.analytics.helper.ClickReportHelper
import com.hihonor.android.thememanager.databinding.AppAdSingleCardViewBinding
import com.hihonor.android.thememanager.logic.web.ac.WebAC
import com.hihonor.android.thememanager.utils.myShow
import com.hihonor.dataupdate.R
import com.hihonor.uikit.hwtextview.widget.HwTextView

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.UUID

import unnamed.ErrorLogger4
import unnamed.ErrorLogger
import unnamed.GlideImageUtils
import unnamed.LogUtil2

/**
 * 详情页单个应用广告卡片
 */
class SingleAppAdCardView : RelativeLayout {

    /**
     * Inflated with attachToRoot set to true, so the card layout becomes this view's children.
     * Field initializers run before the constructor body, so the binding is ready there.
     */
    private val binding = AppAdSingleCardViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Built on the first showDislikeDialog call and reused after that. onClear sets it back to
     * null, so the next show builds a fresh dialog.
     */
    private var alertDialog: AlertDialog? = null

    /**
     * Null until update is called. While it is null, onAdClickReport sends nothing and
     * handleAppDistribution records no click time.
     */
    private var detailAdCardInfo: DetailAdCardInfo? = null
    /**
     * Every report carries this id. update assigns a new one before its first report, so the
     * initial value is replaced before any report is sent.
     */
    private var taskId = UUID.randomUUID().toString()
    private val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * The other two constructors delegate here, so this body runs for every instance.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LogUtil2.info(TAG, "init -----")
        // 为广告图标、名称与简介添加标签
        ViewTagType.TITLE.setViewTag(binding.iconImage)
        ViewTagType.TITLE.setViewTag(binding.bodyText)
        ViewTagType.TITLE.setViewTag(binding.headlineText)
        // The same three views get click listeners and are registered with adRootView, so a tap on
        // any of them goes through handleAppDistribution.
        listOf(binding.iconImage, binding.bodyText, binding.headlineText).forEach {
            it.setOnClickListener {
                handleAppDistribution()
            }
        }
        binding.adRootView.registerViewForInteraction(
            listOf(binding.iconImage, binding.bodyText, binding.headlineText)
        )
        // Reports event 3 with report type 2 first, then opens the dislike dialog.
        binding.rootLayout.setOnClickListener {
            onAdClickReport("3", "2")
            showDislikeDialog()
        }
        // Formats the download progress. For p = 45 the text is "45%" in left-to-right locales and
        // "%45" in right-to-left ones.
        binding.downloadButton.setProgressConvert { p ->
            if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
                "%$p"
            } else {
                "$p%"
            }
        }
    }

    /**
     * 设置应用名称
     * @param brand 广告品牌名
     */
    private fun setAppName(brand: String?) {
        // An empty or null brand leaves whatever text the view already holds, so a reused card can
        // keep a previous name.
        if (!TextUtils.isEmpty(brand)) {
            binding.bodyText.text = brand
        } else {
            LogUtil2.info(TAG, "setAppName appName is null")
        }
    }

    /**
     * 设置广告摘要
     * @param titleIntro 广告摘要
     */
    private fun setAppIntro(titleIntro: String?) {
        if (!TextUtils.isEmpty(titleIntro)) {
            binding.headlineText.text = titleIntro
        } else {
            LogUtil2.info(TAG, "setAppIntro appIntro is null")
        }
    }

    /**
     * 设置广告logo
     * @param logoUrl 广告logo地址
     */
    private fun setAppIcon(logoUrl: String?) {
        // With no logo URL nothing is loaded, and the icon keeps its current image.
        if (!TextUtils.isEmpty(logoUrl)) {
            GlideImageUtils.simple(binding.iconImage, logoUrl)
        }
    }

    private fun handleAppDistribution() {
        LogUtil2.info(TAG, "handleAppDistribution")
        // The click time is recorded only when the ad has a position id. The report is still sent
        // either way.
        detailAdCardInfo?.adPositionId?.let {
            AdTimeManager.recordClickTime(it)
        }
        onAdClickReport("2", "2")
    }

    /**
     * No-op when the ad or its dislike handler is null. The same holds for cancelDisLike.
     */
    private fun disLikeShow(adData: PictureTextExpressAd?) {
        adData?.adDislike?.onShow()
    }

    private fun cancelDisLike(adData: PictureTextExpressAd?) {
        adData?.adDislike?.onCancel()
    }

    /**
     * Called from each link span's updateDrawState. It removes the underline and uses the tertiary
     * text colour.
     */
    private fun setAppDetailTextColor(ds: TextPaint?) {
        ds?.isUnderlineText = false
        ds?.color =
            context.getColor(R.color.magic_color_text_tertiary)
    }

    private fun showAppAgreementWeb(intentUrl: String?) {
        // With a null or empty URL the tap does nothing. Otherwise WebAC opens with the URL and
        // mode 1. Any exception from startActivity is logged, not thrown.
        if (intentUrl == null || intentUrl.isEmpty()) {
            return
        }
        try {
            context.startActivity(
                Intent(context, WebAC::class.java).putExtra("web_intent_url", intentUrl)
                    .putExtra("web_intent_mode", 1)
            )
        } catch (ex: Exception) {
            ErrorLogger.logError("packError Exception : ", LogUtil2.printException(ex), "Box")
        }
    }

    /**
     * 设置广告描述
     */
    private fun handleAppDetailShowAndEvent(
        appVer: String,
        developer: String,
        privacyAgreementUrl: String?,
        permissionsUrl: String?,
        introUrl: String?
    ) {
        // Builds a text such as "2.0 | Privacy | Permissions | Description | Dev". With version
        // "2.0" and an empty developer it becomes "2.0 | Privacy | Permissions | Description". The
        // three links are always added, even when their URL is null.
        val privacyAgreement = context.resources.getString(R.string.privacy_agreement)
        val appPermissionList = context.resources.getString(R.string.application_permission_list)
        val description = context.resources.getString(R.string.function_description)

        val descriptionStr = SpannableStringBuilder()

        // 添加版本号
        if (appVer.isNotEmpty()) {
            descriptionStr.append(appVer).append(" | ")
        }
        // 添加点击事件
        SpannableString(privacyAgreement).run {
            // The span covers the whole label, so tapping anywhere on it opens the privacy URL.
            setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    showAppAgreementWeb(privacyAgreementUrl)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    setAppDetailTextColor(ds)
                }
            }, 0, this.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            descriptionStr.append(this)
                .append(" | ")
        }

        SpannableString(appPermissionList).run {
            setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    showAppAgreementWeb(permissionsUrl)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    setAppDetailTextColor(ds)
                }
            }, 0, this.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            descriptionStr.append(this).append(" | ")
        }

        SpannableString(description).run {
            setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    showAppAgreementWeb(introUrl)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    setAppDetailTextColor(ds)
                }
            }, 0, this.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            descriptionStr.append(this)
        }

        if (developer.isNotEmpty()) {
            descriptionStr.append(" | ").append(developer)
        }
        binding.titleText.text = descriptionStr
        // The movement method is needed for ClickableSpan.onClick to fire when the text is tapped.
        binding.titleText.movementMethod = LinkMovementMethod.getInstance()
        // 去除点击高亮
        binding.titleText.setHighlightColor(Color.TRANSPARENT)
    }

    /**
     * 显示负反馈
     */
    private fun showDislikeDialog() {
        if (alertDialog == null) {
            // Built only once. Its listeners read detailAdCardInfo at click time, so a reused
            // dialog acts on the ad that is current then.
            val dView = LayoutInflater.from(context).inflate(R.layout.pure_featured_ad_dislike_view, null)
            val tvNotInterested = dView.findViewById<HwTextView>(R.id.tv_not_interested)
            val tvPoorQuality = dView.findViewById<HwTextView>(R.id.tv_poor_quality)
            tvNotInterested.setOnClickListener {
                // "Not interested" passes position 1 and close type "0". "Poor quality" passes
                // position 2 and close type "1".
                disLikeCloseAd(detailAdCardInfo?.adData, 1, NegativeFeedback.NOT_INTERESTED, "0")
            }
            tvPoorQuality.setOnClickListener {
                disLikeCloseAd(detailAdCardInfo?.adData, 2, NegativeFeedback.POOR_QUALITY_CONTENT, "1")
            }
            alertDialog =
                AlertDialog.Builder(context)
                    .setView(dView)
                    .setTitle(resources.getString(R.string.dislike_title))
                    .setNegativeButton(resources.getString(R.string.pure_cancel_text)) { dialog, _ ->
                        cancelDisLike(detailAdCardInfo?.adData)
                        // Tells the ad's dislike handler about the cancel before closing the
                        // dialog.
                        dialog.dismiss()
                    }
                    .create()
        }
        // Skips a second show, so onShow is not reported twice for the same opening.
        if (alertDialog?.isShowing == true) {
            return
        }
        alertDialog?.myShow()
        disLikeShow(detailAdCardInfo?.adData)
    }

    /**
     * 负反馈状态广告类型点击关闭广告
     * @param adData 广告数据
     * @param pos 负反馈对应参数
     * @param reason 负反馈状态描述
     * @param closeType 关闭类型
     */
    private fun disLikeCloseAd(
        adData: PictureTextExpressAd?,
        pos: Int,
        reason: NegativeFeedback,
        closeType: String,
    ) {
        // Sends the close report first, then tells the dislike handler which reason was chosen,
        // releases the ad, hides the card and closes the dialog.
        onAdClickReport("4", "2", closeType)
        adData?.adDislike?.onSelected(pos, reason, true)
        adData?.release()
        visibility = GONE
        alertDialog?.dismiss()
    }

    /**
     * 页面清理数据
     */
    fun onClear() {
        // Dismisses the dialog if it is open and drops it, so a later show builds a new one.
        if (alertDialog?.isShowing == true) {
            alertDialog?.dismiss()
        }
        alertDialog = null
        detailAdCardInfo?.adPositionId?.let {
            AdTimeManager.clearAdTimeInfo(it)
        }
        // Releases the ad, but detailAdCardInfo is kept.
        detailAdCardInfo?.adData?.release()
        LogUtil2.info(TAG, "onClear--------")
    }

    /**
     * 页面更新数据
     * @param detailAdCardInfo 广告数据
     */
    fun update(detailAdCardInfo: DetailAdCardInfo) {
        LogUtil2.info(TAG, "update --- ${detailAdCardInfo.adData.appPackage}")
        // Makes the card visible again, because a negative-feedback close set it to GONE.
        visibility = VISIBLE
        this.detailAdCardInfo = detailAdCardInfo
        // The new id is set before the impression report, so the impression and later clicks on
        // this ad share one taskId.
        taskId = UUID.randomUUID().toString()
        detailAdCardInfo.adPositionId?.let {
            AdTimeManager.recordImpTime(it)
        }
        // Impression: event 0, report type 1.
        onAdClickReport("0", "1")
        binding.adRootView.setAd(detailAdCardInfo.adData)
        binding.downloadButton.setBaseAd(detailAdCardInfo.adData)
        // Replaced on every update. It reports a download click only while the button state is 0.
        binding.downloadButton.setOnClickListener {
            // 仅在下载按钮状态为0时上报
            if (binding.downloadButton.state == 0) {
                onAdClickReport("1", "2")
            }
        }
        // Maps logo, brand and title to the icon, name and intro. A null version or developer
        // becomes "", which drops its " | " separator.
        detailAdCardInfo.adData.apply {
            setAppIcon(logo)
            setAppName(brand)
            setAppIntro(title)
            handleAppDetailShowAndEvent(
                appVersion ?: "",
                developerName ?: "",
                privacyAgreementUrl,
                permissionsUrl,
                introUrl
            )
        }
    }

    /**
     * 广告事件上报
     * @param eventType 事件类型 0/1/2/3/4
     * @param reportEventType 上报类型 1/2
     * @param adCloseType 关闭类型（type为4时有效）
     */
    private fun onAdClickReport(eventType: String, reportEventType: String, adCloseType: String? = null) {
        // Sends nothing until update has stored card info. The fixed "0" is passed unchanged with
        // every event.
        detailAdCardInfo?.let {
            ClickReportHelper.getInstance().resDetailAdClickEvent(
                taskId,
                it,
                eventType,
                reportEventType,
                "0",
                adCloseType
            )
        }
    }

    companion object {
        private const val TAG = "AppAdSingleCardView"
    }
}
