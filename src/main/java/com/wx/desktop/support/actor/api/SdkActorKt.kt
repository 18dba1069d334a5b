/*
 * Holds one file-private log tag constant and nothing else.
 */
package com.wx.desktop.support.actor.api

private const val TAG = "SdkActor"
