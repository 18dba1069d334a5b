/*
 * Derives page URLs from one shared resource base and lists them together.
 */
package com.wx.desktop.http

object DomainConfig {

    private const val RES_BASE_DOMAIN = "https://all-res.desktop.example/file"

    const val USER_DOMAIN = "$RES_BASE_DOMAIN/user.html"

    const val PROTECT_DOMAIN = "$RES_BASE_DOMAIN/protect.html"


    @JvmStatic
    fun getAllDomains(): List<String> {
        // Returns a new list, user page first.
        return listOf(USER_DOMAIN, PROTECT_DOMAIN)
    }

}
