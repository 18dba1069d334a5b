/*
 * Classifies URL strings as deep links, launches them through IBathmosApi or as plain ACTION_VIEW
 * intents, sends pendant open and close events to another process, and turns [action:...] markup
 * in text into clickable spans. setActionText parses the markup, and the click handler of each
 * span dispatches by action name: web links go to launchOtherApp and deep links go to
 * launchAppFromDp. launchAppFromDp checks the keyguard first and, when the device is locked, goes
 * through showTransActivityToRequestDismissKeyguard instead of startBathmos. Each launch helper
 * reports its outcome as a Pair of success flag and message, with an empty message on success.
 */
package com.misadex.ipspace.pd.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.api.bathmos.IBathmosApi
import com.wx.desktop.core.bean.EventActionBean
import com.wx.desktop.core.util.ContextUtil
import java.util.regex.Matcher
import java.util.regex.Pattern
import unnamed.DeviceInfoUtil
import unnamed.SendEventHelper

internal object PendantUtil {

    private const val TAG = "PendentUtil"

    fun isBathmosDeeplink(url: String?): Boolean {
        if (url.isNullOrBlank()) return false
        return isFeibaoDeeplink(url)

    }

    fun isDeeplink(url: String?): Boolean {
        if (url.isNullOrBlank()) return false
        return try {
            val uri = Uri.parse(url)
            val scheme = uri.scheme
            val hasScheme = !scheme.isNullOrEmpty() && "http" != scheme && "https" != scheme
            val isEmptyHost = uri.host.isNullOrEmpty()
            hasScheme && !isEmptyHost
        } catch (e: Exception) {
            ModuleSharedComponents.logger.w(TAG, "isDeeplink: invalid uri format: $url, exception: ${e.message}")
            false
        }
    }

    fun isFeibaoDeeplink(url: String?): Boolean {
        if (url.isNullOrBlank()) return false
        return try {
            val uri = Uri.parse(url)
            val scheme = uri.scheme
            if (!"ciyuan".equals(scheme, ignoreCase = true)) {
                return false
            }
            val host = uri.host
            if (!"www.deeplink-host.example".equals(host, ignoreCase = true)) {
                return false
            }
            true
        } catch (e: Exception) {
            ModuleSharedComponents.logger.w(TAG, "isFeibaoDeeplink: invalid uri format: $url, exception: ${e.message}")

            false
        }
    }

    /**
     * The input is trimmed before matching, so " 42 " is true, while "", "-1" and "4.2" are false
     * because only one or more digits may remain.
     */
    fun isNumber(str: String?): Boolean {
        if (str == null) return false
        val regex = "^\\d+$"
        return str.trim().matches(Regex(regex))
    }

    fun launchAppFromDp(context: Context, dpLink: String): Pair<Boolean, String> {
        ModuleSharedComponents.logger.d(TAG, "launchAppFromDp 处理Dp跳转 dpLink : $dpLink")
        // The referer is everything after the first "referer=" up to the last "}", with the
        // closing brace put back; for a link ending in referer={"a":1}&x=2 this yields {"a":1}.
        // Without "referer=" the whole link is kept, and without any "}" one is still appended.
        var referer = try {
            dpLink.substringAfter("referer=")
                .substringBeforeLast("}") + "}"
        } catch (e: Exception) {
            dpLink
        }
        ModuleSharedComponents.logger.i(TAG, "launchApp referer : $referer")

        // On a locked screen the referer is turned into a deep link and opened as an activity.
        // Otherwise it goes straight to startBathmos with FLAG_ACTIVITY_NEW_TASK, so a
        // non-activity context can start it.
        return if (DeviceInfoUtil.isKeyguardLocked(ContextUtil.getContext())) {
            showTransActivityToRequestDismissKeyguard(context, referer)
        } else {
            IBathmosApi.get().startBathmos(
                context,
                referer,
                false,
                Intent.FLAG_ACTIVITY_NEW_TASK
            )
        }

    }

    /**
     * Returns (false, reason) for a null context, or when parsing or startActivity throws, for
     * example ActivityNotFoundException when no app handles the URI. FLAG_ACTIVITY_NEW_TASK lets a
     * non-activity context start it.
     */
    fun launchOtherApp(mContext: Context?, dpLink: String): Pair<Boolean, String> {
        ModuleSharedComponents.logger.d(TAG, "launchOtherApp 处理Dp跳转 dpLink : $dpLink")
        mContext ?: run {
            ModuleSharedComponents.logger.i(TAG, "launchOtherApp mContext is null ")
            return Pair(false, "mContext is null")
        }
        return try {
            val uri = Uri.parse(dpLink)
            val intent = Intent(Intent.ACTION_VIEW, uri).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            mContext.startActivity(intent)
            Pair(true, "")
        } catch (e: Exception) {
            ModuleSharedComponents.logger.e(TAG, "launchOtherApp exception : ${e.message}")

            Pair(false, e.message ?: "Unknown Error")
        }
    }

    /**
     * Close and open events share one flag and differ only by jsonData, "0" for close and "1" for
     * open, so receivers in the other process tell them apart by that value.
     */
    fun sendPendantCloseEvent() {

        val eventBean = EventActionBean().apply {
            eventFlag = "open_or_close_pendant_action"
            jsonData = "0"
        }
        SendEventHelper.sendEventToOtherProcess(eventBean)
    }

