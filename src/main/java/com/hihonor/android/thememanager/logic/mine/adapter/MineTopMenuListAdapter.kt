/*
 * Binds each menu entry, a map of integers keyed "img", "title", "id" and "message_remind", to a
 * row with an icon, a title and a capped message-count badge. When a row attaches to the window
 * with a positive count, its id is queued in pendingExposureIds. performPendingExposures later
 * empties that set and calls doExposure on the matching red point helper. Nothing is reported
 * until a caller invokes performPendingExposures after rows have appeared.
 */
package com.hihonor.android.thememanager.logic.mine.adapter

import android.annotation.SuppressLint
import android.util.TypedValue
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.misadex.ipspace.ipc.R
import com.hihonor.android.magicui.box.Box
import com.hihonor.android.thememanager.common.LocalRedPointHelper
import com.hihonor.android.thememanager.utils.beGone
import com.hihonor.android.thememanager.utils.beVisible
import com.hihonor.uikit.hwimageview.widget.HwImageView
import com.hihonor.uikit.hwtextview.widget.HwTextView
import unnamed.ThemeItemViewBinder

/**
 *
 * Description: 我的 上部菜单列表适配器
 **/
class MineTopMenuListAdapter(menuList: List<HashMap<String, Int>>?) :
    BaseQuickAdapter<HashMap<String, Int>, BaseViewHolder>(
        R.layout.item_mine_top_menu_list,
        menuList
    ) {
    /**
     * Read once at construction and applied to every title.
     */
    private val maxLine = ThemeItemViewBinder.getMaxLine()
    private val pendingExposureIds: MutableSet<Int> = mutableSetOf()

    @SuppressLint("NotifyDataSetChanged")
    override fun convert(holder: BaseViewHolder, item: HashMap<String, Int>) {
        val menuIv = holder.getView<HwImageView>(R.id.menu_iv)
        val menuName = holder.getView<HwTextView>(R.id.menu_name)
        menuName.setMaxLines(maxLine)
        // When Box.isChineseLanguage() is false, the title uses the pixel size of
        // text_size_body_2line_default_min_m119 instead of the layout's size.
        if (!Box.isChineseLanguage()) {
            menuName.setTextSize(TypedValue.COMPLEX_UNIT_PX, Box.dimens(menuName, R.dimen.text_size_body_2line_default_min_m119))
        }
        val redPointTv = holder.getView<HwTextView>(R.id.red_point_tv)
        val msgRemindTv = holder.getView<HwTextView>(R.id.msg_num_tv)
        item["img"]?.let {
            menuIv.setImageResource(it)
        }
        item["title"]?.let {
            menuName.setText(it)
        }
        val itemId = item["id"]
        // Holders are recycled, so every branch sets both badge views. A count of zero or less, or
        // a missing key, hides both, and the red point is never shown here.
        item["message_remind"]?.let {
            if (it > 0) {
                redPointTv.beGone()
                msgRemindTv.beVisible()
                // For example, 150 shows "99+" and 42 shows "42".
                msgRemindTv.text = if (it > 99) "99+" else "$it"
                // Counts of 10 and up get public_6_dp start and end padding, and single digits get
                // none.
                val pad = if (it > 9) msgRemindTv.context.resources.getDimension(R.dimen.public_6_dp)
                    .toInt() else 0
                msgRemindTv.setPaddingRelative(pad, 0, pad, 0)
            } else {
                redPointTv.beGone()
                msgRemindTv.beGone()
            }
        } ?: run {
            redPointTv.beGone()
            msgRemindTv.beGone()
        }
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        // NO_POSITION means the holder has no bound position, so nothing is queued.
        val adapterPosition = holder.adapterPosition
        if (adapterPosition == RecyclerView.NO_POSITION) {
            return
        }
        val item = data[adapterPosition] ?: return
        // A missing count counts as 0, so only rows with a positive count are queued.
        if ((item["message_remind"] ?: 0) > 0) {
            // An id already queued is not added again, so reattaching the same row before a flush
            // still gives one exposure.
            item["id"]?.takeIf { !pendingExposureIds.contains(it) }?.let {
                pendingExposureIds.add(it)
            }
        }
    }

    /**
     * Reports red point exposures for menu items that were shown with a message count.
     */
    fun performPendingExposures() {
        // The set is copied, then cleared, so each queued id is handled once per call and later
        // attaches start a fresh batch.
        val idsToProcess = pendingExposureIds.toSet()
        pendingExposureIds.clear()
        idsToProcess.forEach { itemId ->
            when (itemId) {
                19 -> {
                    LocalRedPointHelper.mCreated.doExposure()
                }

                10 -> {
                    LocalRedPointHelper.mCoupon.doExposure()
                }

                11 -> {
                    LocalRedPointHelper.mDownload.doExposure()
                }
            }
        }
    }
}
