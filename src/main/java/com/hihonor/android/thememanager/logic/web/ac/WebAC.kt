package com.hihonor.android.thememanager.logic.web.ac

/**
 * 拍照
 */
const val FROM_CAMERA = 101
/**
 * 系统文件选择
 */
const val FROM_FILE = 103
