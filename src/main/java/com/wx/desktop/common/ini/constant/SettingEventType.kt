package com.wx.desktop.common.ini.constant

/**
 * 配置表设置事件类型：随 "ini_setting_event" 事件的 eventData 发出。
 */
enum class SettingEventType {
    /** 使用 */
    USE
}
