/*
 * Declares two scene calls; changeRoleById takes the id as a String.
 */
package com.wx.desktop.core.api

interface WallpaperScene {
    fun showBigAction()
    fun changeRoleById(id: String)
}