    fun sendPendantOpenEvent() {
        val eventBean = EventActionBean().apply {
            eventFlag = "open_or_close_pendant_action"
            jsonData = "1"
        }
        SendEventHelper.sendEventToOtherProcess(eventBean)
    }


    fun setActionText(textView: TextView, content: String) {
        // 显示时先用正则解析，再手动加上点击事件
        val matcher =
            Pattern.compile("\\[action:([a-zA-Z0-9_]+)((;[a-zA-Z0-9_]+=.+?)*)](.*?)\\[/action]").matcher(content)
        val builder = StringBuffer()
        // Triple (开始位置, 结束位置, 点击事件)
        val triList = mutableListOf<Triple<Int, Int, ClickableSpan>>()
        while (matcher.find()) {
            val action = matcher.group(1) ?: ""
            val paramStr = matcher.group(2)
            val text = matcher.group(4) ?: ""
            // appendReplacement copies the text before the match and then the inner text, so the
            // inner text ends builder and its span runs from builder.length - text.length to
            // builder.length. quoteReplacement keeps any $ or \ in the text literal.
            matcher.appendReplacement(builder, Matcher.quoteReplacement(text))
            triList.add(
                Triple(
                    builder.length - text.length,
                    builder.length,
                    getClickableSpan(paramStr, action)
                )
            )
        }
        // appendTail adds whatever follows the last match; the recorded offsets stay valid because
        // nothing is inserted before them.
        matcher.appendTail(builder)

        // 创建 SpannableString
        val spannableString = SpannableString(builder.toString())
        triList.forEach {
            // 添加 ClickableSpan
            spannableString.setSpan(it.third, it.first, it.second, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // 设置 TextView 的文本和点击事件
        textView.text = spannableString;
        // 使 TextView 能响应点击事件
        textView.movementMethod = LinkMovementMethod.getInstance()
        // A transparent highlight hides the background that LinkMovementMethod otherwise draws
        // behind a pressed span.
        textView.highlightColor = Color.TRANSPARENT
    }

    /**
     * @param paramStr 期望是类似 ;url=xxx;dpLink=xxx 的形式
     */
    private fun getClickableSpan(paramStr: String?, action: String): ClickableSpan {

        // The parameters are parsed once, when the span is built. Segments without "=" are
        // skipped, including the empty one before the leading ";", and only the first "=" splits,
        // so ;url=a.com?x=1 maps url to a.com?x=1. A repeated key keeps its last value.
        val linkDataMap = hashMapOf<String, String>()
        paramStr?.apply {
            if (this.isNotEmpty()) {
                val parts = this.split(";")
                for (p in parts) {
                    if (!p.contains("=")) {
                        continue
                    }
                    p.split("=", limit = 2)
                        .apply {
                            if (this.size == 2) {
                                linkDataMap[this[0]] = this[1]
                            }
                        }
                }
            }

        }
        return object : ClickableSpan() {
            override fun onClick(widget: View) {
                // The map captured at build time is read on each click; an unknown action only
                // logs a warning.
                when (action) {
                    "jumpToWeb" -> {
                        val url = linkDataMap["url"]
                        ModuleSharedComponents.logger.d(TAG, "跳转到网页：$url")
                        if (url.isNullOrEmpty()) {
                            return
                        }
                        val final = if (url.startsWith("http://") || url.startsWith("https://")) {
                            url
                        } else {
                            "https://$url"
                        }
                        launchOtherApp(widget.context, final)
                    }

                    "jumpDpLink" -> {
                        val dpLink = linkDataMap["dpLink"]
                        ModuleSharedComponents.logger.d(TAG, "跳转到DP链接：$dpLink")
                        if (dpLink.isNullOrEmpty()) {
                            return
                        }
                        launchAppFromDp(widget.context, dpLink)
                    }

                    "jumpToDetail" -> {
                        val id = linkDataMap["id"]
                        ModuleSharedComponents.logger.d(TAG, "跳转到详情页，id=$id")

                    }

                    else -> {
                        ModuleSharedComponents.logger.w(TAG, "未知的 action: $action")
                    }
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // 设置文字颜色和下划线
                ds.isUnderlineText = true
                ds.color = Color.BLUE  // 自定义链接的颜色
            }
        }
    }

    /**
     * IBathmosApi turns the referer into a deep link, which is opened with ACTION_VIEW. Only
     * ActivityNotFoundException is caught and turned into (false, message); other exceptions from
     * startActivity reach the caller.
     */
    fun showTransActivityToRequestDismissKeyguard(mContext: Context, referer: String): Pair<Boolean, String> {
        val dpData = IBathmosApi.get().buildDeepLink(referer)
        ModuleSharedComponents.logger.i(TAG, "showTransActivityToRequestDismissKeyguard 动态DP连接 : $dpData")

        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(dpData)).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        return try {
            mContext.startActivity(intent)

            Pair(true, "")
        } catch (e: ActivityNotFoundException) {

            ModuleSharedComponents.logger.e(TAG, "showTransActivityToRequestDismissKeyguard ${e.message}")

            Pair(false, e.message ?: "ActivityNotFoundException")
        }

    }
}
