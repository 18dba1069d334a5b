/*
 * Binds the ringtone search section. It reuses the resource-list layout with a vertical list and
 * shows up to five ringtones through a RingtoneAdapter created on each bind. When the user taps a
 * ringtone, the tap is forwarded to the hosting RingToneActivity if the view carries click info,
 * and the listener then gets an entity that wraps the adapter. Tapping the category bar sends an
 * entity built with default arguments.
 */
package com.hihonor.android.thememanager.search.provider

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseViewHolder
import com.hihonor.android.magicui.box.Box
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.RingToneActivity
import com.hihonor.android.thememanager.search.adapter.RingtoneAdapter
import com.hihonor.android.thememanager.search.entity.RingToneBean
import com.hihonor.android.thememanager.search.entity.RingToneListEntity
import com.hihonor.android.thememanager.search.view.ringToneClickListener
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import unnamed.AIMagicClickInfo
import unnamed.DisplayUtils

@NBSInstrumented
class RingToneListProvider : BaseProvider<RingToneListEntity, BaseViewHolder>() {
    override fun viewType(): Int {
        return 4
    }

    override fun layout(): Int {
        return R.layout.fragment_synthesis_search_item_res_list
    }

    override fun convert(helper: BaseViewHolder, item: RingToneListEntity, position: Int) {
        // 左标题
        helper.setText(R.id.tv_category_bar_title, R.string.dynamic_keyword_ringtone)
        // 右标题
        val categoryBar = helper.getView<View>(R.id.ll_category_bar)
        Box.visible(categoryBar)
        val divider = helper.getView<View>(R.id.v_bottom_divider)
        Box.visible(divider)
        // 铃声列表
        val ringtoneList = helper.getView<HwRecyclerView>(R.id.rcy_res_list)
        ringtoneList.setLayoutManager(LinearLayoutManager(mContext))
        ringtoneList.setNestedScrollingEnabled(false)
        ringtoneList.setHasFixedSize(true)
        // Uses equal 12 dp padding on both sides, unlike the grid section, whose right padding
        // varies.
        ringtoneList.setPadding(
            DisplayUtils.dp2px(12f),
            0,
            DisplayUtils.dp2px(12f),
            0
        )

        val adapter = RingtoneAdapter<RingToneBean>()
        if (adapter.mRecyclerView() != ringtoneList) {
            // bindToRecyclerView ties this adapter to the list view.
            adapter.bindToRecyclerView(ringtoneList)
        }
        // Copies at most the first five ringtones; a null list leaves the copy empty, so
        // setNewData receives an empty list rather than null.
        val subList = ArrayList<RingToneBean>()
        item.list?.let {
            if (it.size > 5) {
                subList.addAll(it.subList(0, 5))
            } else {
                subList.addAll(it)
            }
        }
        adapter.setNewData(subList)
        adapter.ringToneClickListener(ActivityUtils.getActivityByContext(mContext)) { view, v2, bean ->
            val tag = view?.getTag(R.id.magic_single_click_info)
            val activityByContext = ActivityUtils.getActivityByContext(mContext)
            // Both checks must pass for the activity call to run. Without click info, or outside
            // RingToneActivity, it is skipped, but the listener call below still runs.
            if (tag is AIMagicClickInfo && activityByContext is RingToneActivity) {
                activityByContext.ringToneClick(tag, v2, bean, null)
            }
            listeners?.onClickListener(RingToneListEntity(adapter = adapter))
            Unit
        }
        helper.getView<View>(R.id.ll_category_bar).setOnClickListener { view ->
            NBSActionInstrumentation.onClickEventEnter(view)
            listeners?.onClickListener(RingToneListEntity())
            NBSActionInstrumentation.onClickEventExit()
        }
    }
}
