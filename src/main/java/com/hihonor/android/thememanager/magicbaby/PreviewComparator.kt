/*
 * Orders preview path strings by the position of the first mHoldList entry that each path
 * contains, so sorted paths follow the order of that list. A null list makes every pair compare
 * equal.
 */
package com.hihonor.android.thememanager.magicbaby

import android.text.TextUtils
import unnamed.CollectionUtils
import java.io.Serializable

/**
 * Used to sort item at magicbaby preview
 */
class PreviewComparator(var mHoldList: List<String>?) : Comparator<String?>, Serializable {

    override fun compare(str1: String?, str2: String?): Int {
        mHoldList ?: return 0
        var num = 0
        val order1 = getModuleIndex(str1)
        val order2 = getModuleIndex(str2)
        if (order1 > order2) {
            num = 1
        } else if (order1 < order2) {
            num = -1
        }
        return num
    }

    /**
     * get module index(*10)
     * note:returns 0 when the path or list is empty
     */
    private fun getModuleIndex(path: String?): Int {
        // A null or empty path gets 0, the same rank as a path matching the first entry.
        path ?: return 0
        mHoldList ?: return 0
        if (TextUtils.isEmpty(path) || CollectionUtils.isEmpty(mHoldList)) {
            return 0
        }

        mHoldList?.forEachIndexed { index, str ->
            if (path.contains(str)) {
                // With list ["a","b"], path "x/b" gets 10, and a path containing neither gets 2 *
                // 10 = 20, so it sorts after every matched path.
                return index * 10
            }
        }
        return mHoldList!!.size * 10
    }

    companion object {
        private const val serialVersionUID = 1L
    }
}
