/*
 * Binds an ad row in a recycler list, using the page's ad config and the slot's ad from
 * RecommendAdManager. It shows the ad either through a self-rendered root view or by placing the
 * ad's own express view into a container. convert hides both containers, and the chosen bind
 * method then shows one, attaches the ad and registers click, impression and dislike callbacks.
 * Clicks and impressions are reported with data built from the config, the ad, the bind-time
 * position and the page id. A dislike removes the ad from RecommendAdManager and calls onListener
 * with this view type, the position and -1.
 */
package com.hihonor.android.thememanager.logic.recommend.ui.provider

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd
import com.hihonor.adsdk.base.bean.DislikeInfo
import com.hihonor.adsdk.base.callback.AdListener
import com.hihonor.adsdk.base.callback.DislikeItemClickListener
import com.hihonor.adsdk.base.widget.base.AdFlagCloseView
import com.hihonor.adsdk.lite.R
import com.hihonor.adsdk.picturetextad.PictureTextAdRootView
import com.hihonor.android.magicui.box.Box
import com.hihonor.android.thememanager.ads.data.AdvertisementEntity
import com.hihonor.android.thememanager.ads.data.HomeAdReportData
import com.hihonor.android.thememanager.analytics.helper.ClickReportHelper
import com.hihonor.android.thememanager.analytics.helper.ExposureReporter
import com.hihonor.android.thememanager.hitop.mate.SlotList
import com.hihonor.android.thememanager.logic.recommend.RecommendAdManager

import unnamed.LogUtil

/**
 * onListener receives the view type, the adapter position and an item id. This class calls it only
 * on a dislike, passing -1 as the item id.
 */
