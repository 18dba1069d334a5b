/*
 * Fetches coupon pages and redeems coupons over the network, builds the request objects for both,
 * and merges each fetched page into display state for one coupon tab. The network calls run on the
 * IO dispatcher, and they log any failure and return null, so callers must handle a missing
 * response. A CouponRequest from countRequest or countRequestList goes to remoteCoupon, and
 * countCouponTab then folds the response into a CouponTab. The same tab object carries paging
 * state (page, next, list) between successive calls.
 */
package com.hihonor.android.thememanager.logic.coupon.source

import android.app.Application

import com.hihonor.android.arch.box.language.LocaleUtil
import com.hihonor.android.magicui.box.Box
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.DetectHelper
import com.hihonor.android.thememanager.hitop.OnlineConfigData
import com.hihonor.android.thememanager.http.retrofit.RetrofitClient
import com.hihonor.android.thememanager.logic.coupon.api.CouponApi
import com.hihonor.android.thememanager.logic.coupon.helper.CouponRedPointHelper
import com.hihonor.android.thememanager.logic.coupon.mate.CouponRedeemRequest
import com.hihonor.android.thememanager.logic.coupon.mate.CouponRequest
import com.hihonor.android.thememanager.logic.coupon.mate.CouponResponse
import com.hihonor.android.thememanager.logic.coupon.mate.CouponTab
import com.hihonor.android.thememanager.logic.coupon.mate.DeviceInfo
import com.hihonor.android.thememanager.logic.coupon.mate.RedeemResponse

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import unnamed.LogHelper
import unnamed.MobileInfo

class CouponSource {

    /**
     * This is a getter, so each access calls RetrofitClient.create again instead of reusing one
     * instance.
     */
    private val api: CouponApi
        get() = RetrofitClient.create(CouponApi::class.java)

    /**
     * Fetches one page of coupons for the request's state. Any thrown error is logged with the
     * response type name and turned into null.
     */
    suspend fun remoteCoupon(request: CouponRequest): CouponResponse? {
        return withContext(Dispatchers.IO) {
            try {
                api.getCoupons(request)
            } catch (e: Throwable) {
                LogHelper.error("netDispose - ", CouponResponse::class.simpleName, " - ", e.message)
                null
            }
        }
    }

    /**
     * 核销优惠券请求
     *
     * @param request 核销请求参数
     */
    suspend fun couponRedeem(request: CouponRedeemRequest): RedeemResponse? {
        return withContext(Dispatchers.IO) {
            try {
                api.redeemCoupon(request)
            } catch (e: Throwable) {
                LogHelper.error("netDispose - ", RedeemResponse::class.simpleName, " - ", e.message)
                null
            }
        }
    }

    /**
     * 创建核销请求参数
     *
     * @param redeemCode 核销码
     * @return 核销请求参数对象
     */
    suspend fun createRedeemRequest(redeemCode: String?): CouponRedeemRequest {
        // Fills the redeem request with the account region, the app language and device details.
        // Root and proxy detection are sent as 1 or 0.
        val app = ThemeManagerApp.getApp()
        return CouponRedeemRequest(
            area = MobileInfo.getAccountIsoCodeOrIsoCode(),
            language = LocaleUtil.getLang(app),
            redeemCode = redeemCode,
            deviceInfo = DeviceInfo().apply {
                udid = MobileInfo.getUdId()
                rootStatus = if (DetectHelper.isRoot()) 1 else 0
                proxyStatus = if (DetectHelper.isProxy(app)) 1 else 0
                pkgName = app.packageName
                deviceCategory = MobileInfo.getDeviceName()
                appVersion = MobileInfo.getVersionName()
                wifiSSID = MobileInfo.getWifiSSID()
                dtype = 1  // 设备类型，传1
            },
            sign = OnlineConfigData.sign()  // 签名
        )
    }

