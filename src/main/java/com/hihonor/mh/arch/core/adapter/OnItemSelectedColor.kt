/*
 * Listener receiving a selected position with a color and a light flag.
 */
package com.hihonor.mh.arch.core.adapter

interface OnItemSelectedColor {
    fun onItemSelectedColor(position: Int, isLight: Boolean, color: Int)
}
