/*
 * Declares a payment module API whose pay call takes a parameter string and emits one item
 * response, with status codes for cancel and success.
 */
package com.wx.desktop.api.domestic

import com.misadex.modulecomponent.ModuleApi
import com.wx.desktop.core.httpapi.response.ItemResponse
import io.reactivex.Single

interface IDomesticPayApi : ModuleApi {
    companion object {

        fun get(): IDomesticPayApi? {
            return null
        }

        const val CODE_CANCEL = -1
        const val CODE_SUCCESS = 0
        const val PAYMENT_SOURCE_ROLE_TRIAL = "buy_trial_role"
    }

    fun pay(payParam: String): Single<ItemResponse<String>>
}
