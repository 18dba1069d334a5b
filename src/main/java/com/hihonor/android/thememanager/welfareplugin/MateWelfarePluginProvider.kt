/*
 * Binds the welfare plugin card: it takes a preloaded WebView from WelfareWebViewPool, mounts it
 * in the card's container and loads the welfare center URL, skipping the load when an entry that
 * was not rebound already shows that URL. Binding records the entry and slotId in the pool, and
 * the entrance animation reads them, so convert must run before applyEntranceAnimation can animate
 * a slot. Companion state is shared by every instance.
 */
package com.hihonor.android.thememanager.welfareplugin

import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.analytics.helper.WelfareCenterUrlHelper
import com.hihonor.android.thememanager.hitop.mate.SlotList
import unnamed.LogUtil2
import unnamed.PageTracker

class MateWelfarePluginProvider : BaseItemProvider<SlotList, BaseViewHolder>() {
    companion object {
        private const val TAG = "MateWelfarePluginProvider"
        private const val ANIM_DURATION = 600L

        /** 是否检测到灯笼卡且灯笼卡中配置了福利中心 (targetId="1019001")，用于调整入场缩放中心 */
        var hasLanternWithWelfareCenter: Boolean = false

        /**
         * 是否已播放过入场动画，以 slotId 为键。
         * 同一 slot 入场动画只播放一次。
         */
        private val welfarePluginAnimated: MutableSet<Any> = mutableSetOf()

        /**
         * Scanned by checkHasLanternWithWelfareCenter; while it is null, no lantern is assumed.
         */
        var slotListForCheck: List<SlotList>? = null
        /**
         * 入场动画：scale + alpha。以 slotId 为键，同一 slot 只播放一次。
         *
         * 有灯笼卡且灯笼卡中有福利中心时，由0.5➡️1，从顶部放大
         * 不存在灯笼卡时，默认0.95➡️1，中心点放大
         *
         * @param itemView 外显卡片根布局
         */
        internal fun applyEntranceAnimation(itemView: View) {
            // Without a slotId recorded by convert there is nothing to key on, so no animation
            // runs.
            val slotId = WelfareWebViewPool.currentSlotId ?: return
            if (slotId in welfarePluginAnimated) return
            welfarePluginAnimated.add(slotId)
            // Cancels any running animation so the start values set below are not overwritten
            // mid-flight.
            itemView.animate().cancel()
            itemView.alpha = 0.3f
            val startScale = if (hasLanternWithWelfareCenter) {
                // A pivot at the top edge makes the card grow downward from its top; pivotX is
                // left as it is.
                itemView.pivotY = 0f
                0.5f
            } else {
                0.95f
            }
            itemView.scaleX = startScale
            itemView.scaleY = startScale
            // Fades from 0.3 to 1 and scales to 1 over 600 ms, decelerating with factor 1.5.
            itemView.animate()
                .alpha(1f)
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(ANIM_DURATION)
                .setInterpolator(DecelerateInterpolator(1.5f))
                .start()
            LogUtil2.info(TAG, "applyEntranceAnimation hasLantern=$hasLanternWithWelfareCenter scaleStart=$startScale")
        }

        /** 清理动画标记和曝光去重。 */
        fun resetAnimated() {
            welfarePluginAnimated.clear()
            // Also clears exposure deduplication, so both the animation and the exposure report
            // can happen again for every slot.
            WelfarePluginAnalyticsHelper.resetExposure()
        }
    }

    override fun viewType() = 27
    override fun layout() = R.layout.hnwallpaper_recom_welfare_plugin_card

