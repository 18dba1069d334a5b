/*
 * Caches the views of one message card item so an adapter can bind them without repeated lookups.
 * Each field is resolved once with findViewById when the holder is built.
 */
package com.hihonor.hm.msgcenterview.ui

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.hihonor.hm.msgcenterview.R
import com.hihonor.uikit.hwcardview.widget.HwCardView

/**
 * Every id must exist in the inflated item layout. A missing one makes findViewById return null,
 * and assigning that to a non-null property throws during construction.
 */
class MsgCardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val msgCardView: ConstraintLayout = itemView.findViewById(R.id.msgCardView)
    val ll_msg_content: LinearLayout = itemView.findViewById(R.id.ll_msg_content)
    val ll_all_msg_content: LinearLayout = itemView.findViewById(R.id.ll_all_msg_content)
    val ll_view_detail: LinearLayout = itemView.findViewById(R.id.ll_view_detail)
    val msgDateView: TextView = itemView.findViewById(R.id.msgDate)
    val msgListGroupNameView: TextView = itemView.findViewById(R.id.msgListGroupName)
    val msgListTitleView: TextView = itemView.findViewById(R.id.msgListTitle)
    val constraintLayout4: ConstraintLayout = itemView.findViewById(R.id.constraintLayout4)
    val msgUrlTextView: TextView = itemView.findViewById(R.id.msgUrlText)
    val reachBottomText: TextView = itemView.findViewById(R.id.reachBottomText)
    val hiv_header_view: ImageView = itemView.findViewById(R.id.hiv_header_view)
    val hiv_msg_big_Image: ImageView = itemView.findViewById(R.id.hiv_msg_big_Image)
    val hiv_msg_Image: ImageView = itemView.findViewById(R.id.hiv_msg_Image)
    /**
     * The declared type must match the view in the layout, or the generic findViewById cast fails
     * at construction.
     */
    val hcv_msg_root: HwCardView = itemView.findViewById(R.id.hcv_msg_root)
    val tv_more_detail: TextView = itemView.findViewById(R.id.tv_more_detail)
    val img_more_detail_right_arrow: ImageView = itemView.findViewById(R.id.img_more_detail_right_arrow)
    /**
     * The divider property is bound to the msgListDivider id.
     */
    val divider: View = itemView.findViewById(R.id.msgListDivider)
}
