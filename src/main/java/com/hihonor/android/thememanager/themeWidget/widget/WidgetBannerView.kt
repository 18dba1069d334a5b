package com.hihonor.android.thememanager.themeWidget.widget

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import com.hihonor.android.thememanager.themeWidget.adapter.WidgetBannerAdapter
import com.hihonor.android.thememanager.themeWidget.entity.WidgetInfoEntity
import com.youth.banner.Banner

/**
 * The widget detail pop window's card pager: one page a widget of the theme (WidgetBannerAdapter),
 * swiped by hand, no loop; curData is the widget on show, the one the confirm button adds.
 */
class WidgetBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val banner = Banner<WidgetInfoEntity, WidgetBannerAdapter>(context)

    private var bannerAdapter: WidgetBannerAdapter? = null

    /**
     * The widget on the current page, or null before data is set or after it is cleared.
     */
    val curData: WidgetInfoEntity?
        get() {
            val adapter = bannerAdapter ?: return null
            if (adapter.realCount <= 0) {
                return null
            }
            return adapter.getRealData(adapter.getRealPosition(banner.currentItem))
        }

    init {
        banner.isAutoLoop(false)
        addView(banner, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    /**
     * Shows the widgets; windowWidth bounds each preview's width (WidgetBannerAdapter.setWindowWidth).
     */
    fun setAdapterData(data: List<WidgetInfoEntity>, windowWidth: Int) {
        val adapter = WidgetBannerAdapter(data.toMutableList())
        adapter.setWindowWidth(windowWidth)
        bannerAdapter = adapter
        banner.setAdapter(adapter, false)
    }

    fun clearAdapterData() {
        bannerAdapter?.setDatas(mutableListOf())
        bannerAdapter = null
    }
}
