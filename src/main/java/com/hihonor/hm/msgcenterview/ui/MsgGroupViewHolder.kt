package com.hihonor.hm.msgcenterview.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.hihonor.hm.msgcenterview.R

class MsgGroupViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var imageView: ImageView
    var titleView: TextView
    var divider: View
    var unreadMsgCount: TextView

    init {
        imageView = itemView.findViewById(R.id.msgGroupIcon)
        titleView = itemView.findViewById(R.id.msgGroupTitle)
        unreadMsgCount = itemView.findViewById(R.id.unreadMsgCount)
        divider = itemView.findViewById(R.id.groupListDivider)
    }
}
