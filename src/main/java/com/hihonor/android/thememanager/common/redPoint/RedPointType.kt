/*
 * Red point locations, each with an optional numeric id (0 if omitted), plus lookup by exact
 * constant name.
 */
package com.hihonor.android.thememanager.common.redPoint

enum class RedPointType(var id: Int = 0) {
    APP,

    M_DOWNLOAD(4001),
    M_CREATED(4015),
    M_COUPON(4005),
    M_MSG(4013),
    NEW_VERSION(4017),

    BUTTON_TAB_MENU(200),

    CLOUD_SET,

    SEARCH_SLOT(1022),
    SECONDARY_CHANNEL_SLOT(1051),
    LANTERN_SLOT(1004),

    UNDEFAULT;

    companion object {
        fun getByName(name: String): RedPointType? {
            return values().find {
                it.name == name
            }
        }
    }

    /**
     * Example: M_MSG.concatName(7, "a", "b") gives "M_MSG:7a.b", with no separator before the
     * extras.
     */
    fun concatName(name: Any, vararg other: String): String {
        return "$this:$name${other.joinToString(separator = ".")}"
    }
}
