/*
 * Hides the split between the Russia area group and every other region behind single calls. Each
 * method reads GrsHelper.getAreaCountryGroup() on every call and branches on it, so callers bind
 * views without checking the region themselves. Rating, price, warning and ad type come from the
 * ad's extras Bundle, under different keys per region. A missing Bundle yields default values or
 * hidden views.
 */
package com.hihonor.android.thememanager.ads.oversea

import android.content.Context
import android.view.View
import android.widget.RatingBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.hihonor.adsdk.oversea.base.api.feed.PictureTextExpressAd
import com.hihonor.adsdk.oversea.picturetextad.PictureTextRootView
import com.hihonor.android.thememanager.common.Const
import com.hihonor.android.thememanager.grs.GrsHelper
import com.yandex.mobile.ads.nativeads.MediaView

/**
 * 海外广告渲染与业务归一：按 GrsHelper 区分，提供各部位展示与 key 读取的归一方法。
 * - Google：评分用 extras["GET_STAR_RATING"]；俄罗斯：评分用 extras["rating"]。
 * 调用方只需用归一方法，内部按区分支。
 */
object OverseaAdRenderHelper {

    const val AD_SOURCE_ADMOB = "50"
    const val AD_SOURCE_YANDEX = "51"

    /** Yandex 原生广告类型 extras["native_ad_type"] 取值 */
    private const val YANDEX_AD_TYPE_APP_INSTALL = "APP_INSTALL"

    /**
     * 是否为俄罗斯区且当前广告类型为 Yandex App Install（extras["native_ad_type"] == "APP_INSTALL"）。
     */
    fun isYandexAppInstallAd(ad: PictureTextExpressAd): Boolean {
        if (GrsHelper.getAreaCountryGroup() != Const.AREA.RUSSIA) return false
        // A null extras Bundle or a missing key gives false, because the non-null constant is on
        // the left of the comparison.
        return YANDEX_AD_TYPE_APP_INSTALL == ad.getExtras()?.getString("native_ad_type")
    }

    fun getStarRating(ad: PictureTextExpressAd): Double {
        val extras = ad.getExtras() ?: return 0.0
        return if (GrsHelper.getAreaCountryGroup() == Const.AREA.RUSSIA) {
            // Russia stores the rating as a float under "rating". An absent key defaults to zero,
            // which applyRatingOrPrice treats as no rating.
            extras.getFloat("rating", 0f).toDouble()
        } else {
            extras.getDouble("GET_STAR_RATING", 0.0)
        }
    }

    /**
     * 归一展示评分或价格：俄罗斯区展示价格，Google 区隐藏价格，仅保留评分。
     * 调用方只需调用此方法，无需自行判 Google/俄罗斯。
     */
    fun applyRatingOrPrice(
        ad: PictureTextExpressAd,
        ratingText: TextView,
        ratingBar: RatingBar,
        divider: View,
        priceView: TextView
    ) {
        val isRussia = GrsHelper.getAreaCountryGroup() == Const.AREA.RUSSIA
        if (isRussia) {
            ratingText.visibility = View.GONE
            ratingBar.visibility = View.GONE
            (divider.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                if (endToStart != priceView.id) {
                    endToStart = priceView.id
                    divider.layoutParams = this
                }
            }
            (ratingText.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                if (startToEnd != ConstraintLayout.LayoutParams.UNSET) {
                    startToEnd = ConstraintLayout.LayoutParams.UNSET
                    ratingText.layoutParams = this
                }
            }
            // Price is shown only for Yandex app-install ads with a non-empty price string, and
            // the divider follows the price's visibility.
            if (isYandexAppInstallAd(ad)) {
                val price = ad.getExtras()?.getString("price")
                if (!price.isNullOrEmpty()) {
                    priceView.text = price
                    priceView.visibility = View.VISIBLE
                    divider.visibility = View.VISIBLE
                } else {
                    priceView.visibility = View.GONE
                    divider.visibility = View.GONE
                }
            } else {
                priceView.visibility = View.GONE
                divider.visibility = View.GONE
            }
        } else {
            priceView.visibility = View.GONE
            val starRating = getStarRating(ad)
            // Outside Russia, a positive rating shows as a single filled star plus text; for
            // example, 4.56 renders as "4.6" in the default locale's format. Zero or a negative
            // value hides the rating text, the star and the divider.
            if (starRating > 0) {
                ratingText.visibility = View.VISIBLE
                ratingText.text = String.format("%.1f", starRating)
                ratingBar.visibility = View.VISIBLE
                ratingBar.rating = 1f
                ratingBar.numStars = 1
                ratingBar.max = 1
                divider.visibility = View.VISIBLE
            } else {
                ratingText.visibility = View.GONE
                ratingBar.visibility = View.GONE
                divider.visibility = View.GONE
            }
        }
    }

    /**
     * 归一展示免责声明 warning（extras 中 warning_value）：仅俄罗斯区处理，有值则展示，否则隐藏。
     * 调用方只需调用此方法，无需自行判 Google/俄罗斯。
     */
    fun applyWarning(ad: PictureTextExpressAd, warningView: TextView) {
        // Outside Russia the warning view is left untouched and keeps whatever visibility it
        // already had.
        if (GrsHelper.getAreaCountryGroup() != Const.AREA.RUSSIA) return
        val warning = ad.getExtras()?.getString("warning_value")
        if (!warning.isNullOrEmpty()) {
            warningView.text = warning
            warningView.visibility = View.VISIBLE
        } else {
            warningView.visibility = View.GONE
        }
    }

    /**
     * 归一绑定第二行文案（副标题位）：俄罗斯使用 setDomainView；
     * Google 使用 setBodyView。调用方只需调用此方法绑定 TextView。
     */
    fun bindSecondaryText(adView: PictureTextRootView, bodyView: TextView, domainView: TextView) {
        // Exactly one of the two text views is registered with the ad view and made visible, and
        // the other is hidden.
        if (GrsHelper.getAreaCountryGroup() == Const.AREA.RUSSIA) {
            adView.setDomainView(domainView)
            domainView.visibility = View.VISIBLE
            bodyView.visibility = View.GONE
        } else {
            adView.setBodyView(bodyView)
            bodyView.visibility = View.VISIBLE
            domainView.visibility = View.GONE
        }
    }

    /**
     * 按当前区创建对应区域的 MediaView：俄罗斯返回 Yandex MediaView，Google 返回 GMS MediaView。
     */
    fun createMediaView(context: Context): View {
        // Both branches construct a class named MediaView, so the GMS one is fully qualified to
        // avoid a clash with the imported Yandex class.
        return if (GrsHelper.getAreaCountryGroup() == Const.AREA.RUSSIA) {
            MediaView(context)
        } else {
            com.google.android.gms.ads.nativead.MediaView(context)
        }
    }
}