    override fun convert(holder: BaseViewHolder, mate: SlotList, pos: Int) {
        val appPage = mate.appPage ?: -1
        holder.setText(R.id.title, mate.title)
        var container = holder.getView<FrameLayout>(R.id.webview_container)
        // 计算是否存在灯笼卡且灯笼卡中配置了福利中心
        hasLanternWithWelfareCenter = checkHasLanternWithWelfareCenter()
        // 从预加载池获取 WebView entry
        val acquireResult = WelfareWebViewPool.acquire(appPage, holder.itemView.context)
        val entry = acquireResult.entry
        // webview_container：放 WebView 的区域
        if (container.visibility != View.VISIBLE) {
            container.visibility = View.VISIBLE
        }
        if (holder.itemView.visibility != View.VISIBLE) {
            holder.itemView.visibility = View.VISIBLE
        }
        holder.setVisible(R.id.title, true)
        // webview_container 高度为 0 时先设为 200dp
        val lp = container.layoutParams
        if (lp != null && lp.height == 0) {
            val density = holder.itemView.resources.displayMetrics.density
            container.layoutParams.height = (200 * density).toInt()
            container.requestLayout()
        }
        if (!container.clipToOutline) {
            container.clipToOutline = true
        }
        // 把预加载的 WrapperEntry 挂载到 container
        (entry.webViewWrapper.parent as? ViewGroup)?.removeView(entry.webViewWrapper)
        if (container.indexOfChild(entry.webViewWrapper) < 0) {
            container.removeAllViews()
            container.addView(
                entry.webViewWrapper, FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
                )
            )
        }
        // 记录当前挂载的 entry
        WelfareWebViewPool.currentAttachedEntry = entry
        // 记录当前 slotId
        WelfareWebViewPool.currentSlotId = mate.slotId

        val targetUrl = mate.list?.firstOrNull()?.targetUrl


        // With no URL, the WebView stays mounted but is not loaded, and a not-exposed event with
        // the no-data reason is sent.
        if (targetUrl.isNullOrEmpty()) {
            LogUtil2.info(TAG, "convert skip, no targetUrl pos=$pos")
            WelfarePluginAnalyticsHelper.reportNotExposed(
                slotId = mate.slotId,
                reason = WelfarePluginAnalyticsHelper.NOT_EXPOSED_REASON_NO_DATA
            )
            return
        }

        val pageName = PageTracker.getInstance().getPage()
        WelfareCenterUrlHelper.onWelfarePluginShow(pageName)
        var url = with(WelfareCenterUrlHelper) { targetUrl.getWelfareCenterFinalUrl() }
        if (acquireResult.rebound) {
            url = WelfareWebViewPool.ensurePreloadUrl(url)
        }
        // rebound 时无条件 loadUrl；
        // 非 rebound 时仅在 URL 变化时才重载
        if (!acquireResult.rebound && url == entry.loadedUrl) {
            LogUtil2.info(TAG, "convert skip, same url=$url pos=$pos")
            return
        }
        // Stored before loading so that the next bind with this URL returns early if it is not a
        // rebound.
        entry.loadedUrl = url
        val boundTargetId = WelfareWebViewPool.boundTargetId
        LogUtil2.info(TAG, "convert loadUrl=$url targetId=$appPage pos=$pos boundTargetId=$boundTargetId")
        WelfareWebViewPool.setupJsRuleManager(entry, url)
        entry.webViewWrapper.loadUrl(url)

        if (acquireResult.rebound) {
            // A rebound card starts at alpha 0.3, matching the entrance animation's start value.
            holder.itemView.alpha = 0.3f
        }
    }

    /**
     * 检测最新扫描的 slotList 中是否同时包含灯笼卡，且灯笼卡中配置了福利中心 (targetId="1019001")。
     */
    private fun checkHasLanternWithWelfareCenter(): Boolean {
        // Returns true on the first content with targetId 1019001 inside a slot whose type maps to
        // 4; slots with a null list are skipped.
        val slotList = slotListForCheck ?: return false
        for (slot in slotList) {
            if (SlotList.onSlotType(slot.slotType) == 4) {
                val lanternContents = slot.list ?: continue
                for (content in lanternContents) {
                    if (content.targetId == "1019001") {
                        return true
                    }
                }
            }
        }
        return false
    }
}
