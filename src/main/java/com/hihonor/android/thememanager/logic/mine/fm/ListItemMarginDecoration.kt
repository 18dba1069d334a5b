/*
 * Offsets every list item after position 0 by a top margin, leaving position 0 flush. The logic
 * matches BottomRecommendItemDecoration.
 */
package com.hihonor.android.thememanager.logic.mine.fm

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.hihonor.android.magicui.box.Box
import com.hihonor.android.thememanager.R


class ListItemMarginDecoration(recyclerView: RecyclerView?) : RecyclerView.ItemDecoration() {

    /**
     * The value is read once when constructed, and a null recyclerView throws here.
     */
    val margin: Int = Box.dimen(recyclerView!!, R.dimen.distance_10)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position != 0) {
            outRect.set(0, margin, 0, 0)
        } else {
            outRect.setEmpty()
        }
    }
}
