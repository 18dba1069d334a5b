/*
 * Fills one row per purchase record with the product name, validity period, paid amount, order id
 * and pay time. Most of these fields are placed into format strings fetched through ThemeHelper.
 * Each time field prefers the numeric timestamp, formatted here, and falls back to the record's
 * preformatted text when that timestamp is null.
 */
package com.hihonor.android.thememanager.vip.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.utils.formatNumericYMDHMStr
import com.hihonor.android.thememanager.utils.formatNumericYMDStr
import com.hihonor.android.thememanager.vip.data.OpenRecordItem
import java.util.Locale

class OpenVipAdapter :
    BaseQuickAdapter<OpenRecordItem, BaseViewHolder>(2131559257) {
    override fun convert(holder: BaseViewHolder, data: OpenRecordItem) {
        holder.setText(R.id.tv_item_product_name, data.productName)
        // When the timestamp is null, the string field is used as it is and is not reformatted.
        val effectiveTime = data.effectiveTimeStamp?.let { formatNumericYMDStr(it) } ?: data.effectiveTime
        val expiredTime = data.expireTimeStamp?.let { formatNumericYMDStr(it) } ?: data.expireTime
        // The two dates are joined with a hyphen, then inserted into the period format string.
        // Locale.ROOT keeps the substitution independent of the device locale.
        holder.setText(
            R.id.tv_item_open_vip_period,
            String.format(
                Locale.ROOT,
                ThemeHelper.getString(2132019707),
                "$effectiveTime-$expiredTime"
            )
        )

        // The currency symbol is placed directly before the amount, with no space. The result goes
        // into the tv_item_vip_open_time view.
        StringBuilder().let {sb->
            sb.append(data.symbol).append(data.actualPayAmount)
            holder.setText(R.id.tv_item_vip_open_time, sb.toString())
            sb.clear()
        }

        holder.setText(
            R.id.tv_item_vip_order_id,
            String.format(
                Locale.ROOT,
                ThemeHelper.getString(2132018836),
                data.orderId
            )
        )

        // Uses the formatter that includes hours and minutes, unlike the date-only validity
        // period.
        val payTime = data.payTimeStamp?.let { formatNumericYMDHMStr(it) } ?: data.payTime
        holder.setText(
            R.id.tv_vip_open_pay_time,
            String.format(
                Locale.ROOT,
                ThemeHelper.getString(2132019612),
                payTime
            )
        )
    }

}
