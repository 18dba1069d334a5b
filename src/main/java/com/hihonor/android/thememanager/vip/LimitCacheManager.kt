/*
 * Keeps a short-lived local record of how many times each purchase-limited VIP product has been
 * bought, and uses it to hide products whose limit is reached. The record is a JSON list stored in
 * MMKV under one key. increasePurchases and reducePurchases read the list with getCacheData,
 * change the matching entry and write the list back with saveCacheData. checkLimitMeal reads the
 * same list and, for every entry younger than CACHE_TIME, has checkMealListData remove exhausted
 * products from the server's record list in place.
 */
package com.hihonor.android.thememanager.vip

import android.text.TextUtils
import com.google.common.reflect.TypeToken
import com.google.gson.JsonSyntaxException
import com.hihonor.android.library.mmkv.MMKVManager
import com.hihonor.android.thememanager.utils.GsonUtils
import com.hihonor.android.thememanager.vip.data.LimitCacheData
import com.hihonor.android.thememanager.vip.data.VipMeal
import com.hihonor.android.thememanager.vip.data.VipMealListRspData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.LogUtil

//缓存购买的限购商品数量
object LimitCacheManager {
    private const val Tag = "LimitCacheManager"
    /**
     * MMKV key that holds the whole cache as one JSON array; cleanLimitCacheData deletes it.
     */
    private const val VIP_LIMITE_KEY = "vip_limit_key"

    //缓存时间5分钟
    private const val CACHE_TIME = 1000 * 60 * 5

    /**
     * @param vipMeal：商品信息
     * 缓存中没有数据的时候，添加商品数据
     */
    private fun addCacheInfo(cacheDataList: MutableList<LimitCacheData>, vipMeal: VipMeal) {
        LogUtil.info(Tag, "increasePurchases addCacheInfo")
        val cacheData = LimitCacheData()
        //如果不存在该商品，就增加购买数量
        cacheData.limitCondition = vipMeal.limitCondition
        cacheData.limitNum = vipMeal.limitNum
        // The new entry starts one above the server-reported buyNum, to count the purchase that
        // triggered this call; for example, buyNum 2 gives purchasedNum 3.
        cacheData.purchasedNum = vipMeal.buyNum + 1
        cacheData.cacheTime = System.currentTimeMillis()
        cacheData.productNo = vipMeal.productNo
        cacheDataList.add(cacheData)
        saveCacheData(cacheDataList)
    }


    /**
     * @param cacheDataList：缓存数据
     * @param vipMeal：商品信息
     * 检查缓存中是否存在该商品，存在就增加购买数量
     */
    private fun checkHasData(
        cacheDataList: List<LimitCacheData>,
        vipMeal: VipMeal
    ): Boolean {
        var isContains = false
        // Entries are edited in place, so the same objects in the caller's cacheDataList carry the
        // new counts that increasePurchases then saves.
        val modifiedCacheDataList = cacheDataList.toMutableList()
        val iterator = modifiedCacheDataList.iterator()
        while (iterator.hasNext()) {
            val itemCacheData = iterator.next()
            if (itemCacheData.productNo == vipMeal.productNo) {
                // An expired entry is rebuilt from the server's current limit values and count, as
                // if it were newly added.
                if (isExpiredData(itemCacheData.cacheTime)) {
                    itemCacheData.limitNum = vipMeal.limitNum
                    itemCacheData.limitCondition = vipMeal.limitCondition
                    itemCacheData.cacheTime = System.currentTimeMillis()
                    itemCacheData.purchasedNum = vipMeal.buyNum + 1
                } else {
                    itemCacheData.cacheTime = System.currentTimeMillis()
                    // Takes the larger of the cached and server counts, plus one: cached 2 with
                    // buyNum 3 gives 4, and cached 5 with buyNum 3 gives 6, so a lagging server
                    // count never lowers the local one.
                    if (itemCacheData.purchasedNum <= vipMeal.buyNum) {
                        itemCacheData.purchasedNum = vipMeal.buyNum + 1
                    } else {
                        itemCacheData.purchasedNum = itemCacheData.purchasedNum + 1
                    }
                }
                isContains = true
            } else {
                // Entries for other products are only checked for expiry here; their counts are
                // left unchanged.
                if (isExpiredData(itemCacheData.cacheTime)) {
                    iterator.remove()
                }
            }
        }
        return isContains
    }

