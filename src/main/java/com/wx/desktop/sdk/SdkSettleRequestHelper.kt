package com.wx.desktop.sdk

/**
 * Top-level private, so it stays separate from the other file's TAG.
 */
private const val TAG = "Sdk:SettleRequestHelper"
