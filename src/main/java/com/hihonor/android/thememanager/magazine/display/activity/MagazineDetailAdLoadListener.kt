/*
 * Handles the result of a picture-text ad load for the magazine detail screen. On success it wraps
 * the loaded ads in a PictureTextListAdapter and attaches it, with a vertical LinearLayoutManager,
 * to the activity's first recycler view. It then registers a listener on each ad. That listener
 * reports impressions, clicks and closes, each tagged with the activity's imageId, the intent's
 * remote type extra and adId. A failed load is only logged.
 */
package com.hihonor.android.thememanager.magazine.display.activity

import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.hihonor.adsdk.base.api.feed.PictureTextAdLoadListener
import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd
import com.hihonor.adsdk.base.callback.AdListener
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.analytics.helper.ClickReportHelper
import com.hihonor.android.thememanager.analytics.helper.ExposureReporter
import com.hihonor.android.thememanager.magazine.display.widget.PictureTextListAdapter
import com.hihonor.uikit.hnlogger.widget.HnLogger

class MagazineDetailAdLoadListener(
    private val activity: MagazineDetailActivity,
    private val adId: String,
) : PictureTextAdLoadListener {
    override fun onAdLoaded(adViewList: MutableList<out PictureTextExpressAd>?) {
        HnLogger.info("MagazineDetailActivity_TAG", "onAdLoaded()")
        // The fontSpace frame is looked up once here, and every ad's close callback reuses that
        // same view.
        val fontSpace = activity.findViewById<FrameLayout>(R.id.main_mag_fontSpace)
        activity.apply {
            // Each successful load replaces mAdapter, and the list goes to the adapter as
            // received, even when it is null.
            mAdapter = PictureTextListAdapter(adViewList)
            binding.firstRecyclerView.run {
                adapter = mAdapter
                layoutManager = LinearLayoutManager(this@apply, LinearLayoutManager.VERTICAL, false)
            }
            // A null list registers no listeners, so nothing is reported for that load.
            adViewList?.forEach { ad ->
                ad.setAdListener(object : AdListener() {
                    // getStringExtra returns null when the extra is absent, and toString() then
                    // turns it into the text "null" instead of failing.
                    override fun onAdImpression() {
                        ExposureReporter().magazineAdExposure(
                            "magazine_detail",
                            imageId,
                            intent.getStringExtra("magazine_link_remote_type").toString(),
                            adId,
                        )
                    }

                    // The action code "2" separates a click from a close, which reports "3"
                    // through the same magazineAdClick call.
                    override fun onAdClicked() {
                        //点击广告
                        ClickReportHelper().magazineAdClick(
                            "magazine_detail",
                            imageId,
                            intent.getStringExtra("magazine_link_remote_type").toString(),
                            adId,
                            "2",
                        )
                    }

                    // Closing an ad empties the whole fontSpace frame before the close is
                    // reported.
                    override fun onAdClosed() {
                        //广告关闭
                        fontSpace.removeAllViews()
                        ClickReportHelper().magazineAdClick(
                            "magazine_detail",
                            imageId,
                            intent.getStringExtra("magazine_link_remote_type").toString(),
                            adId,
                            "3",
                        )
                        super.onAdClosed()
                    }
                })
            }
        }
    }

    /**
     * Failure leaves the recycler view and mAdapter as they were, and no retry is made here.
     */
    override fun onFailed(code: String?, errorMsg: String?) {
        HnLogger.info("MagazineDetailActivity_TAG", "onFailed(), code = $code, errorMsg = $errorMsg")
    }
}
