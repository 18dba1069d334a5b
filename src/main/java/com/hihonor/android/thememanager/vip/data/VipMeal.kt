/*
 * Holds one membership package offer as a Parcelable record and derives from its prices the amount
 * to charge, the label image to show and a 0/1 coupon flag. The charge price prefers promotePrice,
 * then firstMonthPrice when isFirstMonthDiscount holds, otherwise price. The label and the coupon
 * flag both depend only on whether promotePrice is set.
 */
package com.hihonor.android.thememanager.vip.data

import android.os.Parcelable
import com.hihonor.android.thememanager.R
import java.math.BigDecimal
import kotlinx.parcelize.Parcelize

/**
 * 会员套餐数据类
 */
@Parcelize
data class VipMeal(
    // 商品编码
    var productNo: String? = null,
    // 套餐状态
    var packageStatus: Int? = null,
    // 会员订阅周期
    var subPeriod: Int? = null,
    // 商品类型
    var productType: Int? = null,
    // 会员订阅周期单位
    var subPeriodUnit: String? = null,
    // 语言
    var language: String? = null,
    // 名称
    var productName: String? = null,
    // 商品标签
    var productTag: String? = null,
    // 提示信息
    var productTips: String? = null,
    // 国家码
    var country: String? = null,
    // 原价
    var originPrice: BigDecimal,
    // 会员价
    var price: BigDecimal,
    // 首月价
    var firstMonthPrice: BigDecimal?,
    // 货币符号
    var symbol: String,
    // 货币类型
    var currency: String? = null,
    // 套餐限购规则
    var limitCondition: Int = 0,
    // 套餐限购次数
    var limitNum: Int = -1,
    // 已购套餐次数
    var buyNum: Int = 0,
    // 套餐排序
    var sortPriority: Int?,

    // 优惠价格
    var promotePrice: BigDecimal?
) : Parcelable {

    // ===========public函数=========
    /**
     * 支付使用的价格
     *
     * @return 支付使用的价格
     */
    val packagePrice: BigDecimal
        get() = promotePrice ?: if (isFirstMonthDiscount()) {
            // Reached only after isFirstMonthDiscount has found firstMonthPrice non-null; for
            // example, promotePrice null, price 15, firstMonthPrice 6 and productType 2 give 6.
            firstMonthPrice!!
        } else {
            price
        }

    /**
     * 是否首月立减
     *
     * @return 是否首月立减
     */
    fun isFirstMonthDiscount(): Boolean {
        // The != comparison uses BigDecimal equals, which also compares scale, so 6 and 6.00 count
        // as different prices; the discount applies only when productType is exactly 2.
        return firstMonthPrice != null && firstMonthPrice != price && productType == TYPE_MEMBER_COMMON
    }

    /**
     * 获取套餐标签背景
     *   标签背景: 优惠标签/会员专属标签
     *
     * @return 套餐标签背景
     */
    val labelBackgroundResource: Int
        get() = if (promotePrice != null) {
            // Chosen whenever promotePrice is set, even if it matches price.
            R.mipmap.vip_meme_label_coupon1
        } else {
            R.mipmap.vip_meme_label_member1
        }

    companion object {
        // 主会员套餐(非自动续费) 标识
        private const val TYPE_MEMBER_COMMON = 2
    }

    val useCoupon: Int
        get() = if (promotePrice != null) {
            // Reports 1 under the same promotePrice condition that selects the coupon label.
            1
        } else {
            0
        }

    // 不包含优惠价格
    override fun toString(): String {
        // Lists every constructor field except promotePrice.
        return "productNo = $productNo, packageStatus = $packageStatus, subPeriod = $subPeriod, " +
            "productType = $productType, subPeriodUnit = $subPeriodUnit, language = $language, " +
            "productName = $productName, productTag = $productTag, productTips = $productTips, " +
            "country = $country, originPrice = $originPrice, price = $price, " +
            "firstMonthPrice = $firstMonthPrice, symbol = $symbol, currency = $currency, " +
            "limitCondition = $limitCondition, limitNum = $limitNum, buyNum = $buyNum, " +
            "sortPriority = $sortPriority"
    }
}
