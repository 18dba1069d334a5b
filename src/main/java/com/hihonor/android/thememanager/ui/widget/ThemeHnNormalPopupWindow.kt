/*
 * Popup list window that shows the items of the list given at construction and reports the id of a
 * clicked item to one registered callback. The adapter reads the list on each count or item
 * request and puts every position in group 0. Clicks that come before onMenuItemClick registers a
 * callback are dropped.
 */
package com.hihonor.android.thememanager.ui.widget

import android.content.Context
import android.view.View
import com.hihonor.uikit.hnlistpopupwindow.data.ListItemData
import com.hihonor.uikit.hnlistpopupwindow.widget.HnListDataAdapter
import com.hihonor.uikit.hnlistpopupwindow.widget.HnNormalPopupWindow

class ThemeHnNormalPopupWindow(context: Context, list: List<ListItemData>) : HnNormalPopupWindow(context) {

    private lateinit var listener: (id: Int) -> Unit

    /**
     * Declared above the init block, so it already exists when setListDataAdapter runs.
     */
    val adapter = HnListDataAdapter(context, object : HnListDataAdapter.HnListDataCallback {
        override fun getGroupId(position: Int): Int {
            return 0
        }

        override fun getItemCount(): Int {
            return list.size
        }

        override fun getItemData(position: Int): ListItemData {
            return list[position]
        }

        override fun onMenuItemClick(data: ListItemData?, position: Int, view: View?) {
            // Clicks with no item data are ignored.
            if (::listener.isInitialized && data != null)
                listener.invoke(data.mId)
        }

    })

    init {
        setListDataAdapter(adapter)
    }

    /**
     * Each call replaces the previous callback, so only the latest one receives ids.
     */
    fun onMenuItemClick(listener: (id: Int) -> Unit) {
        this.listener = listener
    }


}
