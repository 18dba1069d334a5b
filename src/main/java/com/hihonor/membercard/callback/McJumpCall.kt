/*
 * Host-implemented navigation callbacks; each takes a Context plus a URL, a store target and code,
 * or a request code.
 */
package com.hihonor.membercard.callback

import android.content.Context

interface McJumpCall {

    fun openMyHonorPage(context: Context, url: String)

    fun openStorePage(context: Context, target: String, storeCode: String)

    fun openTradeInPage(context: Context, url: String)

    fun openVerifyPage(context: Context, requestCode: Int)
}
