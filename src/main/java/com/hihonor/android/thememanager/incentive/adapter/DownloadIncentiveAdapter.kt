package com.hihonor.android.thememanager.incentive.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hihonor.android.support.utils.dp2px
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.incentive.data.IncentiveAdInfo
import com.hihonor.android.thememanager.utils.sContext
import com.hihonor.uikit.hwtextview.widget.HwTextView

/**
 * 限时激励下载任务的广告列表适配器: each row shows the ad's own express view (the SDK renders the
 * promoted app and its download button), moved into the row's container when the row binds.
 */
class DownloadIncentiveAdapter : BaseQuickAdapter<IncentiveAdInfo, BaseViewHolder>(
    R.layout.incentive_download_ad_item
) {

    override fun convert(holder: BaseViewHolder, item: IncentiveAdInfo) {
        val container: FrameLayout = holder.getView(R.id.incentive_download_ad_container)
        val adView = item.adData.expressAdView ?: return container.removeAllViews()
        if (adView.parent === container) {
            return
        }
        // An express view has one parent at a time: it leaves the row it was bound to before.
        (adView.parent as? ViewGroup)?.removeView(adView)
        container.removeAllViews()
        container.addView(adView)
    }

    companion object {
        // 按钮最大宽度
        @JvmStatic
        fun getDefaultAdBtnMaxWidth(): Int = dp2px(sContext, 120f)

        // 按钮最小宽度
        @JvmStatic
        fun getDefaultAdBtnMinWidth(): Int = dp2px(sContext, 76f)

        @JvmStatic
        fun isHwTextView(view: View): Boolean = view is HwTextView
    }
}
