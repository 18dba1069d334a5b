/*
 * Receives full list replacements; appending is optional and does nothing by default.
 */
package com.hihonor.mh.arch.core.adapter

interface OnDataChanged<T> {
    fun onDataChanged(list: List<T>)

    fun onDataAppend(list: List<T>) {
    }
}
