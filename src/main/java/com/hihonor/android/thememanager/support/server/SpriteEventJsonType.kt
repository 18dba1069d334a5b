package com.hihonor.android.thememanager.support.server

import com.google.gson.reflect.TypeToken

import java.util.LinkedHashMap

/**
 * 事件类型定义
 *
 */
class SpriteEventJsonType : TypeToken<LinkedHashMap<String?, String?>?>()
