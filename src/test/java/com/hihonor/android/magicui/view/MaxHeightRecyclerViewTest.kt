/*
 * Builds a MaxHeightRecyclerView from an attribute set with maxHeight 120px, backed by a linear
 * list of fixed 50-pixel rows. The view is measured with a width of exactly 300 and a height of at
 * most a given size. One test shows that 20 rows, 1000 pixels of content, are capped at 120 after
 * refreshHeight(900). The other shows that an empty list measures 0.
 */
package com.hihonor.android.magicui.view

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hihonor.android.thememanager.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MaxHeightRecyclerViewTest {

    /**
     * Supplies count plain full-width views, each 50 pixels high; binding does nothing because the
     * rows carry no data.
     */
    private class Rows(private val count: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            View(parent.context).apply { layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50) }
        ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = Unit
        override fun getItemCount() = count
    }

    private fun listWithMaxHeight(items: Int): MaxHeightRecyclerView {
        // The value is given in px, so maxHeight is 120 whatever the test screen's density.
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.maxHeight, "120px").build()
        return MaxHeightRecyclerView(RuntimeEnvironment.getApplication(), attrs).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = Rows(items)
        }
    }

    /**
     * Width is exactly 300; height is AT_MOST the given size, so the view may choose any height up
     * to it.
     */
    private fun MaxHeightRecyclerView.measureIn(height: Int) {
        measure(
            View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST)
        )
    }

    @Test
    fun refreshedHeightIsCappedAtTheMaxHeightFromTheLayout() {
        val list = listWithMaxHeight(items = 20)
        assertEquals(120, list.maxHeight)

        // 900 is above the cap, and 20 rows of 50 make 1000 pixels, so only the layout's maxHeight
        // can explain a result of 120.
        list.refreshHeight(900)
        list.measureIn(1000)

        assertEquals(120, list.measuredHeight)
    }

    @Test
    fun emptyListMeasuresZeroOnceHeightWasRefreshed() {
        val list = listWithMaxHeight(items = 0)

        // Even with 900 refreshed, zero rows measure to a height of 0.
        list.refreshHeight(900)
        list.measureIn(1000)

        assertEquals(0, list.measuredHeight)
    }
}
