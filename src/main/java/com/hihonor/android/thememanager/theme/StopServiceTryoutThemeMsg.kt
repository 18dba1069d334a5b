package com.hihonor.android.thememanager.theme

/**
 * Event carrying the tryout-theme service stop outcome. With no argument, it reports success.
 */
class StopServiceTryoutThemeMsg(
    /**
     * stop result, success is true, &lt;p /&gt; default is
     * true
     */
    var stopResult: Boolean = true
)
