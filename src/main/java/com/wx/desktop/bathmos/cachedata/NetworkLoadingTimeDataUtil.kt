/*
 * Reads a configured network timeout by keyID from the game INI table NetworkLoadingTime. The
 * matching item's value is returned as it is stored. When the table, the list, the key or the
 * value is missing, the result is defaultValue × 1000, for example 3f gives 3000f.
 */
package com.wx.desktop.bathmos.cachedata

import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.bathmos.bean.NetworkLoadingTime
import com.wx.desktop.bathmos.bean.NetworkLoadingTimeItemData

object NetworkLoadingTimeDataUtil {
    private const val TAG = "NetworkLoadingTimeDataUtil"
    const val HOME_PAGE_LOAD_TIMEOUT: String = "home_page_load_timeout"  // 首页加载超时时间
    const val DATA_REQUEST_TIMEOUT: String = "data_request_timeout"
    /**
     * 获取网络加载时间
     * @param keyID 需要获取的配置ID
     * @param defaultValue 获取不到配置时返回的默认值
     * @return 配置的时间 (毫秒)
     */
    fun  getNetworkLoadingTimeItemData(keyID: String, defaultValue: Float = 3f): Float {
        val data = GameIniDataManager.getInstance().getGameIniTransData(NetworkLoadingTime.TABLE_NAME, NetworkLoadingTime::class.java)?.let {
            // find returns the first item whose keyID matches. Only the fallback is multiplied by
            // 1000, not the stored value.
            it.datalist?.find { it.keyID == keyID }?.value ?:defaultValue * 1000
        } ?: defaultValue * 1000
        ModuleSharedComponents.logger.i(
            TAG,
            "getNetworkLoadingTimeItemData keyID:$keyID, defaultValue:$defaultValue, value:$data"
        )
        return data
    }
}
