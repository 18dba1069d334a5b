/*
 * Single-method listener receiving a clicked position and its possibly null item.
 */
package com.hihonor.mh.arch.core.adapter

fun interface OnItemClicked<T> {
    fun onItemClicked(position: Int, item: T?)
}
