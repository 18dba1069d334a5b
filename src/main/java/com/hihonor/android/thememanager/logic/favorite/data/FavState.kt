/*
 * Pairs a hitopId with a Boolean state; equality and hashCode cover both fields.
 */
package com.hihonor.android.thememanager.logic.favorite.data

data class FavState(var hitopId: String, var state: Boolean)
