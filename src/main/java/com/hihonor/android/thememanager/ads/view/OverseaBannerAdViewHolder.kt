/*
 * Holds an OverseaBannerAdView, casting the item view; any other view type throws.
 */
package com.hihonor.android.thememanager.ads.view

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder

class OverseaBannerAdViewHolder(view: View) : BaseViewHolder(view) {
    val adView: OverseaBannerAdView = view as OverseaBannerAdView
}
