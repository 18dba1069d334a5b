/*
 * A LinearLayoutManager that catches an IndexOutOfBoundsException thrown while laying out
 * children, logs it and ends that layout pass instead of crashing; other exceptions still
 * propagate.
 */
package com.hihonor.android.thememanager.vip

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import unnamed.LogUtil

class WrapContentLinearLayoutManager(context: Context?) : LinearLayoutManager(context) {
    val TAG = "WrapContentLinearLayoutManager"
    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            LogUtil.error(TAG, "IndexOutOfBoundsException")
        }

    }
}
