/*
 * Fixes the JVM class name for this file and holds a private log tag.
 */
@file:JvmName("AccountApiActorImplKt")

package com.wx.desktop.actor

private const val TAG = "AccountApiActorImpl"
