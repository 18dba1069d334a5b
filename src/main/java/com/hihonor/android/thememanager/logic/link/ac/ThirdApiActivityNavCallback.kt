/*
 * Handles the router's result for ThirdApiActivity. On arrival it reads query parameters from the
 * URI of the postcard given at construction, stores the source on the activity, and reports an
 * external app-open event unless the link came from the app itself. Every path ends by finishing
 * the activity: arrival, a thrown exception, or a lost route.
 */
package com.hihonor.android.thememanager.logic.link.ac

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.hihonor.android.thememanager.analytics.helper.AnalyticsEventReporter
import unnamed.ErrorLogger4
import unnamed.ErrorLogger
import unnamed.LogUtil2

/**
 * 导航回调类
 *
 * @param card [Postcard]
 */
class ThirdApiActivityNavCallback internal constructor(
    private val card: Postcard,
    private val thirdApiActivity: ThirdApiActivity
) : NavCallback() {
    override fun onArrival(postcard: Postcard) {
        try {
            // Host and authority must both be non-empty. Otherwise only an error is logged, no
            // source is stored and no event is sent, but the activity is still finished below.
            if (card.uri?.host.isNullOrEmpty() || card.uri?.authority.isNullOrEmpty()) {
                LogUtil2.error("ThirdApiACTag", "onNavigation host or authority is null")
            } else {
                card.uri?.let { uri ->
                    with(thirdApiActivity) {
                        val from = uri.getQueryParameter("from")
                        val id = uri.getQueryParameter("id")
                        val url = uri.getQueryParameter("url")
                        val remoteType = uri.getQueryParameter("remoteType")
                        val pushExtra = uri.getQueryParameter("marketing_tracking")

                        // The source is set before the self-referral check, so it is stored even
                        // when reporting is skipped.
                        this.from = AnalyticsEventReporter.getInstance().getFrom(id, from, remoteType)
                        // If the referrer host equals this app's package name, the deep link came
                        // from the app itself, so no external-open event is sent.
                        if (referrer?.host == packageName) {
                            LogUtil2.info("ThirdApiACTag", "deeplink from themeAppSelf, ignore report.")
                        } else {
                            AnalyticsEventReporter.getInstance().appOpenEventFromExternal(
                                id,
                                url,
                                from,
                                remoteType,
                                pushExtra
                            )
                        }
                    }
                }
            }

            LogUtil2.info("ThirdApiACTag", "NavCallback onArrival")
            thirdApiActivity.finish()
        } catch (e: Exception) {
            // Any exception from reading parameters or reporting is logged, and the activity is
            // still finished so it does not stay open.
            ErrorLogger.error("getQueryParameter error ", e.message, "ThirdApiACTag")
            thirdApiActivity.finish()
        }
    }

    /**
     * If no route matched, the activity closes without reporting anything.
     */
    override fun onLost(postcard: Postcard) {
        thirdApiActivity.finish()
    }
}
