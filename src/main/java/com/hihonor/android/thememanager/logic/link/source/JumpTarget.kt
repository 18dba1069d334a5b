package com.hihonor.android.thememanager.logic.link.source

/**
 * Other apps a deep link's jumpTarget parameter may name. The route start is the deep link the
 * target opens; the caller appends the referer.
 */
enum class JumpTarget(private val routeStart: String) {
    FEIBAO("ciyuan://www.deeplink.example/outLink?referer=");

    fun getRouteStart(): String = routeStart
}