    /**
     * @param vipMealListData：商品数据
     * @param cacheData：缓存数据
     * @param  isLogin:用户是否登录
     * 根据缓存数据，过滤掉已经购买过的商品信息
     */
    fun checkMealListData(
        vipMealListData: MutableList<VipMeal>?,
        cacheData: LimitCacheData,
        isLogin: Boolean
    ) {
        // A null list gives a null iterator, so the loop does not run and nothing is filtered.
        val iterator = vipMealListData?.iterator()
        while (iterator?.hasNext() == true) {
            val value = iterator.next()
            LogUtil.debug(Tag, "checkMealListData  VipMeal id ${value.productNo}")
            //不限购，或仅对登录用户限购而当前未登录时，不过滤该商品
            if ((value.limitCondition == 0) || (value.limitCondition == 1 && !isLogin)) continue
            if (value.productNo == cacheData.productNo) {
                //如果本地缓存的已购数量大于或等于商品的限购数量，就不显示该商品
                if (cacheData.purchasedNum >= value.limitNum) {
                    // A limitNum of zero or less never hides a product; for example, purchasedNum
                    // 3 with limitNum 3 removes it, but with limitNum 0 it stays.
                    if (value.limitNum > 0) {
                        iterator.remove()
                    }
                }
            }
        }
    }


    /**
     * @return List<LimitCacheData>：缓存数据
     * 获取缓存数据
     */
    fun getCacheData(): List<LimitCacheData>? {
        // Returns null both when nothing or an empty string is stored and when parseList fails on
        // malformed JSON, so callers treat both as an empty cache.
        val json = MMKVManager.getInstance().decodeString(VIP_LIMITE_KEY)
        LogUtil.info(Tag, "getCacheData json $json")
        if (TextUtils.isEmpty(json)) {
            LogUtil.info(Tag, "getCacheData  cacheDataList is null")
            return null
        }
        return parseList(json)
    }

    /**
     * @param cacheTime：缓存时间
     * @return :是否过期
     */
    fun isExpiredData(cacheTime: Long): Boolean {
        val currentTime = System.currentTimeMillis()
        val timeDifference = currentTime - cacheTime
        // The comparison is strict: an entry exactly 300000 ms old still counts as fresh, and one
        // 300001 ms old is expired.
        return timeDifference > CACHE_TIME
    }

    /**
     * @param json:json数据
     * @return List<LimitCacheData>：缓存数据
     * 解析json数据
     *
     */
    private fun parseList(json: String?): List<LimitCacheData>? {
        return try {
            // The anonymous TypeToken subclass keeps the generic element type at runtime, so Gson
            // builds LimitCacheData items rather than untyped maps.
            val type = object : TypeToken<List<LimitCacheData>>() {}.type
            GsonUtils.gson.fromJson<List<LimitCacheData>>(json, type)
        } catch (e: JsonSyntaxException) {
            LogUtil.error(Tag, "parseList -- JsonSyntaxException：" + LogUtil.printException(e))
            null
        }
    }

    /**
     * @param cacheDataList:缓存数据
     * 保存缓存数据
     */
    private fun saveCacheData(cacheDataList: List<LimitCacheData>?) {
        // An empty or null list is never written, so the previously stored JSON stays in place;
        // only cleanLimitCacheData deletes the key.
        if (cacheDataList == null || cacheDataList.isEmpty()) {
            LogUtil.info(Tag, "saveCacheData  cacheDataList is null")
            return
        }
        val json = GsonUtils.toJson(cacheDataList)
        LogUtil.info(Tag, "saveCacheData json $json")
        MMKVManager.getInstance().encode(VIP_LIMITE_KEY, json)
    }

