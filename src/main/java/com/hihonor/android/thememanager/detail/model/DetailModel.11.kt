package com.hihonor.android.thememanager.detail.model

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd
import com.hihonor.android.thememanager.ads.AdStrategy
import com.hihonor.android.thememanager.ads.AdsRequestSource
import com.hihonor.android.thememanager.ads.data.DetailAdCardInfo
import com.hihonor.android.thememanager.ads.loader.PictureTextLoader
import com.hihonor.android.thememanager.detail.source.DetailSource
import com.hihonor.android.thememanager.incentive.IncentiveCommonManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.LogUtil
import unnamed.SingleLiveEvent

class DetailModel : ViewModel() {
    private val Tag = ""
    private val source = DetailSource()
    private val adSource = AdsRequestSource()
    private val pictureAdLoader = PictureTextLoader()

    private val _detailAdCardInfoSource = SingleLiveEvent<DetailAdCardInfo>()

    fun requestResourceCardAdConfig(hitopId: String, resId: String, resType: Int) {
        // Runs on the IO dispatcher, so results must go out through postValue rather than
        // setValue.
        viewModelScope.launch(Dispatchers.IO) {
            val rsp = adSource.getResourceCardAdConfig(hitopId, resId, resType)
            // A null response ends the request silently, with nothing logged or posted.
            rsp?.let {
                val adId = it.data?.adPositionId
                val style = it.data?.style
                // The ad is only loaded when a position id is present and style is 0; any other
                // style is logged as a config failure.
                if (adId != null && style != null && style == 0) {
                    LogUtil.info(Tag, "requestResourceCardAdConfig requestConfig success")
                    val adList = pictureAdLoader.loaddetailAd(adId, 1, 1, resId, hitopId, resType.toString())
                    if (!adList.isNullOrEmpty()) {
                        LogUtil.info(Tag, "requestResourceCardAdConfig requestAd success")
                        // Only the first returned ad is shown; the rest are ignored.
                        val ad: PictureTextExpressAd = adList[0]
                        _detailAdCardInfoSource.postValue(
                            DetailAdCardInfo(
                                ad,
                                adId,
                                hitopId,
                                IncentiveCommonManager.getIncentiveData()?.detailButtonGroupId,
                                resType
                            )
                        )
                    } else {
                        LogUtil.info(Tag, "requestResourceCardAdConfig requestAd failed")
                    }
                } else {
                    LogUtil.info(Tag, "requestResourceCardAdConfig requestConfig failed errCode = ${it.errorInfo?.errCode}, errMsg = ${it.errorInfo?.errMsg}")
                }
            }
        }
    }

    fun requestResourceOversaeCardAdConfig(hitopId: String, resType: Int, payType: Int, context: Context) {
        // No dispatcher is given, so this runs on viewModelScope's default main dispatcher.
        viewModelScope.launch {
            val rules = adSource.getAdvertisementRule(5, null, resType, payType)
            // A null rule result ends the request without logging.
            rules?.let { rule ->
                if (AdStrategy.isNeedShowDetailOverseaAd(rule.hitAdvertisement)) {
                    loadDetailOverseaAd(rule, hitopId, context, resType)
                } else {
                    LogUtil.info(Tag, "requestResourceCardAdConfig requestConfig failed errCode = ${rule.resultCode}, errMsg = ${rule.resultInfo}")
                }
            }
        }
    }

}
