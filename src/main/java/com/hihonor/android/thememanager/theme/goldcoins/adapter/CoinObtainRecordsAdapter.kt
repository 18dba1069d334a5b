/*
 * Binds each coin earning record to an item row. The earn type picks a title, the earn time is
 * formatted with a date pattern chosen by layout direction, and the signed amount turns green only
 * when positive. The row at position itemCount - 2 gets a rounded bottom background, a visible
 * separator and extra bottom padding. Position 0 gets extra top padding. Both date formats are
 * built lazily once per adapter and reused on every bind.
 */
package com.hihonor.android.thememanager.theme.goldcoins.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.misadex.ipspace.ipc.R
import com.hihonor.android.support.utils.dp2px
import com.hihonor.android.thememanager.theme.goldcoins.bean.UserCoinsRecord
import com.hihonor.android.thememanager.utils.isRTLLanguage
import java.text.Format
import java.text.SimpleDateFormat

@SuppressLint("SimpleDateFormat")
class CoinObtainRecordsAdapter :
    BaseQuickAdapter<UserCoinsRecord, BaseViewHolder>(R.layout.item_coins_record) {

    companion object {
        private fun createRtlDateFormat(): SimpleDateFormat {
            // Date fields in reverse order of the LTR pattern, time kept as hours:minutes:seconds,
            // used only when the context reports an RTL language.
            return SimpleDateFormat("dd/MM/yyyy HH:mm:ss")
        }

        private fun createLtrDateFormat(): SimpleDateFormat {
            return SimpleDateFormat("yyyy/MM/dd HH:mm:ss")
        }
    }

    /**
     * Built on the first LTR bind and reused afterwards, so the pattern is parsed only once per
     * adapter.
     */
    private val ltrDateFormat by lazy {
        createLtrDateFormat()
    }

    private val rtlDateFormat by lazy {
        createRtlDateFormat()
    }

    override fun convert(holder: BaseViewHolder, item: UserCoinsRecord?) {
        // 背景
        holder.setBackgroundRes(
            R.id.cl_container,
            if (holder.layoutPosition == (itemCount - 2))
                R.drawable.bg_corner_bottom_white
            else R.color.white
        )
        // 标题
        val title = when (item?.coinsEarnType ?: 0) {
            // Known earn types map to hard-coded string resource ids. Any unlisted type, including
            // a null item that falls back to 0, gets the generic on_the_record text.
            1001 -> mContext.getString(2132017836)
            1002 -> mContext.getString(2132017851)
            1003 -> mContext.getString(2132019275)
            2001 -> mContext.getString(2132019085)
            2002 -> mContext.getString(2132018473)
            2003 -> mContext.getString(2132017224)
            2004 -> mContext.getString(2132017225)
            1005 -> mContext.getString(2132017223)
            3001 -> {
                // server-provided translated type name, with the generic text as fallback
                if (item?.coinsEarnTypeTrans.isNullOrEmpty()) {
                    mContext.getString(R.string.on_the_record)
                } else item?.coinsEarnTypeTrans
            }

            else -> mContext.getString(R.string.on_the_record)
        }
        // 时间
        var dateFormat: Format
        // In RTL the day-first pattern is used, and the type label is forced to right-to-left text
        // direction.
        if (mContext.isRTLLanguage()) {
            dateFormat = rtlDateFormat
            holder.getView<TextView>(R.id.tv_obtain_type).textDirection =
                View.TEXT_DIRECTION_RTL
        } else {
            dateFormat = ltrDateFormat
        }
        // The millisecond timestamp goes in as a Long, which DateFormat.format accepts as a
        // Number. A null item or time becomes 0L, the epoch shown in the device time zone.
        val date = dateFormat.format(item?.coinsEarnTime ?: 0L).toString()
        // 金币
        val coins = item?.coinsEarnAmount ?: 0
        // Zero counts as non-negative, so 5 gives "+5", 0 gives "+0" and -3 gives "-3". Only a
        // strictly positive amount uses coins_green; 0 and negatives use the primary text color.
        val coinsStr = if (coins >= 0) "+$coins" else "-${Math.abs(coins)}"
        val coinsColor = if (coins > 0) R.color.coins_green
        else com.hihonor.dataupdate.R.color.magic_color_text_primary
        // 设置显示
        holder.setText(R.id.tv_obtain_type, title)
            .setText(R.id.tv_time, date)
            .setText(R.id.tv_coins, coinsStr)
            .setTextColor(R.id.tv_coins, mContext.getColor(coinsColor))
            .setGone(
                R.id.v_separator,
                holder.layoutPosition != (itemCount - 2)
            )
        //判断是否为首尾
        val view = holder.getView<View>(R.id.cl_container)
        val paddingLeft = view.paddingLeft
        // Padding is recomputed on every bind and set to 0 away from the edge rows, so a view
        // recycled from position 0 does not carry its top padding to other rows.
        val paddingTop = if (holder.layoutPosition == 0) {
            dp2px(
                mContext,
                mContext.resources.getDimension(
                    com.hihonor.dataupdate.R.dimen.magic_dimens_element_vertical_xsmall
                )
            )
        } else 0
        val paddingRight = view.paddingRight
        val paddingBottom =
            if (holder.layoutPosition == (itemCount - 2)) {
                dp2px(
                    mContext,
                    mContext.resources.getDimension(
                        com.hihonor.dataupdate.R.dimen.magic_dimens_element_vertical_xsmall
                    )
                )
            } else 0
        view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
    }
}
