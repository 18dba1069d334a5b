/*
 * Pairs a numeric role id with its name in an immutable data class.
 */
package com.wx.desktop.core.app.data.model

data class RoleName (val id:Int,val name:String)
