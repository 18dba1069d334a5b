package com.hihonor.android.support.bean

import android.os.Build

import com.hihonor.android.support.logservice.utils.AppLogUtils

/**
 * Suggestion bean data
 */
data class DeviceInfo(
  val brand: String = Build.BRAND,
  val sys_version: String = AppLogUtils.getSystemVer(),
  val model: String = Build.MODEL,
  val rom_version: String = AppLogUtils.getSystemRomVer(),
  val magic_version: String = AppLogUtils.getMagicUIVer(),
  var app_version: String? = ""
)
