/*
 * Holds an OverseaBannerCpAdView, casting the item view; any other view type throws.
 */
package com.hihonor.android.thememanager.ads.view

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder

class OverseaBannerCpAdViewHolder(view: View) : BaseViewHolder(view) {
    val adView: OverseaBannerCpAdView = view as OverseaBannerCpAdView
}
