/*
 * A WebView fragment subclass whose companion builds instances with their settings packed into the
 * arguments Bundle, which survives fragment re-creation.
 */
package com.hihonor.android.thememanager.logic.web.fm

import android.os.Bundle

class WelfareCenterWebFM: WebFM() {
    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * The defaults give index 0, no title, URL or type, mode 2 and container 0; all six keys
         * are written even when their values are null.
         */
        fun buildFragment(
            index: Int = 0,
            inputTitle: String? = null,
            inputUrl: String? = null,
            inputMode: Int = 2,
            type: String? = null,
            containerId: Int = 0
        ): WelfareCenterWebFM = WelfareCenterWebFM().apply {
            arguments = Bundle().apply {
                putInt("index", index)
                putString("inputTitle", inputTitle)
                putString("inputUrl", inputUrl)
                putInt("inputMode", inputMode)
                putString("type", type)
                putInt("container_id", containerId)
            }
        }
    }
}
