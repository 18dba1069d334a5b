package com.hihonor.membercard.datasource

/**
 * api 地址
 */
internal object McApiConst {

  /**
   * 商城登录-通过accessToken免密登录
   */
  const val MALL_LOGIN = "secured/CCPC/EN/mcp/accessTokenLogin/4000"

  /**
   * 登录状态查询-查询会员登录状态
   */
  const val QUERY_LOGIN_STATUS = "secured/CCPC/EN/mcp/queryUserLoginStatus/4000"

  /**
   * 会员卡登录
   */
  const val MEMBER_LOGIN = "mc/{type}/login"

  /**
   * 会员资产信息查询接口
   */
  const val QUERY_ASSET_INFO = "mc/{type}/queryMemberAssetInfo"

  /**
   * 查询会员卡信息接口
   */
  const val QUERY_CARD_INFO = "mc/{type}/queryMemberCardInfo"

}
