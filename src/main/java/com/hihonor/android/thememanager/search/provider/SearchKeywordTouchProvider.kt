/*
 * Binds the keyword-touch welfare card in search results. It picks a layout by device and screen
 * state, sets the title from the VIP tag and the coin text from the available coins, and sends
 * taps on the card or its free-get button to the listener with the same entity. After layout it
 * sizes the title area from the measured card and button widths and then shows the title. Each
 * bind also reports an exposure of the entrance with the search type.
 */
package com.hihonor.android.thememanager.search.provider

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseViewHolder
import com.hihonor.android.magicui.box.Box
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.analytics.helper.ExposureReporter
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.search.entity.SearchKeywordTouchEntity
import com.hihonor.android.thememanager.utils.setMarginEnd
import com.hihonor.android.thememanager.utils.setMarginStart
import com.hihonor.android.thememanager.utils.setMarginTop
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import unnamed.DisplayUtils
import unnamed.LogHelper
import unnamed.ScreenUtils

@NBSInstrumented
class SearchKeywordTouchProvider : BaseProvider<SearchKeywordTouchEntity, BaseViewHolder>() {
    override fun viewType(): Int {
        return 3
    }

    override fun layout(): Int {
        return getLayout()
    }

    private fun getLayout(): Int {
        // Checked in order: pads come first, with a landscape or a portrait layout, then foldables
        // only when expanded; every other case uses the default layout.
        return if (DeviceBox.isPad()) {
            if (ScreenUtils.isLandMode()) R.layout.fragment_synthesis_search_keyword_touch_ipad_land else R.layout.fragment_synthesis_search_keyword_touch_ipad
        } else if (DeviceBox.isFoldable() && ScreenUtils.isExpandState()) {
            R.layout.fragment_synthesis_search_keyword_touch_fold
        } else {
            R.layout.fragment_synthesis_search_keyword_touch
        }
    }

    override fun convert(helper: BaseViewHolder, item: SearchKeywordTouchEntity, position: Int) {
        val data = item.searchKeywordTouchData
        // Without data, the method returns before any text, listener or exposure report is set.
        if (data == null) {
            return
        }
        val vipTag = data.vipTag
        // Only a VIP tag of exactly 2 selects the VIP title; null or any other value gets the
        // common title.
        if (vipTag != null && vipTag == 2) {
            helper.setText(R.id.tv_title, R.string.search_keyword_vip_user)
        } else {
            helper.setText(R.id.tv_title, R.string.search_keyword_common_user)
        }

        //设置领取的咚币数量
        val availableCoins = data.availableCoins
        // The count is converted with toInt. A count of 0 still shows the text, a negative count
        // hides the view, and null leaves the view as it was.
        if (availableCoins != null) {
            val coins = availableCoins.toInt()
            if (coins >= 0) {
                val donationText = ThemeManagerApp.getApp()
                    .getString(R.string.search_keyword_touch_donation_receive_text, coins)
                helper.setText(R.id.tv_donation_num, donationText)
                helper.setVisible(R.id.tv_donation_num, true)
            } else {
                val donation = helper.getView<View>(R.id.tv_donation_num)
                Box.gone(donation)
            }
        }
        val itemTopMargin = DisplayUtils.dp2px(8f)
        val shiftMargin = DisplayUtils.dp2px(24f)
        val keywordLinearLayout = helper.getView<View>(R.id.constraint_layout_keyword)
        keywordLinearLayout.setMarginTop(itemTopMargin)
        keywordLinearLayout.setMarginEnd(shiftMargin)
        keywordLinearLayout.setMarginStart(shiftMargin)

        helper.getView<View>(R.id.constraint_layout_keyword)
            .setOnClickListener { view ->
                NBSActionInstrumentation.onClickEventEnter(view)
                listeners?.onClickListener(item)
                NBSActionInstrumentation.onClickEventExit()
            }

        val btnFreeGet = helper.getView<View>(R.id.btn_free_get)
        // The card and the button send the same item, so the listener cannot tell them apart by
        // its argument.
        btnFreeGet.setOnClickListener { view ->
            NBSActionInstrumentation.onClickEventEnter(view)
            listeners?.onClickListener(item)
            NBSActionInstrumentation.onClickEventExit()
        }
        val titleLayout = helper.getView<View>(R.id.ll_free_change_text)
        // 标题宽度 = 卡片宽度 - 两侧各留出按钮及其右边距的宽度
        btnFreeGet.post {
            try {
                val btnLayoutParams = btnFreeGet.layoutParams as ConstraintLayout.LayoutParams
                val btnSpace = btnFreeGet.width + btnLayoutParams.marginEnd
                // For example, a card of 1000 px and a button of 200 px with a marginEnd of 40
                // give a btnSpace of 240 and a title width of 1000 - 480 = 520 px.
                val titleWidth = keywordLinearLayout.width - btnSpace * 2
                val titleLayoutParams = titleLayout.layoutParams as ConstraintLayout.LayoutParams
                titleLayoutParams.width = titleWidth
                titleLayout.layoutParams = titleLayoutParams
                // The title is shown only after its width is applied; if a cast throws, the catch
                // logs it and the title visibility stays as it was.
                helper.setVisible(R.id.tv_title, true)
            } catch (e: Throwable) {
                LogHelper.logThrowable("btnFreeGet.post e = ", "SearchKeywordTouchProvider", e)
            }
        }
        exposureKeywordTouchEntrance(data.searchType)
    }


    private fun exposureKeywordTouchEntrance(searchType: Int?) {
        // A null search type is reported as an empty string; otherwise its decimal text is sent.
        if (searchType == null) {
            ExposureReporter.getInstance().keywordTouchShowWelfareCenterEntrance("")
        } else {
            ExposureReporter.getInstance()
                .keywordTouchShowWelfareCenterEntrance(searchType.toString())
        }
    }
}
