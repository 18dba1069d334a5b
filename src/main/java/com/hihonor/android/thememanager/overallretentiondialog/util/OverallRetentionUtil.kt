/*
 * Helpers for a retention dialog: choosing the display language and building a localized Context,
 * deciding whether the dialog's buttons lead to the member page, formatting text and countdowns,
 * loading rounded and optionally blurred images through Glide, and sending analytics events. The
 * object keeps process-wide state. vipUrl must be filled by getVipUrl before gotoVip can match
 * link prefixes, and an atomic counter numbers the trace ids from generateTraceId. getLanguage
 * yields only en, zh-Hans, zh-Hant, bo or ug. attachLanguage maps the first three to locales and
 * falls back to the default locale for the rest. reportData and reportReceiveData build
 * insertion-ordered maps and hand them to reportEvent.
 */
package com.hihonor.android.thememanager.overallretentiondialog.util

import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Outline
import android.graphics.drawable.Drawable
import android.os.LocaleList
import android.provider.Settings
import android.view.View
import android.view.ViewOutlineProvider
import androidx.core.text.BidiFormatter
import androidx.core.text.TextDirectionHeuristicsCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.target.Target
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.account.AccountManager
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.overallretentiondialog.data.ActionType
import com.hihonor.android.thememanager.overallretentiondialog.data.ImageParamsBean
import com.hihonor.android.thememanager.overallretentiondialog.data.OverallRetentionDialogConfig
import com.hihonor.android.thememanager.overallretentiondialog.data.OverallRetentionDialogType
import com.hihonor.android.thememanager.overallretentiondialog.data.PushData
import jp.wasabeef.glide.transformations.BlurTransformation
import unnamed.AnalyticsUtils
import unnamed.LogUtil2
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.Locale
import java.util.concurrent.atomic.AtomicLong
import kotlin.math.cos
import kotlin.math.sin

object OverallRetentionUtil {
    var isConfig = false

    var languageParms = ""

    /**
     * 会员页地址
     */
    var vipUrl = ""

    /**
     * Shared by every call to generateTraceId. AtomicLong gives each concurrent call a distinct
     * value, and the first call gets 1.
     */
    private val sequenceCounter = AtomicLong(0)

    /**
     * Reads the member page link from string resources into vipUrl. A null context clears it
     * instead.
     */
    fun getVipUrl(context: Context?) {
        vipUrl = context?.getString(R.string.link_vip) ?: ""
    }

    fun shouldShowFreeReceiveDialog(
        freeToReceiveDialogShowed: Boolean,
        sourcePagePara: String,
        sourcePage: String,
        payed: Boolean?,
        freeToReceiveButtonShowed: Boolean = false
    ): Boolean {
        // All four conditions must hold. payed must be exactly false, so a null payment state
        // hides the dialog. The button flag defaults to false, so callers that omit it always get
        // false.
        return !freeToReceiveDialogShowed &&
                sourcePagePara == sourcePage && payed == false && freeToReceiveButtonShowed
    }

    /**
     * 按前缀把字符串列表转换为对应的整数列表
     */
    fun convertStringListToIntList(stringList: List<String>): List<Int> {
        // mapOf keeps insertion order, so "91" and "90" are tried before "1". For example, "912"
        // yields 91, "15" yields 1 and "50" yields 5. "abc" or "9" match nothing and add no entry,
        // so the result can be shorter than the input.
        val prefixMap = mapOf(
            "91" to 91,
            "5" to 5,
            "90" to 90,
            "4" to 4,
            "3" to 3,
            "2" to 2,
            "1" to 1
        )
        val list = ArrayList<Int>()
        for (s in stringList) {
            for ((key, value) in prefixMap) {
                if (s.startsWith(key)) {
                    list.add(value)
                    break
                }
            }
        }
        return list
    }

