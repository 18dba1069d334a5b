package com.hihonor.android.thememanager.theme.goldcoins

/**
 * Progress of paged loading, from first request to completion.
 */
enum class RequestStatus {
    Initializing, // 正在进行首次初始化请求
    INIT_DATA_SUCCESS, // 已初始化
    GET_NEXT_PAGE_SUCCESS, // 下一页获取成功
    NET_ERROR, // 加载失败
    FINISH, // 数据加载完成
}
