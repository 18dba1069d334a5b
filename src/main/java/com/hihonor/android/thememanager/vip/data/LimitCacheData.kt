/*
 * Holds a product's purchase limit and purchased count with the time they were cached.
 */
package com.hihonor.android.thememanager.vip.data

data class LimitCacheData(
    var limitCondition: Int = 0,
    var limitNum: Int = -1,// 限制购买次数
    var purchasedNum: Int = -1, // 已购买数量
    var cacheTime: Long = 0L,    //缓存时间
    var productNo: String? = null
)
