/*
 * Fetches the VIP purchase history through VipPopCfgVM.api and returns the product number and
 * product type of the record that VipPopCfgVM.getLatestOpenRecord selects, as a pair of strings.
 */
package com.hihonor.android.thememanager.overallretentiondialog.data

import com.hihonor.android.thememanager.common.Const
import com.hihonor.android.thememanager.vip.data.VipPurchaseHistoryReq
import com.alibaba.fastjson.JSON
import unnamed.LogUtil

internal class VipPopCfgVMGetVipInfo(private val req: VipPurchaseHistoryReq) {
    suspend operator fun invoke(): Pair<String, String> {
        VipPopCfgVM.api.getVipPurchaseHistory(req, Const.Cache.NET).let {
            LogUtil.info("VipPopCfgVM", "isSuccess=${it?.success}")
            // A failed or null response gives two empty strings, the same result as a missing
            // record.
            if (it?.success != true) return Pair("", "")
            val record = VipPopCfgVM.getLatestOpenRecord(it?.data)
            LogUtil.info("VipPopCfgVM", "getVipInfo: record=${JSON.toJSONString(record)}")
            return Pair(record?.productNo.orEmpty(), record?.productType?.toString().orEmpty())
        }
    }
}
