/*
 * Binds menu rows from maps keyed "img", "title" and "message_remind" into one fixed layout. Each
 * row's icon container gets a background by its place in the list, so the rows form one rounded
 * group. A missing key leaves its view as it was, except the notification dot, which hides when
 * its key is missing. The divider hides on the last row only.
 */
package com.hihonor.android.thememanager.logic.mine.adapter

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hihonor.android.support.R as IconR
import com.hihonor.android.support.R
import com.hihonor.android.thememanager.utils.beGone
import com.hihonor.android.thememanager.utils.beVisible
import com.hihonor.android.thememanager.utils.ifGoneElseShow
import com.hihonor.android.thememanager.utils.setViewRTLSupport

class MineMenuListAdapter(menuList: List<HashMap<String, Int>>?) :
    BaseQuickAdapter<HashMap<String, Int>, BaseViewHolder>(
        R.layout.module_mine_item_mine_menu,
        menuList
    ) {

    override fun convert(holder: BaseViewHolder, item: HashMap<String, Int>) {
        val iconBg = holder.getView<ImageView>(R.id.icon_frame)
        val iconIv = holder.getView<ImageView>(R.id.iv_fun_icon)
        val titleTv = holder.getView<TextView>(R.id.tv_fun_title)
        val isNew = holder.getView<ImageView>(R.id.tv_fun_message_remind)
        val divider = holder.getView<View>(R.id.divider)
        val iconLy = holder.getView<RelativeLayout>(R.id.ly_icon)
        iconIv.setViewRTLSupport()

        item["img"]?.let {
            iconBg.setBackgroundResource(it)
        }

        item["title"]?.let {
            titleTv.setText(it)
        }

        // Values above 0 show the dot; zero, negatives or a missing key hide it.
        item["message_remind"]?.let {
            if (it > 0) {
                isNew.beVisible()
                isNew.setImageResource(IconR.drawable.hishare_module_magicui_dot_notification)
            } else {
                isNew.beGone()
            }
        } ?: isNew.beGone()

        // Example with three rows: position 0 gets the top corners, 2 the bottom corners, 1 none;
        // a single row gets all four corners.
        if (!mData.isNullOrEmpty()) {
            if (mData.size == 1) { // 只有一个item,四个圆角
                iconLy.setBackgroundResource(R.drawable.module_mine_item_round_cornerbg_radius_16)
            } else { // item.size > 1
                val curPos = holder.layoutPosition
                if (curPos == 0) { // 上面2个圆角
                    iconLy.setBackgroundResource(R.drawable.module_mine_item_round_cornerbg_top_radius_16)
                } else if (curPos == itemCount - 1) { // 下面2个圆角
                    iconLy.setBackgroundResource(R.drawable.module_mine_item_round_cornerbg_bottom_radius_16)
                } else { // 中间没圆角
                    iconLy.setBackgroundResource(R.drawable.module_mine_item_round_cornerbg_radius_0)
                }
            }
        }
        // 最后一个item不显示
        divider.ifGoneElseShow(holder.layoutPosition == itemCount - 1)
    }

    companion object {
        private const val TAG = "MineMenuListAdapter"
    }
}