    /**
     * 给文本添加从左到右标识
     */
    fun formatText(
        type: Int?,
        text: String,
        needSetDirection: Boolean = true
    ): String {
        // Only the trial-end and member-soon-expire dialog types are wrapped, and only when
        // needSetDirection is true. A null type never matches.
        val forceLtr =
            (type == OverallRetentionDialogType.RESOURCE_TRIAL_END.type ||
                    type == OverallRetentionDialogType.MEMBER_SOON_EXPIRE.type) &&
                    needSetDirection
        LogUtil2.error(
            "OverallRetentionDialogActivity",
            "type: $type, needSetDirection: $needSetDirection, forceLtr: $forceLtr"
        )
        return if (forceLtr) {
            // unicodeWrap with an LTR heuristic and a non-RTL context adds directional marks, so
            // the text keeps left-to-right order when placed inside right-to-left layouts.
            BidiFormatter
                .getInstance(false)
                .unicodeWrap(text, TextDirectionHeuristicsCompat.LTR)
        } else {
            text
        }
    }

    /**
     * 是否需要跳转会员页
     */
    fun gotoVip(overallRetentionDialogConfig: OverallRetentionDialogConfig?): Boolean {
        // Checks in order: an explicit go-to-member action, then whether either button's
        // actionData begins with vipUrl. A null config or missing buttons fall through to false.
        if (overallRetentionDialogConfig?.mainButton?.action?.type == ActionType.GO_TO_MEMBER.type) {
            return true
        }

        if (overallRetentionDialogConfig?.mainButton?.actionData?.startsWith(vipUrl) == true) {
            return true
        }

        if (overallRetentionDialogConfig?.secondButton?.actionData?.startsWith(vipUrl) == true) {
            return true
        }
        return false
    }


    /**
     * 计算旋转后的顶部偏移差
     */
    fun calculateTopOffsetDiff(widthPx: Int, heightPx: Int, layoutDirection: Int): Float {
        // The view is tilted 8 degrees, with the sign following layout direction. Since sin and
        // cos are taken by absolute value, both directions give the same offset.
        val rotation = if (layoutDirection == View.LAYOUT_DIRECTION_RTL) 8f else -8f
        val radians = Math.toRadians(rotation.toDouble())

        val halfWidth = widthPx / 2.0
        val halfHeight = heightPx / 2.0

        // Takes half the height of the rotated bounding box minus the unrotated half height, which
        // is how far the top edge rises. For 100 by 200 px: 0.139 * 50 + 0.990 * 100 - 100 ≈ 6.0.
        val newTopOffset = Math.abs(sin(radians)) * halfWidth +
                Math.abs(cos(radians)) * halfHeight -
                halfHeight

        return newTopOffset.toFloat()
    }

    /**
     * 语言国际化
     */
    fun attachLanguage(context: Context, language: String): Context {
        // Only zh-Hans, zh-Hant and en get explicit locales. bo, ug or anything else keeps the
        // current default locale.
        val locale = when (language) {
            "zh-Hans" -> Locale.Builder().setLanguage("zh").setScript("Hans").build()
            "zh-Hant" -> Locale.Builder().setLanguage("zh").setScript("Hant").build()
            "en" -> Locale.ENGLISH
            else -> Locale.getDefault()
        }
        // Changes the JVM-wide default locale too, so later Locale.getDefault calls anywhere in
        // the process see it, not only the returned Context.
        Locale.setDefault(locale)
        // Copies the configuration so the passed context's resources are not mutated. Only the
        // returned Context carries the new locale.
        val config = Configuration(context.resources.configuration)
        config.setLocale(locale)
        return context.createConfigurationContext(config)
    }

