/*
 * Three plain constants, pop, stash and remove, with no fields or behaviour.
 */
package com.hihonor.android.thememanager.overallretentiondialog.data

/**
 * 推送收集箱弹窗
 */
enum class PushPopType {
    TYPE_POP,
    TYPE_STASH,
    TYPE_REMOVE
}
