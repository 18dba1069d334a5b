/*
 * Wraps the list of bottom tab entries as one read-only value.
 */
package com.hihonor.android.thememanager.hitop.entity

data class BottomTabConfigs(
    val bottomTabConfigs: List<BottomTabItem>
)
