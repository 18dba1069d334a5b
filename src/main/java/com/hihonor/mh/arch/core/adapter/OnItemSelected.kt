/*
 * Single-method listener receiving a selected position and its possibly null item.
 */
package com.hihonor.mh.arch.core.adapter

fun interface OnItemSelected<T> {
    fun onItemSelected(position: Int, item: T?)
}
