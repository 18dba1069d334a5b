package com.hihonor.android.thememanager

import com.hihonor.android.thememanager.ads.data.SplashAdData
import kotlinx.coroutines.flow.FlowCollector
import unnamed.LogUtil

/**
 * 收集 Google 开屏广告的 Flow，记录日志后交给 Activity 展示广告。
 *
 * @param activity PageActivity 实例，用于执行相关操作。
 */
internal suspend fun collectGoogleAd(activity: PageActivity) {
    // 使用协程收集 Google Ad 的 Flow 中的数据
    activity.model.googleAd.collect(object : FlowCollector<SplashAdData> {
        override suspend fun emit(value: SplashAdData) {
            // The lifecycle state is logged at each emission because this collector does not check
            // it itself.
            LogUtil.info(
                "PageACTag",
                "prepare show ad currentActivityState: ${activity.lifecycle.currentState}"
            )
            activity.showGoogleOpenAd(value)
        }
    })
}
