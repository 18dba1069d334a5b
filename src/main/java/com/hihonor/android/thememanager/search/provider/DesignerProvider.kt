/*
 * Binds a designer search result card. It fills the section title and the designer name, and shows
 * the brief description only when the description is non-empty and the user is not in the AM
 * group. Taps on the card are forwarded to the shared listener, and each bind calls the designer
 * main-page report. It also builds click info from the description and stores it on the item view
 * under both the single-click and double-click tags.
 */
package com.hihonor.android.thememanager.search.provider

import android.text.TextUtils
import com.hihonor.android.thememanager.aimagic.utils.MyLog
import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.hihonor.android.magicui.box.Box
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo
import com.hihonor.android.thememanager.analytics.helper.ClickReportHelper
import com.hihonor.android.thememanager.search.entity.DesignerEntity
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import unnamed.AIMagicClickInfo

@NBSInstrumented
class DesignerProvider : BaseProvider<DesignerEntity, BaseViewHolder>() {
    /**
     * View type 0 identifies this provider; the providers in this package return distinct values
     * from 0 to 4.
     */
    override fun viewType(): Int {
        return 0
    }

    override fun layout(): Int {
        return R.layout.fragment_synthesis_search_designer
    }

    override fun convert(helper: BaseViewHolder, item: DesignerEntity, position: Int) {
        helper.setText(R.id.tv_category_bar_title, R.string.synthesis_designer_title)
            .setText(R.id.tv_designer_name, item.designerName)
        val descriptionStr = item.designerBriefInfo
        // AM 组不显示设计师简介
        if (TextUtils.isEmpty(descriptionStr)
            || AgreeRepo.isAMGroup()
        ) {
            val tvDesignerDescription = helper.getView<View>(R.id.tv_designer_description)
            Box.gone(tvDesignerDescription)
        } else {
            val tvDesignerDescription = helper.getView<View>(R.id.tv_designer_description)
            // Made visible explicitly because a recycled holder may still carry the gone state
            // from an earlier item.
            Box.visible(tvDesignerDescription)
            helper.setText(R.id.tv_designer_description, descriptionStr)
        }
        helper.getView<View>(R.id.rlyt_designer_view)
            .setOnClickListener { view ->
                NBSActionInstrumentation.onClickEventEnter(view)
                // Passes the designer entity itself, so the listener receives the tapped item
                // unchanged.
                listeners?.onClickListener(item)
                NBSActionInstrumentation.onClickEventExit()
            }
        // 新上报
        ClickReportHelper.getInstance().gotoDesignerMainPageClick(item, "1")
        MyLog.debug(
            "CountActivity_TAG",
            "CountActivity_TAG DesignerProvider convert() entity：$item"
        )
        val clickInfo = AIMagicClickInfo.buildFromBaseEntityInfo(
            descriptionStr
        )
        MyLog.debug(
            "CountActivity_TAG",
            "CountActivity_TAG DesignerProvider convert() holder：$helper"
        )
        MyLog.debug(
            "CountActivity_TAG",
            "CountActivity_TAG DesignerProvider convert() holder.itemView：" + helper.itemView
        )
        // The same click-info object is stored under both tags, so either lookup returns it.
        helper.itemView.setTag(R.id.magic_double_click_info, clickInfo)
        helper.itemView.setTag(R.id.magic_single_click_info, clickInfo)
    }

}