    /**
     * 格式化时间
     */
    fun formatTime(seconds: Int): String {
        // Example: 3725 seconds gives 1, 2 and 5, formatted as 01:02:05. Hours are not capped at
        // 24, and the two-digit padding is only a minimum width.
        val hours = seconds / 3600
        val minutes = (seconds % 3600) / 60
        val secs = seconds % 60

        return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, secs)
    }

    /**
     * 获取语言
     */
    fun getLanguage(context: Context, languageParam: String, isConfig: Boolean): String {
        LogUtil2.info("OverallRetentionDialogActivity", "languageParam: $languageParam")

        val config = context.resources.configuration
        val systemLanguage: LocaleList? =
            config.getLocales().takeUnless { it.isEmpty } // Kotlin 简化判空

        // With an empty locale list the function returns zh before any further checks.
        val locale: Locale = systemLanguage?.get(0) ?: return "zh" // 第一语言

        var localLang = locale.language.lowercase(Locale.ROOT)
        val script = locale.script

        LogUtil2.info(
            "OverallRetentionDialogActivity", "language: $localLang, script: $script"
        )

        // Chinese with no script defaults to simplified. Any other script leaves plain zh, which
        // is not in the supported set and so becomes en below.
        when {
            localLang == "zh" && script == "Hans" -> localLang = "zh-Hans"
            localLang == "zh" && script == "Hant" -> localLang = "zh-Hant"
            localLang == "zh" && script.isNullOrEmpty() -> localLang = "zh-Hans"
        }

        LogUtil2.info("OverallRetentionDialogActivity", "localLang: $localLang")

        val supportedLanguages = setOf("en", "zh-Hans", "zh-Hant", "bo", "ug")
        // Unsupported system languages always give en, and without config the system language is
        // used as is. With config, languageParam zh or zh-hk (any case) maps to zh-Hans or
        // zh-Hant, and other values are lowercased. The system language is returned only if it
        // equals that target; otherwise the result is zh-Hans. Example: system zh-Hant with param
        // zh-HK gives zh-Hant, while system en with param fr gives zh-Hans.
        return when {
            localLang !in supportedLanguages -> "en"
            !isConfig -> localLang
            else -> {
                val languageParamLowerCase = languageParam.lowercase(Locale.ROOT)
                var targetLanguage = when (languageParamLowerCase) {
                    "zh" -> "zh-Hans"
                    "zh-hk" -> "zh-Hant"
                    else -> languageParam.lowercase(Locale.ROOT)
                }
                // 判断本地语言和languageParam语言是否一致
                if (localLang == targetLanguage) {
                    return targetLanguage
                }
                return "zh-Hans"
            }
        }
    }

    /**
     * 判断字符串是否非空
     */
    fun hasValue(url: String?): Boolean {
        // Null and empty both give false. A whitespace-only string counts as a value.
        return url?.isNotEmpty() ?: false
    }

    /**
     * 转换为 Glide 加载源：数字视为资源ID，否则为地址
     */
    fun toGlideSource(url: String?): Any? {
        if (url.isNullOrEmpty()) {
            return null
        }
        // A string made only of an integer, such as "123", is returned as an Int, so Glide treats
        // it as a resource id. Anything else, such as a URL, is passed on as the String.
        val resId = url.toIntOrNull()
        return resId ?: url
    }


    /**
     * 加载图片
     */
    fun loadImage(imageParamsBean: ImageParamsBean, result: (Boolean) -> Unit) {
        LogUtil2.info(
            "OverallRetentionDialogActivity",
            "imageParamsBean.url=${imageParamsBean.url}"
        )
        val view = imageParamsBean.targetView
        // Without a target view the callback fires with false at once and nothing is loaded.
        if (view == null) {
            result(false)
            return
        }
        // 设置圆角剪裁
        view.clipToOutline = true
        // The outline is computed from the view's current width and height each time it is
        // requested, so the rounded corners follow later size changes.
        view.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(
                    0,
                    0,
                    view.width,
                    view.height,
                    imageParamsBean.cornerRadius.toFloat()
                )
            }
        }

        // 构建 Transformation 列表
        val transformations = mutableListOf<Transformation<Bitmap>>()
        // Blur applies only when blur is positive. The bitmap is center-cropped first, then
        // blurred with radius blur and a sampling factor of 3.
        if (imageParamsBean.blur > 0) {
            transformations.add(CenterCrop())
            transformations.add(BlurTransformation(imageParamsBean.blur, 3))
        }
        // 加载图片
        val manager = Glide.with(view.context)
        // Both branches report through result. Each listener returns false, so Glide still
        // delivers the loaded image or failure to the view itself.
        if (transformations.isNotEmpty()) {
            // 使用组合 transformation
            manager
                .asBitmap()
                .load(imageParamsBean.url)
                .transform(MultiTransformation(transformations))
                .listener(
                    object : com.bumptech.glide.request.RequestListener<Bitmap> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Bitmap>,
                            isFirstResource: Boolean
                        ): Boolean {
                            result(false)
                            return false
                        }

                        override fun onResourceReady(
                            resource: Bitmap,
                            model: Any,
                            target: Target<Bitmap>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            result(true)
                            return false
                        }
                    }
                )
                .into(view)
        } else {
            val loadTask: RequestBuilder<Drawable> =
                manager
                    .load(imageParamsBean.url)
                    .optionalCenterCrop()
            // When a width is given, fit-center scaling is requested and the load is sized to that
            // width with the source's original height. Without a width, only the center crop
            // applies.
            val width = imageParamsBean.width
            if (width != null) {
                loadTask.optionalFitCenter()
                loadTask.override(width, Target.SIZE_ORIGINAL)
            }
            loadTask.listener(
                object : com.bumptech.glide.request.RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        result(false)
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        result(true)
                        return false
                    }
                }
            )
                .into(view)
        }
    }

    fun reportData(pushData: PushData, eventId: String) {
        // A null traceId or triggerFrom becomes an empty string, and pushType contributes its
        // name. eventTime is the report time in epoch milliseconds, not the push time.
        val info = linkedMapOf<String, String>()
        info["traceId"] = pushData.traceId ?: ""
        info["pushType"] = pushData.pushType.name
        info["triggerFrom"] = pushData.triggerFrom ?: ""
        val currentTime = System.currentTimeMillis()
        info["eventTime"] = currentTime.toString()
        reportEvent(eventId, info)
    }

    /**
     * 上报事件
     */
    fun reportEvent(eventId: String, info: LinkedHashMap<String, String>) {
        // Any Exception from the analytics call is logged and swallowed, so reporting never throws
        // to callers.
        try {
            AnalyticsUtils.getInstance().onOmeEvent("900001701", eventId, info, false)
        } catch (e: Exception) {
            LogUtil2.error("OverallRetentionDialogActivity", "reportEvent failed: ${e.message}")
        }
    }

    /**
     * 上报收到推送对应的事件
     */
    fun reportReceiveData(
        traceId: String,
        pushType: String,
        triggerFrom: String,
        eventId: String,
        dialogSubType: String = ""
    ) {
        // Uses the same keys and order as reportData, plus dialogSubType, which is empty when
        // omitted.
        val info = linkedMapOf<String, String>()
        info["traceId"] = traceId
        info["pushType"] = pushType
        info["triggerFrom"] = triggerFrom
        info["eventTime"] = System.currentTimeMillis().toString()
        info["dialogSubType"] = dialogSubType
        reportEvent(eventId, info)
    }

    /**
     * 生成 traceId
     * 格式：时间戳_设备ID_流水号
     */
    fun generateTraceId(): String {
        val timestamp = System.currentTimeMillis()
        val deviceId = getDeviceId()
        // Each call increments the shared counter. The modulo keeps four digits, so 9999 gives
        // 9999, 10000 gives 0000 and 10001 gives 0001.
        val sequence = sequenceCounter.incrementAndGet()
        // 确保流水号在0-9999范围内
        val formattedSequence = sequence % 10000

        return "${timestamp}_${deviceId}_${
            String.format(java.util.Locale.US, "%04d", formattedSequence)
        }"
    }

    fun getDeviceId(): String {
        // Tries the account device id first. Only when that is null is ANDROID_ID read, and a null
        // result or any exception falls back to unknown_device.
        return AccountManager.getDevicesId() ?: try {
            Settings.Secure.getString(
                ThemeManagerApp.getApp().contentResolver,
                Settings.Secure.ANDROID_ID
            ) ?: "unknown_device"
        } catch (e: Exception) {
            LogUtil2.error("OverallRetentionDialogActivity", "getDeviceId failed: ${e.message}")
            "unknown_device"
        }
    }

}
