/*
 * Holds a resource name and its update count, both as strings, and turns every remaining cursor
 * row into one of these beans by reading the row's "name" and "value" columns.
 */
package com.hihonor.android.thememanager.update

import android.database.Cursor

class ResUpdateBean(
    var resName: String,
    var updateCount: String
) {
    companion object {
        fun transResUpdaterBean(cursor: Cursor?): List<ResUpdateBean> {
            val beanLists = ArrayList<ResUpdateBean>()
            // A null cursor gives an empty list. Reading starts after the cursor's current
            // position, and the cursor is left open for the caller.
            cursor?.apply {
                while (moveToNext()) {
                    beanLists.add(
                        ResUpdateBean(
                            getString(getColumnIndex("name")),
                            getString(getColumnIndex("value"))
                        )
                    )
                }
            }
            return beanLists
        }
    }
}
