/*
 * Callback that receives member card info, which may be null.
 */
package com.hihonor.membercard.internal.call

import com.hihonor.membercard.datasource.response.McResponse

internal interface McCardResult {
    fun onCardResult(cardInfo: McResponse.CardInfo?)
}
