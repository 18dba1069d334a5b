/*
 * Handles a JS bridge call from the H5 welfare page that reports the content's width and height.
 * It is registered as a BaseJsMethod through AutoService. externalDisplayLayout takes a snapshot
 * of the pool's currently attached entry, answers the page with success straight away, and posts
 * the real work to the main thread. There, an entry that holds no URL is dropped, and a height of
 * zero or less fades the card out and reports it as not exposed. A positive size is scaled to the
 * WebView's real width and applied to its parent. The code then reports exposure, animates the
 * outer container in, and reloads the page without its preload flag. If the WebView has no width
 * yet, the work is retried once after 100 ms.
 */
package com.hihonor.android.thememanager.welfareplugin

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import com.google.auto.service.AutoService
import com.hihonor.hm.h5.container.js.BaseJsMethod
import org.json.JSONObject
import unnamed.LogUtil

@Keep
@AutoService(BaseJsMethod::class)
class WelfarePluginJsPlugin : BaseJsMethod() {
    /**
     * 前端JS调用此方法，携带宽高参数
     * 外显/隐藏由 height <= 0 决定，负数走隐藏分支
     */
    fun externalDisplayLayout(params: org.json.JSONObject) {
        LogUtil.debug(TAG, "externalDisplayLayout params: $params")
        // A missing or non-numeric width becomes 0 and is rejected later on the main thread.
        val requestedWidth = params.optString("width").toIntOrNull() ?: 0
        val heightStr = params.optString("height")
        val loadedUrl = WelfareWebViewPool.currentAttachedEntry?.loadedUrl
        val boundTargetId = WelfareWebViewPool.boundTargetId
        LogUtil.info(
            TAG,
            "externalDisplayLayout width=$requestedWidth heightStr=$heightStr loadedUrl=$loadedUrl boundTargetId=$boundTargetId",
        )
        // 捕获当前 attached 的池化 entry 快照，供主线程回调使用
        val capturedEntry: WelfareWebViewPool.WebViewEntry? = WelfareWebViewPool.currentAttachedEntry
        mainHandler.post {
            applyExternalDisplayLayout(capturedEntry, heightStr, requestedWidth, this)
        }
        // Success is sent at once, whatever the posted layout work later decides.
        callbackSuccess(org.json.JSONObject())
    }

    /**
     * WebView 尚未完成 layout（width<=0）时的延迟重试：重新读取宽度并换算高度，
     * 宽度仍无效则放弃。
     */
    private fun retryExternalDisplayLayout(
        capturedEntry: WelfareWebViewPool.WebViewEntry,
        floatHeight: Int,
        requestedWidth: Int,
        plugin: WelfarePluginJsPlugin,
    ) {
        // There is only one retry. If the width is still 0 here, the layout is abandoned and the
        // preload URL stays loaded.
        val actualWidth = capturedEntry.webViewWrapper.width
        if (actualWidth <= 0) {
            LogUtil.warn(TAG, "externalDisplayLayout retry actualWidth=$actualWidth still invalid")
            return
        }
        // Uses integer scaling. For example, height 200 with a requested width of 360 and an
        // actual width of 1080 gives 600.
        val actualHeight = floatHeight * actualWidth / requestedWidth
        LogUtil.info(TAG, "externalDisplayLayout retry actualWidth=$actualWidth actualHeight=$actualHeight")
        applyHeightAndLoadUrl(capturedEntry, actualHeight, plugin)
    }

    /**
     * 设置 WebView 父容器高度为 actualHeight，上报曝光、对外层容器播放入场动画，
     * 并加载最终 URL。
     */

    private fun applyHeightAndLoadUrl(
        capturedEntry: WelfareWebViewPool.WebViewEntry,
        actualHeight: Int,
        plugin: WelfarePluginJsPlugin,
    ) {
        val nestedWebView = capturedEntry.webViewWrapper
        // If the parent is not a ViewGroup, nothing happens: no height, no exposure and no URL
        // reload.
        val webViewParent = nestedWebView.parent as? ViewGroup ?: return
        if (webViewParent.visibility != View.VISIBLE) {
            webViewParent.visibility = View.VISIBLE
        }
        // The height is only touched when it differs, which avoids a needless layout pass.
        if (webViewParent.layoutParams == null ||
            webViewParent.layoutParams.height != actualHeight
        ) {
            webViewParent.layoutParams.height = actualHeight
            webViewParent.requestLayout()
        }
        val slotId = WelfareWebViewPool.currentSlotId
        // Exposure is reported on every successful layout call, so repeated JS calls report
        // repeatedly.
        WelfarePluginAnalyticsHelper.reportExposure(slotId, capturedEntry.loadedUrl)

        // 入场动画作用于外层容器
        val outerContainer = webViewParent.parent as? ViewGroup
        if (outerContainer != null) {
            MateWelfarePluginProvider.Companion.applyEntranceAnimation(outerContainer)
        }
        // Runs after the height is set, so the final page loads into a container that already has
        // its size.
        plugin.loadFinalUrl(capturedEntry)
    }

