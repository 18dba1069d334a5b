/*
 * Defines the shared stats log tag; JvmName fixes the Java-facing class name to StatsKt.
 */
@file:JvmName("StatsKt")

package com.hihonor.android.thememanager.stats

const val STATS_TAG = "stats_tag"
