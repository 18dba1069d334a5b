/*
 * Where child protection comes from: child mode, a child account, or neither.
 */
package com.hihonor.android.thememanager.child

enum class ChildProtectionType {
    CHILD_MODE,         // 儿童模式
    CHILD_ACCOUNT,      // 儿童账号
    NONE
}
