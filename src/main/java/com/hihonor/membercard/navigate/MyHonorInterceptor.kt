/*
 * Claims a URL when its fragment starts with the retail service-creation path or when its withOpen
 * query parameter equals "myhonor", and hands it to the configured webCall's openWebPage. An empty
 * URL, a URL that does not match, a missing webCall or any thrown exception (caught by
 * runCatching) all give false, so McNavigate tries the next interceptor.
 */
package com.hihonor.membercard.navigate

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import com.hihonor.membercard.McSingle

/**
 * 拦截器intent
 */
class MyHonorInterceptor : McInterceptor {

    private val RETAIL = "/subpackages/activity/pages/shoppersService/createService/create-service"
    private val WITH_OPEN = "withOpen"
    private val OPEN_BY = "myhonor"

    override fun onIntercept(context: Context, url: String): Boolean {
        if (TextUtils.isEmpty(url)) {
            return false
        }
        return runCatching {
            val uri = Uri.parse(url)
            val isRetailUrl = uri.fragment?.startsWith(RETAIL) ?: false
            val isMyHonorOpen = TextUtils.equals(uri.getQueryParameter(WITH_OPEN), OPEN_BY)
            if (isRetailUrl || isMyHonorOpen) {
                McSingle.config().webCall?.let {
                    it.openWebPage(context, url)
                    return@runCatching true
                }
            }
            false
        }.getOrDefault(false)
    }
}
