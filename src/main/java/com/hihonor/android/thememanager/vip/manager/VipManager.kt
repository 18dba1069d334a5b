/*
 * Holds process-wide VIP state in one object. The cached state, package list and timing fields are
 * plain properties that other code reads and writes, while localVipState and initVipMeta hand off
 * to a new VipModel on each call.
 */
package com.hihonor.android.thememanager.vip.manager

import com.hihonor.android.thememanager.vip.data.VipMealListRspData
import com.hihonor.android.thememanager.vip.data.VipState
import com.hihonor.android.thememanager.vip.model.VipModel

import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.sync.Mutex

import unnamed.LogUtil2

object VipManager {

    var vipState: VipState? = null

    var vipMealInfoData: VipMealListRspData? = null

    var isNeedSkipRequest = AtomicBoolean(false)

    private var vipUser: Boolean = false

    fun isVipUser(): Boolean = vipUser

    fun setVipUser(isVip: Boolean) {
        vipUser = isVip
    }

    /**
     * The setter logs only when the Mutex is replaced; locking and unlocking it do not pass
     * through the setter.
     */
    var vipStateMutex = Mutex()
        set(value) {
            LogUtil2.info("HwLog", "initIsVipUser = $value")
            field = value
        }

    var vipLowestPrice: String? = null

    var mealId: String? = null

    var vipType: Int? = 4

    var mealType: Int? = null

    // 毫秒级别
    const val MEAL_CACHE_DURATION = 1 * 60 * 60 * 1000L

    /**
     * MEAL_CACHE_DURATION above equals 3,600,000 ms, which is one hour.
     */
    var vipLastSuccessRequestTime: Long = 0L

    var vipMealLastFetchTime: Long = 0L

    /**
     * Not cached: every read builds a new VipModel and runs checkVipStateOnline again.
     */
    val localVipState: VipState
        get() = VipModel().checkVipStateOnline()


    fun initVipMeta() {
        // 模型中请求vip信息
        VipModel().initVipMealInfo()
    }
}
