/*
 * Shows a list of MashupBean options in a RecyclerView, each with a checkbox whose toggle is
 * written back into the bean and reported to MashupItemListener. A bean viewType of 2 picks the
 * simple layout; any other value picks the normal layout, which adds an icon and a description.
 * Binds with a non-empty payload list refresh only the checkbox, leaving text and icon as they
 * were.
 */
package com.hihonor.android.thememanager.theme.goldcoins.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.misadex.ipspace.ipc.R
import com.hihonor.android.thememanager.theme.goldcoins.bean.MashupBean
import com.hihonor.uikit.hwimageview.widget.HwImageView
import com.hihonor.uikit.hwtextview.widget.HwTextView
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox
import unnamed.LogUtils

class MashupAdapter(
    var list: MutableList<MashupBean>?,
    private val mashupItemListener: MashupItemListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val TAG = "MashupAdapter_TAG"
    }

    open inner class MashupViewHolderTypeSimple(view: View) : RecyclerView.ViewHolder(view) {
        var title: HwTextView = view.findViewById(R.id.title)
        var select: HwCheckBox = view.findViewById(R.id.select)

        /**
         * A full bind passes null payloads, and only then is the title set. Checked state, enabled
         * state and the click listener are reset on every bind, so the listener always acts on the
         * bean currently bound.
         */
        open fun bind(mashupBean: MashupBean, payloads: List<Any?>? = null) {
            if (payloads.isNullOrEmpty()) {
                title.text = mashupBean.title
            }

            select.isChecked = mashupBean.isChecked
            select.isEnabled = mashupBean.isEnabled
            select.setOnClickListener {
                // The bean is toggled first and the checkbox is then set from it, so the bean
                // holds the state. The listener receives the bean's type and its new checked
                // value.
                mashupBean.isChecked = !mashupBean.isChecked
                LogUtils.logConcat("click item: position=", position, " isChecked=", TAG, mashupBean.isChecked)
                select.isChecked = mashupBean.isChecked
                mashupItemListener.onItemClick(mashupBean.type, mashupBean.isChecked)
            }
        }
    }

    inner class MashupViewHolderTypeNormal(view: View) : MashupViewHolderTypeSimple(view) {
        var icon: HwImageView = view.findViewById(R.id.icon)
        var desc: HwTextView = view.findViewById(R.id.desc)

        override fun bind(mashupBean: MashupBean, payloads: List<Any?>?) {
            super.bind(mashupBean, payloads)
            // Icon and description are skipped on payload binds. The icon background is applied
            // only when the bean carries a drawable.
            if (payloads.isNullOrEmpty()) {
                mashupBean.drawable?.let {
                    icon.setBackgroundResource(it)
                }
                desc.text = mashupBean.desc
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val mashupBean = list?.get(position)
        if (mashupBean == null) {
            return
        }
        if (holder is MashupViewHolderTypeSimple) {
            holder.bind(mashupBean)
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        val mashupBean = list?.get(position) ?: return
        if (holder is MashupViewHolderTypeSimple) {
            holder.bind(mashupBean, payloads)
        }
    }

    override fun getItemCount() = list?.size ?: 0

    /**
     * A null list or a null bean yields 1, which onCreateViewHolder treats as the normal layout.
     */
    override fun getItemViewType(position: Int) = list?.get(position)?.viewType ?: 1

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            2 -> MashupViewHolderTypeSimple(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_mashup_simple, parent, false)
            )
            else -> MashupViewHolderTypeNormal(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_mashup_normal, parent, false)
            )
        }
    }

    interface MashupItemListener {
        fun onItemClick(position: Int, isChecked: Boolean)
    }
}
