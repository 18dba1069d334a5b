/*
 * Holds the private log tag and exposes this file's top-level declarations to Java under the class
 * name RoleTrialHandlerKt.
 */
@file:JvmName("RoleTrialHandlerKt")

package com.wx.desktop.role

private const val TAG = "RoleTrialHandler"
