/*
 * Binds an advertisement row in search results: convert sets the ad container's margins, loads the
 * ad picture with Glide, sends clicks to the provider's listeners with the bound entity, and
 * reports an exposure for the ad's search type. viewType and layout tell the base provider which
 * row type and layout this class serves.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseViewHolder
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.analytics.helper.ExposureReporter
import com.hihonor.android.thememanager.search.entity.ADEntity
import com.hihonor.android.thememanager.search.provider.BaseProvider
import com.hihonor.android.thememanager.utils.setMarginEnd
import com.hihonor.android.thememanager.utils.setMarginStart
import com.hihonor.android.thememanager.utils.setMarginTop
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

@NBSInstrumented
class ADProvider : BaseProvider<ADEntity, BaseViewHolder>() {
    override fun viewType(): Int {
        return 6
    }

    override fun layout(): Int {
        return R.layout.search_ad_item_layout
    }

    override fun convert(holder: BaseViewHolder, entity: ADEntity, position: Int) {
        val adData = entity.ADData
        // With no ADData nothing is bound, so a recycled holder keeps its earlier margins,
        // listener and image.
        if (adData != null) {
            // Margins are given in dp and turned into pixels on every bind: 8 dp on top and 12 dp
            // on each side.
            val topMargin = DisplayUtils.dp2px(8f)
            val horizontalMargin = DisplayUtils.dp2px(12f)
            val adLayout = holder.getView<View>(R.id.ad)
            adLayout.setMarginTop(topMargin)
            adLayout.setMarginEnd(horizontalMargin)
            adLayout.setMarginStart(horizontalMargin)
            // The listener is replaced on each bind, so it always carries the entity bound now; a
            // click does nothing when listeners is null.
            holder.getView<View>(R.id.ad)
                .setOnClickListener { v ->
                    NBSActionInstrumentation.onClickEventEnter(v)
                    listeners?.onClickListener(entity)
                    NBSActionInstrumentation.onClickEventExit()
                }
            val adView = holder.getView(R.id.search_ad_image) as ImageView
            Glide.with(adView.context)
                .load(adData.adPicUrl)
                .into(adView)
            // Runs on every bind, so an ad row that scrolls back into view is reported again.
            exposureADEntrance(adData.searchType)
        }
    }

    private fun exposureADEntrance(searchType: Int?) {
        // A missing search type is still reported, as an empty string.
        if (searchType == null) {
            ExposureReporter.getInstance().keywordTouchADEntrance("")
        } else {
            ExposureReporter.getInstance().keywordTouchADEntrance(searchType.toString())
        }
    }
}
