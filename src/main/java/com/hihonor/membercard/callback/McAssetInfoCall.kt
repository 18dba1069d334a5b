/*
 * Single-method callback that receives the queried asset info, which may be null.
 */
package com.hihonor.membercard.callback

import com.hihonor.membercard.datasource.response.McResponse

/**
 * 资产信息回调
 */
fun interface McAssetInfoCall {

    fun onAssetInfo(assetInfo: McResponse.AssetInfo?)

}
