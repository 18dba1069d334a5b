/*
 * Mutable record of the currently applied resource; models clear it with reset and then refill it
 * field by field.
 */
package com.hihonor.android.thememanager.apply.resource

data class AppliedResource(
    var title: String? = null,
    var cnTitle: String? = null,
    var isOnline: Boolean = false, // 是否是在线资源
    var id: Int = -1,  // Service Id
    var type: FontType = FontType.DEFAULT, // 字体类型
    var path: String? = null,
    var designer: String? = null
) {
    /**
     * Restores constructor defaults for every field except designer, which keeps its old value.
     */
    fun reset() {
        title = null
        cnTitle = null
        isOnline = false
        id = -1
        type = FontType.DEFAULT
        path = null
    }
}