    private fun applyExternalDisplayLayout(
        capturedEntry: WelfareWebViewPool.WebViewEntry?,
        heightStr: String,
        requestedWidth: Int,
        plugin: WelfarePluginJsPlugin,
    ) {
        if (capturedEntry == null) {
            LogUtil.warn(TAG, "externalDisplayLayout but capturedEntry is null")
            return
        }

        val loadedUrl = capturedEntry.loadedUrl
        // Treats an entry that has no real URL yet as the target of a leftover callback, so it is
        // ignored.
        if (loadedUrl.isNullOrEmpty() || loadedUrl == "about:blank") { // 尚未加载有效 URL，视为过期的残余回调
            LogUtil.info(
                TAG,
                "externalDisplayLayout discarded, stale callback loadedUrl=$loadedUrl",
            )
            return
        }
        val nestedWebView = capturedEntry.webViewWrapper
        // A non-numeric height gives null. That skips the hide branch and fails the validity check
        // below as height 0.
        val floatHeight = heightStr.toIntOrNull()
        // JS隐藏分支：height<=0 时淡出并将高度收归0
        if ((floatHeight != null) && (floatHeight <= 0)) {
            LogUtil.info(TAG, "externalDisplayLayout hide")
            WelfarePluginAnalyticsHelper.reportNotExposed(
                WelfareWebViewPool.currentSlotId,
                "主题预加载异常",
            )

            // 退出动画：外层 rootLayout 淡出并下移，结束后隐藏 rootLayout 与 container，container 高度收归0
            val container = (nestedWebView.parent as? ViewGroup) ?: return
            val rootLayout = (container.parent as? ViewGroup)
            // Cancels any running animation and resets alpha and offset, so the fade always starts
            // from the fully shown state.
            rootLayout?.animate()?.cancel()
            rootLayout?.visibility = View.VISIBLE
            rootLayout?.alpha = 1f
            rootLayout?.translationY = 0f
            container.alpha = 1f
            container.translationY = 0f
            // If there is no outer layout, nothing fades, and the container keeps its visibility
            // and height.
            if (rootLayout != null) {
                rootLayout.animate()
                    ?.alpha(0f)
                    ?.translationY(16f)
                    ?.setDuration(250L)
                    ?.setListener(
                        object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                rootLayout.visibility = View.GONE
                                container.visibility = View.GONE
                                // 收归0高度
                                if (container.layoutParams == null || container.layoutParams.height != 0) {
                                    container.layoutParams.height = 0
                                    container.requestLayout()
                                }
                            }
                        },
                    )?.start()
            }
            return
        }
        // 有效值范围：width > 0 且 height > 0
        val height = floatHeight ?: 0
        if ((requestedWidth <= 0) || (height <= 0)) {
            LogUtil.warn(
                TAG,
                "externalDisplayLayout invalid width=$requestedWidth height=$height",
            )
            return
        }
        // 按 WebView 实际宽度等比换算高度；尚未完成 layout（actualWidth <= 0）时延迟重试。
        val actualWidth = nestedWebView.width
        // The view has not been measured yet, so there is no width to scale against.
        if (actualWidth <= 0) {
            LogUtil.warn(TAG, "externalDisplayLayout actualWidth=$actualWidth invalid, retry after layout")
            // 延迟 100ms 重试，等待 WebView 完成 layout
            mainHandler.postDelayed(
                {
                    retryExternalDisplayLayout(capturedEntry, height, requestedWidth, plugin)
                },
                100,
            )
            return
        }

        val actualHeight = height * actualWidth / requestedWidth
        LogUtil.info(TAG, "externalDisplayLayout actualWidth=$actualWidth actualHeight=$actualHeight")
        applyHeightAndLoadUrl(capturedEntry, actualHeight, plugin)
    }

    /**
     * 在 externalDisplayLayout 已设置好 WebView 高度之后调用，
     * 将 loadedUrl 去掉 &preload=true 后作为最终 URL 加载到 WebView。
     */
    private fun loadFinalUrl(capturedEntry: WelfareWebViewPool.WebViewEntry) {
        val cur = capturedEntry.loadedUrl ?: return
        // For example, page?a=1&preload=true becomes page?a=1. A URL without the preload flag is
        // not reloaded.
        val finalUrl = if (cur.contains("preload=true")) cur.replace("&preload=true", "").replace("?preload=true", "") else null
        if (finalUrl == null) return
        // 同步更新 entry 的 loadedUrl
        capturedEntry.loadedUrl = finalUrl
        // 按最终 URL 重新设置 JS rule manager
        WelfareWebViewPool.setupJsRuleManager(capturedEntry, finalUrl)
        capturedEntry.webViewWrapper.loadUrl(finalUrl)
        LogUtil.debug(TAG, "loadFinalUrl: $finalUrl")
    }

    companion object {
        private const val TAG = "WelfarePluginJsPlugin"
        /**
         * All posted layout work and retries run on this main-thread handler.
         */
        private val mainHandler = Handler(Looper.getMainLooper())
    }
}