    suspend fun countCouponTab(
        app: Application,
        request: CouponRequest,
        response: CouponResponse,
        tab: CouponTab = CouponTab(),
        add: Boolean = false
    ): CouponTab {
        return withContext(Dispatchers.Default) {
            // couponState is 1-based ("1" to "3" in countRequestList), so type is 0 to 2. A null
            // state fails the !! check, and a non-numeric state makes toInt throw.
            val type = request.couponState!!.toInt() - 1

            val total = response.total ?: 0
            val list = response.list
            val size = list?.size ?: 0

            tab.index = type
            // Types 1 and 2 get their own titles. Any other value, including 0, falls back to the
            // first tab's title. Each title is formatted with total.
            tab.name = when (type) {
                1 -> app.getString(R.string.coupon_tab_two, total)
                2 -> app.getString(R.string.coupon_tab_three, total)
                else -> app.getString(R.string.coupon_tab_one, total)
            }
            tab.page = request.pageNum
            // Advance only when this page came back full and the pages loaded so far hold fewer
            // items than total. For example, pageSize 10, pageNum 2, 10 items, total 25: 20 < 25,
            // so next is 3.
            tab.next = if (size >= request.pageSize && request.pageSize * request.pageNum < total) {
                tab.page + 1
            } else {
                tab.page
            }

            // An empty page still updates the name and paging fields but adds no items.
            if (size <= 0) {
                return@withContext tab
            }

            // pageIndex is the number of items the earlier pages should hold. For example,
            // pageSize 10 and pageNum 3 give 20. If the tab already holds more than that, this
            // page was merged before and is skipped, so the same items are never added twice.
            val pageIndex = request.pageSize * (request.pageNum - 1)
            if (tab.list.size > pageIndex) {
                return@withContext tab
            }

            // The set of read coupon numbers is loaded once per page on IO and then used below to
            // set isNew.
            val readSet = withContext(Dispatchers.IO) {
                CouponRedPointHelper.getReadSet()
            }

            response.list!!.forEach { data ->
                // 重组金额数据
                if (!Box.isNull(data.faceAmountPattern) && data.faceAmountPattern!!.contains('|')) {
                    val split = data.faceAmountPattern!!.split('|')
                    if (split.size >= 3) {
                        data.symbol = split[0]
                        data.symbolLeft = split[1] == "L"
                        data.money = split[2]
                    }
                }

                // 设置按钮文字
                data.button = when (type) {
                    1 -> app.getString(R.string.coupon_use_record)
                    2 -> app.getString(R.string.coupon_go_list)
                    else -> ""
                }

                // 设置新增红点（仅对第一个标签中未读的券显示）
                data.isNew = (type == 0 && !readSet.contains(data.couponNo))
            }
            tab.list.addAll(response.list!!)

            // The adapter is only touched on the Main dispatcher, and only when add is set.
            // Otherwise only tab.list changes.
            if (add) {
                withContext(Dispatchers.Main) {
                    tab.adapter?.addData(response.list!!)
                }
            }

            tab
        }
    }

    /**
     * Builds a request for one state and page, and uses "en" when the locale language is blank.
     */
    fun countRequest(app: Application, mode: Int, pageNum: Int): CouponRequest {
        return CouponRequest(
            couponState = mode.toString(),
            country = MobileInfo.getAccountIsoCodeOrIsoCode(),
            language = LocaleUtil.getLang(app).ifBlank { "en" },
            pageNum = pageNum,
            sign = OnlineConfigData.requestSign()
        )
    }

    /**
     * Produces one request for each state 1, 2 and 3, all sharing the same country, language and
     * sign. The page number and page size keep the CouponRequest defaults.
     */
    fun countRequestList(app: Application): List<CouponRequest> {
        val list = mutableListOf<CouponRequest>()
        val country = MobileInfo.getAccountIsoCodeOrIsoCode()
        val lang = LocaleUtil.getLang(app).ifBlank { "en" }
        val sign = OnlineConfigData.requestSign()
        for (couponState in 1..3) {
            list.add(CouponRequest(couponState.toString(), country, lang, sign = sign))
        }
        return list
    }
}
