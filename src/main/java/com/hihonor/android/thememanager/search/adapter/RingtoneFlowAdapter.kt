/*
 * RingtoneAdapter for Slot items that keeps one AsyncListAdder linked to it as callback, unlinking
 * it when differ is cleared or the RecyclerView detaches.
 */
package com.hihonor.android.thememanager.search.adapter

import androidx.recyclerview.widget.RecyclerView
import com.hihonor.android.arch.adapter.AsyncListAdder
import com.hihonor.android.thememanager.hitop.mate.Slot

class RingtoneFlowAdapter : RingtoneAdapter<Slot>() {
    var differ: AsyncListAdder<Slot>? = null
        set(value) {
            if (value == null) {
                val _differ = field
                if (_differ != null) {
                    _differ.callback = null
                    field = null
                }
            } else if (value != field || value.callback == null) {
                value.callback = this
                field = value
            }
        }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        differ = null
    }
}
