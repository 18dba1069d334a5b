/*
 * Holds only a private log tag constant, visible to this file alone.
 */
@file:JvmName("HomeTabViewKt")

package com.wx.desktop.bathmos.ui.view

private const val TAG = "HomeTabView"