    /**
     * @param  vipMealListRspData:商品数据
     * @param  isLogin:用户是否登录
     * @return  vipMealListRspData:商品数据
     * 检查限购商品数据
     */
    suspend fun checkLimitMeal(vipMealListRspData: VipMealListRspData?, isLogin: Boolean): VipMealListRspData? {
        // Reading and parsing storage happens on the IO dispatcher. The same object that was
        // passed in is returned, with its records possibly shortened, or null when null was given.
        return withContext(Dispatchers.IO){
            LogUtil.info(Tag, "checkLimitMeal  isLogin is $isLogin")
            vipMealListRspData?.data?.records?.let { records ->
                if (records.isNotEmpty()) {
                    val cacheDataList = getCacheData()
                    if (!cacheDataList.isNullOrEmpty()) {
                        cacheDataList.forEach {
                            LogUtil.info(Tag, "checkCacheData  cacheData $it")
                            // Each fresh cache entry filters the record list once, so several
                            // entries can each remove their own product in turn.
                            if (!isExpiredData(it.cacheTime)) {
                                checkMealListData(vipMealListRspData.data!!.records as MutableList<VipMeal>?, it, isLogin)
                            }
                        }
                    } else {
                        LogUtil.info(Tag, "checkLimitMeal  cacheDataList is empty")
                    }

                }
            }
            vipMealListRspData
        }
    }

    /**
     * 清除限购缓存数据
     */
    fun cleanLimitCacheData() {
        // If MMKV has not finished initializing, the method returns without touching storage.
        val mmkvManager = if (MMKVManager.initializeComplete()) {
            MMKVManager.getInstance()
        } else {
            LogUtil.warn(Tag, "cleanLimitCacheData MMKV not initialized yet, skip")
            return
        }
        mmkvManager.remove(VIP_LIMITE_KEY)
    }

    /**
     * @param vipMeal 购买次数+1
     * 增加购买数量
     */
    fun increasePurchases(vipMeal: VipMeal) {
        LogUtil.info(Tag, "increasePurchases")
        // Products with limitCondition 0 have no limit, so no count is kept for them.
        if (vipMeal.limitCondition == 0) {
            LogUtil.info(Tag, "increasePurchases limitCondition 0")
            return
        }
        LogUtil.info(Tag, "increasePurchases proId = ${vipMeal.productNo}")
        // Any exception while reading, updating or saving is caught and only logged, so a failed
        // count update never reaches the caller.
        try {
            val cacheDataList = getCacheData()
            if (!cacheDataList.isNullOrEmpty()) {
                val hasData = checkHasData(cacheDataList, vipMeal)
                LogUtil.info(Tag, "increasePurchases $hasData")

                if (hasData) {
                    saveCacheData(cacheDataList)
                } else {
                    addCacheInfo(cacheDataList as MutableList<LimitCacheData>, vipMeal)
                }
            } else {
                // When storage has nothing usable (missing, empty or unparsable), a fresh list is
                // started with only this product.
                addCacheInfo(mutableListOf(), vipMeal)
            }
        } catch (e: Exception) {
            LogUtil.info(Tag, "increasePurchases error $e")
        }
    }

    /**
     * 减少购买数量
     */
    fun reducePurchases(vipMeal: VipMeal?) {
        LogUtil.info(Tag, "reducePurchases")
        if (vipMeal == null) {
            LogUtil.info(Tag, "reducePurchases vipMeal == null")
            return
        }
        if (vipMeal.limitCondition == 0) {
            LogUtil.info(Tag, "reducePurchases limitCondition 0")
            return
        }
        LogUtil.info(Tag, "reducePurchases proId = ${vipMeal.productNo}")
        // 获取缓存数据
        val cacheDataList = getCacheData()
        // With no cache there is nothing to undo, so the method returns without writing.
        if (cacheDataList.isNullOrEmpty()) {
            return
        }

        // 创建一个新列表用于修改
        val modifiedCacheDataList = cacheDataList.toMutableList()
        // 遍历缓存数据，查找是否存在与 vipMeal.productNo 相同的数据
        for (cacheItem in modifiedCacheDataList) {
            if (cacheItem.productNo == vipMeal.productNo) {
                // 找到相同的数据，减少购买数量
                cacheItem.purchasedNum = cacheItem.purchasedNum - 1
                cacheItem.cacheTime = System.currentTimeMillis()
                break // 找到并处理后退出循环
            }
        }

        // The whole list is written back, including the unchanged entries of other products.
        saveCacheData(modifiedCacheDataList)
    }
}
