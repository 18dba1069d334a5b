package com.hihonor.android.thememanager.magazine.display.widget

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd

/**
 * The ad list of the magazine detail screen: one row a loaded picture-text ad, showing the ad's
 * own express view. A null list shows no rows.
 */
class PictureTextListAdapter(private val adList: List<PictureTextExpressAd>?) :
    RecyclerView.Adapter<PictureTextListAdapter.AdHolder>() {

    class AdHolder(val container: FrameLayout) : RecyclerView.ViewHolder(container)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdHolder {
        val container = FrameLayout(parent.context)
        container.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return AdHolder(container)
    }

    override fun onBindViewHolder(holder: AdHolder, position: Int) {
        holder.container.removeAllViews()
        val adView = adList?.getOrNull(position)?.expressAdView ?: return
        // A recycled row may still hold this ad's view: it is moved, not added twice.
        (adView.parent as? ViewGroup)?.removeView(adView)
        holder.container.addView(adView)
    }

    override fun getItemCount(): Int = adList?.size ?: 0
}