class MateAdProvider(
    val onListener: (type: Int, position: Int, itemId: Int) -> Unit
) : BaseItemProvider<SlotList, BaseViewHolder>() {

    companion object {
        private const val TAG = "MateAdProvider"
    }

    override fun layout(): Int = 2131558517

    override fun viewType(): Int = -3

    override fun convert(viewHolder: BaseViewHolder, mate: SlotList?, postion: Int) {
        mate?.run {
            // Both lookups key on appPage, and the ad is further chosen by slotId.
            val adConfig = RecommendAdManager.getAdConfig(mate.appPage)
            val ad = RecommendAdManager.findAdByAdId(mate.appPage, mate.slotId)
            LogUtil.info(TAG, "convert:$adConfig:$ad")
            viewHolder.getView<PictureTextAdRootView>(2131364839)?.let { Box.gone(it) }
            viewHolder.getView<FrameLayout>(2131363101)?.let { Box.gone(it) }
            // Without both the page's ad config and this slot's ad, nothing is bound, and a
            // recycled holder stays hidden.
            if (adConfig==null || ad==null) {
                LogUtil.error(
                    TAG,
                    "can not render ad cause data is null"
                )
                return
            }
            // Display type 1 is self-rendered and 2 is template-rendered. Any other value binds
            // nothing and leaves the row hidden.
            when(adConfig.adDisplayType){
                1 ->{
                    bindRenderView(viewHolder, adConfig, ad, mate.appPage)
                }
                2 ->{
                    bindTemplateView(viewHolder, adConfig, ad,mate.appPage)
                }
            }
        }
    }

    /**
     * 自渲染广告类型
     */
    private fun bindRenderView(helper: BaseViewHolder, adConfig: AdvertisementEntity, ad: PictureTextExpressAd, pageId: Int?) {
        // Both modes share one item layout. convert has hidden both; only the self-render root is
        // shown, so a recycled holder never shows both.
        val adRootView = helper.getView<PictureTextAdRootView>(2131364839)
        adRootView?.let { Box.visible(it) }

        // The position is passed in as a value now, so later reports carry this bind's position
        // even if the row moves afterwards.
        initAdListener(adConfig, ad, helper.layoutPosition, pageId)
        with(helper){
            getView<TextView>(2131365308)?.text = ad.brand
            getView<TextView>(2131365310)?.text = ad.title
        }
        adRootView?.setAd(ad)

        val mAdFlagCloseView = helper.getView<AdFlagCloseView>(R.id.ad_close_view)
        adRootView?.setAdCloseView(mAdFlagCloseView)
        adRootView?.setDislikeItemClickListener(object:DislikeItemClickListener{
            override fun onShow() {
            }

            override fun onFeedItemClick(
                index: Int,
                dislikeInfo: DislikeInfo?,
                clickView: View?
            ) {
                // On a dislike the row is hidden at once and the ad is dropped from the manager,
                // under page 0 when pageId is null. The owner is then notified with the row's
                // current layoutPosition.
                LogUtil.info(TAG, "bindRenderView onFeedItemClick")
                Box.gone(adRootView)
                RecommendAdManager.removeAd(pageId ?: 0, ad.adId)
                onListener(viewType(), helper.layoutPosition, -1)

            }

            override fun onCancel() {
            }

        })
    }

    /**
     * 模板渲染广告
     */
    private fun bindTemplateView(helper: BaseViewHolder, adConfig: AdvertisementEntity, ad: PictureTextExpressAd, pageId: Int?) {
        val expressView = ad.expressAdView
        // convert has hidden both views; only the template container is shown.
        val mFlAdLayout = helper.getView<FrameLayout>(2131363101)
        mFlAdLayout?.let { Box.visible(it) }
        // Clearing the container drops any express view left from an earlier bind of this holder.
        mFlAdLayout?.removeAllViews()
        expressView.setBackgroundResource(2131231092)
        // An Android view can have only one parent, so the express view is detached from wherever
        // it was last shown before addView, which would otherwise throw. Removing all views also
        // empties that old parent.
        if (expressView.parent is ViewGroup) {
            (expressView.parent as ViewGroup).removeAllViews()
        }
        mFlAdLayout?.addView(expressView)
        ad.setDislikeClickListener(object :DislikeItemClickListener{
            override fun onShow() {}

            override fun onFeedItemClick(
                index: Int,
                dislikeInfo: DislikeInfo?,
                clickView: View?
            ) {
                // Unlike the self-render path, this removes only the express view and leaves the
                // container visible.
                mFlAdLayout.removeView(expressView)
                RecommendAdManager.removeAd(pageId ?: 0, ad.adId)
                onListener(viewType(), helper.layoutPosition, -1)
            }

            override fun onCancel() {}

        })
        initAdListener(adConfig, ad, helper.layoutPosition, pageId)
    }

    /**
     * Null ids become empty strings, and a null page id or display type becomes 0, so none of
     * these report fields is null.
     */
    private fun getReportData(adConfig: AdvertisementEntity, ad: PictureTextExpressAd, pos:Int, pageId: Int?): HomeAdReportData {
        val data = HomeAdReportData()
        data.adId = adConfig.adId ?: ""
        data.adSelfId = ad.adId ?: ""
        data.position = pos
        data.menuId = pageId ?: 0
        data.adDisplayType = adConfig.adDisplayType ?: 0
        return data
    }

    private fun initAdListener(adConfig: AdvertisementEntity, ad: PictureTextExpressAd, position: Int, pageId: Int?) {
        // Both callbacks rebuild the report data from the config, position and page id captured
        // when the listener was set.
        ad.setAdListener(object :AdListener(){
            override fun onAdClicked() {
                super.onAdClicked()
                LogUtil.info(TAG, "onAdClicked:${ad.promotionPurpose}")
                ClickReportHelper.getInstance()
                    .slotHomeAdClick(getReportData(adConfig, ad, position, pageId))
            }

            override fun onAdImpression() {
                super.onAdImpression()

                LogUtil.info(TAG, "onAdImpression")
                val reportData = getReportData(adConfig, ad, position, pageId)
                LogUtil.info(TAG, "reportData:$reportData")
                ExposureReporter.getInstance().homeAdExposure(reportData)
            }
        })
    }
}
