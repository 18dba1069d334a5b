@file:JvmName("StorageKt")

package com.wx.desktop.common.bean

private const val TAG = "Storage"

// 创建特定类型的 Storage 实例， 使用空字符串 "" 作为参数
fun storageString() = Storage("")

// 创建特定类型的 Storage 实例， 使用 0 作为参数
fun storageInt() = Storage(0)

// 创建特定类型的 Storage 实例， 使用 0L 作为参数
fun storageLong() = Storage(0L)

// 创建特定类型的 Storage 实例， 使用 0.0f 作为参数
fun storageFloat() = Storage(0.0f)

// 创建特定类型的 Storage 实例， 使用传入的 defaultValue 作为参数
fun storageBoolean(defaultValue: Boolean) = Storage(defaultValue)
