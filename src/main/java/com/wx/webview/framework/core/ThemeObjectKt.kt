/*
 * Keys for dark-mode lightness settings, plus javascript: URLs that call the page's night-mode,
 * dark-level refresh or day-mode hook only when the page defines it.
 */
package com.wx.webview.framework.core

const val KEY_FOREGROUNDMINL = "DarkMode_ForegroundMinL"
const val KEY_BACKGROUNDMAXL = "DarkMode_BackgroundMaxL"
const val KEY_DIALOGBGMAXL = "DarkMode_DialogBgMaxL"

const val JS_TEMPLATE_NOTIFY_NIGHT_MODE = "javascript:if(window.applyNightMode){window.applyNightMode();}"

const val JS_TEMPLATE_NOTIFY_DARK_LEVEL_MODE = "javascript:if(window.refreshNightMode){window.refreshNightMode();}"

const val JS_TEMPLATE_NOTIFY_DAY_MODE = "javascript:if(window.removeNightMode){window.removeNightMode();}"
