package com.hihonor.hm.msgcenterview.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.hihonor.hm.msgcenter.MsgCenterManager
import com.hihonor.hm.msgcenter.entities.MsgGroup
import com.hihonor.hm.msgcenter.utils.MsgCenterLogPrinter
import com.hihonor.hm.msgcenterview.R
import com.hihonor.hm.msgcenterview.utils.DecodeUtil
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

import java.lang.ref.WeakReference

@NBSInstrumented
class MsgGroupListAdaptor constructor(msgGroupListView: RecyclerView) : RecyclerView.Adapter<MsgGroupViewHolder>() {
    private val msgGroups = mutableListOf<MsgGroup>()
    private val context = msgGroupListView.context
    private var onItemClickListener: OnItemClickListener? = null
    internal var unreadMsgCountMap: Map<Int, Int> = mutableMapOf()

    private val unreadMsgCallBack: (Map<Int, Int>) -> Unit

    init {
        val adaptorReference = WeakReference(this)
        val viewReference = WeakReference(msgGroupListView)
        unreadMsgCallBack = {
            adaptorReference.get()?.unreadMsgCountMap = it
            viewReference.get()?.post {
                notifyDataSetChanged()
            }
        }
        MsgCenterManager.getInstance().registerUnreadMessageCallback(unreadMsgCallBack)
    }

    fun interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    fun setData(data: List<MsgGroup>) {
        msgGroups.clear()
        msgGroups.addAll(data)
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        onItemClickListener = listener
    }

    fun unregisterUnreadMessageCallback() {
        MsgCenterManager.getInstance().unregisterUnreadMessageCallback(unreadMsgCallBack)
    }

    override fun onBindViewHolder(holder: MsgGroupViewHolder, position: Int) {
        NBSActionInstrumentation.setRowTagForList(holder, position)
        holder.itemView.setOnClickListener { view ->
            NBSActionInstrumentation.onClickEventEnter(view)
            onItemClickListener?.onItemClick(position)
            NBSActionInstrumentation.onClickEventExit()
        }
        val msgGroup = msgGroups[position]
        val unreadCount = unreadMsgCountMap[msgGroup.id]
        if (unreadCount != null && unreadCount > 0) {
            holder.unreadMsgCount.visibility = View.VISIBLE
        } else {
            holder.unreadMsgCount.visibility = View.GONE
        }

        holder.imageView.setImageResource(R.drawable.default_message)
        val bitmap = DecodeUtil.decodeBase64ToBitmap(msgGroup.groupIcon)
        if (bitmap != null) {
            holder.imageView.setImageBitmap(bitmap)
            MsgCenterLogPrinter.d("MsgCenterActivity", "onBindViewHolder: setImage, groupName is ${msgGroup.groupName} bitmap is ${bitmap.hashCode()}")
        }

        if (position >= msgGroups.size - 1) {
            holder.divider.visibility = View.GONE
        } else {
            holder.divider.visibility = View.VISIBLE
        }

        holder.titleView.text = msgGroup.groupName
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MsgGroupViewHolder {
        val layoutInflater = LayoutInflater.from(context)
        val view: View = layoutInflater.inflate(R.layout.card_hm_msg_group, parent, false)
        return MsgGroupViewHolder(view)
    }

    override fun getItemCount(): Int {
        return msgGroups.size
    }

    override fun getItemViewType(position: Int): Int {
        return position
    }
}
