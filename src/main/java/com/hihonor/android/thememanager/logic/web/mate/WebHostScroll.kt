/*
 * Holds optional register and enable flags and a URL, all null by default.
 */
package com.hihonor.android.thememanager.logic.web.mate

data class WebHostScroll(
        var register: Boolean? = null,
        var enable: Boolean? = null,
        var url: String? = null
) {
    /**
     * Builds the same text shape as the data-class default, writing "null" for any field that is
     * unset.
     */
    override fun toString(): String {
        return StringBuilder("WebHostScroll").append("(").append("register=").append(register)
                .append(", ").append("enable=").append(enable)
                .append(", ").append("url=").append(url)
                .append(")").toString()
    }
}
