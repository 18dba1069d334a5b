/*
 * Declares only a file-private log tag constant, visible within this file.
 */
package com.wx.desktop.bathmos.data

private const val TAG = "ImServerRepository"
