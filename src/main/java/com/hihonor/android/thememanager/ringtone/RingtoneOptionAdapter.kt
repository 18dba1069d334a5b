/*
 * Binds RingtoneOption items into itemview_ringtone_option rows through BaseQuickAdapter's convert
 * callback.
 */
package com.hihonor.android.thememanager.ringtone

import android.view.View
import androidx.core.view.isVisible
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hihonor.android.thememanager.R

class RingtoneOptionAdapter : BaseQuickAdapter<RingtoneOption, BaseViewHolder>(
    R.layout.itemview_ringtone_option
) {

    /**
     * For a null option, the title, icon and divider are left as bound, but the description is
     * still hidden through the elvis branch.
     */
    override fun convert(holder: BaseViewHolder, option: RingtoneOption?) {
        option?.let {
            holder.setText(R.id.item_ringtone_option_name_tv, it.title)
            holder.setImageResource(R.id.item_ringtone_option_icon_iv, it.iconResId)
            holder.getView<View>(R.id.item_ringtone_option_cutoff_view).apply {
                // The cutoff divider is hidden only when optionId is 12 (SMS) and shown for every
                // other id.
                isVisible = it.optionId != RingtoneOption.OPTION_SET_SMS
            }
        }
        // Rows are recycled, so each bind sets the description view visible or gone again instead
        // of keeping the previous item's state.
        option?.description?.let {
            holder.setText(R.id.item_ringtone_option_des_tv, it)
            holder.getView<View>(R.id.item_ringtone_option_des_tv).apply {
                isVisible = true
            }
        } ?: holder.getView<View>(R.id.item_ringtone_option_des_tv).apply { isVisible = false }
    }
}
