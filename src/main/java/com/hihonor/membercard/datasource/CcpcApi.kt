package com.hihonor.membercard.datasource

import com.hihonor.membercard.datasource.request.McRequest
import com.hihonor.membercard.datasource.response.McResponse
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * ccpc Api接口
 */
internal interface CcpcApi {

    /**
     * 商城登录-通过accessToken免密登录
     * @param body McRequest.MallLogin
     * @return McResponse.MallLogin?
     */
    @POST(McApiConst.MALL_LOGIN)
    suspend fun mallLogin(@Body body: McRequest.MallLogin): McResponse.MallLogin?

    /**
     * 登录状态查询-查询会员登录状态
     * @param body McRequest.LoginStatus
     * @return McResponse.LoginStatus?
     */
    @POST(McApiConst.QUERY_LOGIN_STATUS)
    suspend fun queryLoginStatus(@Body body: McRequest.LoginStatus): McResponse.LoginStatus?

}
