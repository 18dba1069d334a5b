/*
 * Pairs a resType with a Boolean state; data-class equality compares both fields.
 */
package com.hihonor.android.thememanager.logic.favorite.data

data class NotityData(var resType: Int, var state: Boolean)
