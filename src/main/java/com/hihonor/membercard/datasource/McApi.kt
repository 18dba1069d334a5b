package com.hihonor.membercard.datasource

import com.hihonor.membercard.datasource.request.McRequest
import com.hihonor.membercard.datasource.response.McResponse
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * 会员卡Api接口
 */
internal interface McApi {

  /**
   * 会员卡登录
   * @param body McRequest.MemberLogin
   * @return McResponse.MemberLogin?
   */
  @POST(McApiConst.MEMBER_LOGIN)
  suspend fun memberLogin(
    @Path("type") type: String, @Body body: McRequest.MemberLogin
  ): McResponse.MemberLogin?

  /**
   * 会员资产信息查询接口
   * @return McResponse.AssetInfo?
   */
  @POST(McApiConst.QUERY_ASSET_INFO)
  suspend fun queryAssetInfo(
    @Path("type") type: String, @Body body: McRequest.AssetInfo
  ): McResponse.AssetInfo?

  /**
   * 查询会员卡信息接口
   * @return McResponse.CardInfo?
   */
  @POST(McApiConst.QUERY_CARD_INFO)
  suspend fun queryCardInfo(
    @Path("type") type: String, @Body body: McRequest.CardInfo
  ): McResponse.CardInfo?

}
